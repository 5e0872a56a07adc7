/*
 * Stores a typed property value on a PDO. Each value type has its own storage column, and the
 * chosen column is recorded as a type code from 1 to 8. Setters first call resetValueHolders,
 * which nulls the column named by the old code, then write the new code and the value. Getters
 * read the code through internalGetType and return the matching column. setValue serializes
 * general Serializable objects through ConversionManager and getValue turns them back into
 * objects, while setRAWValue and getRAWValue move byte arrays unchanged. String values also store
 * a hex MD5 of their lower-cased form.
 */
package com.adobe.versioncue.model.internal;

import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.PropertyCategoryEnum;
import com.adobe.versioncue.model.ValidationException;
import com.adobe.versioncue.utils.MD5Strategy;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Date;

/**
 * Base class for all model object properties.
 * Stored value type codes: 1 int, 2 float, 3 small string, 4 date,
 * 5 boolean, 6 binary, 7 small binary, 8 string.
 */
public abstract class ModelObjectProperty extends ModelObject implements
        com.adobe.versioncue.model.IModelObjectProperty {
    /**
     * Constructor.
     */
    public ModelObjectProperty(final PDO pdo) {
        super(pdo);
    }

    /**
     * @see com.adobe.versioncue.model.IModelObjectProperty#getGeneration()
     */
    public int getGeneration() throws ModelException {
        try {
            return _getModelObjectProperty().getGeneration();
        } catch (PDOException pe) {
            throw handleException(pe);
        }
    }

    /**
     * @see com.adobe.versioncue.model.IModelObjectProperty#getCategory()
     */
    public PropertyCategoryEnum getCategory() throws ModelException {
        try {
            int result = _getModelObjectProperty().getCategory();
            return PropertyCategoryEnum.valueOf(result);
        } catch (PDOException pe) {
            throw handleException(pe);
        }
    }

    /**
     * @see com.adobe.versioncue.model.IModelObjectProperty#getName()
     */
    public String getName() throws ModelException {
        try {
            return _getModelObjectProperty().getName();
        } catch (PDOException pe) {
            throw handleException(pe);
        }
    }

    /**
     * @see com.adobe.versioncue.model.IModelObjectProperty#setName(String)
     */
    public void setName(final String theName) throws ModelException {
        // A write needs the object marked modifiable; the null-name check, too, runs only with
        // assertions enabled.
        assertWriteInvariant();
        assert theName != null : "theName != null";
        try {
            _getModelObjectProperty().setName(theName);
        } catch (PDOException pe) {
            throw handleException(pe);
        }
    }

    /**
     * @see com.adobe.versioncue.model.IModelObjectProperty#getValue()
     */
    public Object getValue() throws ModelException {
        try {
            // Dispatches on the raw stored code, so small strings and small binaries are read from
            // their own columns; an unset code reads as -1 and falls to the default.
            switch (internalGetType()) {
            case 1:
                return _getModelObjectProperty().getIntValue();
            case 2:
                return _getModelObjectProperty().getFloatValue();
            case 3:
                return _getModelObjectProperty().getSmallStringValue();
            case 4:
                return _getModelObjectProperty().getDateValue();
            case 5:
                // Booleans are stored as a Short, 1 for true and 0 for false; any other stored
                // value, including null, reads as false.
                return new Boolean(SHORT_TRUE
                        .equals(_getModelObjectProperty()
                                .getBooleanValue()));
            case 6:
                // Codes 6 and 7 are deserialized back into objects here, whereas getRAWValue
                // returns the stored bytes.
                return getBinValue();
            case 7:
                return getSmallBinValue();
            case 8:
                return _getModelObjectProperty().getStringValue();
            default:
                // Reached for -1, meaning no type is stored, or for any code outside 1 to 8.
                throw new IllegalStateException("Unknown value type.");
            }
        } catch (PDOException pe) {
            throw handleException(pe);
        }
    }

    /**
     * @see com.adobe.versioncue.model.IModelObjectProperty#setValue(Object)
     */
    public void setValue(final Object value) throws ModelException {
        assertWriteInvariant();
        try {
            // Clearing first matters when the type changes: replacing an Integer (code 1) with a
            // String leaves no stale int behind, because the column named by the old code is
            // nulled.
            resetValueHolders();
            // Order matters here: String, Date and Boolean are also Serializable, so they must
            // match before the general Serializable branch; null matches no branch.
            if (value instanceof Integer) {
                _getModelObjectProperty().setType(
                    new Integer(1));
                _getModelObjectProperty().setIntValue(
                    (Integer) value);
            } else if (value instanceof Float) {
                _getModelObjectProperty().setType(
                    new Integer(2));
                _getModelObjectProperty().setFloatValue(
                    (Float) value);
            } else if (value instanceof String) {
                try {
                    final String s = (String) value;
                    // The 8000 limit is on UTF-8 bytes, not characters: a 5000-character string of
                    // two-byte characters is 10000 bytes, so it is stored with code 8 in the large
                    // column.
                    if (s.getBytes("utf8").length <= 8000) {
                        _getModelObjectProperty().setType(
                            new Integer(3));
                        _getModelObjectProperty().setSmallStringValue(s);
                    } else {
                        _getModelObjectProperty().setType(
                            new Integer(8));
                        _getModelObjectProperty().setStringValue(s);
                    }
                    // Store MD5 sum through a hex representation
                    _getModelObjectProperty().setMd5sum(
                        MD5Strategy.digestAsHex(s.toLowerCase()));

                } catch (UnsupportedEncodingException e) {
                }
            } else if (value instanceof Date) {
                _getModelObjectProperty().setType(
                    new Integer(4));
                _getModelObjectProperty().setDateValue((Date) value);
            } else if (value instanceof Boolean) {
                _getModelObjectProperty().setType(
                    new Integer(5));
                boolean b = ((Boolean) value).booleanValue();
                _getModelObjectProperty().setBooleanValue(
                    (b) ? SHORT_TRUE
                        : SHORT_FALSE);
            } else if (value instanceof Serializable) {
                try {
                    // ConversionManager produces the byte form of the object; its failures arrive
                    // as IOException and are handled below.
                    final byte[] data = ConversionManager.getInstance()
                            .convertToByteArray(value);
                    // Serialized data over 2000 bytes goes to the large binary column (code 6);
                    // 2000 bytes or fewer go to the small one (code 7).
                    if (data.length > 2000) {
                        _getModelObjectProperty().setType(
                            new Integer(6));
                        _getModelObjectProperty().setBinValue(data);
                    } else {
                        _getModelObjectProperty().setType(
                            new Integer(7));
                        _getModelObjectProperty().setSmallBinValue(
                            data);
                    }
                } catch (IOException e) {
                    // A conversion failure is logged and thrown, both binary columns are
                    // cleared and no type code is left stored.
                    ILog log = Model.getInstance().getLog();
                    log.error(this, "ModelObjectProperty.setValue() failed.", e);
                    _getModelObjectProperty().setBinValue(null);
                    _getModelObjectProperty().setSmallBinValue(
                        null);
                    _getModelObjectProperty().setType(null);
                    IllegalStateException ise = new IllegalStateException(
                        "Value conversion failed.");
                    // The IOException is attached as the cause, so the caller can see why the
                    // conversion failed.
                    ise.initCause(e);
                    throw ise;
                }
            } else {
                // A non-Serializable value or null reaches here after resetValueHolders has
                // already cleared the old value column; the old type code stays stored.
                throw new IllegalStateException("Unknown value type.");
            }
        } catch (PDOException pe) {
            throw handleException(pe);
        }
    }

    /**
     * @see com.adobe.versioncue.model.IModelObjectProperty#getRAWValue()
     */
    public Object getRAWValue() throws ModelException {
        // Same dispatch as getValue except for codes 6 and 7, which return the stored byte arrays
        // without deserializing them.
        try {
            switch (internalGetType()) {
            case 1:
                return _getModelObjectProperty().getIntValue();
            case 2:
                return _getModelObjectProperty().getFloatValue();
            case 3:
                return _getModelObjectProperty().getSmallStringValue();
            case 4:
                return _getModelObjectProperty().getDateValue();
            case 5:
                return new Boolean(SHORT_TRUE
                        .equals(_getModelObjectProperty()
                                .getBooleanValue()));
            case 6:
                return _getModelObjectProperty().getBinValue();
            case 7:
                return _getModelObjectProperty().getSmallBinValue();
            case 8:
                return _getModelObjectProperty().getStringValue();
            default:
                throw new IllegalStateException("Unknown value type.");
            }
        } catch (PDOException pe) {
            throw handleException(pe);
        }
    }

    /**
     * @see com.adobe.versioncue.model.IModelObjectProperty#setRAWValue(Object)
     */
    public void setRAWValue(final Object value) throws ModelException {
        // Same reset-then-write order as setValue; strings, numbers, dates and booleans are stored
        // exactly as setValue stores them, including the MD5 sum for strings.
        assertWriteInvariant();
        try {
            resetValueHolders();
            if (value instanceof Integer) {
                _getModelObjectProperty().setType(
                    new Integer(1));
                _getModelObjectProperty().setIntValue(
                    (Integer) value);
            } else if (value instanceof Float) {
                _getModelObjectProperty().setType(
                    new Integer(2));
                _getModelObjectProperty().setFloatValue(
                    (Float) value);
            } else if (value instanceof String) {
                try {
                    final String s = (String) value;
                    if (s.getBytes("utf8").length <= 8000) {
                        _getModelObjectProperty().setType(
                            new Integer(3));
                        _getModelObjectProperty().setSmallStringValue(s);
                    } else {
                        _getModelObjectProperty().setType(
                            new Integer(8));
                        _getModelObjectProperty().setStringValue(s);
                    }
                    // Store MD5 sum through a hex representation
                    _getModelObjectProperty().setMd5sum(
                        MD5Strategy.digestAsHex(s.toLowerCase()));

                } catch (UnsupportedEncodingException e) {
                }
            } else if (value instanceof Date) {
                _getModelObjectProperty().setType(
                    new Integer(4));
                _getModelObjectProperty().setDateValue((Date) value);
            } else if (value instanceof Boolean) {
                _getModelObjectProperty().setType(
                    new Integer(5));
                boolean b = ((Boolean) value).booleanValue();
                _getModelObjectProperty().setBooleanValue(
                    (b) ? SHORT_TRUE
                        : SHORT_FALSE);
            } else if (value instanceof byte[]) {
                final byte[] data = (byte[]) value;
                // Same 2000-byte split as setValue: a 2000-byte array gets code 7 and a 2001-byte
                // array gets code 6.
                if (data.length > 2000) {
                    _getModelObjectProperty().setType(
                        new Integer(6));
                    _getModelObjectProperty().setBinValue(data);
                } else {
                    _getModelObjectProperty().setType(
                        new Integer(7));
                    _getModelObjectProperty().setSmallBinValue(data);
                }
            } else {
                throw new IllegalStateException("Unknown value type.");
            }
        } catch (PDOException pe) {
            throw handleException(pe);
        }
    }

    /**
     * @see com.adobe.versioncue.model.IModelObjectProperty#getType()
     */
    public int getType() throws ModelException {
        // Callers never see 3 or 7: a stored 3 is returned as 8, a stored 7 as 6, and an unset
        // type as -1.
        int result = internalGetType();
        // Small variants are reported as their full-size types
        switch (result) {
        case 3:
            result = 8;
            break;
        case 7:
            result = 6;
            break;
        }
        return result;
    }

    public int internalGetType() throws ModelException {
        try {
            final Integer type = _getModelObjectProperty().getType();
            // A null stored code becomes -1, which matches no case in the switches on the type.
            return (type != null) ? type.intValue() : -1;
        } catch (PDOException pe) {
            throw handleException(pe);
        }
    }

    /**
     * @see com.adobe.versioncue.model.IModelObject#validate()
     */
    public void validate() throws ModelException, ValidationException {
        final int type = internalGetType();
        // Valid exactly when a code from 1 to 8 is stored; an unset type (-1) fails validation.
        if (type >= 1
                && type <= 8) {
            return;
        }
        throw new ValidationException(
                0,
                "Invalid property type.");
    }

    protected Integer internalGetId() throws ModelException {
        try {
            // The PDO id is boxed into a non-null Integer, so ModelObject caches it after the
            // first call.
            return new Integer(_getModelObjectProperty().getId());
        } catch (PDOException pe) {
            throw handleException(pe);
        }
    }

    private Object getBinValue() throws ModelException {
        try {
            final byte[] data = _getModelObjectProperty().getBinValue();
            // A null column gives null without deserializing; IO and missing-class failures are
            // logged and also return null, so a failed read looks like an empty value.
            return (data != null) ? ConversionManager.getInstance()
                    .convertFromByteArray(data) : null;
        } catch (PDOException pe) {
            throw handleException(pe);
        } catch (IOException e) {
            ILog log = Model.getInstance().getLog();
            log.error(this, "ModelObjectProperty.getBinValue() failed.", e);

            return null;
        } catch (ClassNotFoundException e) {
            ILog log = Model.getInstance().getLog();
            log.error(this, "ModelObjectProperty.getBinValue() failed.", e);
            return null;
        }
    }

    private Object getSmallBinValue() throws ModelException {
        try {
            final byte[] data = _getModelObjectProperty().getSmallBinValue();
            // Same handling as getBinValue, applied to the small binary column.
            return (data != null) ? ConversionManager.getInstance()
                    .convertFromByteArray(data) : null;
        } catch (PDOException pe) {
            throw handleException(pe);
        } catch (IOException e) {
            ILog log = Model.getInstance().getLog();
            log.error(this, "ModelObjectProperty.getSmallBinValue() failed.", e);
            return null;
        } catch (ClassNotFoundException e) {
            ILog log = Model.getInstance().getLog();
            log.error(this, "ModelObjectProperty.getSmallBinValue() failed.", e);
            return null;
        }
    }

    private void resetValueHolders() throws ModelException {
        assertWriteInvariant();
        try {
            // Only the column named by the current code is cleared; string codes 3 and 8 also drop
            // the MD5 sum, and an unset or unknown code clears nothing.
            switch (internalGetType()) {
            case 1:
                _getModelObjectProperty().setIntValue(null);
                break;
            case 2:
                _getModelObjectProperty().setFloatValue(null);
                break;
            case 3:
                _getModelObjectProperty().setSmallStringValue(null);
                _getModelObjectProperty().setMd5sum(null);
                break;
            case 4:
                _getModelObjectProperty().setDateValue(null);
                break;
            case 5:
                _getModelObjectProperty().setBooleanValue(null);
                break;
            case 6:
                _getModelObjectProperty().setBinValue(null);
                break;
            case 7:
                _getModelObjectProperty().setSmallBinValue(null);
                break;
            case 8:
                _getModelObjectProperty().setStringValue(null);
                _getModelObjectProperty().setMd5sum(null);
                break;
            default:
                break;
            }
        } catch (PDOException pe) {
            throw handleException(pe);
        }
    }

    private com.adobe.versioncue.edgextend.BHModelObjectProperty _getModelObjectProperty() {
        // Narrows the wrapped PDO to the property record type; if the object was built with any
        // other PDO, this cast throws ClassCastException.
        return (com.adobe.versioncue.edgextend.BHModelObjectProperty) _getPDO();
    }

    /**
     * Stored boolean forms; getValue compares with equals against SHORT_TRUE, so only a stored 1
     * means true.
     */
    private static final Short SHORT_TRUE = new Short((short) 1);
    private static final Short SHORT_FALSE = new Short((short) 0);
}
