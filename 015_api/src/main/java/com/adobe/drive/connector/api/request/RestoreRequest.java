package com.adobe.drive.connector.api.request;

import com.adobe.drive.connector.api.CallContract;
import com.adobe.drive.connector.api.IRemoteRequest;
import com.adobe.drive.connector.api.exception.ValidationException;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.core.metadata.CustomParameters;
import com.adobe.drive.model.property.LockToken;

import java.util.Iterator;

/**
 * This is the request object passed to {@link ISandboxedConnector#restore(RestoreRequest)}.
 */
public class RestoreRequest implements Iterable<RestoreRequest.Item>, IRemoteRequest {
	/**
	 * This is an iterator for all the assets to restore in the SBX.
	 */
	private Iterator<Item> iterator;

	/**
	 * Create a new restore request with the iterator containing all the assets to restore.
	 */
	public RestoreRequest(Iterator<Item> iterator) {
		// The iterator is kept as given, so iterator() hands out this same single-pass instance.
		this.iterator = iterator;
	}

	/**
	 * Gets the iterator over all assets to restore on the SBX.
	 * @return An {@link Iterator} over all assets to restore.
	 */
	@Override
	public Iterator<Item> iterator() {
		// Every call returns the same instance, so a second for-each loop sees only the items the
		// first one left.
		return iterator;
	}

	@Override
	public void validate() throws ValidationException {
		// A request must have an iterator with at least one item; hasNext() does not advance it,
		// so no item is used up by validation.
		CallContract.checkNotNull(iterator, "Iterator<RestoreRequest.Item>");
		CallContract.checkTrue(iterator.hasNext(), "iterator.hasNext()");
	}

	/**
	 * Restore request item is an asset and asset version to restore on the SBX.
	 */
	public static class Item {
		/**
		 * The remote identity of an asset.
		 */
		private RemoteAssetIdentity identity;

		/**
		 * The custom parameters set by the FE.
		 */
		private CustomParameters customParameters;

		/**
		 * The lock token set by the backend. The lock token can be used for checking the acquired lock.
		 */
		private LockToken lockToken;

		/**
		 * Creates a new asset to restore.
		 * @param identity The remote identity of an asset.
		 * @param lockToken The lock token. The Lock Token can be used to verify an acquired lock on this asset.
		 * @param customParameters The custom parameters.
		 */
		public Item(RemoteAssetIdentity identity, LockToken lockToken, CustomParameters customParameters) {
			// No argument is checked here, so null values reach the connector unchanged.
			this.identity = identity;
			this.lockToken = lockToken;
			this.customParameters = customParameters;
		}

		/**
		 * Gets the remote identity of an asset.
		 * @return The remote identity of an asset.
		 */
		public RemoteAssetIdentity getIdentity() {
			return this.identity;
		}

		/**
		 * Returns the Lock Token to uniquely identify the asset.
		 * @return Returns the Lock Token.
		 */
		public LockToken getLockToken() {
			return this.lockToken;
		}

		/**
		 * Returns the custom parameters.
		 * @return Returns the custom parameters.
		 */
		public CustomParameters getCustomParameters() {
			return this.customParameters;
		}
	}
}
