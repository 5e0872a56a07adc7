package com.adobe.versioncue.utils.ftp;

import java.io.IOException;

/**
 * An FTP command was refused by the server; the message holds its reply.
 */
public class FtpException extends IOException
{
    public FtpException(String message)
    {
        super(message);
    }
}
