package com.adobe.versioncue.wire.connection;

import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.versioncue.wire.connection.multiplexer.ConnectionFactoryImpl;
import com.adobe.versioncue.wire.connection.shared.exception.ConnectionException;

import java.util.Map;

/**
 * Static facade over the shared ConnectionFactoryImpl singleton. Every method passes its arguments
 * on unchanged, so behaviour and thread-safety are those of the implementation.
 */
public class ConnectionFactory {

    /**
     * Fetched once when the class loads, so every caller of this class shares one implementation
     * instance.
     */
    private static ConnectionFactoryImpl factoryImpl = ConnectionFactoryImpl.getInstance();

    /**
     * Get a connection setup from connection point.
     * 
     * @param connectionPoint
     *            the connection info
     * @throws ConnectionException
     *             if connection creation fails
     * @return a connection instance
     */
    public static IConnection getConnection(IConnectionPoint connectionPoint) throws ConnectionException {
        // A null parameter map is passed through as is. How it is handled is up to the
        // implementation.
        return getConnection(connectionPoint, null);
    }

    /**
     * Get a connection setup from connection point.
     * 
     * @param connectionPoint
     *            the connection info
     * @param createConnectionParams
     *            the connection parameters
     * @throws ConnectionException
     *             if connection creation fails
     * @return a connection instance
     */
    public static IConnection getConnection(IConnectionPoint connectionPoint,
            Map<String, String> createConnectionParams) throws ConnectionException {
        // Without an explicit type, ConnectionType.Unspecified is requested.
        return factoryImpl.getConnection(connectionPoint, createConnectionParams, ConnectionType.Unspecified);
    }

    /**
     * Get a connection setup from connection point.
     * 
     * @param connectionPoint
     *            the connection info
     * @param createConnectionParams
     *            the connection parameters
     * @param connectionType
     *            the connection type to use
     * @throws ConnectionException
     *             if connection creation fails
     * @return a connection instance
     */
    public static IConnection getConnection(IConnectionPoint connectionPoint,
            Map<String, String> createConnectionParams, ConnectionType connectionType) throws ConnectionException {
        return factoryImpl.getConnection(connectionPoint, createConnectionParams, connectionType);
    }

    /**
     * Release a connection instance.
     * 
     * @param connection
     *            the connection instance
     */
    public static void releaseConnection(IConnection connection) {
        // Counterpart of getConnection. The connection goes back to the same implementation that
        // created it.
        factoryImpl.releaseConnection(connection);
    }

    /**
     * Disconnect the connection of the given connection point.
     * 
     * @param connectionPoint
     *            the connection info
     */
    public static void disconnect(IConnectionPoint connectionPoint) {
        factoryImpl.disconnect(connectionPoint);
    }

}
