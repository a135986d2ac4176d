/*
 * Runs the security commands configured for a request against that request's Detail. process asks
 * ProcessorHelper for the command list and, when one exists, hands off to processSpecialCommands,
 * which runs the list in three passes by event: "I", then "P", then "F". Each matching command is
 * instantiated by reflection, given its stored parameter and executed. A missing command class
 * becomes FIN010, while any other failure sets an HB001 response on the request and rethrows. The
 * request is cast to Detail along the whole path, so it must be one.
 */
package com.torravio.processor.security;

import com.torravio.common.exception.TorravioException;
import com.torravio.common.helper.FormatDates;
import com.torravio.common.logger.TorravioLogger;
import com.torravio.dto.GeneralRequest;
import com.torravio.dto.GeneralResponse;
import com.torravio.dto.management.Detail;
import com.torravio.hb.persistence.trans.Tcommandmanagement;
import com.torravio.processor.Processor;
import com.torravio.processor.helper.TorravioClassLoader;
import com.torravio.processor.helper.ProcessorHelper;
import com.torravio.security.SecurityCommand;

import java.sql.Date;
import java.util.List;

public class SecurityProcessor implements Processor {

    /**
     * Loads the class named by getComando, sets its parameter, executes it, then logs the elapsed
     * time and the error XML of the returned Detail.
     */
    private void executeCommand(Tcommandmanagement pCommand,
            GeneralRequest generalRequest) throws Exception {
        String executedBy = pCommand.getEjecutadopor();
        if (executedBy == null)
            executedBy = "F";
        TorravioLogger.getLogger().debug(
                "Comando de seguridad " + pCommand.getComando()
                        + " ejecutado por " + executedBy + " BPM OFF");
        // Only "C" loads the class through TorravioClassLoader using the command type; a null
        // executor is treated as "F", so it goes through Class.forName.
        boolean useTorravioClassLoader = executedBy.compareTo("C") == 0;
        SecurityCommand command = null;
        try {
            if (useTorravioClassLoader) {
                // TorravioClassLoader resolves the class from both the command name and its
                // command type, while the other branch uses only the name.
                command = (SecurityCommand) TorravioClassLoader.forName(
                        pCommand.getComando(), pCommand.getTipocomando())
                        .newInstance();
            } else {
                command = (SecurityCommand) Class.forName(pCommand.getComando())
                        .newInstance();
            }
            // Timing starts after instantiation, so the logged time covers only setParameter and
            // execute.
            long init = System.currentTimeMillis();
            command.setParameter(pCommand.getParametro());
            // The returned Detail replaces the local reference, so the log lines below read it.
            // The caller's own variable is not changed by this assignment.
            generalRequest = command.execute((Detail) generalRequest);

            // The elapsed milliseconds are wrapped in a Date only so the time-count formatter can
            // print them.
            TorravioLogger.getLogger().debug(
                    "Tiempo tomado en el comando " + pCommand.getComando()
                            + " "
                            + generalRequest.getMessageid()
                            + " "
                            + FormatDates.getInstance().getTimeCountFormat()
                            .format(
                                    new Date(
                                            System.currentTimeMillis()
                                                    - init)));

            TorravioLogger.getLogger().debug(
                    "Salida al comando " + pCommand.getComando() + " "
                            + ((Detail) generalRequest).toErrorXml());

        } catch (java.lang.ClassNotFoundException e) {
            // A missing class is caught before the general clause below, so this path raises
            // FIN010 without setting an HB001 response. The command name, subsystem, transaction
            // and version are passed as the message arguments.
            throw new TorravioException(
                    "FIN010",
                    "COMANDO {0} A EJECUTAR NO EXISTE SUBSISTEMA {1} TRANSACCION {2} VERSION {3}",
                    e, new Object[] {
                        pCommand.getComando(),
                        generalRequest.getSubsystem(),
                        generalRequest.getTransaction(),
                        generalRequest.getVersion() });

        } catch (Exception e) {
            // Any other failure, such as a loaded class that is not a SecurityCommand or an
            // exception from execute, gets HB001 set on the request before the same exception is
            // rethrown.
            GeneralResponse r = new GeneralResponse("HB001");
            generalRequest.setResponse(r);
            throw e;
        }
    } //end method: executeCommand(...)
    public GeneralRequest process(GeneralRequest pGeneralRequest) throws Exception {
        final ProcessorHelper helper = ProcessorHelper.getInstance();
        // Obtiene la lista de comandos de seguridad y la guarda en lTcommandmanagement
        List<Tcommandmanagement> lTcommandmanagement = helper.getTcommandmanagement(
                pGeneralRequest);
        // A null list skips all work. An empty list enters the call but matches no event, so
        // nothing runs.
        if (lTcommandmanagement != null) { //tiene comandos de seguridad
            processSpecialCommands((Detail) pGeneralRequest, (Detail) pGeneralRequest);
        }
        return pGeneralRequest;
    }

    /**
     * exampleDetail only selects which commands are loaded, and originDetail is the one they run
     * on. A command whose event is not I, P or F never runs, and an exception from any command
     * stops all later ones.
     */
    public Detail processSpecialCommands(Detail originDetail,
            Detail exampleDetail) throws Exception {
        final ProcessorHelper helper = ProcessorHelper.getInstance();
        final List<Tcommandmanagement> lTcommandmanagement = helper.getTcommandmanagement(
                exampleDetail);
        executeSpecialCommands("I", lTcommandmanagement, originDetail);
        executeSpecialCommands("P", lTcommandmanagement, originDetail);
        executeSpecialCommands("F", lTcommandmanagement, originDetail);
        return originDetail;
    }

    private void executeSpecialCommands(String evento,
            List<Tcommandmanagement> lTcommandmanagement, Detail detail) throws Exception {
        if (lTcommandmanagement != null) { //tiene comandos de seguridad
            for (Tcommandmanagement command : lTcommandmanagement) {
                // Within one event, commands run in list order.
                if (command.getEvento().compareTo(evento) == 0) {
                    executeCommand(command, detail);
                }
            }
        }
    }
}
