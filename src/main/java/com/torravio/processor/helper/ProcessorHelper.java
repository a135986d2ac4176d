/*
 * Looks up, through the thread's session, the commands configured for a request's subsystem,
 * transaction, version and type, and passes special-command handling to SecurityProcessor.
 */
package com.torravio.processor.helper;

import com.torravio.common.hb.UtilHB;
import com.torravio.dto.GeneralRequest;
import com.torravio.dto.management.Detail;
import com.torravio.hb.persistence.trans.Tcommandmanagement;
import com.torravio.processor.security.SecurityProcessor;

import java.util.List;

public class ProcessorHelper {
    private static final ProcessorHelper INSTANCE = new ProcessorHelper();
    /**
     * Sorted by command class name, so the list order is the same on every call.
     */
    private static final String HQL_COMMANDS = "FROM com.torravio.hb.persistence.trans.Tcommandmanagement t "
            + "WHERE t.subsystem = :subsystem AND t.transaction = :transaction "
            + "AND t.version = :version AND t.type = :type ORDER BY t.comando";

    public static ProcessorHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The commands configured for the request's transaction, or null when there are none.
     */
    @SuppressWarnings("unchecked")
    public List<Tcommandmanagement> getTcommandmanagement(GeneralRequest request) {
        UtilHB util = new UtilHB(HQL_COMMANDS);
        util.setString("subsystem", request.getSubsystem());
        util.setString("transaction", request.getTransaction());
        util.setString("version", request.getVersion());
        util.setString("type", request.getType());
        // Read-only loading keeps the session from tracking changes to these configuration rows.
        List<Tcommandmanagement> commands = util.getList(true);
        // An empty list becomes null, so callers test for null rather than for emptiness;
        // PipelineTest's T000 request has no rows and keeps a null response.
        return commands.isEmpty() ? null : commands;
    }

    public Detail processSpecialCommands(Detail originDetail, Detail exampleDetail) throws Exception {
        return new SecurityProcessor().processSpecialCommands(originDetail, exampleDetail);
    }
}
