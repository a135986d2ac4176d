/*
 * Background thread that expires one active user session on its own Hibernate session. It binds a
 * session from HbSession, begins a transaction, expires the session row keyed by user, default
 * expiry timestamp and session id, commits, and finally closes the session. Failures, including
 * SEC011 when no matching active row exists, are rolled back and logged and never reach the code
 * that started the thread.
 */
package com.torravio.security;

import com.torravio.common.ApplicationDates;
import com.torravio.common.Helper;
import com.torravio.common.conectivity.HbSession;
import com.torravio.common.exception.TorravioException;
import com.torravio.common.logger.TorravioLogger;
import com.torravio.dto.management.Detail;
import com.torravio.hb.persistence.safe.Tusersesion;
import com.torravio.hb.persistence.safe.TusersesionKey;

public class ProcessCloseUserSessionThread extends Thread {

    private Detail detalle;

    public ProcessCloseUserSessionThread(Detail detalle) {
        this.detalle = detalle;
    }

    public void run() {
        process();        
    }
    
    private void process(){
        try {
            // The session is bound first so that the transaction and the lookup in
            // closeActiveSession use it.
            Helper.setSession(HbSession.getInstance().getSession());
            Helper.beginTransaction();
            closeActiveSession();
            Helper.commitTransaction();
            Helper.getSession().flush();
        } catch (Exception e) {
            try {
                // If the rollback itself fails, the original exception is logged, not the rollback
                // error.
                Helper.rollbackTransaction();
                TorravioLogger.getLogger().error(e, e);           
            } catch (Exception ef) {
                TorravioLogger.getLogger().error(e, e);            
            }
        }finally{
            try {
                // A failure to close is logged at info level with the user's name and is otherwise
                // ignored.
                Helper.closeSession();
            } catch (Exception e) {
                TorravioLogger.getLogger().info("ERROR AL CERRAR SESION DE USUARIO: "+this.detalle.getUser());
            }
        }
    }

    private void closeActiveSession() throws Exception {
        // The key is built just as OpenSession builds it, so only the row for this exact session
        // id can match.
        TusersesionKey tusersesionKey = new TusersesionKey(detalle.getUser(), ApplicationDates.getDefaultExpiryTimestamp(), detalle.getSessionid());
        Tusersesion tusersesion = (Tusersesion) Helper.getSession().get(Tusersesion.class, tusersesionKey);
        if (tusersesion !=null){
            Helper.expire(tusersesion);
        }else{
            throw new TorravioException("SEC011", "EL USUARIO {0} NO ESTA EN SESION", new Object[]{detalle.getUser()});
        }
    }

}
