/*
 * Carries the byte count from a remote read. copyTo copies that count into another ReadResponse
 * and then marks both objects unmodifiable, so a later setBytesRead call on either one throws
 * IllegalStateException.
 */
package com.adobe.drive.connector.api.response;

import com.adobe.drive.connector.api.CallContract;
import com.adobe.drive.connector.api.IRemoteResponse;
import com.adobe.drive.connector.api.exception.ValidationException;
import com.adobe.drive.connector.api.internal.ICopyableResponse;

public class ReadResponse implements IRemoteResponse, ICopyableResponse {

	private int bytesRead;
	private boolean modifiable = true;
	
	public int getBytesRead() {
		return bytesRead;
	}

	public void setBytesRead(int bytesRead) {
		assertModifiable();
		this.bytesRead = bytesRead;
	}
	
	public void validate() throws ValidationException {
	}

	public void copyTo(IRemoteResponse destination) {

		CallContract.checkNotNull(destination, "destination");
		CallContract.checkClassType(destination, ReadResponse.class, "destination");
		
		// The destination's flag is cleared only after its setter has run, because otherwise the
		// setter would reject the copied value.
		this.modifiable = false;
		((ReadResponse)destination).setBytesRead(this.bytesRead);
		((ReadResponse)destination).modifiable = false;
	}

	private void assertModifiable() {
		if (modifiable == false) throw new IllegalStateException("Cannot modify copied object!");
	}
}
