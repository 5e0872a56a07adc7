/*
 * Mutable IMountInfo: a setter fills each of the four fields and the getters return them as
 * stored, so every field stays null until its setter runs. toString joins the four values into one
 * line, each with its label, separated by " | ".
 */
package com.adobe.drive.internal.biz.filesystem;

import com.adobe.drive.biz.filesystem.IMountInfo;
import com.adobe.drive.data.model.asset.VNodeId;

import java.net.URI;

/**
 * Mount directory info
 */
public class MountInfo implements IMountInfo {

    private String serverName;
    private URI serverUri;
    private String userName;
    private VNodeId rootNode;

    @Override
    public String getServerName() {
        return serverName;
    }

    @Override
    public URI getServerUri() {
        return serverUri;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public VNodeId getRootNode() {
        return rootNode;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setServerUri(URI serverUri) {
        this.serverUri = serverUri;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setRootNode(VNodeId rootNode) {
        this.rootNode = rootNode;
    }

    @Override
    public String toString() {
        // StringBuilder.append writes the text null for a null reference, so toString works on a
        // partly filled instance and never throws.
        StringBuilder result = new StringBuilder();
        result.append("Server: ").append(serverName);
        result.append(" | URI: ").append(serverUri);
        result.append(" | User: ").append(userName);
        result.append(" | Root Node: ").append(rootNode);
        return result.toString();
    }

}
