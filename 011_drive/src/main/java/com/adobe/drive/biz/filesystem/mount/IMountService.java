package com.adobe.drive.biz.filesystem.mount;

import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.drive.data.model.DriveException;

/**
 * This service is responsible for mounting and unmounting remote assets to the current operating system.
 */
public interface IMountService {
    /**
     * Mount a location in offline mode
     *
     * @param serverName
     *            the display name to be given to the local mount
     * @param serverAlias
     *            the local filesystem path to be used as mount point
     *            or null to let mount systems deduce a location
     * @param userName
     *            the user name to be used for the mount
     * @param readonly
     *            whether the server should be mounted as read only.
     * @param connectionType
     *            the connection type.
     * @param smbSubPath
     *            relative path of the sub-folder to mount (normally '/').
     * @param persistent
     *            Persistent across reboot.
     * @return the id of the mounted server.
     * @throws DriveException
     */
    String mountOffline(String serverName, String serverAlias, String userName, boolean readonly, ConnectionType connectionType, String smbSubPath, Boolean persistent) throws DriveException;

    /**
     * Mount a location
     *
     * @param serverName
     *            the display name to be given to the local mount
     * @param serverAlias
     *            the local filesystem path to be used as mount point
     *            or null to let mount systems deduce a location
     * @param userName
     *            the user name to be used for the mount
     * @param passwd
     *            the password to be used for the mount.
     * @param readonly
     *            whether the server should be mounted as read only.
     * @param connectionType
     *            the connection type.
     * @param smbSubPath
     *            relative path of the sub-folder to mount (normally '/').
     * @param persistent
     *            Persistent across reboot.
     * @return the id of the mounted server.
     * @throws DriveException
     */
     String mount(String serverName, String serverAlias, String userName, String passwd, boolean readonly, ConnectionType connectionType, String smbSubPath, Boolean persistent) throws DriveException;

    /**
     * Unmount a server.
     *
     * @param serverId
     *            the server id.
     * @throws DriveException
     */
     void unmount(int serverId) throws DriveException;

}
