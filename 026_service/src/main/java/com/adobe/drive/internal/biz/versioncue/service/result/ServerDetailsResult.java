/*
 * Wraps a map of server details and returns it by reference; unlike the other map results here, a
 * null map is stored and returned as null.
 */
package com.adobe.drive.internal.biz.versioncue.service.result;

import com.adobe.drive.biz.versioncue.api.service.result.IServerDetailsResult;

import java.util.Map;

public class ServerDetailsResult 
        implements IServerDetailsResult {
    private Map<String, Object> serverDetails;

    public ServerDetailsResult(Map<String, Object> serverDetails) {
        super();
        this.serverDetails = serverDetails;
    }

    public Map<String, Object> getServerDetails() {
        return this.serverDetails;
    }
}
