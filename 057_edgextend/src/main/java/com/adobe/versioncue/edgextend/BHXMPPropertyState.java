package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDO;

import java.util.Date;

/**
 * This Class represents the state of an XMP property entity. The contents of
 * the state depends on the options specified on the get invocation.
 *
 */
public class BHXMPPropertyState extends BHModelObjectPropertyState
{
    /**
     * Key of the related metadata. It is captured from the entity and has no setter in this class.
     */
    protected Integer m_metadataId;

    /**
     * Constructs a new instance. This is typically done when full control over the initial
     * value of attributes is required.
     */
    public BHXMPPropertyState()
    {
        // Every constructor clears ignoreNulls, so passing a state to setState clears each null
        // optional field unless that flag is changed first.
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
        m_id = null;
        m_category = null;
        m_name = null;
        m_type = null;
        m_intValue = null;
        m_stringValue = null;
        m_smallStringValue = null;
        m_md5sum = null;
        m_dateValue = null;
        m_booleanValue = null;
        m_floatValue = null;
        m_binValue = null;
        m_smallBinValue = null;
        m_generation = null;
        m_metadataId = null;
    }
    /**
     * Constructs a new instance with values for the basic scalar attributes. This
     * is a convenience constructor for cases when only the basic attributes are required.
     */
    public BHXMPPropertyState(Integer id,Integer category,String name,Integer type,Integer intValue,String smallStringValue,String md5sum,Date dateValue,Short booleanValue,Float floatValue,byte[] smallBinValue)
    {
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
        m_id = id;
        m_category = category;
        m_name = name;
        m_type = type;
        m_intValue = intValue;
        // This constructor never sets the large string and binary values.
        m_stringValue = null;
        m_smallStringValue = smallStringValue;
        m_md5sum = md5sum;
        m_dateValue = dateValue;
        m_booleanValue = booleanValue;
        m_floatValue = floatValue;
        m_binValue = null;
        m_smallBinValue = smallBinValue;
        m_generation = null;
        m_metadataId = null;
    }
    /**
     * Constructs a new instance with values for the non-null scalar attributes. This
     * is a convenience constructor for cases when only the basic attributes are required.
     */
    public BHXMPPropertyState(Integer id,Integer category,String name)
    {
        // Only id, category and name are filled in; everything else stays null.
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
        m_id = id;
        m_category = category;
        m_name = name;
        m_type = null;
        m_intValue = null;
        m_stringValue = null;
        m_smallStringValue = null;
        m_md5sum = null;
        m_dateValue = null;
        m_booleanValue = null;
        m_floatValue = null;
        m_binValue = null;
        m_smallBinValue = null;
        m_generation = null;
        m_metadataId = null;
    }

    /**
     * Gets the metadataId field.
     * @return the current field value. May return a null reference if the value
     * was not included on creation or the related object does not have a mapping to this value.
     */
    public Integer getMetadataId()
    {
        return m_metadataId;
    }

    /**
     * Gets the primary key object for this state.
     * @return the primary key object
     */

    public Object getPrimaryKey()
    {
        return new BHXMPPropertyKey(m_id);
    }

    /**
     * Creates a copy of this state.
     * @return a copy of the current object
     */
    public Object clone() throws CloneNotSupportedException
    {
        // Integer is immutable, so the copy can share m_metadataId.
        BHXMPPropertyState st = (BHXMPPropertyState)super.clone();
        return st;
    }

    /**
     * Calculates a hash code for this object based on field values.
     * @return a hash code
     */
    public int hashCode()
    {
        int hash = super.hashCode();
        // Incorporate the metadata reference
        if (m_metadataId != null)
        {
            // A null metadataId leaves the inherited hash unchanged, which matches equals treating
            // two nulls as equal.
            hash = hash ^ m_metadataId.hashCode();
        }
        return hash;
    }

    /**
     * Compares this object to another state object for equality based on field values.
     * @return true if this object is the same as the obj argument; false otherwise.
     */
    public boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        // The classes must match exactly, so a subclass instance never equals this one.
        if (this.getClass() != obj.getClass())
        {
            return false;
        }
        final BHXMPPropertyState other = (BHXMPPropertyState)obj;
        // Compare the supertype first
        if (!super.equals(obj))
        {
            return false;
        }
        // Reference to another object
        if ((m_metadataId == null && other.m_metadataId != null) ||
            (m_metadataId != null && !m_metadataId.equals(other.m_metadataId)))
        {
            return false;
        }
        return true;
    }
 
    /**
     * The entity calls this only with flags 0 and 1.
     */
    BHXMPPropertyState(com.persistence.ddc.pdo.PDO pdo, int stateFlag)
    {
        // Capture state from the fields of the specified entity
        if (!(pdo instanceof BHXMPPropertyImpl))
        {
            throw new IllegalArgumentException("Entity is incorrect type.");
        }
        final BHXMPPropertyImpl entity = (BHXMPPropertyImpl)pdo;
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
        // Capture values from the instance.
        // Capture the primary key
        m_id = new Integer(entity._getId());
        // Capture non-PK scalar state.
        m_category = new Integer(entity._getCategory());
        m_name = entity._getName();
        // Nullable fields are copied as objects, while id, category and generation are read as
        // ints and boxed.
        m_type = entity._getType();
        m_intValue = entity._getIntValue();
        m_smallStringValue = entity._getSmallStringValue();
        m_md5sum = entity._getMd5sum();
        m_dateValue = entity._getDateValue();
        m_booleanValue = entity._getBooleanValue();
        m_floatValue = entity._getFloatValue();
        m_smallBinValue = entity._getSmallBinValue();
        // Capture the optimistic control field
        m_generation = new Integer(entity._getGeneration());
        // Capture the metadata reference
        m_metadataId = entity._getMetadataId();
        // The large value fields are only captured for state flag 1
        if (stateFlag == 1)
        {
            // Only flag 1 reads the large values; for any other flag they are not read.
            m_stringValue = entity._getStringValue();
            m_binValue = entity._getBinValue();
        }
    }
}
