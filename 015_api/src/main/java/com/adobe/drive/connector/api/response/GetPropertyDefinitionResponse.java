package com.adobe.drive.connector.api.response;

import com.adobe.drive.connector.api.exception.ValidationException;
import com.adobe.drive.connector.api.recipe.RemoteResponse;
import com.adobe.drive.model.property.PropertyDefinition;

import java.util.LinkedHashMap;
import java.util.Map;

public class GetPropertyDefinitionResponse extends RemoteResponse {
	/**
	 * Keeps definitions in the order their keys were first added.
	 */
	private Map<String, PropertyDefinition> propertyDefinitions = new LinkedHashMap<>();

	public void AddPropertyDefinition(PropertyDefinition definition) {
		// A definition with an existing key replaces the earlier one but keeps its position; a
		// null definition throws NullPointerException.
		this.propertyDefinitions.put(definition.getKey(), definition);
	}

	public PropertyDefinition getPropertyDefinition(String key) {
		// Returns null for an unknown key.
		return this.propertyDefinitions.get(key);
	}

	/**
	 * Validates the integrity of the response object.
	 *
	 * @throws ValidationException
	 *             in case the object is not in a consistent state.
	 */
	@Override
	public void validate() throws ValidationException {
		// nothing to validate yet
	}
}
