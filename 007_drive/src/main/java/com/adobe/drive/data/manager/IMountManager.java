package com.adobe.drive.data.manager;

import com.adobe.csi.utils.Path;
import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.IServer;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.IResolvable;

/**
 * Mount points and their servers. mountOffline records a mount point without connecting, while
 * mount takes login credentials.
 */
public interface IMountManager {

	/**
	 * This will indicate the mount point of the server but does not attempt to connect (offline).
	 * If already authenticated, you should use mount instead of mountOffline.
	 * 
	 * @param sessionId
	 * @param path
	 * @param activationCode
	 * @param instanceId
	 * @param connectionType
	 * @throws DriveException
	 */
	IMountPoint mountOffline(String sessionId, Path path, String activationCode, String instanceId, ConnectionType connectionType) throws DriveException;

	/**
	 * Mount
	 * 
	 * @param sessionId
	 * @param endPoint
	 * @param mountPoint
	 * @param authenticationLogin
	 * @param authenticationPassword
	 * @param connectionType
	 * @throws DriveException
	 */
	IMountPoint mount(String sessionId, String endPoint, Path mountPoint, String authenticationLogin, String authenticationPassword, ConnectionType connectionType) throws DriveException;

	/**
	 * Takes an IResolvable, not a raw id like removeMountpoint.
	 */
	void umount(IResolvable<IMountPoint> mountPointId) throws DriveException;

	/**
	 * All mount points. getActiveMountPoints returns only the active ones.
	 */
	public IMountPoint[] getMountPoints() throws DriveException;

	/**
   * @return the active mountpoints
   * @throws DriveException
   */
  public IMountPoint[] getActiveMountPoints() throws DriveException;
	
	/**
	 * Takes a boxed Integer id, while isMountpointDirty and removeMountpoint take an int.
	 */
	public IServer getServer(Integer mountPointServerId) throws DriveException;

	public boolean isMounted(IServer server) throws DriveException;

	/**
	 * Same int mount point server id as removeMountpoint.
	 */
	boolean isMountpointDirty(int mountPointServerId) throws DriveException;

	void removeMountpoint(int mountPointServerId) throws DriveException;

	/**
	 * Retrieves a mount point from a local path
	 * 
	 * @param localPath
	 * @return mountPoint containing the localPath
	 */
	public IMountPoint getMountPoint(Path localPath) throws DriveException;
	
	/**
	 * Lookup by name, among active mount points only, as the method name says.
	 */
	public IMountPoint getActiveMountPoint(String name) throws DriveException;

	/**
	 * Retrieve where a given asset is managed in the local disk.
	 * 
	 * @param mountPath
	 * @param mountPoint
	 * @return localAssetPath
	 * @throws DriveException
	 */
	public Path getManagedAssetLocation(Path mountPath, IMountPoint mountPoint) throws DriveException;

}
