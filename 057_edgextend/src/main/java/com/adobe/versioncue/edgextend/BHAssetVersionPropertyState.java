package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDO;

/**
 * State class for the <code>BHAssetVersionProperty</code> entity.
 */
public class BHAssetVersionPropertyState extends BHModelObjectPropertyState
{
    /**
     * <code>isSticky</code> attribute. 
     */
    protected Short m_isSticky;

    /**
     * <code>assetVersionId</code> attribute. 
     */
    protected Integer m_assetVersionId;


	/**
	 * Default Constructor.
	 *
	 * The state for all attributes are in their default Java state.
	 */
	public BHAssetVersionPropertyState()
	{
		// Applying this all-null state through _setState with nulls not ignored writes null to
		// every nullable attribute, including stringValue and binValue. It skips the id and
		// generation checks, and leaves category, name and isSticky unchanged.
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
        m_assetVersionId = null;
	}


    /**
     * Constructor.
     */
	public BHAssetVersionPropertyState(
                java.lang.Integer id,
                java.lang.Integer category,
                java.lang.String name,
                java.lang.Integer type,
                java.lang.Integer intValue,
                java.lang.String smallStringValue,
                java.lang.String md5sum,
                java.util.Date dateValue,
                java.lang.Short booleanValue,
                java.lang.Float floatValue,
                byte[] smallBinValue,
                java.lang.Short isSticky)
	{
		m_ignoreNulls = false;
		m_useDefaultValue = 0;
		m_useDefaultValueMap = null;
		m_id = id;
		m_category = category;
		m_name = name;
		m_type = type;
		m_intValue = intValue;
		// Large attributes are not constructor parameters. They start null, so applying this state
		// with nulls not ignored clears them.
		m_stringValue = null;
		m_smallStringValue = smallStringValue;
		m_md5sum = md5sum;
		m_dateValue = dateValue;
		m_booleanValue = booleanValue;
		m_floatValue = floatValue;
		m_binValue = null;
		m_smallBinValue = smallBinValue;
		// With a null generation, _setState does no optimistic check for this state.
		m_generation = null;
        m_isSticky = isSticky;
        m_assetVersionId = null;
	}

    /**
     * Constructor, using a subset of the attributes which are not nullable, and initializing other attributes to their default Java state.
     * Note that this does not include large types.
     */
	public BHAssetVersionPropertyState(
                java.lang.Integer id,
                java.lang.Integer category,
                java.lang.String name,
                java.lang.Short isSticky
	)
	{
		m_ignoreNulls = false;
		m_useDefaultValue = 0;
		m_useDefaultValueMap = null;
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
        m_assetVersionId = null;
	}


	/**
	 * Returns the set value of the <code>isSticky</code> attribute.
	 *
	 * @return The set value of isSticky
	 */ 
	public java.lang.Short getIsSticky()
	{
		return m_isSticky;
	}

	/**
	 * Sets a new <code>isSticky</code> value.
	 *
	 * @param val New value for <code>isSticky</code>
	 */
	public void setIsSticky(java.lang.Short val)
	{
		m_isSticky = val;
	}


	/**
	 * Returns the set value of the <code>assetVersionId</code> attribute.
	 *
	 * @return The set value of assetVersionId
	 */ 
	public java.lang.Integer getAssetVersionId()
	{
		return m_assetVersionId;
	}

    /**
     * Get primary key of the entity.
     *
     * @return key based on primary key attributes
     */
	public Object getPrimaryKey()
	{
		return new BHAssetVersionPropertyKey(m_id);
	}


    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }


    public int hashCode()
    {
        // Null fields add nothing to the XOR. This matches equals, where two nulls compare equal.
        int result = super.hashCode();

        if(m_isSticky != null)
            result = result ^ m_isSticky.hashCode();

        if(m_assetVersionId != null)
            result = result ^ m_assetVersionId.hashCode();

        return result;
    }


    public boolean equals(Object obj)
    {
        if(obj == this)
            return true;

        if(obj == null)
            return false;

        // Classes are compared exactly, so a subclass instance never equals this one.
        if(getClass() != obj.getClass())
            return false;

        BHAssetVersionPropertyState other = (BHAssetVersionPropertyState) obj;

        if(!super.equals(obj))
            return false;

        if((m_isSticky == null && other.m_isSticky != null) || (m_isSticky != null && !m_isSticky.equals(other.m_isSticky)))
            return false;

        if((m_assetVersionId == null && other.m_assetVersionId != null) || (m_assetVersionId != null && !m_assetVersionId.equals(other.m_assetVersionId)))
            return false;

        return true;
    }


	/**
	 * Constructor which creates a new entity state from an existing PDO.
	 *
	 * @param pdo  PDO for which to create the state
	 * @param stateFlag Flag to indicate if strings should be buffered using the long-form state class
	 */
	BHAssetVersionPropertyState(PDO pdo, int stateFlag)
	{
		super();

		if(!(pdo instanceof BHAssetVersionPropertyImpl))
			throw new IllegalArgumentException("Entity is incorrect type.");

		BHAssetVersionPropertyImpl entity  = (BHAssetVersionPropertyImpl) pdo;

		m_ignoreNulls = false;
		m_useDefaultValue = 0;
		m_useDefaultValueMap = null;

		// The underscore getters take no connection of their own. When reached from getState, the
		// caller already holds one.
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
        // isSticky is built from a primitive short, so a state made here never has it null, and
        // _setState always writes it.
        m_isSticky = new Short(entity._getIsSticky());
        m_assetVersionId = entity._getAssetVersionId();

		// large attributes are only read for flag 1
		if(stateFlag == 1)
		{
			m_stringValue = entity._getStringValue();
			m_binValue = entity._getBinValue();
		}
	}
}
