/*
 * Shares one log4j logger named com.torravio across the application.
 */
package com.torravio.common.logger;

import org.apache.log4j.Logger;

public class TorravioLogger {
    private static final Logger LOGGER = Logger.getLogger("com.torravio");

    public static Logger getLogger() {
        return LOGGER;
    }
}
