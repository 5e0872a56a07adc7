package com.adobe.drive.model.property;

import com.adobe.drive.model.type.PropertyType;

/**
 *  Definition of a boolean property
 */
public class BooleanPropertyDefinition extends PropertyDefinition {

    /**
     * Creates a new instance of boolean property definition using default settings
     * 
     * @param key identifier within the property type, used for internal storage
     */
    public BooleanPropertyDefinition(String key) {
        // Flags that are not passed keep the base defaults: read-only false, deletable true,
        // required true, name empty.
        super(key);
    }

    /**
     * Creates a new instance of boolean property definition using given settings 
     * 
     * @param key identifier within the property type, used for internal storage
     * @param isReadOnly determines whether the property has read only access for the key user
     * @param isDeletable determines whether the property can be deleted by the key user
     */
    public BooleanPropertyDefinition(String key, Boolean isReadOnly, Boolean isDeletable) {
        super(key, isReadOnly, isDeletable);
    }

    /**
     * Creates a new instance of boolean property definition using given settings
     * 
     * @param key identifier within the property type, used for internal storage
     * @param isReadOnly determines whether the property has read only access for the key user
     * @param isDeletable determines whether the property can be deleted by the key user
     * @param required determines whether the property is allowed to have a NULL value at runtime.
     */
    public BooleanPropertyDefinition(String key, Boolean isReadOnly, Boolean isDeletable, Boolean required) {
        // The required flag is set after the three-argument base constructor has run, so it
        // replaces the default of true.
        super(key, isReadOnly, isDeletable, required);
    }

    /**
     * Creates a new instance of boolean property definition using default settings and given name
     *
     * @param key identifier within the property type, used for internal storage
     * @param name human readable name used for display purpose
     */
    public BooleanPropertyDefinition(String key, String name) {
        // Only the name differs from the key-only constructor. The flags keep their base defaults.
        super(key, name);
    }

    /**
     * Creates a new instance of boolean property definition using given settings and name
     *
     * @param key identifier within the property type, used for internal storage
     * @param name human readable name used for display purpose
     * @param isReadOnly determines whether the property has read only access for the key user
     * @param isDeletable determines whether the property can be deleted by the key user
     */
    public BooleanPropertyDefinition(String key, String name, Boolean isReadOnly, Boolean isDeletable) {
        super(key, name, isReadOnly, isDeletable);
    }

    /**
     * Creates a new instance of boolean property definition using given settings and name
     *
     * @param key identifier within the property type, used for internal storage
     * @param name human readable name used for display purpose
     * @param isReadOnly determines whether the property has read only access for the key user
     * @param isDeletable determines whether the property can be deleted by the key user
     * @param required determines whether the property is allowed to have a NULL value at runtime.
     */
    public BooleanPropertyDefinition(String key, String name, Boolean isReadOnly, Boolean isDeletable, Boolean required) {
        super(key, name, isReadOnly, isDeletable, required);
    }

    /**
     * Overrides the base value UNDEFINED, so callers can branch on the reported type instead of
     * testing the class.
     */
    @Override
    public PropertyType getType() {
        return PropertyType.BOOLEAN;
    }
    
}
