/*
 * Composite key of a session row: user, fhasta and session id, compared and hashed null-safely on
 * all three.
 */
package com.torravio.hb.persistence.safe;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Objects;

import javax.persistence.Embeddable;

@Embeddable
public class TusersesionKey implements Serializable {
    private static final long serialVersionUID = 1L;
    private String cusuario;
    /**
     * Helper.expire finds this field by the name fhasta through reflection, so renaming it stops
     * expiry from working.
     */
    private Timestamp fhasta;
    private String sessionid;

    /**
     * Needed by Hibernate to create keys when loading.
     */
    public TusersesionKey() {
    }

    public TusersesionKey(String cusuario, Timestamp fhasta, String sessionid) {
        this.cusuario = cusuario;
        this.fhasta = fhasta;
        this.sessionid = sessionid;
    }

    public boolean equals(Object o) {
        if (!(o instanceof TusersesionKey))
            return false;
        TusersesionKey k = (TusersesionKey) o;
        return Objects.equals(cusuario, k.cusuario) && Objects.equals(fhasta, k.fhasta)
                && Objects.equals(sessionid, k.sessionid);
    }

    public int hashCode() {
        return Objects.hash(cusuario, fhasta, sessionid);
    }
}
