/*
 * Closes a user's session by starting a ProcessCloseUserSessionThread for the Detail, then at once
 * answers with code "0" and "SESION CERRADA". The thread's outcome is never awaited, so this
 * response does not reflect whether the expiry succeeded. The reverse operation returns the Detail
 * unchanged.
 */
package com.torravio.security;

import com.torravio.dto.GeneralResponse;
import com.torravio.dto.management.Detail;
import com.torravio.processor.maintenance.MaintenanceCommand;

public class CloseSession extends MaintenanceCommand {
    private static final long serialVersionUID = 1L;
    private boolean monitor = false;

    public Detail executeNormal(Detail detail) throws Exception {
        closeSession(detail);
        GeneralResponse resp = new GeneralResponse("0");
        resp.setUserMessage("SESION CERRADA");
        detail.setResponse(resp);
        return detail;
    }

    private synchronized void closeSession(Detail detail) throws Exception {
        while (this.monitor) {
            wait();
        }
        // The flag is set only while the thread is started. The finally block clears it and wakes
        // waiters even if starting the thread throws.
        this.monitor = true;
        try {
            ProcessCloseUserSessionThread closing = new ProcessCloseUserSessionThread(
                    detail);
            // The thread opens and commits its own Hibernate session, separate from the caller's
            // transaction.
            closing.start();
        } finally {
            this.monitor = false;
            this.notifyAll();
        }
    }

    public Detail executeReverse(Detail pDetail) throws Exception {
        return pDetail;
    }
}
