/*
 * Key/value property whose value may be one of several types. Each type has its own nullable
 * field, and the type field selects which one is live. setValue picks the type from the value's
 * runtime class and clears the previously live field. getValue switches on the type to return the
 * matching field, copying binary data from its Blob back into a byte array. Writes are refused on
 * read-only instances.
 */
package com.adobe.drive.data.internal.model;

import com.adobe.drive.data.model.IModelObjectProperty;

import java.io.Serializable;
import java.sql.Blob;
import java.sql.SQLException;
import java.util.Date;

import org.hibernate.Hibernate;

public class ModelObjectProperty extends ModelObject implements IModelObjectProperty {

    private String name;

    private Type type;

    private Integer intValue;
    private Float floatValue;
    private Double doubleValue;
    private Date dateValue;
    private Boolean booleanValue;
    private String stringValue;
    private Blob binValue;

    public ModelObjectProperty() {
    }

    public ModelObjectProperty(int id) {
        super(id);
    }

    public String getKey() {
        return this.name;
    }

    public void setKey(String name) {
        this.assertModifiableInvariant();
        assert name != null : "key != null";
        this.name = name;
    }

    /**
     * setValue must have been called at least once before this: until then type is null, and
     * switching on it throws NullPointerException. Binary values come back as a new byte array
     * copied from the blob, or as null if reading fails.
     */
    public Object getValue() {
        switch (this.type) {
        case INTEGER:
            return this.intValue;
        case FLOAT:
            return this.floatValue;
        case DOUBLE:
            return this.doubleValue;
        case DATE:
            return this.dateValue;
        case BOOLEAN:
            return this.booleanValue;
        case STRING:
            return this.stringValue;
        case BINARY:
            try {
                return BlobUtility.getBytes(this.binValue);
            } catch (SQLException exc) {
                return null;
            }
        case NONE:
            return null;
        default:
            throw new IllegalStateException("Unknown value type.");
        }
    }

    /**
     * The Serializable branch must stay after the specific checks, because Integer, String, Date,
     * byte[] and the other accepted types are all Serializable. Any other serializable value, such
     * as a Long, fails with UnsupportedOperationException, and a non-serializable value fails with
     * IllegalStateException.
     */
    public void setValue(Object value) {
        this.assertModifiableInvariant();
        // Clears the old type's holder before the new value is written. Example: an INTEGER
        // property set to "abc" ends with intValue null, type STRING and stringValue "abc".
        this.resetValueHolders();
        if (value == null) {
            this.type = Type.NONE;
        } else if (value instanceof Integer) {
            this.type = Type.INTEGER;
            this.intValue = (Integer) value;
        } else if (value instanceof Float) {
            this.type = Type.FLOAT;
            this.floatValue = (Float) value;
        } else if (value instanceof Double) {
            this.type = Type.DOUBLE;
            this.doubleValue = (Double) value;
        } else if (value instanceof String) {
            this.type = Type.STRING;
            this.stringValue = (String) value;
        } else if (value instanceof Date) {
            this.type = Type.DATE;
            this.dateValue = (Date) value;
        } else if (value instanceof Boolean) {
            this.type = Type.BOOLEAN;
            this.booleanValue = (Boolean) value;
        } else if (value instanceof byte[]) {
            this.type = Type.BINARY;
            this.binValue = Hibernate.createBlob((byte[]) value);
        } else if (value instanceof Serializable) {
            throw new UnsupportedOperationException("Serializable not yet supported.");
        } else {
            throw new IllegalStateException("Unknown value type.");
        }
    }

    public Type getType() {
        return this.type;
    }

    /**
     * Returns the stored Blob itself rather than a byte copy. Any other type, including a type
     * that was never set and is still null, throws IllegalStateException naming that type.
     */
    public Blob getBinaryValue() {
        if (this.type == Type.BINARY) {
            return this.binValue;
        } else {
            throw new IllegalStateException("Bad type: " + this.type);
        }
    }

    /**
     * Nulls only the field that matches the current type and leaves the holders of other types as
     * they are. With a null or NONE type nothing is cleared.
     */
    private void resetValueHolders() {
        this.assertModifiableInvariant();
        if (this.type != null) {
            switch (this.type) {
            case INTEGER:
                this.intValue = null;
                break;
            case FLOAT:
                this.floatValue = null;
                break;
            case DOUBLE:
                this.doubleValue = null;
                break;
            case DATE:
                this.dateValue = null;
                break;
            case BOOLEAN:
                this.booleanValue = null;
                break;
            case STRING:
                this.stringValue = null;
                break;
            case BINARY:
                this.binValue = null;
                break;
            default:
            }
        }
    }

}
