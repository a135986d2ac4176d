package com.torravio.common.exception;

import java.text.MessageFormat;

/**
 * A failure with its code; the message is the code followed by the text with its params.
 */
public class TorravioException extends Exception {
    private static final long serialVersionUID = 1L;

    public TorravioException(String code, String message, Object[] params) {
        this(code, message, null, params);
    }

    public TorravioException(String code, String message, Throwable cause, Object[] params) {
        // Code "FIN010", message "NO EXISTE {0}" and params {"X"} give "FIN010 NO EXISTE X".
        // Single quotes in the message are MessageFormat escapes.
        super(code + " " + MessageFormat.format(message, params), cause);
    }
}
