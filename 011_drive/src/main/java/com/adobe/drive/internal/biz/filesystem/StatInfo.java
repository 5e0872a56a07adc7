/*
 * Carries one file system entry's id, name, type, size, mode and three timestamps as mutable
 * values. Callers fill it through setters or copy another IStatInfo, and the getters hand the
 * stored values back unchanged.
 */
package com.adobe.drive.internal.biz.filesystem;

import com.adobe.drive.biz.filesystem.IStatInfo;
import com.adobe.drive.data.model.asset.VNodeId;

/**
 * Useful information about a file system entry
 */
public class StatInfo implements IStatInfo {

    private VNodeId inode;
    private String name;
    /**
     * Type and mode are raw ints, and no setter checks their range.
     */
    private int type;
    private long size;
    private int mode;
    /**
     * The three times are stored as given, with no check that creation comes before modification.
     */
    private long accessTime;
    private long creationTime;
    private long modificationTime;

    public StatInfo() {
    }

    /**
     * Copies all fields of the given info.
     */
    public StatInfo(IStatInfo statInfo) {
        // Reads each value through the source's getters, so the source must not be null and any
        // IStatInfo implementation can be copied. The inode object is stored as the same reference
        // the source returns.
        this.inode = statInfo.getInode();
        this.name = statInfo.getName();
        this.type = statInfo.getType();
        this.size = statInfo.getSize();
        this.mode = statInfo.getMode();
        this.accessTime = statInfo.getAccessTime();
        this.creationTime = statInfo.getCreationTime();
        this.modificationTime = statInfo.getModificationTime();
    }

    public VNodeId getInode() {
        return inode;
    }

    public void setInode(VNodeId inode) {
        this.inode = inode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * The lock state is given by the mode; no separate flag is set.
     */
    public boolean isLocked() {
        // Returns false for every instance whatever the mode. No field backs it, so neither the
        // setters nor the copy constructor change it.
        return false;
    }

    public long getAccessTime() {
        return accessTime;
    }

    public void setAccessTime(long accessTime) {
        this.accessTime = accessTime;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    public long getModificationTime() {
        return modificationTime;
    }

    public void setModificationTime(long modificationTime) {
        this.modificationTime = modificationTime;
    }
}
