/*
 * Asks for a directory with the given name under a parent remote asset, with custom parameters.
 * validate requires all three fields, custom parameters included, checking the parent, then the
 * name, then the parameters.
 */
package com.adobe.drive.connector.api.request;

import com.adobe.drive.connector.api.CallContract;
import com.adobe.drive.connector.api.IRemoteRequest;
import com.adobe.drive.connector.api.exception.ValidationException;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.core.metadata.CustomParameters;

public class CreateDirectoryRequest implements IRemoteRequest {

	private RemoteAssetIdentity parentIdentity;
	/**
	 * Name of the new directory, taken as given without trimming.
	 */
	private String name;
	private CustomParameters customParameters;
	
	public CreateDirectoryRequest(RemoteAssetIdentity parentIdentity, String name, CustomParameters customParameters) {
		this.parentIdentity = parentIdentity;
		this.name = name;
		this.customParameters = customParameters;
	}
	
	public RemoteAssetIdentity getParentIdentity() {
		return parentIdentity;
	}
	
	public String getName() {
		return name;
	}
	
	public CustomParameters getCustomParameters() {
		return customParameters;
	}
	
	@Override
	public void validate() throws ValidationException{
		CallContract.checkNotNull(parentIdentity, "RemoteAssetIdentity");
		// Only null is tested; an empty name, or one containing path separators, is not checked
		// here.
		CallContract.checkNotNull(name, "String (name)");
		CallContract.checkNotNull(customParameters, "CustomParameters");
	}
	
}
