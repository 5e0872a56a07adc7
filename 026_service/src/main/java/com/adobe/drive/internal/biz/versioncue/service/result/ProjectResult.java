/*
 * Extends the asset result with project details gathered in the constructor: the server id reached
 * through the project's mount point, the mount point's user name, info text, remote id, and three
 * cache tags from the project's root container. The tags are stored as strings for the basic,
 * asset property and content data types. Equality adds info text and user to the base comparison.
 */
package com.adobe.drive.internal.biz.versioncue.service.result;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.versioncue.api.service.result.IProjectResult;
import com.adobe.drive.data.model.IServer;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.IProject;
import com.adobe.drive.model.type.DataType;

public class ProjectResult extends AssetResult implements IProjectResult {

    private static final Logger LOGGER = Logger.getLogger(ProjectResult.class);
    private int serverId = -1;
    private String infoText;
    private String user;
    private String remoteId;
    private String rootContainerBasicCache;
    private String rootContainerPropertyCache;
    private String rootContainerContentCache;

    public ProjectResult(IProject project) {
        super(project);

        // The project must have a mount point with a server; if either is null, this constructor
        // throws NullPointerException.
        IMountPoint mountPoint = project.getMountPoint();
        IServer server = mountPoint.getServer();
        this.serverId = server.getId();
        this.infoText = project.getInfoText();
        this.user = mountPoint.getUsername();
        this.remoteId = project.getRemoteId();

        IAsset rootContainer = project.getRootContainer();
        // Without a root container, all three cache fields stay null.
        if ( rootContainer != null ) {
            // Each tag is taken only if hasRemoteETag reports one for that data type, else the
            // field is null; toString turns it into the string the getter returns.
            this.rootContainerBasicCache =  rootContainer.hasRemoteETag(DataType.BASIC) ?
            rootContainer.getRemoteETag(DataType.BASIC).toString() : null;
            this.rootContainerPropertyCache =  rootContainer.hasRemoteETag(DataType.ASSET_PROPERTY) ?
            rootContainer.getRemoteETag(DataType.ASSET_PROPERTY).toString() : null;
            this.rootContainerContentCache =  rootContainer.hasRemoteETag(DataType.CONTENT) ?
            rootContainer.getRemoteETag(DataType.CONTENT).toString() : null;
        }
    }
    
    @Override
    public String getBasicCache()
    {
        return rootContainerBasicCache;
    }
    
    @Override
    public String getContentCache()
    {
        return rootContainerContentCache;
    }
    
    @Override
    public String getPropertyCache()
    {
        return rootContainerPropertyCache;
    }

    public int getServerId() {
        return this.serverId;
    }

    public String getUser() {
        return this.user;
    }

    public String getInfoText() {
        return this.infoText;
    }

    public String getRemoteId() {
        return this.remoteId;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;

        // Any object implementing IProjectResult may match, not only this class; a null info text
        // or user on this side makes the result false.
        if ( obj != null && 
             IProjectResult.class.isAssignableFrom(obj.getClass()) ) {
            IProjectResult other = (IProjectResult)obj;
            
            result = super.equals(obj) &&
                     this.infoText != null &&
                     this.infoText.equals(other.getInfoText()) &&
                     this.user != null &&
                     this.user.equals(other.getUser());
        }
        
        return result;
    }
}
