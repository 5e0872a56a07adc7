/*
 * Read-only view of a server's id, name, version, build number and IP address list.
 */
package com.adobe.versioncue.soap.service.component;

public interface IServerDetails {

    String getServerGlobalId();

    String getServerName();

    String getServerVersion();

    String getBuildVersion();

    String[] getServerIps();
}
