package com.adobe.versioncue.model.server;

import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.utils.iohandler.IIOGlobalFTPHTTPConnectionOptions;

/**
 * simple accessor for <i>VersionCue</i> Global Server Settings.
 * 
 * @see ServerGlobalsFactory
 */
public interface IServerGlobals extends IModelObject
{
    /**
     * Name of the element associated with this global settings object.
     */
    public String getName() throws ModelException;

    /**
     * Property to query the server's log level.
     */
    public Integer getLogLevel() throws ModelException;

    /**
     * Property to query the host of the HTTP proxy used by
     * the <i>VersionCue</i> server (if any).
     */
    public String getHttpProxy() throws ModelException;

    /**
     * Property to query the host of the FTP proxy used by
     * the <i>VersionCue</i> server (if any).
     */
    public String getFtpProxy() throws ModelException;

    /**
     * Property to query the port of the HTTP proxy.
     */
    public Integer getHttpProxyPort() throws ModelException;

    /**
     * Property to query the port of the FTP proxy.
     */
    public Integer getFtpProxyPort() throws ModelException;

    /**
     * Server's version.
     */
    public String getVersion() throws ModelException;

    /**
     * Server's UUID.
     */
    public String getUuid() throws ModelException;

    /**
     * Server's group size.
     */
    public String getGroupSize() throws ModelException;

    /**
     * Specifies whether the server will allow shared projects.
     */
    public Boolean isShareProjects() throws ModelException;

    /**
     * Server's optimization setting.
     */
    public String getOptimize() throws ModelException;

    /**
     * Specifies whether compression will be applied to log files.
     */
    public Boolean isCompressLogs() throws ModelException;

    /**
     * Specifies how large each log file can be.
     */
    public String getLogSize() throws ModelException;

    /**
     * Specifies how large (in KB) each log file can be.
     */
    public long getLogSizeAsKB() throws ModelException;

    /**
     * Property to query the server URL 
     */
    public String getServerUrl() throws ModelException;

    /**
     * Property to query the WebDAV URL 
     */
    public String getWebDAVUrl() throws ModelException;

    /**
     * Property to query the change password popup status.
     */
    public Boolean isShowChangePWPopup() throws ModelException;

    /**
     * Returns a boolean indicating if anonymous users should be denied server access.
     *
     * @return a boolean indicating if anonymous login attempts should be denied
     * @throws ModelException 
     */
    public boolean isAuthorizedAccessOnly() throws ModelException;

    /** 
     * Return the global Protocol options.
     *
     * @return the global Protocol options
     * @throws ModelException 
     */
    public IIOGlobalFTPHTTPConnectionOptions getGlobalProtocolOptions() throws ModelException;

    /**
     * Name of the element associated with this global settings object.
     */
    public void setName( String name ) throws ModelException;

    /**
     * Property to set the server's log level.
     */
    public void setLogLevel( Integer level ) throws ModelException;

    /**
     * Property to set the host of the HTTP proxy used by
     * the <i>VersionCue</i> server (if any).
     */
    public void setHttpProxy( String proxy ) throws ModelException;

    /**
     * Property to set the host of the FTP proxy used by
     * the <i>VersionCue</i> server (if any).
     */
    public void setFtpProxy( String proxy ) throws ModelException;

    /**
     * Property to set the port of the HTTP proxy which should be used by
     * <i>VersionCue</i> server.
     */
    public void setHttpProxyPort( Integer proxyPort ) throws ModelException;

    /**
     * Property to set the port of the FTP proxy which should be used by
     * <i>VersionCue</i> server.
     */
    public void setFtpProxyPort( Integer proxyPort ) throws ModelException;

    /**
     * Server's version.
     */
    public void setVersion( String version ) throws ModelException;

    /**
     * Server's UUID.
     */
    public void setUuid( String uuid ) throws ModelException;

    /**
     * Server's group size.
     */
    public void setGroupSize( String typeName ) throws ModelException;

    /**
     * Enables shared projects for this server.
     */
    public void setShareProjects( Boolean shareProjects ) throws ModelException;

    /**
     * Server's optimization setting.
     */
    public void setOptimize( String optimize ) throws ModelException;

    /**
     * Specifies whether compression should be applied to log files.
     */
    public void setCompressLogs( Boolean ifShouldCompress ) throws ModelException;

    /**
     * Specifies how large each log file is allowed to be.
     */
    public void setLogSize( String newSize ) throws ModelException;

    /** 
     * Property to set the change password popup status.
     */
    public void setShowChangePWPopup( Boolean showChangePWPopup ) throws ModelException;

    /** 
     * Sets whether anonymous login attempts should be denied
     *
     * @param flag If <code>true</code>, disable anonymous login
     * @throws ModelException
     */
    public void setAuthorizedAccessOnly( boolean flag ) throws ModelException;

    /** default server port. */
    public final static int DEFAULT_SERVERPORT = 3703;
}
