/*
 * Requests check-out of an array of remote assets, with one set of custom parameters for all of
 * them. validate checks only that the array reference is present.
 */
package com.adobe.drive.connector.api.request;

import com.adobe.drive.connector.api.CallContract;
import com.adobe.drive.connector.api.IRemoteRequest;
import com.adobe.drive.connector.api.exception.ValidationException;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.core.metadata.CustomParameters;

public class CheckOutRequest implements IRemoteRequest {
	
	private RemoteAssetIdentity[] identities;
	private CustomParameters customParameters;
	
	public CheckOutRequest(RemoteAssetIdentity[] identities, CustomParameters customParameters) {
		this.identities = identities;
		this.customParameters = customParameters;
	}
	
	/**
	 * Returns the caller's array itself, so any change made through it is seen by this request.
	 */
	public RemoteAssetIdentity[] getIdentities() {
		return identities;
	}
	
	public CustomParameters getCustomParameters() {
		return customParameters;
	}
	
	@Override
	public void validate() throws ValidationException{
		CallContract.checkNotNull(identities, "RemoteAssetIdentity");
	}
	
}
