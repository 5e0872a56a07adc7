package com.adobe.versioncue.wire.asset;

import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.versioncue.wire.asset.internal.ProjectService;
import com.adobe.versioncue.wire.execution.ExecutionFactory;

import java.net.URI;

/**
 * A factory for creating ProjectService objects.
 */
public class ProjectServiceFactory
{

	/**
	 * Gets the project service.
	 * 
	 * @param mountPoint
	 *            the mount point
	 * @return the project service
	 */
	public static IProjectService getProjectService(final IMountPoint mountPoint)
	{
		// Each call creates a new ProjectService and connection point; nothing is cached or reused
		// between calls.
		return new ProjectService(ExecutionFactory.createConnectionPoint(mountPoint));
	}

	/**
	 * Gets the project service.
	 * 
	 * @param driveURIs
	 *            the drive URIs
	 * @param serverUUID
	 *            the server uuid
	 * @param userName
	 *            the user name
	 * @param authToken
	 *            the auth token
	 * @param type
	 *            the connection type
	 * @return the project service
	 */
	public static IProjectService getProjectService(final URI[] driveURIs, final String serverUUID, final String userName,
			final String authToken, final ConnectionType type)
	{
		// The URIs, server UUID, user name, token and type reach ExecutionFactory unchanged, in
		// this order.
		return new ProjectService(ExecutionFactory.createConnectionPoint(driveURIs, serverUUID, userName, authToken, type));
	}

}
