/*
 * Holds where and as whom to connect: one or more server URIs, the server UUID, a user name and
 * password, the connection type the caller asked for, and the type actually in use. The
 * constructors check at once that at least one URI and a UUID are present. The actual type starts
 * as Unspecified and changes only through setActualConnectionType.
 */
package com.adobe.versioncue.wire.execution;

import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.versioncue.wire.connection.IConnectionPoint;

import java.net.URI;

public class ConnectionPoint implements IConnectionPoint {

    private final URI[]      serverURIs;
    private final String     serverUUID;
    private final String     username;
    private final String     password;

    /**
     * The Unspecified initializer is always overwritten by the constructor argument, which
     * validate does not check.
     */
    private ConnectionType requestConnectionType = ConnectionType.Unspecified;
    private ConnectionType actualConnectionType  = ConnectionType.Unspecified;

    public ConnectionPoint(final URI serverURI, final String serverUUID, final String username, final String password,
                           ConnectionType requestConnectionType) {

        // Wraps the single URI in a one-element array and delegates, so validation runs in one
        // place.
        this(new URI[] { serverURI }, serverUUID, username, password, requestConnectionType);
    }

    public ConnectionPoint(final URI[] serverURIs, final String serverUUID, final String username,
                           final String password, ConnectionType requestConnectionType) {
        // The array is stored as passed, and getServerURIs hands back that same array.
        this.serverURIs = serverURIs;
        this.serverUUID = serverUUID;
        this.username = username;
        this.password = password;
        this.requestConnectionType = requestConnectionType;

        // Runs only after every field is assigned because it reads them. It throws
        // IllegalArgumentException for missing URIs before checking the UUID. User name and
        // password are not checked, and ExecutionFactory passes a null password.
        validate();
    }

    public String getUserName() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getServerUUID() {
        return serverUUID;
    }

    public URI[] getServerURIs() {
        return serverURIs;
    }

    @Override
    public ConnectionType getRequestConnectionType() {
        return requestConnectionType;
    }

    @Override
    public ConnectionType getActualConnectionType() {
        return actualConnectionType;
    }

    @Override
    public void setActualConnectionType(ConnectionType actualConnectionType) {
        this.actualConnectionType = actualConnectionType;
    }

    private void validate() {
        if (serverURIs == null || serverURIs.length == 0) {
            throw new IllegalArgumentException("Server URI should not be null or empty!");
        } else if (serverUUID == null) {
            throw new IllegalArgumentException("Server UUID should not be null");
        }
    }

}
