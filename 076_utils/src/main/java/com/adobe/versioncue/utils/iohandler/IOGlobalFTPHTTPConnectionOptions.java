/*
 * Holds FTP and HTTP proxy host and port settings plus a set of file extensions for FTP ASCII
 * transfer, as plain mutable fields behind paired accessors with no checks, so an unset URL reads
 * as null and an unset port as 0.
 */
package com.adobe.versioncue.utils.iohandler;

import java.util.Set;

public class IOGlobalFTPHTTPConnectionOptions implements IIOGlobalFTPHTTPConnectionOptions {
    // Proxy details and FTP ASCII transfer extensions shared by connections
    private String ftpProxyURL;
    private int ftpProxyPort;
    private Set ftpAsciiTransferExtension;
    private String httpProxyURL;
    private int httpProxyPort;


    public IOGlobalFTPHTTPConnectionOptions() {
    }

    public String getFTPProxyURL() {
        return ftpProxyURL;
    }

    public int getFTPProxyPort() {
        return ftpProxyPort;
    }

    public Set getAsciiTransferExtensions() {
        return ftpAsciiTransferExtension;
    }

    public String getHTTPProxyURL() {
        return httpProxyURL;
    }

    public int getHTTPProxyPort() {
        return httpProxyPort;
    }

    public void setFTPProxyURL(String ftpProxyURL) {
        this.ftpProxyURL = ftpProxyURL;
    }

    public void setFTPProxyPort(int ftpProxyPort) {
        this.ftpProxyPort = ftpProxyPort;
    }

    /**
     * Stores the caller's set reference itself, so later changes to that set show through
     * getAsciiTransferExtensions.
     */
    public void setAsciiTransferExtensions(Set asciiTransferExtension) {
        this.ftpAsciiTransferExtension = asciiTransferExtension;
    }

    public void setHTTPProxyURL(String httpProxyURL) {
        this.httpProxyURL = httpProxyURL;
    }

    public void setHTTPProxyPort(int httpProxyPort) {
        this.httpProxyPort = httpProxyPort;
    }
}
