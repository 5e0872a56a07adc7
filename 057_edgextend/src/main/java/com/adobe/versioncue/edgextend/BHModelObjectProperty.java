package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

import java.util.Date;

//--------------------------------------------------------------------------
// BHModelObjectProperty
//--------------------------------------------------------------------------

/**
 * Interface of a Persistable Object.
 *
 */

public interface BHModelObjectProperty extends PDO
{

    /**
     * This operation retrieves the m_id attribute.
     * @return The attribute m_id
     */
    public int getId()
        throws PDOException;

    /**
     * This operation retrieves the m_category attribute.
     * @return The attribute m_category
     */
    public int getCategory()
        throws PDOException;

    /**
     * This operation sets the Category attribute.
     * @param p_category The value to set m_category to.
     */
    public void setCategory(int p_category)
        throws PDOException;

    /**
     * This operation retrieves the m_name attribute.
     * @return The attribute m_name
     */
    public String getName()
        throws PDOException;

    /**
     * This operation sets the Name attribute.
     * @param p_name The value to set m_name to.
     */
    public void setName(String p_name)
        throws PDOException;

    /**
     * This operation retrieves the m_type attribute.
     * @return The attribute m_type
     */
    public Integer getType()
        throws PDOException;

    /**
     * This operation sets the Type attribute.
     * @param p_type The value to set m_type to.
     */
    public void setType(Integer p_type)
        throws PDOException;

    /**
     * This operation retrieves the m_intValue attribute.
     * @return The attribute m_intValue
     */
    public Integer getIntValue()
        throws PDOException;

    /**
     * This operation sets the IntValue attribute.
     * @param p_intValue The value to set m_intValue to.
     */
    public void setIntValue(Integer p_intValue)
        throws PDOException;

    /**
     * This operation retrieves the m_stringValue attribute.
     * @return The attribute m_stringValue
     */
    public String getStringValue()
        throws PDOException;

    /**
     * This operation sets the StringValue attribute.
     * @param p_stringValue The value to set m_stringValue to.
     */
    public void setStringValue(String p_stringValue)
        throws PDOException;

    /**
     * This operation retrieves the m_smallStringValue attribute.
     * @return The attribute m_smallStringValue
     */
    public String getSmallStringValue()
        throws PDOException;

    /**
     * This operation sets the SmallStringValue attribute.
     * @param p_smallStringValue The value to set m_smallStringValue to.
     */
    public void setSmallStringValue(String p_smallStringValue)
        throws PDOException;

    /**
     * This operation retrieves the m_md5sum attribute.
     * @return The attribute m_md5sum
     */
    public String getMd5sum()
        throws PDOException;

    /**
     * This operation sets the Md5sum attribute.
     * @param p_md5sum The value to set m_md5sum to.
     */
    public void setMd5sum(String p_md5sum)
        throws PDOException;

    /**
     * This operation retrieves the m_dateValue attribute.
     * @return The attribute m_dateValue
     */
    public Date getDateValue()
        throws PDOException;

    /**
     * This operation sets the DateValue attribute.
     * @param p_dateValue The value to set m_dateValue to.
     */
    public void setDateValue(Date p_dateValue)
        throws PDOException;

    /**
     * This operation retrieves the m_booleanValue attribute.
     * @return The attribute m_booleanValue
     */
    public Short getBooleanValue()
        throws PDOException;

    /**
     * This operation sets the BooleanValue attribute.
     * @param p_booleanValue The value to set m_booleanValue to.
     */
    public void setBooleanValue(Short p_booleanValue)
        throws PDOException;

    /**
     * This operation retrieves the m_floatValue attribute.
     * @return The attribute m_floatValue
     */
    public Float getFloatValue()
        throws PDOException;

    /**
     * This operation sets the FloatValue attribute.
     * @param p_floatValue The value to set m_floatValue to.
     */
    public void setFloatValue(Float p_floatValue)
        throws PDOException;

    /**
     * This operation retrieves the m_binValue attribute.
     * @return The attribute m_binValue
     */
    public byte[] getBinValue()
        throws PDOException;

    /**
     * This operation sets the BinValue attribute.
     * @param p_binValue The value to set m_binValue to.
     */
    public void setBinValue(byte[] p_binValue)
        throws PDOException;

    /**
     * This operation retrieves the m_smallBinValue attribute.
     * @return The attribute m_smallBinValue
     */
    public byte[] getSmallBinValue()
        throws PDOException;

    /**
     * This operation sets the SmallBinValue attribute.
     * @param p_smallBinValue The value to set m_smallBinValue to.
     */
    public void setSmallBinValue(byte[] p_smallBinValue)
        throws PDOException;

    /**
     * This operation retrieves the m_generation attribute.
     * @return The attribute m_generation
     */
    public int getGeneration()
        throws PDOException;

    /**
     * Gets the state for this PDO.
     * @param p_method The state flag.
     * @return The EntityState for this PDO.
     */
    public EntityState getState(int p_method)
        throws PDOException;

    /**
     * Copies the state from the specified EntityState into this PDO.
     * @param p_state The EntityState to get the values into the PDO from.
     */
    public void setState(EntityState p_state)
        throws PDOException;

}
