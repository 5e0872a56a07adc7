package com.adobe.versioncue.wire.connection.shared.exception;

/**
 * The server did not acknowledge a channel in time.
 */
public class ServerBusyException extends ConnectionException
{
    private static final long serialVersionUID = 6303623815434432316L;

    public ServerBusyException()
    {
        super(-2, "Server is busy");
    }
}
