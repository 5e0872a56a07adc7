/*
 * Carries a property set to add to one remote version rather than an asset, pairing a
 * RemoteVersionIdentity with the properties and custom parameters kept by AddPropertiesRequest.
 * validate checks the base properties first and the version identity after.
 */
package com.adobe.drive.connector.api.request;

import com.adobe.drive.connector.api.CallContract;
import com.adobe.drive.connector.api.exception.ValidationException;
import com.adobe.drive.connector.api.identity.RemoteVersionIdentity;
import com.adobe.drive.core.metadata.CustomParameters;
import com.adobe.drive.model.collection.Properties;

public class AddVersionPropertiesRequest extends AddPropertiesRequest {

	private RemoteVersionIdentity identity;
	
	public AddVersionPropertiesRequest(RemoteVersionIdentity identity, Properties properties, CustomParameters customParameters) {
		super(properties, customParameters);
		this.identity = identity;
	}
		
	public RemoteVersionIdentity getIdentity() {
		return identity;
	}

	@Override
	public void validate() throws ValidationException{
		super.validate();
		CallContract.checkNotNull(identity, "RemoteVersionIdentity");
	}
	
}
