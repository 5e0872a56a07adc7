/*
 * IOException with a message and an optional cause. The cause goes to the superclass and is also
 * kept in a field, which stays null with the message-only constructor.
 */
package com.adobe.versioncue.serialization;

import java.io.IOException;

public class SerializationException extends IOException {
    private final Throwable throwable;

    public SerializationException(final String message) {
        super(message);
        this.throwable = null;
    }

    public SerializationException(final String message, final Throwable throwable) {
        super(message, throwable);
        this.throwable = throwable;
    }
}
