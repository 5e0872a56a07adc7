package com.adobe.versioncue.wire.connection.shared.exception;

import java.io.IOException;

/**
 * Failure of the multiplexed connection. The code tells the cause: -1 generic, -2 busy or out of
 * channels, -3 bad frame, -4 not connected, -5 I/O, -6 channel not found, -9 version.
 */
public class ConnectionException extends IOException
{
    private static final long serialVersionUID = 2153364386725467331L;

    private final int code;

    public ConnectionException(String message)
    {
        this(-1, message);
    }

    public ConnectionException(int code, String message)
    {
        super(message);
        this.code = code;
    }

    public int getCode()
    {
        return code;
    }
}
