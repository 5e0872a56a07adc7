/*
 * Describes a lookup of property definitions for a property type and an asset type. The keys to
 * look up arrive as an iterator of items. The request is itself Iterable, but iterator() returns
 * the same Iterator on every call, so the keys can be walked only once across all callers. The
 * constructor does not take custom parameters, so they stay null until setCustomParameters is
 * called.
 */
package com.adobe.drive.connector.api.request;

import com.adobe.drive.connector.api.CallContract;
import com.adobe.drive.connector.api.IRemoteRequest;
import com.adobe.drive.connector.api.exception.ValidationException;
import com.adobe.drive.core.metadata.CustomParameters;
import com.adobe.drive.model.type.AssetType;
import com.adobe.drive.model.type.DataType;

import java.util.Iterator;

public class GetPropertyDefinitionRequest implements Iterable<GetPropertyDefinitionRequest.Item>, IRemoteRequest
{
	public static class Item
	{
		private String propKey;
		public Item(String propKey)
		{
			this.propKey = propKey;
		}
		public String getPropertyKey()
		{
			return propKey;
		}
	};

	private DataType propertyType;
	private AssetType assetType;
	private String remoteAssetType;
	private CustomParameters customParameters;
	private Iterator<Item> iterator;

	public GetPropertyDefinitionRequest(DataType propertyType, AssetType assetType, String remoteAssetType, Iterator<Item> iterator)
	{
		this.propertyType = propertyType;
		this.remoteAssetType = remoteAssetType;
		this.assetType = assetType;
		this.iterator = iterator;
	}

	@Override
	public Iterator<Item> iterator() 
	{
		return iterator;
	}

	/**
	 * The null check runs first because calling hasNext on a null iterator would fail. hasNext
	 * does not advance the iterator, so validating leaves every item for the consumer.
	 */
	@Override
	public void validate() throws ValidationException 
	{
		//cannot pass null iterator
		CallContract.checkNotNull(iterator, "Iterator<GetPropertyDefinitionRequest.Item>");
		//cannot pass iterator with no elements
		CallContract.checkTrue(iterator.hasNext(), "iterator.hasNext()");
	}

	public DataType getPropertyType() 
	{
		return propertyType;
	}

	public AssetType getAssetType() 
	{
		return assetType;
	}

	public String getRemoteAssetType() 
	{
		return remoteAssetType;
	}

	public CustomParameters getCustomParameters() 
	{
		return customParameters;
	}

	public void setCustomParameters(CustomParameters customParameters) 
	{
		this.customParameters = customParameters;
	}
}
