/*
 * Names one remote asset and the version numbers to delete from it, plus custom parameters.
 * validate requires the identity and the array of numbers.
 */
package com.adobe.drive.connector.api.request;

import com.adobe.drive.connector.api.CallContract;
import com.adobe.drive.connector.api.IRemoteRequest;
import com.adobe.drive.connector.api.exception.ValidationException;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.core.metadata.CustomParameters;

public class DeleteVersionsRequest implements IRemoteRequest {
	private RemoteAssetIdentity identity;
	private CustomParameters customParameters;
	/**
	 * Boxed Integers, so single entries may be null. validate checks only the array itself, and an
	 * empty array passes.
	 */
	private Integer[] versionNumbers;
	
	public DeleteVersionsRequest(RemoteAssetIdentity identity,Integer[] versions, CustomParameters customParameters) {
		this.identity = identity;
		this.versionNumbers = versions;
		this.customParameters = customParameters;
	}
	
	public RemoteAssetIdentity getIdentity() {
		return identity;
	}
	
	/**
	 * Returns the caller's array itself, not a copy.
	 */
	public Integer[] getVersionNumbers() {
		return versionNumbers;
	}	
	
	public CustomParameters getCustomParameters() {
		return customParameters;
	}
	
	@Override
	public void validate() throws ValidationException{
		CallContract.checkNotNull(identity, "identity");
		CallContract.checkNotNull(versionNumbers, "versionNumbers");
	}
	
}
