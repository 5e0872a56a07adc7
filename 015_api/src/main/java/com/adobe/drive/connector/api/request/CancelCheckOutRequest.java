/*
 * Describes a batch of check-outs to cancel; each item names a remote asset, the lock token held
 * for it and per-item custom parameters. Items come from one caller-supplied iterator. validate
 * only checks that the iterator exists and has a first item, and leaves the item fields unchecked.
 */
package com.adobe.drive.connector.api.request;

import com.adobe.drive.connector.api.CallContract;
import com.adobe.drive.connector.api.IRemoteRequest;
import com.adobe.drive.connector.api.exception.ValidationException;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.core.metadata.CustomParameters;
import com.adobe.drive.model.property.LockToken;

import java.util.Iterator;

public class CancelCheckOutRequest implements Iterable<CancelCheckOutRequest.Item>, IRemoteRequest {

	public static class Item {
		private RemoteAssetIdentity identity;
		private CustomParameters customParameters;
		private LockToken lockToken;
		
		public Item(RemoteAssetIdentity identity, LockToken lockToken, CustomParameters customParameters) {
			this.identity = identity;
			this.lockToken = lockToken;
			this.customParameters = customParameters;
		}
		
		public RemoteAssetIdentity getIdentity() {
			return this.identity;
		}
		
		public LockToken getLockToken() {
			return this.lockToken;
		}
		
		public CustomParameters getCustomParameters() {
			return this.customParameters;
		}
	}
	
	/**
	 * iterator() and validate use this same object, so iterating consumes it and a second pass
	 * sees no items.
	 */
	private Iterator<Item> iterator;
	
	public CancelCheckOutRequest(Iterator<Item> iterator) {
		this.iterator = iterator;
	}
	
	@Override
	public Iterator<Item> iterator() {
		return iterator;
	}
	
	@Override
	public void validate() throws ValidationException{
		CallContract.checkNotNull(iterator, "Iterator<CancelCheckOutRequest.Item>");
		// Calling hasNext does not advance the iterator, so the first item is still delivered to
		// whoever iterates next.
		CallContract.checkTrue(iterator.hasNext(), "iterator.hasNext()");
	}

}
