/*
 * Model-object contract for a repository server: its name and alias, its URI alongside the URL
 * string the user entered, a version, a GUID, local and auto-mounted flags, and its mount points.
 * It also carries two offline-editing flags, a transition-state string whose values are the
 * TransitionState constants, and a connection-type string. ServerFactory looks servers up by id,
 * GUID or URI and creates new ones.
 */
package com.adobe.drive.data.model;

import com.adobe.drive.data.model.asset.IModelObject;
import com.adobe.drive.data.model.asset.IMountPoint;

import java.net.URI;

public interface IServer extends IModelObject
{
    public String getName();

    public void setName(String name);

    public String getAlias();

    public void setAlias(String alias);

    public URI getUrl();

    public void setUrl(URI url);

    public String getUserInputUrl();

    public void setUserInputUrl(String userInputUrl);

    public String getVersion();

    public void setVersion(String version);

    public String getGuid();

    public void setGuid(String guid);

    public boolean isLocal();

    public void setLocal(boolean local);

    public boolean isAutoMounted();

    public void setAutoMounted(boolean autoMounted);

    public IMountPoint[] getMountPoints();
    
    public boolean isOfflineEditing();
    
    public void setOfflineEditing(boolean offlineEditing);
    
    public boolean isEnableOfflineEditing();

    public void setEnableOfflineEditing(boolean enableOfflineEditing);
    
    public String getTransitionState();

    public void setTransitionState(String transitionState);

    public void setConnectionTypeString(String connType);

    public String getConnectionTypeString();
}
