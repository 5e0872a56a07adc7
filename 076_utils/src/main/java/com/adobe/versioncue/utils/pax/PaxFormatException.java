package com.adobe.versioncue.utils.pax;

/**
 * Exception thrown when pax archive errors are detected.
 */
public class PaxFormatException extends Exception {
    /**
     * Constructs a new <code>PaxFormatException</code> instance.
     * 
     * @param msg
     *            a <code>String</code> that describes the error.
     */
    public PaxFormatException(String msg) {
        // Carries only a message with no cause, so callers fold details into the text.
        super(msg);
    }
}
