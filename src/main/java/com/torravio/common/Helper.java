/*
 * Holds one Hibernate session per thread, opened on first use, and runs transaction control,
 * saves, loads and row expiry through it. Every method acts on the calling thread's session, so
 * begin, commit and rollback must happen on one thread, and closeSession ends the cycle.
 */
package com.torravio.common;

import com.torravio.common.conectivity.HbSession;

import java.io.Serializable;

import org.hibernate.Session;

/**
 * Keeps one Hibernate session a thread, with its transaction.
 */
public class Helper {
    private static final ThreadLocal<Session> SESSION = new ThreadLocal<Session>();

    public static void setSession(Session session) {
        SESSION.set(session);
    }

    public static Session getSession() {
        if (SESSION.get() == null)
            SESSION.set(HbSession.getInstance().getSession());
        return SESSION.get();
    }

    public static void beginTransaction() {
        getSession().beginTransaction();
    }

    public static void commitTransaction() {
        getSession().getTransaction().commit();
    }

    public static void rollbackTransaction() {
        getSession().getTransaction().rollback();
    }

    public static void closeSession() {
        Session session = SESSION.get();
        // The session is removed before closing so the thread is cleared even if close throws; the
        // next getSession then opens a fresh one.
        SESSION.remove();
        if (session != null)
            session.close();
    }

    public static void saveOrUpdate(Object bean) {
        getSession().saveOrUpdate(bean);
    }

    public static Object getBean(Class<?> type, Object key) {
        return getSession().get(type, (Serializable) key);
    }

    /**
     * Ends the current row: it stays as history, its key's fhasta set to now.
     */
    public static void expire(Object bean) throws Exception {
        Session session = getSession();
        Object pk = session.getIdentifier(bean);
        session.delete(bean);
        // Flushing runs the DELETE now, while the key still holds its old fhasta, before that key
        // object is changed below.
        session.flush();
        java.lang.reflect.Field fhasta = pk.getClass().getDeclaredField("fhasta");
        fhasta.setAccessible(true);
        // The key must declare a field named fhasta; with the database time set there, save
        // inserts the bean as a new row under the changed key.
        fhasta.set(pk, ApplicationDates.getInstance().getDataBaseTimestamp());
        session.save(bean);
    }
}
