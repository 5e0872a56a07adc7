/*
 * Holds a list of server results as given and returns that same list from getServers; a null list
 * is stored and returned unchanged.
 */
package com.adobe.drive.internal.biz.versioncue.service.result;

import com.adobe.drive.biz.versioncue.api.service.result.IServerListResult;
import com.adobe.drive.biz.versioncue.api.service.result.IServerResult;

import java.util.List;

public class ServerListResult 
        implements IServerListResult {
    private List<IServerResult> servers;

    public ServerListResult(List<IServerResult> servers) {
        super();
        this.servers = servers;
    }

    public List<IServerResult> getServers() {
        return this.servers;
    }
}
