/*
 * Wraps one HQL query built on the thread's session when constructed; parameters are bound by
 * name, then one result or a list is read.
 */
package com.torravio.common.hb;

import com.torravio.common.Helper;

import java.sql.Timestamp;
import java.util.List;

import org.hibernate.Query;

/**
 * An HQL query on the thread's session, with named parameters.
 */
public class UtilHB {
    private final Query query;

    public UtilHB(String hql) {
        query = Helper.getSession().createQuery(hql);
    }

    public void setString(String name, String value) {
        query.setString(name, value);
    }

    public void setTimestamp(String name, Timestamp value) {
        query.setTimestamp(name, value);
    }

    public Object getObject() {
        // Capping the results at one makes several matches return a single row instead of making
        // uniqueResult fail.
        return query.setMaxResults(1).uniqueResult();
    }

    @SuppressWarnings("rawtypes")
    public List getList(boolean readOnly) {
        return query.setReadOnly(readOnly).list();
    }
}
