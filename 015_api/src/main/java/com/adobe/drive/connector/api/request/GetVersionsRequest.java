/*
 * Asks for the version list of one remote asset, naming which data types to return for each
 * version. The deprecated two-argument constructor fills in BASIC and ICON, while the current one
 * stores whatever DataTypes it is given. validate requires only the identity, so dataTypes can
 * still be null when the request is built through the three-argument constructor.
 */
package com.adobe.drive.connector.api.request;

import com.adobe.drive.connector.api.CallContract;
import com.adobe.drive.connector.api.IRemoteRequest;
import com.adobe.drive.connector.api.exception.ValidationException;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.core.metadata.CustomParameters;
import com.adobe.drive.model.collection.DataTypes;
import com.adobe.drive.model.type.DataType;

public class GetVersionsRequest implements IRemoteRequest
{
	private RemoteAssetIdentity identity;
	private CustomParameters customParameters;
	private DataTypes dataTypes;
	
	/**
	 * @deprecated Use {@link #GetVersionsRequest(RemoteAssetIdentity, DataTypes, CustomParameters)} instead. This constructor will default 
	 *				to a dataTypes containing DataType.BASIC and DataType.ICON.
	 */
	@Deprecated
	public GetVersionsRequest(RemoteAssetIdentity identity, CustomParameters customParameters)
	{
		this.identity = identity;
		this.customParameters = customParameters;
		// A new DataTypes is built on each call, so requests made this way do not share one
		// instance.
		this.dataTypes = new DataTypes(DataType.BASIC, DataType.ICON);
	}
	
	public GetVersionsRequest(RemoteAssetIdentity identity, DataTypes dataTypes, CustomParameters customParameters)
	{
		this.identity = identity;
		this.dataTypes = dataTypes;
		this.customParameters = customParameters;
	}

	public RemoteAssetIdentity getIdentity()
	{
		return identity;
	}

	public DataTypes getDataTypes() {
		return dataTypes;
	}

	public CustomParameters getCustomParameters()
	{
		return customParameters;
	}

	@Override
	public void validate() throws ValidationException
	{
		CallContract.checkNotNull(identity, "identity");
	}
}
