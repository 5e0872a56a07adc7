/*
 * IOException subtype raised when a DTO's serialized version byte differs from the expected one.
 */
package com.adobe.versioncue.serialization;

import java.io.IOException;

public class InvalidVersionException extends IOException {

    private static final long serialVersionUID = -8770006119131840543L;

    public InvalidVersionException(final String msg) {
        super(msg);
    }
}
