/*
 * Result of IFileSystemService.getParent: a node identifier paired with a name.
 */
package com.adobe.drive.biz.filesystem;

import com.adobe.drive.data.model.asset.VNodeId;

public interface IGetParentInfo {

    /**
     * Returns recursive root node
     * */
    public VNodeId getInode();

    public String getName();

}
