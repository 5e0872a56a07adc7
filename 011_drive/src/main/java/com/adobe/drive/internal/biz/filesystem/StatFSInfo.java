/*
 * Holds one mounted volume's server id and its used and free byte counts as values that callers
 * set. The getDiskSpace getters return exactly what setBytesUsed and setBytesFree stored, with no
 * check or conversion. A new instance starts at null, 0 and 0.
 */
package com.adobe.drive.internal.biz.filesystem;

import com.adobe.drive.biz.filesystem.IStatFSInfo;

/**
 * The server and disk space of a mounted volume.
 */
public class StatFSInfo implements IStatFSInfo {

    private String serverUuid;
    private long bytesUsed;
    private long bytesFree;

    public String getServerUuid() {
        return serverUuid;
    }

    public void setServerUuid(String serverUuid) {
        this.serverUuid = serverUuid;
    }

    public long getDiskSpaceUsed() {
        return bytesUsed;
    }

    public void setBytesUsed(long bytesUsed) {
        this.bytesUsed = bytesUsed;
    }

    public long getDiskSpaceFree() {
        return bytesFree;
    }

    public void setBytesFree(long bytesFree) {
        this.bytesFree = bytesFree;
    }
}
