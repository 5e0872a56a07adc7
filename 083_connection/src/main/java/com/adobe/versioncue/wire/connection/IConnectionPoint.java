package com.adobe.versioncue.wire.connection;

import com.adobe.drive.connector.api.ConnectionType;

import java.net.URI;

/**
 * The IConnectionPoint is the interface for accessing connection information.
 * 
 */
public interface IConnectionPoint {
    /**
     * Returns the username for the connection.
     * 
     * @return username
     */
    String getUserName();

    /**
     * Returns the password for the connection.
     * 
     * @return password
     */
    String getPassword();

    /**
     * Returns the ServerUUID which is used during connect.
     * 
     * @return server UUID
     */
    String getServerUUID();

    /**
     * Returns an array of connect URIs used during a connect.
     * 
     * @return array of connect URIs
     */
    URI[] getServerURIs();

    /**
     * Returns the connection type which is supposed to be used during a connect.
     * 
     * @return the request connection type
     */
    ConnectionType getRequestConnectionType();

    /**
     * Returns the actual connection type which is used during a connect.
     * 
     * @return the actual connection type
     */
    ConnectionType getActualConnectionType();

    /**
     * Sets the actual connection type.
     * 
     * @param connectionType
     *            the actual connection type
     */
    void setActualConnectionType(ConnectionType connectionType);
}
