/*
 * Mutable holder for a server's guid, name, version and URI; every field starts null and each
 * setter stores its argument as given, with no checks.
 */
package com.adobe.drive.ui.serverstatus;

import java.net.URI;

/**
 * The details a server gives about itself when it is verified.
 */
public class ServerInfo {

    private String guid;
    private String name;
    private String version;
    /**
     * Held as a parsed java.net.URI, not as a string.
     */
    private URI uri;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public URI getURI() {
        return uri;
    }

    public void setURI(URI uri) {
        this.uri = uri;
    }
}
