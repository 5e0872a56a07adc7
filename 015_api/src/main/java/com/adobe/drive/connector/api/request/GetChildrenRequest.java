/*
 * Describes a request for the children of one parent asset, limited to the data types a child
 * listing may carry. Nothing is checked at construction. validate confirms that the parent and the
 * data types are present and that every requested type is one of the three allowed.
 */
package com.adobe.drive.connector.api.request;

import com.adobe.drive.connector.api.CallContract;
import com.adobe.drive.connector.api.IRemoteRequest;
import com.adobe.drive.connector.api.exception.ValidationException;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.core.metadata.CustomParameters;
import com.adobe.drive.model.collection.DataTypes;
import com.adobe.drive.model.type.DataType;

import java.util.EnumSet;
import java.util.Set;

public class GetChildrenRequest  implements IRemoteRequest
{
	/**
	 * The allowed types. For example, a DataTypes holding BASIC and ICON counts one invalid type
	 * and fails validation.
	 */
	private final static Set<DataType> VALID_DATA_TYPES = EnumSet.of(DataType.BASIC, DataType.ASSET_PROPERTY, DataType.VERSION_PROPERTY);

	private final RemoteAssetIdentity parent;
	private DataTypes dataTypes;
	private final CustomParameters customParameters;
	
	public GetChildrenRequest(RemoteAssetIdentity parent, DataTypes dataTypes, CustomParameters customParameters)
	{
		this.parent = parent;
		this.dataTypes = dataTypes;
		this.customParameters = customParameters;
	}

	public RemoteAssetIdentity getParent()
	{
		return parent;
	}

	public DataTypes getDataTypes()
	{
		return dataTypes;
	}

	public CustomParameters getCustomParameters()
	{
		return customParameters;
	}

	@Override
	public void validate() throws ValidationException
	{
		CallContract.checkNotNull(parent, "RemoteAssetIdentity");
		// This check must come before the loop, which would otherwise fail on a null collection.
		CallContract.checkNotNull(dataTypes, "DataTypes");
		int invalidTypesCount = 0;
		for (DataType type : dataTypes) 
		{
			if (!VALID_DATA_TYPES.contains(type)) invalidTypesCount++;
		}
		CallContract.checkTrue(invalidTypesCount == 0, "dataTypes contains only valid types");
	}
}
