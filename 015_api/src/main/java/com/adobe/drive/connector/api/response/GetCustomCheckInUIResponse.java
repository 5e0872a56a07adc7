/*
 * Carries one URL for a custom check-in UI module; it stays null until setModuleURL is called, and
 * validate accepts null.
 */
package com.adobe.drive.connector.api.response;

import com.adobe.drive.connector.api.IRemoteResponse;
import com.adobe.drive.connector.api.exception.ValidationException;

import java.net.URL;

public class GetCustomCheckInUIResponse implements IRemoteResponse {
	private URL swfModuleURL = null;

	public URL getModuleURL() {
		return this.swfModuleURL;
	}

	public void setModuleURL(URL moduleURL) {
		this.swfModuleURL = moduleURL;
	}

	@Override
	public void validate() throws ValidationException {
		// NA
	}
}
