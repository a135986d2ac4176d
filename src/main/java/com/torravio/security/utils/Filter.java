package com.torravio.security.utils;

import com.torravio.dto.management.Detail;

/**
 * A security filter the framework runs on each request, and on login.
 */
public abstract class Filter {

    public abstract Detail normalProcess(Detail pDetail) throws Exception;

    /**
     * Both return the detail the request goes on with.
     */
    public abstract Detail loginProcess(Detail pDetail) throws Exception;
}
