/*
 * Describes moving one or more assets into a single destination parent. Each item names its
 * source, its new name at the destination, and its own lock tokens and custom parameters, and the
 * request carries a separate set of lock tokens as well. The items arrive as an iterator that
 * iterator() returns unchanged each time, so they can be traversed only once overall.
 */
package com.adobe.drive.connector.api.request;

import com.adobe.drive.connector.api.CallContract;
import com.adobe.drive.connector.api.IRemoteRequest;
import com.adobe.drive.connector.api.exception.ValidationException;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.core.metadata.CustomParameters;
import com.adobe.drive.model.property.LockToken;

import java.util.Iterator;

public class MoveRequest implements Iterable<MoveRequest.Item>, IRemoteRequest
{
	/**
	 * An entry for one asset. Nothing in this class checks its fields, so a null source or name
	 * reaches the receiver as given.
	 */
	public static class Item
	{
		private RemoteAssetIdentity source;
		private String destinationName;
        private LockToken[] lockTokens;
        private CustomParameters customParameters;
		public Item(RemoteAssetIdentity source, String destinationName, LockToken[] lockTokens, CustomParameters customParameters)
		{
			this.source = source;
			this.destinationName = destinationName;
            this.lockTokens = lockTokens;
            this.customParameters = customParameters;
		}
		public RemoteAssetIdentity getSource()
		{
			return source;
		}
		public String getDestinationName()
		{
			return destinationName;
		}
		public LockToken[] getLockTokens()
		{
			return lockTokens;
		}
		public CustomParameters getCustomParameters()
		{
			return customParameters;
		}
	}

	private RemoteAssetIdentity destinationParent;
	private Iterator<Item> iterator;
    private LockToken[] lockTokens;

	public MoveRequest(RemoteAssetIdentity destinationParent, LockToken[] lockTokens, Iterator<Item> iterator)
	{
		this.destinationParent = destinationParent;
		this.lockTokens = lockTokens;
		this.iterator = iterator;
	}

	public RemoteAssetIdentity getDestinationParent()
	{
		return destinationParent;
	}

	public LockToken[] getLockTokens()
	{
		return lockTokens;
	}

	@Override
	public Iterator<Item> iterator()
	{
		return iterator;
	}

	/**
	 * The checks run in order. The iterator is checked for null before hasNext is called, since
	 * hasNext would otherwise fail on null, and then the destination and the request-level lock
	 * tokens are checked. An empty lockTokens array passes, because only null is rejected.
	 */
	@Override
	public void validate() throws ValidationException
	{
		//cannot pass null iterator
		CallContract.checkNotNull(iterator, "Iterator<MoveRequest.Item>");
		//cannot pass iterator with no elements
		CallContract.checkTrue(iterator.hasNext(), "iterator.hasNext()");
		CallContract.checkNotNull(destinationParent, "destinationParent");
        CallContract.checkNotNull(lockTokens, "lockTokens");
	}
}
