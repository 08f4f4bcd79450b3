package com.lib.selnenia.customtextview;

/**
 * Exception thrown when type not supported
 */
public class ExceptionCustomTextViewValueNotRecognized extends RuntimeException {
    /**
     * Unchecked, so callers are not forced to catch it despite the throws clauses.
     */
    public ExceptionCustomTextViewValueNotRecognized(String message) {
        super(message);
    }
}
