/*
 * Wraps each test in the thread session's transaction and offers native SQL helpers that see the
 * test's own pending changes.
 */
package com.torravio;

import com.torravio.common.Helper;

import org.hibernate.SQLQuery;
import org.junit.After;
import org.junit.Before;

/**
 * Each test runs in its own transaction on the thread's session, rolled back at the end.
 */
public abstract class DatabaseTest {

    @Before
    public void begin() {
        Helper.beginTransaction();
    }

    @After
    public void end() {
        // Rolls back only while the transaction is active, so a test that already ended it does
        // not fail here.
        if (Helper.getSession().getTransaction().isActive())
            Helper.rollbackTransaction();
        Helper.closeSession();
    }

    protected static SQLQuery sql(String sql, Object... params) {
        // Flushing first makes pending Hibernate changes visible to the native statement.
        Helper.getSession().flush();
        SQLQuery query = Helper.getSession().createSQLQuery(sql);
        for (int i = 0; i < params.length; i++)
            query.setParameter(i, params[i]);
        return query;
    }

    protected static int count(String sql, Object... params) {
        return ((Number) sql(sql, params).uniqueResult()).intValue();
    }
}
