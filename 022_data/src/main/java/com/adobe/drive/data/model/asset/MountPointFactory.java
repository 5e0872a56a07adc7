package com.adobe.drive.data.model.asset;

import com.adobe.csi.utils.Path;
import com.adobe.drive.data.model.IServer;

import java.net.URI;

/**
 * This class gives access to IMountPoint through the installed factory.
 *
 */
public class MountPointFactory {
	
	/**
	 * The implementation every static method here delegates to. It stays null until setFactory is
	 * called, so setFactory must run before any lookup.
	 */
	private static IFactory factory;
	
	/**
	 * Calling this again replaces the implementation for every later call on this class.
	 */
	public static void setFactory (IFactory factory){
		MountPointFactory.factory = factory;
	}
	/**
	 *
	 * @return an array of all the synced folders
	 * @throws ModelException
	 */
	public static IMountPoint[] findAllMountPoints() throws ModelException {
		// Every method below forwards its arguments and result unchanged, so return values and
		// exceptions come straight from the installed factory.
		return factory.findAllMountPoints();
	}
	
	/**
	 * @param id
	 * @return the synced folder with the given identifier
	 * @throws ModelException
	 * @throws ModelObjectNotFoundException
	 */
	public static IMountPoint findMountPointById (int id)
			throws ModelObjectNotFoundException,
			ModelException {
		return factory.findMountPointById(id);
	}

	/**
	 * @param serverGuid
	 * @return an array of all the synced folders for the given server
	 *         identifier
	 * @throws ModelObjectNotFoundException
	 * @throws ModelException
	 */
	public static IMountPoint[] findMountPointsByServerGuid (String serverGuid) 
			throws ModelObjectNotFoundException, ModelException {
		return factory.findMountPointsByServerGuid(serverGuid);
	}

	/**
	 * @param localPath
	 *            the path on the computer file system
	 * @return the synced folder attached to the given path on the file system,
	 *         or null if not found
	 * @throws ModelException
	 */
	public static IMountPoint findMountPointByLocalPath(Path localPath)
			throws ModelException {
		// Returning null on a miss, rather than throwing, is what AssetIdentityCollectorByPath
		// relies on to resolve a path outside every mount point to null.
		return factory.findMountPointByLocalPath(localPath);
	}

	/**
	 * Search for a mount point with a given username and remoteUri
	 * @param remoteUri the URI to search for
	 * @param username the username to search for
	 * @return the IMountPoint that matches the input or null if no match was found
	 * @throws ModelException
	 */
	public static IMountPoint findMountPointByRemoteUriAndUsername(URI remoteUri, String username)
		throws ModelException {
		// A null result means no mount point matches both the URI and the username.
		return factory.findMountPointByRemoteUriAndUsername(remoteUri, username);
	}

	/**
	 * @param serverGuid
	 *            the server identifier
	 * @param username the username for authentication
	 * @return the mount point with the given server identifier and username, or
	 *         null if not found
	 * @throws ModelException
	 */
	public static IMountPoint findMountPointByServerGuidAndUsername(String serverGuid, String username) 
			throws ModelException {
		// A null result means no mount point matches both the server identifier and the username.
		return factory.findMountPointByServerGuidAndUsername(serverGuid, username);
	}

	/**
	 * Create a mountpoint for a user in a given path
	 * @param localPath The path in the machine
	 * @param server The server to where the mountpoint is created
	 * @param username The user to take the mountpoint created
	 * @return the mount point created
	 * @throws ModelException 
	 */
	public static IMountPoint createMountPoint(Path localPath, IServer server, String username)
			throws ModelException {
		// Creating, removing and deactivating are all done by the installed factory. This class
		// adds no checks of its own.
		return factory.createMountPoint(localPath, server, username);
	}

	/**
	 * Remove the given mount point.
	 * @param mountPoint
	 * @throws ModelException
	 */
	public static void remove(IMountPoint mountPoint) throws ModelException {
		factory.remove(mountPoint);
	}

	/**
	 * Mark all the mount points as deactivated.
	 * @throws ModelException
	 */
	public static void setMountPointsAsDeactivated() throws ModelException {
		factory.setMountPointsAsDeactivated();
	}

	/**
	 * Static access only, so this class is never instantiated.
	 */
	private MountPointFactory() {}

	/**
	 * The contract an installed factory must meet. The lookups by local path, by remote URI and
	 * username, and by server identifier and username return null when nothing matches.
	 */
	public interface IFactory {
		/**
		 *
		 * @return an array of all the synced folders
		 * @throws ModelException
		 */
		public IMountPoint[] findAllMountPoints() throws ModelException;

		/**
		 * @param id
		 * @return the synced folder with the given identifier
		 * @throws ModelException
		 * @throws ModelObjectNotFoundException
		 */
		public IMountPoint findMountPointById(int id) throws ModelObjectNotFoundException, ModelException;

		/**
		 * @param serverGuid
		 * @return an array of all the synced folders for the given server
		 *         identifier
		 * @throws ModelException
		 */
		public IMountPoint[] findMountPointsByServerGuid(String serverGuid) throws ModelException;

		/**
		 * @param localPath
		 *            the path on the computer file system
		 * @return the synced folder attached to the given path on the file system,
		 *         or null if not found
		 * @throws ModelException
		 */
		public IMountPoint findMountPointByLocalPath(Path localPath) throws ModelException;

		/**
		 * Search for a mount point with a given username and remoteUri
		 * @param remoteUri the URI to search for
		 * @param username the username to search for
		 * @return the IMountPoint that matches the input or null if no match was found
		 * @throws ModelException
		 */
		public IMountPoint findMountPointByRemoteUriAndUsername(URI remoteUri, String username)
			throws ModelException;

		/**
		 * @param serverGuid
		 *            the server identifier
		 * @param username the username for authentication
		 * @return the mount point with the given server identifier and username, or
		 *         null if not found
		 * @throws ModelException
		 */
		public IMountPoint findMountPointByServerGuidAndUsername(String serverGuid, String username)
		throws ModelException;

		/**
		 * Create a mountpoint for a user in a given path
		 * @param localPath The path in the machine
		 * @param server The server to where the mountpoint is created
		 * @param username The user to take the mountpoint created
		 * @return the mount point created
		 * @throws ModelException
		 */
		public IMountPoint createMountPoint (Path localPath, IServer server, String username)
			throws ModelException;

		/**
		 * Remove the given mount point.
		 * @param mountPoint
		 * @throws ModelException
		 */
		public void remove(IMountPoint mountPoint) throws ModelException;

		/**
		 * Mark all the mount points as deactivated.
		 * @throws ModelException
		 */
		public void setMountPointsAsDeactivated() throws ModelException;
	}
}
