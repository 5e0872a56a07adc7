/*
 * Carries a property set to add to one remote asset, pairing the asset identity with the
 * properties and custom parameters held by the AddPropertiesRequest base. validate runs the base
 * check on the properties first and then requires the identity.
 */
package com.adobe.drive.connector.api.request;

import com.adobe.drive.connector.api.CallContract;
import com.adobe.drive.connector.api.exception.ValidationException;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.core.metadata.CustomParameters;
import com.adobe.drive.model.collection.Properties;

public class AddAssetPropertiesRequest extends AddPropertiesRequest {

	private RemoteAssetIdentity identity;
	
	public AddAssetPropertiesRequest(RemoteAssetIdentity identity, Properties properties, CustomParameters customParameters) {
		super(properties, customParameters);
		this.identity = identity;
	}
		
	public RemoteAssetIdentity getIdentity() {
		return identity;
	}
	
	@Override
	public void validate() throws ValidationException{
		super.validate();
		CallContract.checkNotNull(identity, "RemoteAssetIdentity");
	}
	
}
