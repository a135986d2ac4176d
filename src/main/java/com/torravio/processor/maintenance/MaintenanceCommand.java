/*
 * Base for commands that change data, with a normal run and a reverse one, each taking and
 * returning a Detail.
 */
package com.torravio.processor.maintenance;

import com.torravio.dto.management.Detail;
import com.torravio.processor.AbstractCommand;

public abstract class MaintenanceCommand extends AbstractCommand {
    private static final long serialVersionUID = 1L;

    public abstract Detail executeNormal(Detail detail) throws Exception;

    public abstract Detail executeReverse(Detail detail) throws Exception;
}
