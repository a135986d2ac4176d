/*
 * Tests the command pipeline against the test database: commands are inserted as configuration
 * rows, requests for subsystem 99, version 01 and type N are processed, and results are read from
 * the Detail. Cases cover event order and parameters, failures from a missing class or a throwing
 * command, the default filter, the model version query, field binding and the internal-transaction
 * check.
 */
package com.torravio.processor.security;

import static org.junit.Assert.*;

import com.torravio.DatabaseTest;
import com.torravio.common.exception.TorravioException;
import com.torravio.dto.management.Detail;
import com.torravio.dto.management.Field;
import com.torravio.security.DefaultSecurityFilter;
import com.torravio.security.QueryModelVersion;
import com.torravio.security.SecurityCommand;
import com.torravio.security.SecurityCommandNG;

import org.junit.Test;

public class PipelineTest extends DatabaseTest {

    /** Appends its parameter to the field "trace". */
    public static class A extends SecurityCommand {
        /**
         * With trace set to "" the result is just the parameters in run order; an absent trace
         * would start from null and print "null" first.
         */
        public Detail execute(Detail d) throws Exception {
            Field trace = d.findFieldByNameCreate("trace");
            trace.setValue(trace.getValue() + parameter);
            return d;
        }
    }

    /**
     * B and C reuse A's behaviour but have their own class names, so they make separate key rows
     * in one transaction.
     */
    public static class B extends A {
    }

    public static class C extends A {
    }

    public static class Failing extends SecurityCommand {
        public Detail execute(Detail d) {
            throw new IllegalStateException("boom");
        }
    }

    /**
     * Stores validateInternal's answer for the request's transaction in the field internal.
     */
    public static class Internal extends SecurityCommand {
        public Detail execute(Detail d) throws Exception {
            d.addField(new Field("internal", validateInternal(d)));
            return d;
        }
    }

    /**
     * Its private fields are filled from the Detail before execute and written back after; a
     * missing amount would stay null and fail on unboxing.
     */
    public static class Doubler extends SecurityCommandNG {
        private Integer amount;
        private String note;

        public void execute() {
            amount = amount * 2;
            note = "doubled";
        }
    }

    private static Detail request(String transaction) {
        Detail detail = new Detail();
        detail.setSubsystem("99");
        detail.setTransaction(transaction);
        detail.setVersion("01");
        detail.setType("N");
        return detail;
    }

    /**
     * Inserts one command row; the positional values follow Tcommandmanagement's field order, with
     * the class name as comando and SEC as tipocomando.
     */
    private static void command(String transaction, Class<?> type, String event, String by, String parameter) {
        sql("INSERT INTO TCOMMANDMANAGEMENT VALUES ('99', ?, '01', 'N', ?, 'SEC', ?, ?, ?)",
                transaction, type.getName(), event, by, parameter).executeUpdate();
    }

    @Test
    public void commandsRunByEventWithTheirParameters() throws Exception {
        command("T001", A.class, "F", "C", "f");
        command("T001", B.class, "I", null, "i");
        command("T001", C.class, "P", "F", "p");
        Detail detail = request("T001");
        detail.addField(new Field("trace", ""));
        assertSame(detail, new SecurityProcessor().process(detail));
        assertEquals("ipf", detail.findFieldByNameCreate("trace").getValue());

        // T000 has no rows, so processing returns the request with no response set.
        Detail none = request("T000");
        assertSame(none, new SecurityProcessor().process(none));
        assertNull(none.getResponse());
    }

    @Test
    public void failuresEndInFin010OrHb001() throws Exception {
        sql("INSERT INTO TCOMMANDMANAGEMENT VALUES ('99', 'T002', '01', 'N', 'com.torravio.Missing', 'SEC', 'I', 'F', NULL)")
                .executeUpdate();
        Detail missing = request("T002");
        try {
            new SecurityProcessor().process(missing);
            fail();
        } catch (TorravioException e) {
            // The message is the code, a space, then the text with subsystem, transaction and
            // version filled in.
            assertEquals("FIN010 COMANDO com.torravio.Missing A EJECUTAR NO EXISTE SUBSISTEMA 99 TRANSACCION T002 VERSION 01",
                    e.getMessage());
            assertNull(missing.getResponse());
        }
        // A command that throws at event P: the original exception reaches the caller, yet the
        // response code HB001 is set first.
        command("T003", Failing.class, "P", "F", null);
        Detail failing = request("T003");
        try {
            new SecurityProcessor().process(failing);
            fail();
        } catch (IllegalStateException e) {
            assertEquals("boom", e.getMessage());
            assertEquals("HB001", failing.getResponse().getCode());
        }
    }

    @Test
    public void filterRunsItsTransactionAndKeepsTheHeader() throws Exception {
        Detail detail = request("T004");
        DefaultSecurityFilter filter = new DefaultSecurityFilter();
        assertSame(detail, filter.loginProcess(detail));
        assertSame(detail, filter.normalProcess(detail));
        // After both runs the schema version field is set, while all four header values keep the
        // request's own values.
        assertEquals("2.1", detail.findFieldByNameCreate("_VersionEsquema").getValue());
        assertEquals("99", detail.getSubsystem());
        assertEquals("T004", detail.getTransaction());
        assertEquals("01", detail.getVersion());
        assertEquals("N", detail.getType());
    }

    @Test
    public void modelVersionIsTheLatestUpdate() throws Exception {
        // A row named torravio3.0 yields 3.0, the name without its leading torravio.
        sql("INSERT INTO TLOGACTUALIZACIONES VALUES ('torravio3.0', TIMESTAMP '2026-06-01 00:00:00')").executeUpdate();
        Detail detail = new QueryModelVersion().execute(new Detail());
        assertEquals("3.0", detail.findFieldByNameCreate("_VersionEsquema").getValue());

        sql("DELETE FROM TLOGACTUALIZACIONES").executeUpdate();
        // With the table empty the field is created but holds null.
        assertNull(new QueryModelVersion().execute(new Detail()).findFieldByNameCreate("_VersionEsquema").getValue());
    }

    @Test
    public void commandNGFieldsAreFilledAndWrittenBack() throws Exception {
        Detail detail = new Detail();
        detail.addField(new Field("amount", 21));
        new Doubler().execute(detail);
        // 21 is read from the Detail, doubled in the command and written back as 42; note had no
        // field before and ends as "doubled".
        assertEquals(42, detail.findFieldByNameCreate("amount").getValue());
        assertEquals("doubled", detail.findFieldByNameCreate("note").getValue());
    }

    @Test
    public void validateInternalReadsTheTransaction() throws Exception {
        sql("INSERT INTO TRANSACTIONID VALUES ('99', 'I001', '01', '1'), ('99', 'I002', '01', '0'), ('99', 'I003', '01', NULL)")
                .executeUpdate();
        // Only interna 1 gives TRUE; 0 and NULL both give FALSE.
        assertEquals(Boolean.TRUE, new Internal().execute(request("I001")).findFieldByNameCreate("internal").getValue());
        assertEquals(Boolean.FALSE, new Internal().execute(request("I002")).findFieldByNameCreate("internal").getValue());
        assertEquals(Boolean.FALSE, new Internal().execute(request("I003")).findFieldByNameCreate("internal").getValue());
        try {
            // A transaction with no row fails with code GEN069 instead of returning FALSE.
            new Internal().execute(request("I999"));
            fail();
        } catch (TorravioException e) {
            assertTrue(e.getMessage().startsWith("GEN069"));
        }
    }
}
