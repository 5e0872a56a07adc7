/*
 * Read-only view of one mount, as listMounts returns it: server name and URI, user name and root
 * node.
 */
package com.adobe.drive.biz.filesystem;

import com.adobe.drive.data.model.asset.VNodeId;

import java.net.URI;

/**
 * Stores mount information details
 */
public interface IMountInfo {

    public String getServerName();
    public URI getServerUri();
    public String getUserName();
    public VNodeId getRootNode();

}
