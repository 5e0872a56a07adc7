/*
 * Copies a base IStatInfo through the StatInfo constructor, then adds Finder info and a resource
 * size, which only the setters fill after construction.
 */
package com.adobe.drive.internal.biz.filesystem;

import com.adobe.drive.biz.filesystem.IStatInfo;
import com.adobe.drive.biz.filesystem.IStatInfoEx;

/**
 * Useful information about a file system entry
 */
public class StatInfoEx extends StatInfo implements IStatInfoEx {

    public static final int FINDER_INFO_SIZE = 32;

    private byte[] finderInfo = null;
    /**
     * -1 stands for a resource size that was never set; getResourceSize returns it as is until
     * setResourceSize runs.
     */
    private long resourceSize = -1;

    public StatInfoEx(IStatInfo statInfo) {
        super(statInfo);
    }

    @Override
    public byte[] getFinderInfo() {
        return finderInfo;
    }

    @Override
    public long getResourceSize() {
        return resourceSize;
    }

    public void setResourceSize(long resourceSize) {
        this.resourceSize = resourceSize;
    }

    public void setFinderInfo(byte[] finderInfo) {
        this.finderInfo = finderInfo;
    }

}
