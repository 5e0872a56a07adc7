/*
 * Holds the outcome of a common-properties lookup as three maps: property values, collision
 * property values and the property definitions. The constructor takes the maps as given, and the
 * getters hand them back unchanged.
 */
package com.adobe.drive.data.model.metadata;

import com.adobe.drive.model.property.PropertyDefinition;

import java.util.Collections;
import java.util.Map;

public class CommonPropertiesResult
{
    /**
     * Each field starts as the shared immutable empty map, so a getter returns an empty map rather
     * than null when the constructor got null for that argument.
     */
    private Map<String, Object>             props             = Collections.EMPTY_MAP;
    private Map<String, Object>             collisionProps    = Collections.EMPTY_MAP;
    private Map<String, PropertyDefinition> definitions       = Collections.EMPTY_MAP;

    /**
     * Non-null arguments are stored by reference, not copied, so later changes made through the
     * caller's map show up here. An argument passed as null keeps the empty default, and put on
     * that map throws UnsupportedOperationException.
     */
    public CommonPropertiesResult(Map<String, Object> _props, Map<String, Object> _collisionProps,
            Map<String, PropertyDefinition> propertyDefinitions)
    {
        if (_props != null)
        {
            this.props = _props;
        }
        if (_collisionProps != null)
        {
            this.collisionProps = _collisionProps;
        }
        if (propertyDefinitions != null)
        {
            this.definitions = propertyDefinitions;
        }
    }

    public Map<String, Object> getProperties()
    {
        return this.props;
    }

    public Map<String, Object> getCollisionProperties()
    {
        return this.collisionProps;
    }

    public Map<String, PropertyDefinition> getPropertyDefinitions()
    {
        return this.definitions;
    }

}
