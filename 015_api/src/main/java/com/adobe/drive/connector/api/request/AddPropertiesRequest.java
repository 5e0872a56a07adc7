/*
 * Holds the state shared by property-adding requests: the properties to add, optional custom
 * parameters, and a table of property definitions that callers fill through AddPropertyDefinition
 * and read back by key. Subclasses supply the target identity and extend validate after calling
 * this one.
 */
package com.adobe.drive.connector.api.request;

import com.adobe.drive.connector.api.CallContract;
import com.adobe.drive.connector.api.IRemoteRequest;
import com.adobe.drive.connector.api.exception.ValidationException;
import com.adobe.drive.core.metadata.CustomParameters;
import com.adobe.drive.model.collection.Properties;
import com.adobe.drive.model.property.PropertyDefinition;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AddPropertiesRequest implements IRemoteRequest {
	private Properties properties;
	/**
	 * Keyed by PropertyDefinition.getKey(). A LinkedHashMap keeps first-insertion order, so adding
	 * a definition under an existing key replaces it without moving it; getPropertyDefinition
	 * returns null for a key never added.
	 */
	private Map<String, PropertyDefinition> propertyDefinitions;
	private CustomParameters customParameters;
	
	public AddPropertiesRequest(Properties properties, CustomParameters customParameters) {
		this.properties = properties;
		propertyDefinitions = new LinkedHashMap<String, PropertyDefinition>();
		this.customParameters = customParameters;
	}

	public Properties getProperties() {
		return properties;
	}	
	
	public void AddPropertyDefinition(PropertyDefinition propertyDefinition) {
		propertyDefinitions.put(propertyDefinition.getKey(), propertyDefinition);
	}
	
	public PropertyDefinition getPropertyDefinition(String key) {
		return propertyDefinitions.get(key);
	}

	public CustomParameters getCustomParameters() {
		return customParameters;
	}
	
	@Override
	public void validate() throws ValidationException{
		CallContract.checkNotNull(properties, "Properties");
	}
	
}
