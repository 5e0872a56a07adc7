package com.adobe.drive.biz.versioncue.api.service.result;

import com.adobe.csi.utils.Path;

import java.net.URI;

/**
 * Describes one server as seen by the client.
 */
public interface IServerResult extends IServiceCallResult {
	String getUuid();
	String getName();
	String getAlias();
	String getVersion();
	int getId();
    URI getUrl();
    boolean isLocal();
    /**
     * Boxed Integer, so unboxing a null state into an int throws NullPointerException.
     */
    Integer getConnectionState();
    Path getLocalPath();
    /**
     * Indicating if the server is transitioning (transitionState vanish when the transition is over).
     * @return	 the transition status. null if not defined
     */
    String getTransitionState();
    
    boolean isOfflineEditing();
    
}
