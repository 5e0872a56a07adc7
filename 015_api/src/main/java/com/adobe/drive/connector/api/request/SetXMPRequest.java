package com.adobe.drive.connector.api.request;

import com.adobe.drive.connector.api.CallContract;
import com.adobe.drive.connector.api.IRemoteRequest;
import com.adobe.drive.connector.api.exception.ValidationException;
import com.adobe.drive.connector.api.identity.RemoteVersionIdentity;
import com.adobe.drive.core.metadata.CustomParameters;
import com.adobe.drive.model.property.XMP;

/**
 * This is the request object passed to the {@link ISandboxedConnector#setXMP(SetXMPRequest)} that contains the XMP data for an asset and its version.
 */
public class SetXMPRequest implements IRemoteRequest {

	/**
	 * The remote version identity.
	 */
	private RemoteVersionIdentity identity;

	/**
	 * The XMP object to set.
	 */
	private XMP xmp;

	/**
	 * The custom parameters set by the FE.
	 */
	private CustomParameters customParameters;

	/**
	 * Constructs an instance of {@link SetXMPRequest}.
	 * 
	 * @param identity
	 *            The remote version identity of an asset in the ACR.
	 * @param xmp
	 *            The XMP to set.
	 * @param customParameters
	 *            The custom parameters set by the FE.
	 */
	public SetXMPRequest(RemoteVersionIdentity identity, XMP xmp, CustomParameters customParameters) {
		// Values are stored without checks; call validate() to reject a missing identity or XMP.
		this.identity = identity;
		this.xmp = xmp;
		this.customParameters = customParameters;
	}

	/**
	 * Gets the remote version identity.
	 * 
	 * @return The remote version identity.
	 */
	public RemoteVersionIdentity getIdentity() {
		return identity;
	}

	/**
	 * Gets the XMP data to set.
	 * 
	 * @return The XMP data to set.
	 */
	public XMP getXmp() {
		return xmp;
	}

	/**
	 * Gets the custom parameters set by the FE.
	 * 
	 * @return The custom parameters set by the FE.
	 */
	public CustomParameters getCustomParameters() {
		return customParameters;
	}

	@Override
	public void validate() throws ValidationException {
		// Identity and XMP are required, identity checked first; customParameters may be null.
		CallContract.checkNotNull(identity, "RemoteVersionIdentity");
		CallContract.checkNotNull(xmp, "XMP");
	}
}
