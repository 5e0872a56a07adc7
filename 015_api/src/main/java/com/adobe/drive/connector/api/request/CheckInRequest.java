/*
 * Describes a check-in of new content for a batch of remote assets under one shared description.
 * Each item bundles the asset identity, a readable channel for the content with its declared size
 * and MIME type, a modification date, the lock token, version properties, XMP, a replace flag and
 * custom parameters. Items arrive through a single caller-supplied iterator, which validate probes
 * and iterator() returns unchanged.
 */
package com.adobe.drive.connector.api.request;

import com.adobe.drive.connector.api.CallContract;
import com.adobe.drive.connector.api.IRemoteRequest;
import com.adobe.drive.connector.api.exception.ValidationException;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.core.metadata.CustomParameters;
import com.adobe.drive.model.collection.Properties;
import com.adobe.drive.model.property.LockToken;
import com.adobe.drive.model.property.MimeType;
import com.adobe.drive.model.property.XMP;

import java.nio.channels.ReadableByteChannel;
import java.util.Iterator;

public class CheckInRequest implements Iterable<CheckInRequest.Item>, IRemoteRequest {
	
	public static class Item {
		private RemoteAssetIdentity identity;
		/**
		 * The channel is only stored here and is neither read nor closed; whoever consumes the
		 * item reads from it.
		 */
		private ReadableByteChannel content;
		/**
		 * Supplied by the caller alongside content; nothing here compares it with the bytes the
		 * channel yields.
		 */
		private long contentSize;
		private MimeType mimeType;
		/**
		 * Stored as a raw long with no range check.
		 */
		private long modificationDate;
		private boolean replace;
		private CustomParameters customParameters;
		private LockToken lockToken;
		private Properties versionProperties;
		private XMP xmp;
		
		public Item(
				RemoteAssetIdentity identity, 
				ReadableByteChannel content, 
				long contentSize, 
				MimeType mimeType, 
				long modificationDate, 
				LockToken lockToken, 
				Properties versionProperties,
				boolean replace, 
				XMP xmp, 
				CustomParameters customParameters) {
			this.identity = identity;
			this.content = content;
			this.contentSize = contentSize;
			this.mimeType = mimeType;
			this.modificationDate = modificationDate;
			this.lockToken = lockToken;
			this.versionProperties = versionProperties;
			this.replace = replace;
			this.xmp = xmp;
			this.customParameters = customParameters;
		}
		
		public RemoteAssetIdentity getIdentity() {
			return identity;
		}
		
		public ReadableByteChannel getContent() {
			return content;
		}
		
		public long getContentSize() {
			return contentSize;
		}
		
		public MimeType getMimeType() {
			return mimeType;
		}

		public long getModificationDate() {
			return modificationDate;
		}

		public boolean isReplace() {
			return replace;
		}

		public CustomParameters getCustomParameters() {
			return customParameters;
		}
		
		public LockToken getLockToken() {
			return lockToken;
		}
		
		public Properties getVersionProperties() {
			return versionProperties;
		}
		
		public XMP getXmp() {
			return xmp;
		}
	}

	private String description;
	/**
	 * iterator() returns this same object every time, so the items can be traversed only once.
	 */
	private Iterator<Item> iterator;
	
	public CheckInRequest(String description, Iterator<Item> iterator) {
		this.description = description;
		this.iterator = iterator;
	}
	
	@Override
	public Iterator<Item> iterator() {
		return iterator;
	}
	
	public String getDescription() {
		return description;
	}
	
	@Override
	public void validate() throws ValidationException{
		CallContract.checkNotNull(iterator, "Iterator<CheckInRequest.Item>");
		// Only the iterator is checked, so item fields such as identity or content may still be
		// null.
		CallContract.checkTrue(iterator.hasNext(), "iterator.hasNext()");
	}

}
