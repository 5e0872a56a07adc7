/*
 * Mount point that binds a local folder path and a username to a server, with an active flag. The
 * local path may be set once and later cleared or set again to an equal path, but it cannot be
 * switched to a different one. The server link is kept on both sides: setServer detaches the mount
 * point from the old server's list and adds it to the new one, and onDelete removes it from its
 * server.
 */
package com.adobe.drive.data.internal.model;

import com.adobe.csi.utils.Path;
import com.adobe.drive.data.model.IPersistenceHook;
import com.adobe.drive.data.model.IServer;
import com.adobe.drive.data.model.asset.IMountPoint;

public class MountPoint extends ModelObject implements IMountPoint, IPersistenceHook {

    private Path localPath;
    private String username;
    private IServer server;
    private boolean active;

    public MountPoint() {
    }

    public MountPoint(int id) {
        super(id);
    }

    public Path getLocalPath() {
        return this.localPath;
    }

    /**
     * With a path already stored, passing null or an equal path is accepted, while passing a
     * different path throws IllegalStateException that shows both. Any non-null path is stored as
     * the result of forcePathToFile.
     */
    public void setLocalPath(Path localPath) {
        if (this.localPath != null && localPath != null && !this.localPath.equals(localPath)) {
            StringBuffer message = new StringBuffer(100);
            message.append("Illegal change of Local URI:");
            message.append(" Was: " + this.localPath);
            message.append(" Is:  " + localPath);
            throw new IllegalStateException(message.toString());
        }
        this.localPath = localPath != null ? localPath.forcePathToFile() : null;
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public IServer getServer() {
        return this.server;
    }

    public void setServer(IServer server) {
        assert server != null : "server != null";
        // Deregisters from the previous server first, so that server stops listing this mount
        // point.
        if (this.server != null) {
            ((Server) this.server).internalRemoveMountPoint(this);
        }
        this.internalSetServer(server);
        ((Server) server).internalAddMountPoint(this);
    }

    // only for internal Model usage
    void internalSetServer(IServer server) {
        // Sets only this side of the link and leaves the server's mount point list untouched.
        this.server = server;
    }

    /**
     * @see com.adobe.drive.data.model.IPersistenceHook#onDelete()
     */
    public void onDelete() {
        if (this.server != null) {
            ((Server)this.server).removeMountPoint(this);
        }
    }

    public boolean isActive() {
        return this.active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder(100);
        result.append('(').append(this.getId());
        result.append(" | Path: ").append(this.localPath);
        result.append(" | User: ").append(this.username);
        result.append(" | Active: ").append(this.active);
        result.append(')');
        return result.toString();
    }

}
