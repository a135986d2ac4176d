/*
 * Supplies the fixed fhasta that marks a current row, and the database server's present time read
 * with a native query on the thread's Hibernate session.
 */
package com.torravio.common;

import java.sql.Timestamp;

import org.hibernate.Hibernate;

public class ApplicationDates {
    /** The fhasta of a current row. */
    public static final Timestamp DEFAULT_EXPIRY_TIMESTAMP = Timestamp.valueOf("2999-12-31 00:00:00");
    private static final ApplicationDates INSTANCE = new ApplicationDates();

    public static ApplicationDates getInstance() {
        return INSTANCE;
    }

    public static Timestamp getDefaultExpiryTimestamp() {
        return DEFAULT_EXPIRY_TIMESTAMP;
    }

    public Timestamp getDataBaseTimestamp() {
        // LOCALTIMESTAMP is aliased NOW so addScalar can read that column back as a Timestamp,
        // taken from the database clock rather than the JVM's.
        return (Timestamp) Helper.getSession().createSQLQuery("SELECT LOCALTIMESTAMP NOW")
                .addScalar("NOW", Hibernate.TIMESTAMP).uniqueResult();
    }
}
