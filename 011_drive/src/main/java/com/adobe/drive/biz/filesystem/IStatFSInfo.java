/*
 * Figures returned by statFS for a node: server UUID, disk space used and free.
 */
package com.adobe.drive.biz.filesystem;

public interface IStatFSInfo {

    public String getServerUuid();
    public long getDiskSpaceUsed();
    public long getDiskSpaceFree();

}
