package com.adobe.drive.model.property;

import com.adobe.drive.model.type.PropertyType;

/**
 * Represents the definition of a property that is intended to be for handling textual content.
 */
public class StringPropertyDefinition extends PropertyDefinition {

    /**
     * The setters store any int unchanged. Nothing here checks that minLength stays at or below
     * maxLength, and no length is enforced in this class.
     */
    private int maxLength = -1; // no max length by default
    private int minLength = -1; // no min length by default

    /**
     * Creates a new instance of string property definition using default settings
     * 
     * @param key identifier within the property type, used for internal storage
     */
    public StringPropertyDefinition(String key) {
        // Flags that are not passed keep the base defaults: read-only false, deletable true,
        // required true, name empty.
        super(key);
    }

    /**
     * Creates a new instance of string property definition using given settings 
     * 
     * @param key identifier within the property type, used for internal storage
     * @param isReadOnly determines whether the property has read only access for the key user
     * @param isDeletable determines whether the property can be deleted by the key user
     */
    public StringPropertyDefinition(String key, Boolean isReadOnly, Boolean isDeletable) {
        super(key, isReadOnly, isDeletable);
    }

    /**
     * Creates a new instance of string property definition using given settings
     * 
     * @param key identifier within the property type, used for internal storage
     * @param isReadOnly determines whether the property has read only access for the key user
     * @param isDeletable determines whether the property can be deleted by the key user
     * @param required determines whether the property is allowed to have a NULL value at runtime.
     */
    public StringPropertyDefinition(String key, Boolean isReadOnly, Boolean isDeletable, Boolean required) {
        // The required flag is applied after the base flags, so it replaces the default of true.
        super(key, isReadOnly, isDeletable, required);
    }

    /**
     * Creates a new instance of string property definition using default settings and given name
     *
     * @param key identifier within the property type, used for internal storage
     * @param name human readable name used for display purpose
     */
    public StringPropertyDefinition(String key, String name) {
        super(key, name);
    }

    /**
     * Creates a new instance of string property definition using given settings and name
     *
     * @param key identifier within the property type, used for internal storage
     * @param name human readable name used for display purpose
     * @param isReadOnly determines whether the property has read only access for the key user
     * @param isDeletable determines whether the property can be deleted by the key user
     */
    public StringPropertyDefinition(String key, String name, Boolean isReadOnly, Boolean isDeletable) {
        super(key, name, isReadOnly, isDeletable);
    }

    /**
     * Creates a new instance of string property definition using given settings and name
     *
     * @param key identifier within the property type, used for internal storage
     * @param name human readable name used for display purpose
     * @param isReadOnly determines whether the property has read only access for the key user
     * @param isDeletable determines whether the property can be deleted by the key user
     * @param required determines whether the property is allowed to have a NULL value at runtime.
     */
    public StringPropertyDefinition(String key, String name, Boolean isReadOnly, Boolean isDeletable, Boolean required) {
        super(key, name, isReadOnly, isDeletable, required);
    }

    /**
     * Sets the maximum length of the represented string
     *
     * @param maxLength the maximum number of characters that the represented string may have. A negative value indicates
     * that there is no maximum length
     */
    public void setMaxLength(int maxLength) {
        // A negative argument restores the unbounded default. Zero is stored as a real limit, not
        // as "no limit".
        this.maxLength = maxLength;
    }

    /**
     * Gets the maximum length of the represented string in number of characters.
     * A negative value indicates that there is no maximum length.
     * @return the maximum length of the represented string
     */
    public int getMaxLength() {
        return this.maxLength;
    }

    /**
     * Sets the minimum length of the represented string
     * @param minLength the minimum number of characters that the represented string may have
     */
    public void setMinLength(int minLength) {
        // Any int is accepted. Per getMinLength, a negative value means there is no minimum.
        this.minLength = minLength;
    }

    /**
     * Gets the minimum length of the represented string in number of characters.
     * A negative value indicates that there is no minimum length.
     * 
     * @return the minimum length of the represented string
     */
    public int getMinLength() {
        return this.minLength;
    }

    @Override
    public PropertyType getType() {
        // Reports STRING, so callers can branch on the type instead of the class.
        return PropertyType.STRING;
    }
}
