/*
 * Attaches a server account to the host operating system under a display name, local path and root
 * path, and detaches a mount point, optionally keeping its metadata for the next mount.
 */
package com.adobe.drive.biz.filesystem.mount;

import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.IServer;
import com.adobe.drive.data.model.asset.IMountPoint;

public interface IOperatingSystemIntegration {
    void mount(IServer account, String displayName, String path, String rootPath) throws DriveException;

    void unmount(IMountPoint mountPoint, boolean isUserLogged, boolean preserveMetadataForNextMount)
            throws DriveException;
}
