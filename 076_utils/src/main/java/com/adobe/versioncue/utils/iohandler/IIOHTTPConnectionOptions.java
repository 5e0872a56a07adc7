package com.adobe.versioncue.utils.iohandler;

import com.adobe.versioncue.core.io.IIOConnectionOptions;

/**
 * Options of an HTTP (WebDAV) connection.
 */
public interface IIOHTTPConnectionOptions extends IIOConnectionOptions
{
    public boolean useProxy();

    public void setUseProxy(boolean useProxy);

    /** The HTTP proxy host of the global options, or null if there is none. */
    public String getProxyURL();

    public int getProxyPort();
}
