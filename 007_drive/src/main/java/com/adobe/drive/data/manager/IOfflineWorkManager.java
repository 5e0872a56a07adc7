package com.adobe.drive.data.manager;

import com.adobe.drive.data.model.ConflictException;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.EventData;
import com.adobe.drive.data.model.IServer;
import com.adobe.drive.data.model.asset.IMountPoint;

/**
 * Conflicts are reported by throwing ConflictException. Both isConflict overloads return nothing
 * on success.
 */
public interface IOfflineWorkManager {

	/**
	 * Check if there are conflicts before do saveAs or goOffline
	 * 
	 * @param mountPoint
	 * @param assetId
	 * @param newName
	 * @throws ConflictException
	 */
	void isConflict(IMountPoint mountPoint, int assetId, String newName) throws ConflictException;

	/**
	 * Check if there are conflicts before do copy or cutAndRename
	 * 
	 * @param mountPoint
	 * @param newParentAssetId
	 * @param newParentPath
	 * @param newName
	 * @throws ConflictException
	 */
	void isConflict(IMountPoint mountPoint, int newParentAssetId, String newParentPath, String newName) throws ConflictException;

	/**
	 * Fire server events
	 * 
	 * @param server
	 * @param eventType
	 */
	void fireServerEvent(IServer server, EventData.EventType eventType);

	/**
	 * Clean the cache of the given mount point before working offline.
	 */
	public void cleanCacheForWorkingOffline(IMountPoint mountPoint)
	throws DriveException;
  /**
   * Per end point. Takes the endPoint string, not an IServer or IMountPoint.
   */
  void resetDetectServerOnlineWorkerAfterWorkOffline(final String endPoint);

	/**
	 * Clean the given assets before working offline.
	 */
	public void cleanAssetForWorkingOffline(Integer[] assetIds)
	throws DriveException;

}
