package com.adobe.drive.connector.api.response;

import com.adobe.drive.connector.api.CallContract;
import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.drive.connector.api.IRemoteResponse;
import com.adobe.drive.connector.api.exception.ValidationException;
import com.adobe.drive.connector.api.internal.ICopyableResponse;

import java.util.List;

/**
 * This is the class that {@link ISandboxedConnector#getConnectionDetails(com.adobe.drive.connector.api.request.GetConnectionDetailsRequest)} must return.
 */
public class GetConnectionDetailsResponse implements IRemoteResponse, ICopyableResponse {
	/**
	 * The name of the ACR, ASSET manager name,...
	 */
	private String serverName;

	/**
	 * The version of the ASSET manager.
	 */
	private String serverVersion;

	/**
	 * The build version of the ASSET manager.
	 */
	private String buildVersion;

	/**
	 * The UUID of the asset manager.
	 */
	private String uuid;

	/**
	 * The host names of the ACR.
	 */
	private List<String> hostNames;

	/**
	 * The IP addresses of the ACR.
	 */
	private List<String> ipAddresses;

	/**
	 * The free disk space in the ACR.
	 */
	private long freeDiskSpace;

	/**
	 * The used disk space in the ACR.
	 */
	private long usedDiskSpace;

	/**
	 * Cleared by copyTo on both source and copy; afterwards every setter throws
	 * IllegalStateException.
	 */
	private boolean modifiable = true;

	/**
	 * Stays Unspecified unless set, and is carried over by copyTo.
	 */
	private ConnectionType connectionType = ConnectionType.Unspecified;

	/**
	 * Creates a response object. To ensure that the object is complete and valid, call the {@link #validate()} method before returning it to the ACR.
	 * 
	 */
	public GetConnectionDetailsResponse() {
	}

	/**
	 * Gets the name of the ASSET manager.
	 * 
	 * @return The ASSET manager name.
	 */
	public String getServerName() {
		return this.serverName;
	}

	/**
	 * Gets the version of the ASSET manager.
	 * 
	 * @return The ASSET manager version.
	 */
	public String getServerVersion() {
		return this.serverVersion;
	}

	/**
	 * Gets the build version of the ASSET manager.
	 * 
	 * @return The ASSET manager build version.
	 */
	public String getBuildVersion() {
		return this.buildVersion;
	}

	/**
	 * Gets the UUID of the ASSET manager.
	 * 
	 * @return The ASSET manager UUID.
	 */
	public String getUuid() {
		return this.uuid;
	}

	/**
	 * Gets the host names of the ASSET manager. There could be multiple host names if the ACR is part of a DNS cluster.
	 * 
	 * @return The host names of the ASSET manager.
	 */
	public List<String> getHostNames() {
		// Returns the stored list itself; after copyTo the source and copy share it.
		return this.hostNames;
	}

	/**
	 * Gets the IP addresses of the ASSET manager. There could be multiple IP addresses if the ACR is part of a node.
	 * 
	 * @return The IP addresses of the ASSET manager.
	 */
	public List<String> getIpAddresses() {
		return this.ipAddresses;
	}

	/**
	 * Gets the free disk space of the ASSET manager in bytes.
	 * 
	 * @return The free disk space of the ASSET manager.
	 */
	public long getFreeDiskSpace() {
		// Zero if never set.
		return this.freeDiskSpace;
	}

	/**
	 * Gets the used disk space of the ASSET in bytes.
	 * 
	 * @return The used disk space of the ASSET manager.
	 */
	public long getUsedDiskSpace() {
		return this.usedDiskSpace;
	}

	/**
	 * Sets the name of the ASSET manager.
	 * 
	 * @param serverName
	 *            The ASSET manager name.
	 */
	public void setServerName(String serverName) {
		this.assertModifiable();
		this.serverName = serverName;
	}

	/**
	 * Sets the version of the ASSET manager.
	 * 
	 * @param serverVersion
	 *            The ASSET manager version.
	 */
	public void setServerVersion(String serverVersion) {
		this.assertModifiable();
		this.serverVersion = serverVersion;
	}

	/**
	 * Sets the build version of the ASSET manager, on-premises or online.
	 * 
	 * @param buildVersion
	 *            The ASSET manager build version.
	 */
	public void setBuildVersion(String buildVersion) {
		this.assertModifiable();
		this.buildVersion = buildVersion;
	}

	/**
	 * Sets the UUID of the ASSET manager.
	 * 
	 * @param uuid
	 *            The ASSET manager UUID.
	 */
	public void setUuid(String uuid) {
		this.assertModifiable();
		this.uuid = uuid;
	}

	/**
	 * Sets the host names of the ASSET manager. There could be multiple host names if the ACR is part of a DNS cluster.
	 * 
	 * @param hostNames
	 *            The host names of the ASSET manager.
	 */
	public void setHostNames(List<String> hostNames) {
		this.assertModifiable();
		this.hostNames = hostNames;
	}

	/**
	 * Sets the IP addresses of the ASSET manager. There could be multiple IP addresses if the ACR is part of a node.
	 * 
	 * @param ipAddresses
	 *            The IP addresses of the ASSET manager.
	 */
	public void setIpAddresses(List<String> ipAddresses) {
		this.assertModifiable();
		this.ipAddresses = ipAddresses;
	}

	/**
	 * Sets the free disk space of the ASSET in bytes.
	 * 
	 * @param freeDiskSpace
	 *            The free disk space of the ASSET manager.
	 */
	public void setFreeDiskSpace(long freeDiskSpace) {
		this.assertModifiable();
		this.freeDiskSpace = freeDiskSpace;
	}

	/**
	 * Sets the used disk space of the ASSET in bytes.
	 * 
	 * @param usedDiskSpace
	 *            The used disk space of the ASSET manager.
	 */
	public void setUsedDiskSpace(long usedDiskSpace) {
		this.assertModifiable();
		this.usedDiskSpace = usedDiskSpace;
	}

	public ConnectionType getConnectionType() {
		return this.connectionType;
	}

	public void setConnectionType(ConnectionType connectionType) {
		this.assertModifiable();
		this.connectionType = connectionType;
	}

	@Override
	public void validate() throws ValidationException {
		// Only serverName is required; the other fields may stay null, zero or Unspecified.
		CallContract.checkNotNull(serverName, "serverName");
	}

	@Override
	public void copyTo(IRemoteResponse destination) {
		CallContract.checkNotNull(destination, "destination");
		CallContract.checkClassType(destination, GetConnectionDetailsResponse.class, "destination");
		// The source is frozen first, so copying an object into itself throws at the first setter.
		this.modifiable = false;
		GetConnectionDetailsResponse dest = (GetConnectionDetailsResponse) destination;
		// The destination setters succeed only while it is still modifiable; copying twice into
		// the same destination throws here.
		dest.setBuildVersion(this.buildVersion);
		dest.setFreeDiskSpace(this.freeDiskSpace);
		// Lists are shared between source and copy, not duplicated.
		dest.setHostNames(this.hostNames);
		dest.setIpAddresses(this.ipAddresses);
		dest.setServerName(this.serverName);
		dest.setServerVersion(this.serverVersion);
		dest.setUsedDiskSpace(this.usedDiskSpace);
		dest.setUuid(this.uuid);
		dest.setConnectionType(this.connectionType);
		// Frozen last so the setters above still run on the destination.
		dest.modifiable = false;
	}

	/**
	 * Guards every setter once the object has taken part in a copy.
	 */
	private void assertModifiable() {
		if (!this.modifiable) {
			throw new IllegalStateException("Cannot modify copied object!");
		}
	}

}
