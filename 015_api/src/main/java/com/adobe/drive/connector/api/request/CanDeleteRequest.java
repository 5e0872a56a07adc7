/*
 * Asks whether a batch of remote assets may be deleted. Each entry gives an asset identity, its
 * lock token and custom parameters, and one permanent flag covers the whole batch. Entries are
 * delivered through a single caller-supplied iterator, which validate probes and iterator() hands
 * back as is.
 */
package com.adobe.drive.connector.api.request;

import com.adobe.drive.connector.api.CallContract;
import com.adobe.drive.connector.api.IRemoteRequest;
import com.adobe.drive.connector.api.exception.ValidationException;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.core.metadata.CustomParameters;
import com.adobe.drive.model.property.LockToken;

import java.util.Iterator;

public class CanDeleteRequest implements Iterable<CanDeleteRequest.Item>, IRemoteRequest {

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
			return identity;
		}
		
		public CustomParameters getCustomParameters() {
			return customParameters;
		}
		
		public LockToken getLockToken() {
			return lockToken;
		}
	}
	
	/**
	 * iterator() returns this same object every time, so the items can be walked only once.
	 */
	private Iterator<Item> iterator;
	private boolean permanent;
	
	public CanDeleteRequest(Iterator<Item> iterator, boolean permanent) {
		this.iterator = iterator;
		this.permanent = permanent;
	}
	
	public boolean isPermanent() {
		return permanent;
	}
	
	@Override
	public Iterator<Item> iterator() {
		return iterator;
	}
	
	@Override
	public void validate() throws ValidationException{
		CallContract.checkNotNull(iterator, "Iterator<DeleteRequest.Item>");
		// hasNext does not consume an item.
		CallContract.checkTrue(iterator.hasNext(), "iterator.hasNext()");
	}

}
