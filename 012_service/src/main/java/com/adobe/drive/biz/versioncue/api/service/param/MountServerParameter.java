package com.adobe.drive.biz.versioncue.api.service.param;

import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.drive.data.model.IServer;

import java.net.URI;

/**
 * Parametre used to mount server
 * 
 *
 */
public final class MountServerParameter implements IServiceParameter
{
	
	private URI serverUri;
	
	private String userName;
	
	private String password;
	
	private Boolean isMountDisk;
	
	private ConnectionType connectionType;
	
	private IServer server;
	
	private boolean usingIPAddressProvidedByServer = false;
	/**
	 * @param serverUri
	 * @param userName
	 * @param password
	 */
	public MountServerParameter(URI serverUri, String userName, String password)
	{
		// This is the only constructor that defaults isMountDisk; the others take it from the
		// caller, where it may be null.
		super();
		this.serverUri = serverUri;
		this.userName = userName;
		this.password = password;
		this.isMountDisk = true; // set the default to mount the disk.
		this.server = null;
		this.usingIPAddressProvidedByServer = false;
		this.connectionType = ConnectionType.Unspecified;
	}
	
	/**
	 * Construct ot Mount server
	 * @param serverUri
	 * @param userName
	 * @param password
	 * @param mountDisk
	 */
	public MountServerParameter(URI serverUri, String userName, String password, Boolean mountDisk)
	{
		super();
		this.serverUri = serverUri;
		this.userName = userName;
		this.password = password;
		// mountDisk is a Boolean stored as given, so null is kept; server stays null and
		// usingIPAddressProvidedByServer false from its field initializer.
		this.isMountDisk = mountDisk;
		this.connectionType = ConnectionType.Unspecified; // default to unspecified
	}
	
	/**
	 * Constructor to mount server
	 * @param serverUri
	 * @param userName
	 * @param password
	 * @param isMountDisk
	 * @param connectionType
	 */
	public MountServerParameter(URI serverUri, String userName, String password, Boolean isMountDisk, ConnectionType connectionType)
	{
		super();
		this.serverUri = serverUri;
		this.userName = userName;
		this.password = password;
		this.isMountDisk = isMountDisk;
		// Unlike the shorter constructors, connectionType is not defaulted to Unspecified here, so
		// null is stored if passed.
		this.connectionType = connectionType;
	}
	
	
	/**
	 * Constructor to mount server
	 * @param serverUri
	 * @param userName
	 * @param password
	 * @param isMountDisk
	 * @param connectionType
	 * @param server
	 * @param usingIPAddressProvidedByServer
	 */
	public MountServerParameter(URI serverUri, String userName, String password, Boolean isMountDisk, ConnectionType connectionType,IServer server,Boolean usingIPAddressProvidedByServer )
	{
		super();
		this.serverUri = serverUri;
		this.userName = userName;
		this.password = password;
		this.isMountDisk = isMountDisk;
		this.connectionType = connectionType;
		this.server = server;
		// The Boolean argument is unboxed into a primitive field, so passing null throws
		// NullPointerException.
		this.usingIPAddressProvidedByServer = usingIPAddressProvidedByServer;
	}	

	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void validate() throws IllegalArgumentException
	{
		CallContract.checkNotNull(this.serverUri, "serverUri");
		CallContract.checkNotNull(this.userName, "userName");
		// Only these three are required; isMountDisk, connectionType and server may be null.
		CallContract.checkNotNull(this.password, "password");
	}


	/**
	 * Retrieve the serverUri.
	 * 
	 * @return The serverUri.
	 */
	public URI getServerUri()
	{
		return this.serverUri;
	}

	/**
	 * Retrieve the userName.
	 * 
	 * @return The userName.
	 */
	public String getUserName()
	{
		return this.userName;
	}

	/**
	 * Retrieve the password.
	 * 
	 * @return The password.
	 */
	public String getPassword()
	{
		return this.password;
	}
	
	
	
	/**
	 * Retrieve the Is mountDisk parameter
	 * @return the isMountDisk flag
	 */
	public Boolean isMountDisk()
	{
		// Can return null when a constructor was given a null mount flag; unboxing the result then
		// throws NullPointerException.
		return this.isMountDisk;
	}

	/**
	 * Get Connection Type
	 * @return the connectionType
	 */
	public ConnectionType getConnectionType(){
		return this.connectionType;
	}
	
	/**
	 * Get server
	 * @return the server
	 */
	public IServer getServer()
	{
		return this.server;
	}
	
	/**
	 * Get UsingIPAddressProvidedByServer parameter
	 * 
	 * @return the usingIPAddressProvidedByServer flag
	 */
	public boolean isUsingIPAddressProvidedByServer(){
		return this.usingIPAddressProvidedByServer;
	}
}
