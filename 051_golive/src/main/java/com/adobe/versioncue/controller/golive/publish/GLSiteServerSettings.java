package com.adobe.versioncue.controller.golive.publish;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Contains the serversettings for one Golive site
 */
public class GLSiteServerSettings {
    
    private Map attributes;
    private Map pServers;
    
    public GLSiteServerSettings() {
        this.attributes = new HashMap();
        this.pServers = new HashMap();
    }
    
    /**
     * Adds a publishserver
     * @param pServer
     * @throws IllegalArgumentException if a publishserver with that key was already added.
     */
    public void addPublishServer(GLPublishServer pServer) throws IllegalArgumentException {
        // Servers are keyed by getId(). A second server with the same id, including two servers
        // without an id attribute, is rejected and the first one is kept.
        if(pServers.containsKey(pServer.getId())) {
            throw new IllegalArgumentException("duplicate key for publishserver id");
        }
        pServers.put(pServer.getId(), pServer);
    }
    
    public void addAttribute(GLPublishServerAttribute attr) {
        attributes.put(attr.getName(), attr.getValue());
    }
    
    public Collection getPublishServer() {
        // This returns the map's values view, so it reflects later additions. Its order is
        // unspecified.
        return pServers.values();
    }
    
    public String getActiveServerName() {
    	// The value comes from the "ActiveServer" attribute and is null if that attribute was
    	// never added.
    	return (String)attributes.get("ActiveServer");
    }
}
