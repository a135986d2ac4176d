/*
 * Holds a result code fixed at construction and an optional message for the user, which stays null
 * until set.
 */
package com.torravio.dto;

import java.io.Serializable;

/**
 * Result of a request: "0" is success.
 */
public class GeneralResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    private String code;
    private String userMessage;

    /**
     * The code has no setter, so a different result needs a new object.
     */
    public GeneralResponse(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getUserMessage() {
        return userMessage;
    }

    public void setUserMessage(String userMessage) {
        this.userMessage = userMessage;
    }
}
