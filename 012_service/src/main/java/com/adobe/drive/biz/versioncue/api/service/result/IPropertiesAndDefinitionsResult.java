/*
 * Result holding property values, collision property values, and PropertyDefinition objects, with
 * all three maps keyed by string.
 */
package com.adobe.drive.biz.versioncue.api.service.result;

import com.adobe.drive.model.property.PropertyDefinition;

import java.util.Map;

public interface IPropertiesAndDefinitionsResult extends IServiceCallResult {
	Map<String, Object> getProperties();
	
	Map<String,Object> getCollisionProperties();
	
	Map<String, PropertyDefinition> getPropertyDefinitions();
}
