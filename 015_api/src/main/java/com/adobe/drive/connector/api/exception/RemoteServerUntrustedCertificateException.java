/*
 * RemoteHandlerException subtype that IRemoteHandler.execute declares on its own, so callers can
 * catch it and offer to accept the certificate; it can wrap the original cause.
 */
package com.adobe.drive.connector.api.exception;

public class RemoteServerUntrustedCertificateException extends RemoteHandlerException {

    public RemoteServerUntrustedCertificateException(String s) {
        super(s);
    }

    public RemoteServerUntrustedCertificateException(String message, Throwable cause) {
        super(message, cause);
    }

    public RemoteServerUntrustedCertificateException(Throwable cause) {
        super(cause);
    }
}
