/*
 * Message-only RemoteHandlerException subtype, separable in a catch from the generic base.
 */
package com.adobe.drive.connector.api.exception;

public class RemoteAuthenticationFailureException extends RemoteHandlerException {
    public RemoteAuthenticationFailureException(String message) {
        super(message);
    }
}
