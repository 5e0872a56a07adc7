package com.adobe.versioncue.utils.iohandler;

import com.adobe.versioncue.core.io.IIOGlobalConnectionOptions;

/**
 * The server-wide FTP and HTTP options (proxies, ASCII transfer extensions),
 * registered as an extension of this name.
 */
public interface IIOGlobalFTPHTTPConnectionOptions extends IIOGlobalConnectionOptions
{
}
