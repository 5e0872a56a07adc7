/*
 * Holds a detached, field-by-field snapshot of one asset property, adding the sticky flag and
 * owning asset id to the fields of BHModelObjectPropertyState. It can be built empty, from a
 * chosen subset of values, or by the package-private constructor from a live BHAssetPropertyImpl,
 * which is how _getState produces it. _setState reads it back, either skipping each unset field or
 * writing it as null, according to m_ignoreNulls. equals and hashCode extend the superclass
 * versions with the two added fields.
 */
package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDO;

public class BHAssetPropertyState extends com.adobe.versioncue.edgextend.BHModelObjectPropertyState
{
    /* All fields are nullable */

    protected Short m_isSticky;

    protected Integer m_assetId;


    /* Default Constructor */
    public BHAssetPropertyState()
    {
        // With ignoreNulls false, each null field that has a null branch in _setState is written
        // to the record as null rather than skipped.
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
        m_isSticky = null;
        m_assetId = null;
    }


    /* Non-default constructor for id, category, name and isSticky */
    public BHAssetPropertyState( Integer id,
                                 Integer category,
                                 String name,
                                 Short isSticky )
    {
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;

        // The remaining fields stay null, so with the default ignoreNulls false, applying this
        // state clears type, intValue and the other value columns, stringValue and binValue
        // included, while category, name and isSticky are written only when non-null.
        m_id = id;
        m_category = category;
        m_name = name;
        m_isSticky = isSticky;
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
        m_assetId = null;
    }



    /* Non-default constructor for all Data attributes except stringValue and binValue */

    public BHAssetPropertyState( Integer id,
                                 Integer category,
                                 String name,
                                 Integer type,
                                 Integer intValue,
                                 String smallStringValue,
                                 String md5sum,
                                 java.util.Date dateValue,
                                 Short booleanValue,
                                 Float floatValue,
                                 byte[] smallBinValue,
                                 Short isSticky )
    {
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;

        m_id = id;
        m_category = category;
        m_name = name;
        m_type = type;
        m_intValue = intValue;
        // stringValue and binValue are left null here, so applying this state clears both unless
        // m_ignoreNulls is true.
        m_stringValue = null;
        m_smallStringValue = smallStringValue;
        m_md5sum = md5sum;
        m_dateValue = dateValue;
        m_booleanValue = booleanValue;
        m_floatValue = floatValue;
        m_binValue = null;
        m_smallBinValue = smallBinValue;
        m_generation = null;
        m_isSticky = isSticky;
        m_assetId = null;
    }


    /* Accessors; the asset id is read-only */
    public Short getIsSticky() { return m_isSticky; }
    public void setIsSticky(Short val) { m_isSticky = val; }
    public Integer getAssetId() { return m_assetId; }

    /**
     * Built from m_id alone; for a state made with the default constructor, the key wraps null.
     */
    public Object getPrimaryKey()
    {
        return new BHAssetPropertyKey( m_id );
    }

    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    /**
     * A null field adds nothing to the hash, so states that equals finds equal also get equal
     * hashes.
     */
    public int hashCode()
    {
        int result = super.hashCode();
        if (m_isSticky != null)
        {
            result ^= m_isSticky.hashCode();
        }
        if (m_assetId != null)
        {
            result ^= m_assetId.hashCode();
        }
        return result;
    }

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
        // Requires an exact class match, so an instance of a subclass never equals an instance of
        // this class.
        if (getClass() != obj.getClass())
        {
            return false;
        }
        BHAssetPropertyState other = (BHAssetPropertyState) obj;
        if (!super.equals(obj))
        {
            return false;
        }
        if ((m_isSticky == null && other.m_isSticky != null) ||
            (m_isSticky != null && !m_isSticky.equals(other.m_isSticky)))
        {
            return false;
        }
        if ((m_assetId == null && other.m_assetId != null) ||
            (m_assetId != null && !m_assetId.equals(other.m_assetId)))
        {
            return false;
        }
        return true;
    }


    /**
     * Package-private and used by _getState, whose public caller holds a connection; the
     * underscore getters called here open none of their own.
     */
    BHAssetPropertyState( PDO pdo, int stateFlag )
    {
        if ( !(pdo instanceof BHAssetPropertyImpl) )
        {
            throw new IllegalArgumentException( "Entity is incorrect type." );
        }

        BHAssetPropertyImpl entity = (BHAssetPropertyImpl)pdo;

        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;

        // id, category, generation and isSticky are boxed from primitive getters and so are never
        // null here, while assetId can be null when the record has none.
        m_id = new Integer( entity._getId() );
        m_category = new Integer( entity._getCategory() );
        m_name = entity._getName();
        m_type = entity._getType();
        m_intValue = entity._getIntValue();
        m_smallStringValue = entity._getSmallStringValue();
        m_md5sum = entity._getMd5sum();
        m_dateValue = entity._getDateValue();
        m_booleanValue = entity._getBooleanValue();
        m_floatValue = entity._getFloatValue();
        m_smallBinValue = entity._getSmallBinValue();
        m_generation = new Integer( entity._getGeneration() );
        m_isSticky = new Short( entity._getIsSticky() );
        m_assetId = entity._getAssetId();

        /* flag 1 also loads the large string and binary values */
        if ( stateFlag == 1 )
        {
            // With flag 0, this constructor does not assign m_stringValue or m_binValue.
            m_stringValue = entity._getStringValue();
            m_binValue = entity._getBinValue();
        }
    }
}
