/*
 * Composite key of a password row: the user plus fhasta, so one user can hold several rows that
 * differ by fhasta. Equality and hash use both fields null-safely, as Hibernate needs for
 * identifiers.
 */
package com.torravio.hb.persistence.safe;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Objects;

import javax.persistence.Embeddable;

@Embeddable
public class TpassworduserKey implements Serializable {
    private static final long serialVersionUID = 1L;
    private String cusuario;
    private Timestamp fhasta;

    /**
     * Needed by Hibernate to create the key when loading.
     */
    public TpassworduserKey() {
    }

    public TpassworduserKey(String cusuario, Timestamp fhasta) {
        this.cusuario = cusuario;
        this.fhasta = fhasta;
    }

    public boolean equals(Object o) {
        if (!(o instanceof TpassworduserKey))
            return false;
        TpassworduserKey k = (TpassworduserKey) o;
        return Objects.equals(cusuario, k.cusuario) && Objects.equals(fhasta, k.fhasta);
    }

    public int hashCode() {
        return Objects.hash(cusuario, fhasta);
    }
}
