/*
 * Tests session opening and closing against the database: the login helper runs SecurityProcessor
 * on a Detail and then checks the rows it leaves in TUSERSESION and TUSERSESIONRESUMEN through
 * count queries. The open helper reports whether a session is still live. Each test uses its own
 * user name so that rows from other tests do not affect its counts.
 */
package com.torravio.security;

import static org.junit.Assert.*;

import com.torravio.DatabaseTest;
import com.torravio.common.ApplicationDates;
import com.torravio.common.Helper;
import com.torravio.common.exception.TorravioException;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Field;
import com.torravio.processor.security.SecurityProcessor;

import java.sql.Timestamp;

import org.junit.Test;

public class SessionTest extends DatabaseTest {
    /**
     * A live session matches user, session id and terminal, still carries the default expiry
     * timestamp, and has zero attempts; closing or expiring it changes FHASTA, which drops the
     * count to 0.
     */
    private static final String OPEN = "SELECT COUNT(*) FROM TUSERSESION WHERE CUSUARIO = ? AND SESSIONID = ? "
            + "AND CTERMINAL = ? AND FHASTA = ? AND NUMEROINTENTOS = 0";
    /**
     * This query is passed to count like the COUNT queries, so the asserted 1 and 2 are the stored
     * login total for that user and terminal.
     */
    private static final String LOGINS = "SELECT NUMEROINGRESOS FROM TUSERSESIONRESUMEN WHERE CUSUARIO = ? AND CTERMINAL = ?";

    private static Detail login(String user, String terminal) throws Exception {
        Detail detail = new Detail();
        detail.setUser(user);
        detail.setTerminal(terminal);
        // This id is only a placeholder: the tests expect the processor to replace it with 32
        // lowercase hex characters.
        detail.setSessionid("LOGINHB");
        detail.setSubsystem("01");
        detail.setTransaction("0001");
        detail.setVersion("01");
        detail.setType("N");
        // process changes the given Detail in place, so the caller reads the new session id and
        // fields from the same object.
        new SecurityProcessor().process(detail);
        return detail;
    }

    private static int open(Detail d) {
        return count(OPEN, d.getUser(), d.getSessionid(), d.getTerminal(), ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP);
    }

    @Test
    public void loginOpensSessionAndCountsLoginsPerTerminal() throws Exception {
        Detail first = login("open1", "T1");
        assertTrue(first.getSessionid().matches("[0-9a-f]{32}"));
        assertEquals(1, open(first));
        assertEquals(1, count(LOGINS, "open1", "T1"));
        // A successful login also fills the _FITCURRENCY_ field.
        assertEquals("USD", first.findFieldByNameCreate("_FITCURRENCY_").getValue());

        sql("UPDATE TUSERSESIONRESUMEN SET FULTIMOINGRESO = DATE '2020-01-01' WHERE CUSUARIO = 'open1'").executeUpdate();
        // Clears the persistence session so the second login reads the row changed by raw SQL, not
        // a cached copy.
        Helper.getSession().clear();
        Detail second = login("open1", "T1");
        assertNotEquals(first.getSessionid(), second.getSessionid());
        assertEquals(2, count(LOGINS, "open1", "T1"));
        assertEquals(0, count("SELECT COUNT(*) FROM TUSERSESIONRESUMEN WHERE CUSUARIO = 'open1' AND FULTIMOINGRESO < DATE '2021-01-01'"));
    }

    @Test
    public void clientSessionIdIsReplacedAndChangedPasswordChangesNothing() throws Exception {
        Detail detail = login("open2", "T1");
        // An id set by the client is replaced rather than stored, which the check for 'CLIENT'
        // confirms.
        detail.setSessionid("CLIENT");
        new SecurityProcessor().process(detail);
        assertTrue(detail.getSessionid().matches("[0-9a-f]{32}"));
        assertEquals(1, open(detail));
        assertEquals(0, count("SELECT COUNT(*) FROM TUSERSESION WHERE SESSIONID = 'CLIENT'"));

        Detail changed = new Detail();
        // When the _PASSWORDCHANGED field is "1", OpenSession leaves the session id null.
        changed.addField(new Field("_PASSWORDCHANGED", "1"));
        new OpenSession().execute(changed);
        assertNull(changed.getSessionid());
    }

    @Test
    public void otherTerminalIsRefusedUnlessActiveSessionsAreClosed() throws Exception {
        Detail first = login("open3", "T1");
        try {
            // A login on T2 while T1 holds an open session must fail with SEC006, naming the
            // terminal that holds it.
            login("open3", "T2");
            fail();
        } catch (TorravioException e) {
            assertEquals("SEC006 EL USUARIO open3 ESTA EN SESION EN LA TERMINAL T1", e.getMessage());
        }
        Detail second = new Detail();
        second.setUser("open3");
        second.setTerminal("T2");
        // With this flag, OpenSession expires the T1 session by moving its FHASTA earlier, and
        // then opens T2.
        second.addField(new Field("_CLOSE_ACTIVE_SESSIONS", Boolean.TRUE));
        new OpenSession().execute(second);
        assertEquals(0, open(first));
        assertEquals(1, count("SELECT COUNT(*) FROM TUSERSESION WHERE SESSIONID = ? AND FHASTA < ?",
                first.getSessionid(), ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP));
        assertEquals(1, open(second));
    }

    @Test
    public void closeExpiresSessionOnItsOwnThread() throws Exception {
        Detail detail = login("close1", "T1");
        // Commits first so the close, which runs on another thread, can see the session row.
        Helper.commitTransaction();
        Timestamp before = ApplicationDates.getInstance().getDataBaseTimestamp();
        CloseSession close = new CloseSession();
        // executeReverse returns the same Detail object.
        assertSame(detail, close.executeReverse(detail));
        close.executeNormal(detail);
        assertEquals("0", detail.getResponse().getCode());
        assertEquals("SESION CERRADA", detail.getResponse().getUserMessage());
        // Polls up to 100 times at 100 ms, about 10 seconds, while the close runs asynchronously.
        for (int i = 0; i < 100 && open(detail) == 1; i++)
            Thread.sleep(100);
        assertEquals(0, open(detail));
        // The new expiry must lie between the timestamp taken before closing and the default
        // expiry.
        assertEquals(1, count("SELECT COUNT(*) FROM TUSERSESION WHERE SESSIONID = ? AND FHASTA >= ? AND FHASTA < ?",
                detail.getSessionid(), before, ApplicationDates.DEFAULT_EXPIRY_TIMESTAMP));
    }
}
