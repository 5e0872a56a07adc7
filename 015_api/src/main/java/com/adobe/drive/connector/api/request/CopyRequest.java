/*
 * Describes copying a batch of remote assets into one destination parent; each item names a
 * source, the name to give the copy and whether an existing target may be overwritten. Lock tokens
 * and custom parameters apply to the whole batch, and items come from one caller-supplied
 * iterator. validate checks the iterator and that it has an item, then the destination parent and
 * the lock-token array.
 */
package com.adobe.drive.connector.api.request;

import com.adobe.drive.connector.api.CallContract;
import com.adobe.drive.connector.api.IRemoteRequest;
import com.adobe.drive.connector.api.exception.ValidationException;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.core.metadata.CustomParameters;
import com.adobe.drive.model.property.LockToken;

import java.util.Iterator;

public class CopyRequest implements Iterable<CopyRequest.Item>, IRemoteRequest {

	public static class Item {
		
		private RemoteAssetIdentity source;
		private String destinationName;
		private boolean isOverwrite;
		
		public Item(RemoteAssetIdentity source, String destinationName, boolean isOverwrite) {
			this.source = source;
			this.destinationName = destinationName;
			this.isOverwrite = isOverwrite;
		}
		
		public RemoteAssetIdentity getSource() {
			return source;
		}
		
		public String getDestinationName() {
			return destinationName;
		}
		
		public boolean getIsOverwrite() {
			return isOverwrite;
		}
		
	}
	
	private RemoteAssetIdentity destinationParent;
	private Iterator<Item> iterator;
	/**
	 * One array serves the whole batch, not each item. validate requires the array but not its
	 * elements.
	 */
	private LockToken[] lockTokens;
	private CustomParameters customParameters;
	
	public CopyRequest(RemoteAssetIdentity destinationParent, LockToken[] lockTokens, Iterator<Item> iterator, CustomParameters customParameters) {
		this.destinationParent = destinationParent;
		this.lockTokens = lockTokens;
		this.iterator = iterator;
		this.customParameters = customParameters;
	}
	
	public RemoteAssetIdentity getDestinationParent() {
		return destinationParent;
	}
	
	public LockToken[] getLockTokens() {
		return lockTokens;
	}
	
	@Override
	public Iterator<Item> iterator() {
		return iterator;
	}
	
	public CustomParameters getCustomParameters() {
		return customParameters;
	}
	
	@Override
	public void validate() throws ValidationException{
		CallContract.checkNotNull(iterator, "Iterator<CopyRequest.Item>");
		// hasNext leaves the first item in place. The iterator is the same one iterator() returns,
		// so it is walked only once.
		CallContract.checkTrue(iterator.hasNext(), "iterator.hasNext()");
		CallContract.checkNotNull(destinationParent, "destinationParent");
		CallContract.checkNotNull(lockTokens, "lockTokens");
	}
	
}
