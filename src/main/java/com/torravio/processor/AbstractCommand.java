package com.torravio.processor;

import java.io.Serializable;

/**
 * Base of every command; the processor hands it its configured parameter.
 */
public abstract class AbstractCommand implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The configured parametro as is, so null when the row's value is NULL.
     */
    protected String parameter;

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }
}
