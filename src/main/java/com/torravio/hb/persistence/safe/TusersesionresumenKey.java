/*
 * Composite key of a login summary: user and terminal, so each pair has at most one summary row.
 * Equality and hash cover both fields null-safely.
 */
package com.torravio.hb.persistence.safe;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;

@Embeddable
public class TusersesionresumenKey implements Serializable {
    private static final long serialVersionUID = 1L;
    private String cusuario;
    private String cterminal;

    /**
     * Needed by Hibernate to create keys when loading.
     */
    public TusersesionresumenKey() {
    }

    public TusersesionresumenKey(String cusuario, String cterminal) {
        this.cusuario = cusuario;
        this.cterminal = cterminal;
    }

    public boolean equals(Object o) {
        if (!(o instanceof TusersesionresumenKey))
            return false;
        TusersesionresumenKey k = (TusersesionresumenKey) o;
        return Objects.equals(cusuario, k.cusuario) && Objects.equals(cterminal, k.cterminal);
    }

    public int hashCode() {
        return Objects.hash(cusuario, cterminal);
    }
}
