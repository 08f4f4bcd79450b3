package com.lib.selnenia.push_notification.exception;

/**
 * Checked exception, so callers must catch or declare it.
 */
public class PushException extends Exception {
    private static final long serialVersionUID = 1L;

    //Parameterless Constructor
    public PushException() {}

    //Constructor that accepts a message
    public PushException(String message)
    {
        super(message);
    }
}
