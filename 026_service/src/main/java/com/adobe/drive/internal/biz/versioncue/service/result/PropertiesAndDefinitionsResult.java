/*
 * Holds three string-keyed maps: property values, colliding property values and property
 * definitions. Each null argument is replaced by an unmodifiable empty map, so no getter returns
 * null.
 */
package com.adobe.drive.internal.biz.versioncue.service.result;

import com.adobe.drive.biz.versioncue.api.service.result.IPropertiesAndDefinitionsResult;
import com.adobe.drive.model.property.PropertyDefinition;

import java.util.Collections;
import java.util.Map;

public class PropertiesAndDefinitionsResult 
        implements IPropertiesAndDefinitionsResult {
    private Map<String, Object> props = Collections.emptyMap();
    private Map<String, Object> collisionProps = Collections.emptyMap();
    private Map<String, PropertyDefinition> definitions = Collections.emptyMap();

    public PropertiesAndDefinitionsResult(Map<String, Object> props,
            Map<String, Object> collisionProps,
            Map<String, PropertyDefinition> definitions) {
        super();
        // Each map is checked on its own, so passing null for one still keeps the other two as
        // given, by reference rather than as copies.
        if (props != null) {
            this.props = props;
        }
        if (collisionProps != null) {
            this.collisionProps = collisionProps;
        }
        if (definitions != null) {
            this.definitions = definitions;
        }
    }
    
    public Map<String, Object> getProperties() {
        return this.props;
    }
    
    public Map<String, Object> getCollisionProperties() {
        return this.collisionProps;
    }

    public Map<String, PropertyDefinition> getPropertyDefinitions() {
        return this.definitions;
    }

}
