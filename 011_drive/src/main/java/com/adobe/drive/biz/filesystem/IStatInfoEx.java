/*
 * Adds Finder info bytes and a resource size to IStatInfo.
 */
package com.adobe.drive.biz.filesystem;

public interface IStatInfoEx extends IStatInfo {

    public byte[] getFinderInfo();

    public long getResourceSize();

}
