package com.adobe.drive.data.internal.model;

import com.adobe.drive.data.model.IServer;
import com.adobe.drive.data.model.asset.IMountPoint;

import java.net.URI;
import java.util.HashSet;
import java.util.Set;

/**
 * Describes one configured server together with the mount points registered on it. Mount points
 * are held in a set, so one that is already present is not added twice, and their order is not
 * kept.
 */
public class Server extends ModelObject implements IServer
{
	/**
	 * The user friendly name for this IServer.
	 */
	private String			name;

	/**
	 * The alias used as a reference to this IServer.
	 */
	private String			alias;

	/**
	 * The Protocol Server URL.
	 */
	private URI				url;

	/**
	 * The User Input URL as entered by the user. Use getUserInputUrl() and setUserInputUrl().
	 */
	private String			userInputUrl;

	/**
	 * Server version.
	 */
	private String			version;

	/**
	 * The IServer guid for this IServer.
	 */
	private String			guid;

	/**
	 * indicator if this IServer object runs on a local file system
	 */
	private boolean			local;

	// whether this server was mounted automatically
	private boolean			autoMounted	= false;

	/**
	 * All mount points that are currently configured for this server.
	 */
	private Set<IMountPoint>	mountpoints	= new HashSet<IMountPoint>();

	/**
	 * Flag to indicate if the server is in offline editing mode
	 */
	private boolean isOfflineEditing = false;
	
	/**
	 * Flag to enable or disable offline editing.
	 */
	private boolean enableOfflineEditing = false;

	/**
	 * The server's current transition state; an empty string means no transition state.
	 */
	private String transitionState = "";
	
	
	/**
	 * Name of type "IServer.ConnectionTypeEnum".
	 */
	private String connectionTypeString;


	/**
	 * Default constructor for this class.
	 */
	public Server()
	{
	}

	
	/**
	 * Constructor for internal usage.
	 * 
	 * @param id
	 *            id for this IServer
	 */
	public Server(int id)
	{
		// The id is passed on to ModelObject. Every other field keeps its declared default until a
		// setter runs.
		super(id);
	}


	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getAlias()
	{
		return alias;
	}

	public void setAlias(String alias)
	{
		this.alias = alias;
	}

	public URI getUrl()
	{
		return this.url;
	}

	public void setUrl(URI path)
	{
		this.url = path;
	}

	public String getUserInputUrl()
	{
		return userInputUrl;
	}

	public void setUserInputUrl(String userInputUrl)
	{
		this.userInputUrl = userInputUrl;
	}

	public String getVersion()
	{
		return version;
	}

	public void setVersion(String version)
	{
		this.version = version;
	}

	public String getGuid()
	{
		return guid;
	}

	public void setGuid(String guid)
	{
		this.guid = guid;
	}

	public boolean isLocal()
	{
		return local;
	}

	public void setLocal(boolean isLocal)
	{
		this.local = isLocal;
	}

	public boolean isAutoMounted()
	{
		return autoMounted;
	}

	public void setAutoMounted(boolean autoMounted)
	{
		this.autoMounted = autoMounted;
	}

	/**
	 * Returns a new array each call. Changing the array leaves the set unchanged, and the order of
	 * the elements is unspecified.
	 */
	public IMountPoint[] getMountPoints()
	{
		return mountpoints.toArray(new IMountPoint[mountpoints.size()]);
	}

	/**
	 * Add a new mount point to this IServer and set this IServer as its server.
	 * 
	 * @param mountPoint
	 *            the mount point to add
	 * 
	 */
	public void addMountPoint(IMountPoint mountPoint)
	{
		// Updates both sides of the relation: the set on this server and the server reference on
		// the mount point. The cast means the argument must be a MountPoint.
		internalAddMountPoint(mountPoint);
		((MountPoint) mountPoint).internalSetServer(this);
	}

	/**
	 * Register the given mount point with this IServer.
	 * 
	 * @param mountPoint
	 *            the mount point to register
	 * 
	 */
	void internalAddMountPoint(IMountPoint mountPoint)
	{
		// Changes only this side of the relation. The asserts run only when assertions are
		// enabled. A mount point already in the set leaves the set unchanged.
		assert mountPoint != null : "mountPoint != null";
		assert mountPoint.getId() >= 0 : "mountPoint.getId() >= 0";
		mountpoints.add(mountPoint);
	}

	/**
	 * Remove a mount point from this IServer
	 * 
	 * @param mountPoint
	 *            the mount point to remove
	 * 
	 */
	public void removeMountPoint(IMountPoint mountPoint)
	{
		// The mount point's server reference is set to null even when the mount point was not in
		// the set.
		internalRemoveMountPoint(mountPoint);
		((MountPoint) mountPoint).internalSetServer(null);
	}

	/**
	 * Unregister the given mount point with this IServer.
	 * 
	 * @param mountPoint
	 *            the mount point to unregister
	 * 
	 */
	void internalRemoveMountPoint(IMountPoint mountPoint)
	{
		assert mountPoint != null : "mountPoint != null";
		assert mountPoint.getId() >= 0 : "mountPoint.getId() >= 0";
		// Removing a mount point that is not present leaves the set unchanged.
		mountpoints.remove(mountPoint);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString() Verbose description of this IServer object.
	 */
	@Override
	public String toString()
	{
		// 100 is only the initial capacity, and the builder grows for longer values. Fields that
		// are null print as "null".
		StringBuilder result = new StringBuilder(100);
		result.append('(').append(this.name);
		result.append(" | alias: ").append(this.alias);
		result.append(" | ").append(this.guid);
		result.append(" | ").append(this.url);
		result.append(" | enableOfflineEditing: ").append(this.enableOfflineEditing);
		result.append(" | isOfflineEditing: ").append(this.isOfflineEditing);
		result.append(" | isOfflineEditing: ").append(this.isOfflineEditing);
		result.append(')');
		return result.toString();
	}

	public boolean isOfflineEditing()
	{
		return this.isOfflineEditing;
	}

	public void setOfflineEditing(boolean isOfflineEditing)
	{
		this.isOfflineEditing = isOfflineEditing;
	}
	
	public boolean isEnableOfflineEditing()
	{
		return this.enableOfflineEditing;
	}

	public void setEnableOfflineEditing(boolean enableOfflineEditing)
	{
		this.enableOfflineEditing = enableOfflineEditing;
	}

	public String getTransitionState()
	{
		// Starts as an empty string, which means no transition state. The setter also accepts
		// null.
		return this.transitionState;
	}

	public void setTransitionState(String transitionState)
	{
		this.transitionState = transitionState;
	}

	/* (non-Javadoc)
	 * @see com.adobe.drive.data.model.IServer#getConnectionTypeString()
	 */
	public String getConnectionTypeString()
	{
		return connectionTypeString;
	}

	/* (non-Javadoc)
	 * @see com.adobe.drive.data.model.IServer#setConnectionTypeString(java.lang.String)
	 */
	public void setConnectionTypeString(String connectionType)
	{
		this.connectionTypeString = connectionType;
	}

}
