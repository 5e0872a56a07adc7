package com.adobe.versioncue.wire.connection.shared.exception;

/**
 * The server refused the credentials of the user.
 */
public class UnauthorizedException extends ConnectionException
{
    private static final long serialVersionUID = -5183946180340985563L;

    public UnauthorizedException(String userName)
    {
        super("Unauthorized: " + userName);
    }
}
