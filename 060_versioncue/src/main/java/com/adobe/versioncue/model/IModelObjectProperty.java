package com.adobe.versioncue.model;

/**
 * Base class for model object properties.
 * 
 */
public interface IModelObjectProperty extends IModelObject {
    
    /**
         *  The property can hold an integer value.
         */
     public static final int TYPE_INTEGER = 1;
     
     /**
         *  The property can hold an float value.
         */
     public static final int TYPE_FLOAT = 2;
     
     /**
         *  The property can hold a short text string.
         */
     public static final int TYPE_SMALL_STRING = 3;

     /**
         *  The property can hold a Date value.
         */
     public static final int TYPE_DATE = 4;

    /**
     *  The property can hold a Boolean value.
     */
    public static final int TYPE_BOOLEAN = 5;

    /**
     *  The property can hold a binary object.
     */
    public static final int TYPE_BIN = 6;

    /**
     *  The property can hold a small binary object.
     */
    public static final int TYPE_SMALL_BIN = 7;

    /**
     *  The property can hold a string value.
     */
    public static final int TYPE_STRING = 8;

    /**
     * Returns the generation of this property.
     * @return the generation
     * @throws ModelException
     */
    int getGeneration() throws ModelException;

    /**
     * Returns the category of this property, either EXTERNAL or INTERNAL.
     * @return the category
     * @throws ModelException
     */
    PropertyCategoryEnum getCategory() throws ModelException;

    /**
     * Returns the raw Value of this property.
     * @return the raw value
     * @throws ModelException
     */
    Object getRAWValue() throws ModelException;

    /**
     * Returns the name of this property.
     * @return the name
     * @throws ModelException
     */
    String getName() throws ModelException;

    /**
     * Returns the value stored in this property. The type returned can be decoded using
     * {@link #getType}.
     * @return the value
     * @throws ModelException
     */
    Object getValue() throws ModelException;

    /**
     * Returns the data type of the value stored in this property. Supported data types are:
     * <ul>
     *   <li>{@link #TYPE_BOOLEAN}</li>
     *   <li>{@link #TYPE_INTEGER}</li>
     *   <li>{@link #TYPE_FLOAT}</li>
     *   <li>{@link #TYPE_STRING}</li>
     *   <li>{@link #TYPE_SMALL_STRING}</li>
     *   <li>{@link #TYPE_DATE}</li>
     *   <li>{@link #TYPE_BIN}</li>
     *   <li>{@link #TYPE_SMALL_BIN}</li>
     * </ul>
     * @return the data type
     * @throws ModelException
     */
    int getType() throws ModelException;
}
