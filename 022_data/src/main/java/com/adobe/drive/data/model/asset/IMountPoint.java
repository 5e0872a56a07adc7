package com.adobe.drive.data.model.asset;

import com.adobe.csi.utils.Path;
import com.adobe.drive.data.model.IServer;

/**
 * A mount point gives access to a file system that is used as back end for an
 * asset placed within a server. A drive server might have several mount point,
 * in the most general case each mount point using a different back end file
 * system. To access a file the drive server decomposes the asset path into the
 * mount point id and the path within the mount point file system.
 *
 **/
public interface IMountPoint extends IModelObject {

    /**
     * @return the path within the local folder.
     */
    Path getLocalPath();

    /**
     * @param path the path to set.
     */
    void setLocalPath(Path path);

    /**
     * @return The Adobe ID of the user.
     */
    String getUsername();

    /**
     * @return the server to which this mount point is attached.
     */
    IServer getServer();

    /**
     * @param active true if the mount point is active, false otherwise.
     */
    void setActive(boolean active);

    /**
     * @return true if the mount point is active, false otherwise.
     */
    boolean isActive();
}
