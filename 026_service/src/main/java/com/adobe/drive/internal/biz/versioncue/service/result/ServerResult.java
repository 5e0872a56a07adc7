/*
 * Holds a fixed snapshot of one server's data for service callers. The constructor copies id,
 * name, alias, URL, GUID, local flag, version, offline-editing flag and transition state out of an
 * IServer, and takes the local path and connection state as separate arguments. Each getter
 * returns its copied field unchanged, except getConnectionState, which substitutes the offline
 * event id when no state was given. There are no setters, so later changes to the IServer do not
 * show here.
 */
package com.adobe.drive.internal.biz.versioncue.service.result;

import com.adobe.csi.utils.Path;
import com.adobe.drive.biz.versioncue.api.service.result.IServerResult;
import com.adobe.drive.data.model.EventData;
import com.adobe.drive.data.model.IServer;

import java.net.URI;

/**
 * An {@link IServerResult} implementation for representing server related information
 */
public class ServerResult  implements IServerResult

{
    private String      alias;
    private Path        localPath;
    private String      name;
    private URI         url;
    private String      uuid;
    private String      version;
    private boolean     isLocal;
    /**
     * Boxed so that null can stand for an unknown state; the getter maps null to the offline id.
     */
    private Integer     connectionState;
    private int			id;
    /**
     * Both initializers are overwritten by the only constructor, so the returned values always
     * come from the IServer.
     */
    private boolean		isOfflineEditing = false;
    private String		transitionState = "";
	//  Method for creating a ServerResult from a local cache IServer
    public ServerResult(IServer mpData, Path localPath, Integer connectionState)
    {
        // Stored as given, possibly null; the fallback is applied only when read.
        this.connectionState = connectionState;
        this.id = mpData.getId();
        this.name = mpData.getName();
        this.alias = mpData.getAlias();
        this.url = mpData.getUrl(); 
        // The GUID from the server record is exposed as the uuid.
        this.uuid = mpData.getGuid();
        this.isLocal = mpData.isLocal();
        this.version = mpData.getVersion();
        // Taken from the caller rather than from the IServer record.
        this.localPath = localPath;
        this.isOfflineEditing = mpData.isOfflineEditing();
        this.transitionState = mpData.getTransitionState();
    }

    
    /* (non-Javadoc)
     * @see com.adobe.drive.biz.versioncue.api.service.result.IServerResult#getUrl()
     */
    public URI getUrl()
    {
        return url;
    }
    
    /* (non-Javadoc)
     * @see com.adobe.drive.biz.versioncue.api.service.result.IServerResult#getLocalPath()
     */
    public Path getLocalPath()
    {
        return localPath;
    }
    
    /* (non-Javadoc)
     * @see com.adobe.drive.biz.versioncue.api.service.result.IServerResult#getUuid()
     */
    public String getUuid()
    {
        return uuid;
    }
    
    /* (non-Javadoc)
     * @see com.adobe.drive.biz.versioncue.api.service.result.IServerResult#getName()
     */
    public String getName()
    {
        return name;
    }
    
    /* (non-Javadoc)
     * @see com.adobe.drive.biz.versioncue.api.service.result.IServerResult#getAlias()
     */
    public String getAlias()
    {
        return alias;
    }
    
    /* (non-Javadoc)
     * @see com.adobe.drive.biz.versioncue.api.service.result.IServerResult#getVersion()
     */
    public String getVersion()
    {
        return version;
    }
    
    /* (non-Javadoc)
     * @see com.adobe.drive.biz.versioncue.api.service.result.IServerResult#isLocal()
     */
    public boolean isLocal()
    {
        return isLocal;
    }


    /* (non-Javadoc)
     * @see com.adobe.drive.biz.versioncue.api.service.result.IServerResult#getConnectionState()
     */
    public Integer getConnectionState()
    {
        // A null state yields the SERVER_OFFLINE event id, so callers never receive null here; any
        // non-null value is passed through unchanged.
        return connectionState != null ? connectionState : EventData.EventType.SERVER_OFFLINE.getId();
    }
    
    /* (non-Javadoc)
     * @see com.adobe.drive.biz.versioncue.api.service.result.IServerResult#getId()
     */
    public int getId()
    {
    	return id;
    }


	/* (non-Javadoc)
	 * @see com.adobe.drive.biz.versioncue.api.service.result.IServerResult#getTransitionState()
	 */
	public String getTransitionState()
	{
		return transitionState;
	}
	
	public boolean isOfflineEditing()
	{
		return isOfflineEditing;
	}
}
