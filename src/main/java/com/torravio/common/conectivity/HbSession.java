/*
 * Builds one SessionFactory from hibernate.cfg.xml when the class loads and opens a new, separate
 * session on each getSession call; callers own and must close those sessions.
 */
package com.torravio.common.conectivity;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

/**
 * Opens Hibernate sessions from the one SessionFactory built from hibernate.cfg.xml.
 */
public class HbSession {
    private static final HbSession INSTANCE = new HbSession();
    private final SessionFactory factory = new Configuration().configure().buildSessionFactory();

    public static HbSession getInstance() {
        return INSTANCE;
    }

    public Session getSession() {
        return factory.openSession();
    }
}
