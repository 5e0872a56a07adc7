/*
 * Collects a batch of asset lookups. Each lookup pairs a remote asset identity with the data types
 * to fetch and optional custom parameters. Items are checked as they are added rather than in
 * validate, which accepts anything, including an empty batch. getItems hands back the live list in
 * insertion order.
 */
package com.adobe.drive.connector.api.request;

import com.adobe.drive.connector.api.CallContract;
import com.adobe.drive.connector.api.IRemoteRequest;
import com.adobe.drive.connector.api.exception.ValidationException;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.core.metadata.CustomParameters;
import com.adobe.drive.model.collection.DataTypes;

import java.util.LinkedList;
import java.util.List;

public class GetAssetsRequest implements IRemoteRequest
{
	/**
	 * An immutable entry for one asset; its constructor is private, so add is the only way to
	 * create one.
	 */
	public static class Item
	{
		private RemoteAssetIdentity identity;
		private DataTypes dataTypes;
		private CustomParameters customParameters;
		private Item(RemoteAssetIdentity identity, DataTypes dataTypes, CustomParameters customParameters)
		{
			this.identity = identity;
			this.dataTypes = dataTypes;
			this.customParameters = customParameters;
		}
		public RemoteAssetIdentity getIdentity()
		{
			return identity;
		}
		public DataTypes getDataTypes() 
		{
			return dataTypes;
		}
		public CustomParameters getCustomParameters() {
			return customParameters;
		}
	}

	private final List<Item> items;

	public GetAssetsRequest()
	{
		items = new LinkedList<Item>();
	}

	public void add(RemoteAssetIdentity identity, DataTypes dataTypes, CustomParameters customParameter)
	{
		CallContract.checkNotNull(identity, "RemoteAssetIdentity");
		CallContract.checkNotNull(dataTypes, "DataTypes");
		// customParameter is stored without a check, so it may be null.
		items.add(new Item(identity, dataTypes, customParameter));
	}

	public Iterable<Item> getItems()
	{
		return items;
	}

	@Override
	public void validate() throws ValidationException
	{}
}
