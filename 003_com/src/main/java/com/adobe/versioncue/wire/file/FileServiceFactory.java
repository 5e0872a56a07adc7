package com.adobe.versioncue.wire.file;

import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.versioncue.wire.execution.ExecutionFactory;
import com.adobe.versioncue.wire.file.internal.FileService;

import java.net.URI;

/**
 * Factory for managing fileservice instances
 */
public class FileServiceFactory {

    /**
     * Creates a fileservice for the mountPoint
     * @param mountPoint mount point from which the connection point URI is inferred
     * @return a IFileService
     */
    public static IFileService getFileService(IMountPoint mountPoint) {
        // Each call builds a new connection point and a new FileService; no instance is cached or
        // shared between calls.
        return new FileService(ExecutionFactory.createConnectionPoint(mountPoint));
    }

    /**
     * Creates a fileservice.
     * @param URIs The URIs used to create the connection point. @see ConnectionPoint
     * @param serverUUID The server UUID used to create the connection point. @see ConnectionPoint
     * @param username The user name used to create the connection point. @see ConnectionPoint
     * @param password The password used to create the connection point. @see ConnectionPoint
     * @param connectionType The connectionType used to create the connection point. @see ConnectionPoint
     * @return a IFileService
     */
    public static IFileService getFileService(final URI[] URIs, final String serverUUID, String username, String password, ConnectionType connectionType) {
        // The credentials and server UUID go only into the connection point; the service itself
        // keeps just that connection point.
        return new FileService(ExecutionFactory.createConnectionPoint(URIs, serverUUID, username, password, connectionType));
    }
}
