/*
 * Abstract base for security commands. executeCommand delegates to the subclass's execute.
 * validateInternal looks up the request's transaction by subsystem, transaction and version and
 * reports whether it is marked internal. An unknown transaction raises GEN069, and only an interna
 * value of exactly "1" yields true, while null or any other value yields false.
 */
package com.torravio.security;

import com.torravio.common.Helper;
import com.torravio.common.exception.TorravioException;
import com.torravio.dto.management.Detail;
import com.torravio.hb.persistence.trans.Transactionid;
import com.torravio.hb.persistence.trans.TransactionidKey;
import com.torravio.processor.AbstractCommand;

/**
 * Base implementation for security commands.
 */
public abstract class SecurityCommand extends AbstractCommand {

    private static final long serialVersionUID = 1L;

    public abstract Detail execute(Detail pDetail) throws Exception;

    public Detail executeCommand(Detail pDetail) throws Exception {
        return execute(pDetail);
    }

    protected boolean validateInternal(Detail pDetail) throws Exception {
        TransactionidKey k = new TransactionidKey(pDetail.getSubsystem(),
                pDetail.getTransaction(), pDetail.getVersion());
        Transactionid t = (Transactionid) Helper.getBean(Transactionid.class, k);
        if (t == null) {
            throw new TorravioException("GEN069",
                    "TRANSACCION NO PERMITIDA PARA ESTE ROL", new Object[0]);
        }
        if (t.getInterna() != null && t.getInterna().compareTo("1") == 0) {
            return true;
        } else {
            return false;
        }
    }

}
