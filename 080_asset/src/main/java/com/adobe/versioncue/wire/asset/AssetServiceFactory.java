package com.adobe.versioncue.wire.asset;

import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.versioncue.wire.asset.internal.AssetService;
import com.adobe.versioncue.wire.execution.ExecutionFactory;

import java.net.URI;

/**
 * Every getter builds a new service on a fresh connection point, so callers never share one
 * instance.
 */
public class AssetServiceFactory
{

	/**
	 * Gets the asset service.
	 * 
	 * @param mountPoint
	 *            the mount point
	 * @return the asset service
	 */
	public static IAssetService getAssetService(final IMountPoint mountPoint)
	{
		return new AssetService(ExecutionFactory.createConnectionPoint(mountPoint));
	}

	/**
	 * Gets the asset service adapter.
	 * 
	 * @param as
	 *            the asset service
	 * @return the asset service adapter
	 */
	public static AssetServiceAdapter getAssetServiceAdapter(final IAssetService as)
	{
		return new LocalAssetAdapter(as);
	}

	/**
	 * Same as the mount-point overload, but the connection comes from the given URIs, server UUID,
	 * user name, auth string and connection type.
	 */
	public static IAssetService getAssetService(final URI[] adobeDriveURIs, final String serverUUID, final String username,
			final String auth, final ConnectionType type)
	{
		return new AssetService(ExecutionFactory.createConnectionPoint(adobeDriveURIs, serverUUID, username, auth, type));
	}

}
