/*
 * Maps one user session row keyed by user, fhasta and session id, with its start time, terminal
 * and an attempt counter, the only value that can change after construction.
 */
package com.torravio.hb.persistence.safe;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;

/**
 * A user's session; the open one has fhasta = the default expiry timestamp.
 */
@Entity
public class Tusersesion implements Serializable {
    private static final long serialVersionUID = 1L;
    @EmbeddedId
    private TusersesionKey pk;
    private Timestamp fdesde;
    private String cterminal;
    private Integer numerointentos;

    /**
     * Used by Hibernate when loading rows.
     */
    public Tusersesion() {
    }

    public Tusersesion(TusersesionKey pk, Timestamp fdesde, String cterminal) {
        this.pk = pk;
        this.fdesde = fdesde;
        this.cterminal = cterminal;
    }

    public void setNumerointentos(Integer numerointentos) {
        this.numerointentos = numerointentos;
    }
}
