package com.adobe.drive.model.property;

import com.adobe.drive.model.type.PropertyType;

/**
 * Base class for all property definitions.
 */
public class PropertyDefinition {

    /**
     * Field initializers run before any constructor body, so constructors that omit a setting
     * leave these values in place.
     */
    protected String key = "";
    protected String name = "";
    /**
     * These flags are boxed. A null passed to a constructor or setter is stored and returned by
     * the getter, and unboxing it throws NullPointerException.
     */
    protected Boolean isReadonly = false;
    protected Boolean isDeletable = true;
    /**
     * Private, unlike the fields above, so subclasses reach this flag and required only through
     * their accessors.
     */
    private Boolean isMultiValued = false;
    private Boolean required = true;

    /**
     * Creates a new instance of property definition using default settings
     * 
     * @param key identifier within the property type, used for internal storage
     */
    public PropertyDefinition(String key) {
        this.key = key;
    }

    /**
     * Creates a new instance of property definition using given settings 
     * 
     * @param key identifier within the property type, used for internal storage
     * @param isReadOnly determines whether the property has read only access for the key user
     * @param isDeletable determines whether the property can be deleted by the key user
     */
    public PropertyDefinition(String key, Boolean isReadOnly, Boolean isDeletable) {
        // Delegating to this(key) first keeps the key assignment in one place. The flags are then
        // overwritten with the arguments.
        this(key);
        this.isReadonly = isReadOnly;
        this.isDeletable = isDeletable;
    }

    /**
     * Creates a new instance of property definition using given settings
     * 
     * @param key identifier within the property type, used for internal storage
     * @param isReadOnly determines whether the property has read only access for the key user
     * @param isDeletable determines whether the property can be deleted by the key user
     * @param required determines whether the property is allowed to have a NULL value at runtime.
     */
    public PropertyDefinition(String key, Boolean isReadOnly, Boolean isDeletable, Boolean required) {
        this(key, isReadOnly, isDeletable);
        // Only the constructors that take required change it. All others leave it true.
        this.required = required;
    }

    /**
     * Creates a new instance of property definition using default settings and given name
     *
     * @param key identifier within the property type, used for internal storage
     * @param name human readable name used for display purpose
     */
    public PropertyDefinition(String key, String name) {
        this(key);
        // The name is stored as given, so a null replaces the empty default and getName then
        // returns null.
        this.name = name;
    }

    /**
     * Creates a new instance of property definition using given settings and name
     *
     * @param key identifier within the property type, used for internal storage
     * @param name human readable name used for display purpose
     * @param isReadOnly determines whether the property has read only access for the key user
     * @param isDeletable determines whether the property can be deleted by the key user
     */
    public PropertyDefinition(String key, String name, Boolean isReadOnly, Boolean isDeletable) {
        // Chains through this(key, name) and then sets the flags. The required flag keeps its
        // default of true.
        this(key, name);
        this.isReadonly = isReadOnly;
        this.isDeletable = isDeletable;
    }

    /**
     * Creates a new instance of property definition using given settings and name
     *
     * @param key identifier within the property type, used for internal storage
     * @param name human readable name used for display purpose
     * @param isReadOnly determines whether the property has read only access for the key user
     * @param isDeletable determines whether the property can be deleted by the key user
     * @param required determines whether the property is allowed to have a NULL value at runtime.
     */
    public PropertyDefinition(String key, String name, Boolean isReadOnly, Boolean isDeletable, Boolean required) {
        // Builds on the four-argument constructor, so key, name and both flags are set before
        // required is replaced.
        this(key, name, isReadOnly, isDeletable);
        this.required = required;
    }

    /**
     * Gets the key of this property
     * @return the key of this property
     */
    public String getKey() {
        return this.key;
    }
    
    /**
     * Gets the human readable name of this property
     * @return The human readable name of this property, may be {@code null}
     */
    public String getName() {
        return this.name;
    }

    /**
     * Sets the human readable name of this property
     * @param name the human readable name of this property
     */
    public void setName(String name) {
        this.name = name;
    }
    
    /**
     * Sets the read only flag of this {@code PropertyDefinition} instance
     * @param isReadonly the read only flag
     */
    public void setReadOnly(Boolean isReadonly) {
        this.isReadonly = isReadonly;
    }

    /**
     * Gets the read only flag of this {@code PropertyDefinition} instance
     * @return {@code true} if the property is read only for the connected user , otherwise {@code false}
     */
    public Boolean isReadOnly() {
        return this.isReadonly;
    }

    /**
     * Sets the deletable flag of this {@code PropertyDefinition} instance
     * A property is only deletable if it's value type allows NULL values.
     * @param isDeletable the deletable flag
     */
    public void setDeletable(Boolean isDeletable) {
        this.isDeletable = isDeletable;
    }

    /**
     * Gets the deletable flag of this {@code PropertyDefinition} instance
     * A property is only deletable if it's value type allows NULL values.
     * @return {@code true} if the property can be deleted for the connected user , otherwise {@code false}
     */
    public Boolean isDeletable() {
        return this.isDeletable;
    }
    
    /**
     * Sets the multi valued flag of this {@code PropertyDefinition} instance
     * @param isMultiValued the multi valued flag
     */
    public void setMultiValued(Boolean isMultiValued) {
        this.isMultiValued = isMultiValued;
    }
    
    /**
     * Gets the multi valued flag of this {@code PropertyDefinition} instance
     * @return {@code true} if the property can store multiple values, otherwise {@code false}
     */
    public Boolean isMultiValued() {
        return this.isMultiValued;
    }

    /**
     * Gets the type of this {@code PropertyDefinition}
     * @return the {@code PropertyType} that this {@code PropertyDefinition} represents
     */
    public PropertyType getType() {
        // Base value. Each subclass shown overrides it with its own type.
        return PropertyType.UNDEFINED;
    }

    /**
     * Notifies whether the property is allowed to have a NULL value
     * at runtime. Default value is true for all types.
     * @return Informs whether the property is allowed to have a NULL value at runtime.
     */
    public Boolean isRequired() {
        // Defaults to true and returns exactly what was last set, including null.
        return this.required;
    }

    /**
     * Sets whether the property is allowed to have a NULL value at runtime.
     * Default value is true for all types.
     * @param required informs whether the property will be allowed to have a NULL value at runtime.
     */
    public void setRequired(Boolean required) {
        this.required = required;
    }
}
