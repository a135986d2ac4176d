/*
 * Security filter that runs the security commands configured for a fixed transaction, read from
 * the "security" properties, instead of the request's own transaction. A clone of the request
 * receives the security.filter subsystem, transaction, version and type and serves only to select
 * those commands. The original Detail is the one they run on and the one returned. Login
 * processing returns the Detail unchanged.
 */
package com.torravio.security;

import com.torravio.common.properties.PropertiesHandler;
import com.torravio.dto.management.Detail;
import com.torravio.processor.helper.ProcessorHelper;
import com.torravio.security.utils.Filter;

import org.apache.commons.configuration.Configuration;

public class DefaultSecurityFilter extends Filter {
    private static final Configuration CONFIG = PropertiesHandler.getConfig("security");

    public Detail normalProcess(Detail pDetail) throws Exception {
        // Cloning keeps the caller's subsystem, transaction, version and type from being
        // overwritten.
        final Detail exampleDetail = pDetail.cloneMe();
        exampleDetail.setSubsystem(CONFIG.getString("security.filter.subs"));
        exampleDetail.setTransaction(CONFIG.getString("security.filter.trans"));
        exampleDetail.setVersion(CONFIG.getString("security.filter.ver"));
        exampleDetail.setType(CONFIG.getString("security.filter.type"));
        return ProcessorHelper.getInstance().processSpecialCommands(pDetail,
                exampleDetail);
    }

    public Detail loginProcess(Detail pDetail) {
        return pDetail;
    }
}
