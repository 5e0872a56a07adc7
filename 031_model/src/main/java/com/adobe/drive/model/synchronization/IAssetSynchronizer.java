package com.adobe.drive.model.synchronization;

import com.adobe.drive.connector.api.IStateChecker;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.model.collection.DataTypes;

/**
 * Pulls server metadata into the local model. State checkers are registered per mount point, one
 * for each.
 */
public interface IAssetSynchronizer {
	

	/**
	 * <p>Synchronizes the metadata for assets from the server with the local model.</p> 
	 * 
	 * @param monitor
	 * @param reguestedDataTypes
	 * @param identity
	 * @return the updated assets.
	 */
	public abstract IAsset[] synchronize(IProgressMonitor monitor,
			DataTypes reguestedDataTypes, AssetIdentity<?>... identity)
			throws DriveException;

	/**
	 * Takes exactly one identity, unlike synchronize, which accepts several and a requested data
	 * type set.
	 */
	public abstract IAsset[] synchronizeStructure(IProgressMonitor monitor,
			AssetIdentity<?> identity) throws DriveException;

	/**
	 * <p>Sets the StateChecker for a mount point.</p>
	 * 
	 * @param mountPoint
	 * @param stateChecker
	 */
	public abstract void addStateChecker(IMountPoint mountPoint,
			IStateChecker stateChecker);

	/**
	 * <p>Removes the StateChecker of a mount point.</p>
	 * 
	 * @param mountPoint
	 */
	public abstract void removeStateChecker(IMountPoint mountPoint);

}
