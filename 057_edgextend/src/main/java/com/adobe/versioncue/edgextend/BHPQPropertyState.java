package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDO;

import java.util.Date;

/**
 * State object for {@link BHPQProperty}.
 */
public class BHPQPropertyState extends BHModelObjectPropertyState
{
    // property attributes
    /** The pqEntryId attribute. */
    protected Integer m_pqEntryId;
  
    /**
     * Constructor.
     */
    public BHPQPropertyState()
    {
        // Everything else is null and ignoreNulls is false. Applying this state clears every
        // nullable attribute, while category and name stay unchanged.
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
        m_pqEntryId = null;
    }
 
    /**
     * Constructor that initializes fields.
     * @param id the id.
     * @param category the category.
     * @param name the name.
     * @param type the type.
     * @param intValue the intValue.
     * @param smallStringValue the smallStringValue.
     * @param md5sum the md5sum.
     * @param dateValue the dateValue.
     * @param booleanValue the booleanValue.
     * @param floatValue the floatValue.
     * @param smallBinValue the smallBinValue.
     */
    public BHPQPropertyState(Integer id, Integer category, String name, Integer type, Integer intValue, String smallStringValue, String md5sum, Date dateValue, Short booleanValue, Float floatValue, byte[] smallBinValue)
    {
        // stringValue, binValue, generation and pqEntryId are always null here. Applied with
        // ignoreNulls false, this state clears the large values and skips the generation check.
        m_ignoreNulls = false; 
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;

        m_id = id;
        m_category = category;
        m_name = name;
        m_type = type;
        m_intValue = intValue;
        m_stringValue = null;
        m_smallStringValue = smallStringValue;
        m_md5sum = md5sum;
        m_dateValue = dateValue;
        m_booleanValue = booleanValue;
        m_floatValue = floatValue;
        m_binValue = null;
        m_smallBinValue = smallBinValue;
        m_generation = null;
        m_pqEntryId = null;
    }
    
    /**
     * Constructor that sets the id, category and name of this object.
     * @param id the id.
     * @param category the category.
     * @param name the name.
     */
    public BHPQPropertyState(Integer id, Integer category, String name)
    {
        // Only id, category and name are set. Applied as is, this state clears every other
        // nullable attribute.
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
        m_pqEntryId = null;
    }

    /**
     * Property getter method.
     *
     * @return the pqEntryId
     */
    public Integer getPqEntryId()
    {
        return m_pqEntryId;
    }

    /**
     * @see com.persistence.ddc.state.EntityState#getPrimaryKey()
     */
    public Object getPrimaryKey()
    {
        return new BHPQPropertyKey(m_id);
    }

    /**
     * Clones this object.
     * @return Object clone of this object.
     * @throws CloneNotSupportedException if clone fails.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    /**
     * Computes a hashcode of this object.
     * @return int hashcode of this object.
     */
    public int hashCode()
    {
        // A null pqEntryId leaves the superclass hash unchanged, which matches equals treating two
        // null ids as equal.
        int result = super.hashCode();
        if (m_pqEntryId != null)
        {
            result ^= m_pqEntryId.hashCode();
        }
        return result;
    }

    /**
     * Tests this object for equality with another.
     * @param obj the other object.
     * @return true if the objects are equal.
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
        // Exact class comparison rather than instanceof, so a subclass instance is never equal to
        // this class.
        if (getClass() != obj.getClass())
        {
            return false;
        }

        BHPQPropertyState other = (BHPQPropertyState)obj;
        if (!super.equals(obj))
        {
            return false;
        }
        // Null-safe comparison: two nulls are equal, one null is not.
        if ( (m_pqEntryId == null && other.m_pqEntryId != null) ||
             ((m_pqEntryId != null) && (!m_pqEntryId.equals(other.m_pqEntryId))) )
        {
            return false;
        }
        return true;
    }

    /**
     * Constructor that initializes fields from the entity.
     *
     * @param pdo the PDO to create the DTO from.
     * @param stateNum the DTO type.
     */
    BHPQPropertyState(PDO pdo, int stateNum)
    {
        if (!(pdo instanceof BHPQPropertyImpl))
        {
             throw new IllegalArgumentException("Entity is incorrect type.");
        }
        BHPQPropertyImpl entity = (BHPQPropertyImpl)pdo;
        m_ignoreNulls = false; 
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;

        // Id, category and generation are wrapped primitives and never null here, so applying this
        // state back always runs the id and generation checks.
        m_id = new Integer(entity._getId());
        m_category = new Integer(entity._getCategory());
        m_name = entity._getName();
        m_type = entity._getType();
        m_intValue = entity._getIntValue();
        m_smallStringValue = entity._getSmallStringValue();
        m_md5sum = entity._getMd5sum();
        m_dateValue = entity._getDateValue();
        m_booleanValue = entity._getBooleanValue();
        m_floatValue = entity._getFloatValue();
        m_smallBinValue = entity._getSmallBinValue();
        m_generation = new Integer(entity._getGeneration());
        m_pqEntryId = entity._getPqEntryId();

        // the large string and binary values are only loaded for state type 1
        if (stateNum == 1)
        {
            // stateNum is not range-checked here; any value other than 1 leaves the large fields
            // unloaded.
            m_stringValue = entity._getStringValue();
            m_binValue = entity._getBinValue();
        }
    }
}
