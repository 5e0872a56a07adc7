package com.adobe.drive.model.property;

import com.adobe.drive.model.type.PropertyType;

/**
 * Definition class for numeric properties
 *
 */
public class NumberPropertyDefinition extends PropertyDefinition {

    /**
     * The defaults span the full int range, so an unconfigured definition sets no bound narrower
     * than int itself.
     */
    private Integer minValue = Integer.MIN_VALUE;
    private Integer maxValue = Integer.MAX_VALUE;
    
    /**
     * Creates a new instance of number property definition using default settings
     * 
     * @param key identifier within the property type, used for internal storage
     */
    public NumberPropertyDefinition(String key) {
        // Flags that are not passed keep the base defaults: read-only false, deletable true,
        // required true, name empty.
        super(key);
    }

    /**
     * Creates a new instance of number property definition using given settings 
     * 
     * @param key identifier within the property type, used for internal storage
     * @param isReadOnly determines whether the property has read only access for the connected user
     * @param isDeletable determines whether the property can be deleted by the connected user
     */
    public NumberPropertyDefinition(String key, Boolean isReadOnly, Boolean isDeletable) {
        super(key, isReadOnly, isDeletable);
    }

    /**
     * Creates a new instance of number property definition using given settings
     * 
     * @param key identifier within the property type, used for internal storage
     * @param isReadOnly determines whether the property has read only access for the connected user
     * @param isDeletable determines whether the property can be deleted by the connected user
     * @param required determines whether the property is allowed to have a NULL value at runtime.
     */
    public NumberPropertyDefinition(String key, Boolean isReadOnly, Boolean isDeletable, Boolean required) {
        super(key, isReadOnly, isDeletable, required);
    }

    /**
     * Creates a new instance of number property definition using default settings and given name
     *
     * @param key identifier within the property type, used for internal storage
     * @param name human readable name used for display purpose
     */
    public NumberPropertyDefinition(String key, String name) {
        super(key, name);
    }

    /**
     * Creates a new instance of number property definition using given settings and name
     *
     * @param key identifier within the property type, used for internal storage
     * @param name human readable name used for display purpose
     * @param isReadOnly determines whether the property has read only access for the connected user
     * @param isDeletable determines whether the property can be deleted by the connected user
     */
    public NumberPropertyDefinition(String key, String name, Boolean isReadOnly, Boolean isDeletable) {
        super(key, name, isReadOnly, isDeletable);
    }

    /**
     * Creates a new instance of number property definition using given settings and name
     *
     * @param key identifier within the property type, used for internal storage
     * @param name human readable name used for display purpose
     * @param isReadOnly determines whether the property has read only access for the connected user
     * @param isDeletable determines whether the property can be deleted by the connected user
     * @param required determines whether the property is allowed to have a NULL value at runtime.
     */
    public NumberPropertyDefinition(String key, String name, Boolean isReadOnly, Boolean isDeletable, Boolean required) {
        super(key, name, isReadOnly, isDeletable, required);
    }

    /**
     * Sets the maximum value that can be stored in this property
     * @param maxValue maximum value that can be stored in this property
     */
    public void setMaxValue(Integer maxValue) {
        // Stored unchecked: null, or a maximum below the current minimum, is accepted.
        this.maxValue = maxValue;
    }

    /**
     * Gets the maximum value that can be stored in this property
     * @return the maximum value that can be stored in this property
     */
    public Integer getMaxValue() {
        return maxValue;
    }

    /**
     * Sets the minimum value that can be stored in this property
     * @param minValue minimum value that can be stored in this property
     */
    public void setMinValue(Integer minValue) {
        // As with setMaxValue, there is no null or range check. A minimum above the maximum is
        // kept as given.
        this.minValue = minValue;
    }

    /**
     * Gets the minimum value that can be stored in this property
     * @return the minimum value that can be stored in this property
     */
    public Integer getMinValue() {
        return minValue;
    }

    @Override
    public PropertyType getType() {
        // Reports INTEGER, matching the Integer bounds above, even though the class name says
        // Number.
        return PropertyType.INTEGER;
    }
}
