package com.adobe.versioncue.internal.persistence;

/**
 * The AttributeDescriptor class describes a persisted data attribute: its
 * name, column name, data type, length and whether null values are allowed.
 */
public class AttributeDescriptor {

    /**
     * Returns the descriptor that this attribute descriptor is a part of.
     *
     * @return The descriptor that this attribute descriptor is a part of
     */
    public ClassDescriptor getClassDescriptor() {
        // Null until setClassDescriptor has been called.
        return classDescriptor;
    }

    /**
     * Returns the name of this attribute.
     *
     * @return The name of this attribute
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the column name of this attribute.
     *
     * @return The column name of this attribute
     */
    public String getColumnName() {
        return columnName;
    }

    /**
     * Returns the type of this attribute.
     *
     * @return The type of this attribute
     */
    public DataType getDataType() {
        return dataType;
    }

    /**
     * Returns the length of this attribute.
     *
     * @return  The length of this attribute
     */
    public int getLength() {
        // Zero until setLength is called; no range check applies, so negative values are kept.
        return length;
    }

    /**
     * Returns true if this attribute allows null values.
     *
     * @return true if this attribute allows null values
     */
    public boolean isNullAllowed() {
        // False until setNullAllowed(true) is called.
        return isNullAllowed;
    }

    /**
     * Sets the length of this descriptor attribute.
     *
     * @param theLength The length of this descriptor attribute
     */
    public void setLength(int theLength) {
        // Public, unlike the other setters, so code outside this package can still change the
        // length after construction.
        length = theLength;
    }

    /**
     * Sets the descriptor that this attribute descriptor is a part of.
     *
     * @param descriptor The descriptor that this attribute is part of
     */
    void setClassDescriptor(ClassDescriptor descriptor) {
        // The back-reference is not validated; a second call replaces it.
        classDescriptor = descriptor;
    }

    /**
     * Sets the name of this attribute descriptor.
     *
     * @param theName The name to set the attribute descriptor to
     */
    void setName(String theName) {
        name = theName;
    }

    /**
     * Sets the name of the column that this attribute descriptor is used for.
     *
     * @param theColumnName The name of the column which is used to
     *                      store this attribute
     */
    void setColumnName(String theColumnName) {
        columnName = theColumnName;
    }

    /**
     * Sets the data type of this attribute descriptor.
     *
     * @param theDataType The data type for this descriptor
     */
    void setDataType(DataType theDataType) {
        dataType = theDataType;
    }

    /**
     * Sets whether this attribute allows null values.
     *
     * @param nullAllowed true if this attribute allows null values, false
     *                    otherwise
     */
    void setNullAllowed(boolean nullAllowed) {
        isNullAllowed = nullAllowed;
    }

    /**
     * Constructor with package scope.
     */
    AttributeDescriptor() {
    }

    /** The descriptor that this attribute descriptor is a part of. */
    private ClassDescriptor classDescriptor;

    /** The name of the attribute of this descriptor. */
    private String name;

    /** The name of the column that this attribute descriptor represents. */
    private String columnName;

    /** The length of the data within the column. */
    private int length;

    /** The data type of this attribute. */
    private DataType dataType;

    /** The flag to indicate whether this attribute is allowed to be null.
     */
    private boolean isNullAllowed;
}
