/*
 * Composite key of a transaction: subsystem, transaction code and version, compared and hashed
 * null-safely on all three.
 */
package com.torravio.hb.persistence.trans;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;

@Embeddable
public class TransactionidKey implements Serializable {
    private static final long serialVersionUID = 1L;
    private String subsystem;
    private String transaction;
    private String version;

    /**
     * Needed by Hibernate to create keys when loading.
     */
    public TransactionidKey() {
    }

    public TransactionidKey(String subsystem, String transaction, String version) {
        this.subsystem = subsystem;
        this.transaction = transaction;
        this.version = version;
    }

    public boolean equals(Object o) {
        if (!(o instanceof TransactionidKey))
            return false;
        TransactionidKey k = (TransactionidKey) o;
        // Keys are equal only when all three parts match, so the same code under another version
        // is a different transaction.
        return Objects.equals(subsystem, k.subsystem) && Objects.equals(transaction, k.transaction)
                && Objects.equals(version, k.version);
    }

    public int hashCode() {
        return Objects.hash(subsystem, transaction, version);
    }
}
