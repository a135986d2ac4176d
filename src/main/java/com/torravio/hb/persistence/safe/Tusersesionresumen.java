/*
 * Keeps one summary row per user and terminal, with the login count and the day of the last login.
 */
package com.torravio.hb.persistence.safe;

import java.io.Serializable;
import java.sql.Date;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;

/**
 * How many times a user logged in from a terminal, and when last.
 */
@Entity
public class Tusersesionresumen implements Serializable {
    private static final long serialVersionUID = 1L;
    @EmbeddedId
    private TusersesionresumenKey pk;
    /**
     * java.sql.Date maps to an SQL DATE, so only the day is kept.
     */
    private Date fultimoingreso;
    /**
     * Null until set, also after the two-argument constructor, so callers must handle null before
     * adding one.
     */
    private Integer numeroingresos;

    public Tusersesionresumen() {
    }

    public Tusersesionresumen(TusersesionresumenKey pk, Date fultimoingreso) {
        this.pk = pk;
        this.fultimoingreso = fultimoingreso;
    }

    public Integer getNumeroingresos() {
        return numeroingresos;
    }

    public void setNumeroingresos(Integer numeroingresos) {
        this.numeroingresos = numeroingresos;
    }

    public void setFultimoingreso(Date fultimoingreso) {
        this.fultimoingreso = fultimoingreso;
    }
}
