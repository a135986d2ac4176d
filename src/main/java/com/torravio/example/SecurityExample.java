/*
 * Walks the security flow from the command line against the configured database: a login request
 * is processed inside a committed transaction, its session id then drives a filtered request, and
 * the login detail is closed at the end. All steps share the one session set at the start, which
 * is closed last.
 */
package com.torravio.example;

import com.torravio.common.Helper;
import com.torravio.common.conectivity.HbSession;
import com.torravio.dto.management.Detail;
import com.torravio.processor.security.SecurityProcessor;
import com.torravio.security.CloseSession;
import com.torravio.security.DefaultSecurityFilter;

/**
 * Does the framework's part for a user and a terminal: login, a filtered request, then logout.
 * Usage: SecurityExample USER TERMINAL
 */
public class SecurityExample {

    public static void main(String[] args) throws Exception {
        Helper.setSession(HbSession.getInstance().getSession());
        Detail login = request(args, "0001", "LOGINHB");
        Helper.beginTransaction();
        new SecurityProcessor().process(login);
        Helper.commitTransaction();
        System.out.println("Session id: " + login.getSessionid());
        System.out.println("_FITCURRENCY_: " + login.findFieldByNameCreate("_FITCURRENCY_").getValue());
        System.out.println("_VersionEsquema: " + login.findFieldByNameCreate("_VersionEsquema").getValue());
        System.out.println("Login: " + login.toErrorXml());

        // Reuses the session id that processing the login stored on the login detail.
        Detail query = request(args, "0100", login.getSessionid());
        new DefaultSecurityFilter().normalProcess(query);
        System.out.println("Filter (transaction " + query.getTransaction() + "): _VersionEsquema "
                + query.findFieldByNameCreate("_VersionEsquema").getValue() + " " + query.toErrorXml());

        // Closes with the login detail, which still carries the user, terminal and session id.
        new CloseSession().executeNormal(login);
        System.out.println("Close: " + login.toErrorXml());
        Helper.closeSession();
    }

    /**
     * Needs args[0] and args[1]; fewer arguments throw ArrayIndexOutOfBoundsException.
     */
    private static Detail request(String[] args, String transaction, String sessionid) {
        Detail detail = new Detail();
        detail.setUser(args[0]);
        detail.setTerminal(args[1]);
        detail.setMessageid(transaction + "-" + System.currentTimeMillis());
        detail.setSubsystem("01");
        detail.setTransaction(transaction);
        detail.setVersion("01");
        detail.setType("N");
        detail.setSessionid(sessionid);
        return detail;
    }
}
