package com.adobe.versioncue.wire.connection.shared.exception;

/**
 * The server does not accept the connection version the client sent.
 */
public class InvalidVersionException extends ConnectionException
{
    private static final long serialVersionUID = -2840158123917316207L;

    public InvalidVersionException(int code, String message)
    {
        super(code, message);
    }
}
