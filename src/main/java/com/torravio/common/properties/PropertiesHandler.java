/*
 * Loads one named properties file per handler and reads string values from it.
 */
package com.torravio.common.properties;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;

/**
 * Reads NAME.properties from the class path.
 */
public class PropertiesHandler {
    private final Configuration config;

    public PropertiesHandler(String name) {
        config = getConfig(name);
    }

    public static Configuration getConfig(String name) {
        try {
            return new PropertiesConfiguration(name + ".properties");
        } catch (ConfigurationException e) {
            // A missing or unreadable file becomes an unchecked failure, so callers need no throws
            // clause.
            throw new IllegalStateException(e);
        }
    }

    public String getStringValue(String key) {
        return config.getString(key);
    }
}
