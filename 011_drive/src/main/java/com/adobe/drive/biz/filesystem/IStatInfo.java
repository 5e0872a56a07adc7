/*
 * Describes one entry as stat, lookup and dir return it: node id, name, type, size, mode, lock
 * flag and timestamps. TYPE_DIR and TYPE_REG are the type codes for getType and differ from the
 * type bits in getMode.
 */
package com.adobe.drive.biz.filesystem;

import com.adobe.drive.data.model.asset.VNodeId;

/**
 * Useful information about a file system entry
 */
public interface IStatInfo {

    public static final int TYPE_DIR = 4;
    public static final int TYPE_REG = 8;

    public VNodeId getInode();

    public String getName();

    public int getType();

    public long getSize();

    public int getMode();

    public boolean isLocked();

    public long getAccessTime();

    public long getCreationTime();

    public long getModificationTime();

}
