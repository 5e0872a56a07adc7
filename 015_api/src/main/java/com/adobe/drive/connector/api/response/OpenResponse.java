/*
 * Holds the result of opening a remote file: an int handle, a content size and a modification
 * date, all set through setters. After copyTo runs, both the source and the destination are
 * frozen, and any later setter call on either one throws IllegalStateException. validate accepts
 * any values.
 */
package com.adobe.drive.connector.api.response;

import com.adobe.drive.connector.api.CallContract;
import com.adobe.drive.connector.api.IRemoteResponse;
import com.adobe.drive.connector.api.exception.ValidationException;
import com.adobe.drive.connector.api.internal.ICopyableResponse;

public class OpenResponse implements IRemoteResponse, ICopyableResponse {
	
	private int remoteFileHandle;
	private long contentSize;
	private long modificationDate;
	
	private boolean modifiable = true;
	
	public int getRemoteFileHandle() {
		return remoteFileHandle;
	}

	public long getContentSize() {
		return contentSize;
	}

	public long getModificationDate() {
		return modificationDate;
	}

	public void setRemoteFileHandle(int remoteFileHandle) {
		assertModifiable();
		this.remoteFileHandle = remoteFileHandle;
	}

	public void setContentSize(long contentSize) {
		assertModifiable();
		this.contentSize = contentSize;
	}

	public void setModificationDate(long modificationDate) {
		assertModifiable();
		this.modificationDate = modificationDate;
	}
	
	public void validate() throws ValidationException {
		
	}

	public void copyTo(IRemoteResponse destination) {

		CallContract.checkNotNull(destination, "destination");
		CallContract.checkClassType(destination, OpenResponse.class, "destination");
		
		// The source is frozen before the destination is written. The destination's setters still
		// check its own flag, so copying into an already frozen destination throws.
		this.modifiable = false;
		OpenResponse dest = (OpenResponse)destination;
		
		dest.setContentSize(this.contentSize);
		dest.setModificationDate(this.modificationDate);
		dest.setRemoteFileHandle(this.remoteFileHandle);
		
		// This is set only after the three setters run, because setting it earlier would make them
		// throw.
		dest.modifiable = false;
	}
	
	private void assertModifiable() {
		if (modifiable == false) throw new IllegalStateException("Cannot modify copied object!");
	}
}
