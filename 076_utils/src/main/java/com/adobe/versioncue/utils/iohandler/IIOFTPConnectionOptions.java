package com.adobe.versioncue.utils.iohandler;

import com.adobe.versioncue.core.io.IIOConnectionOptions;

/**
 * Options of an FTP connection.
 */
public interface IIOFTPConnectionOptions extends IIOConnectionOptions
{
    public boolean useProxy();

    public void setUseProxy(boolean useProxy);

    public boolean usePassiveMode();

    public void setUsePassiveMode(boolean usePassiveMode);

    /** The FTP proxy host of the global options, or null if there is none. */
    public String getProxyURL();

    public int getProxyPort();

    /** Whether a file with this extension is transferred in ASCII mode. */
    public boolean isTransferModeAscii(String extension);
}
