package com.torravio.hb.persistence.trans;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;

/**
 * A transaction of a subsystem; interna "1" marks it internal.
 */
@Entity
public class Transactionid implements Serializable {
    private static final long serialVersionUID = 1L;
    @EmbeddedId
    private TransactionidKey pk;
    /**
     * Only "1" marks a transaction internal; "0" and NULL both count as not internal.
     */
    private String interna;

    public String getInterna() {
        return interna;
    }
}
