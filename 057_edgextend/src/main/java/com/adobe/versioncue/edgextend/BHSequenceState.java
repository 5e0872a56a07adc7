package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateFlags;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * This state class represents the state of a BHSequence entity.  It holds the attribute values
 * used when saving a new entity or updating the state of an existing entity.
 */
public class BHSequenceState
    implements EntityState, Cloneable, Serializable
{
    /**
     *  Ignore nulls in grouped operations.
     */
    protected boolean m_ignoreNulls = false;

    /**
     *  Use the default value in non-grouped operations.
     */
    protected int m_useDefaultValue = 0;

    /**
     * Individual use default values
     */
    protected HashMap m_useDefaultValueMap = null;

    /**
     *  Value of the name attribute.
     */
    protected String m_name = null;

    /**
     *  Value of the seqNo attribute.
     */
    protected Integer m_seqNo = null;

    /**
     * Default constructor - sets all attribute fields to null.
     */
    public BHSequenceState()
    {
        m_name = null;
        m_seqNo = null;
    }

    /**
     * Gets the name.
     * @return name
     */
    public String getName()
    {
        return m_name;
    }

    /**
     * Sets the name.
     * @param val new object value.
     */
    public void setName(String val)
    {
        m_name = val;
    }

    /**
     * Gets the seqNo.
     * @return seqNo
     */
    public Integer getSeqNo()
    {
        return m_seqNo;
    }

    /**
     * Sets the seqNo.
     * @param val new object value.
     */
    public void setSeqNo(Integer val)
    {
        m_seqNo = val;
    }

    /**
     * Get primary key object of associated instance.
     * @return The primary key of the associated BHSequence instance.
     */
    public Object getPrimaryKey()
    {
        return new BHSequenceKey(m_name);
    }

    /**
     * Tells whether nulls will be ignored when performing grouped set operations.
     * @return  true iff nulls will be ignored in grouped operations.
     */
    public boolean getIgnoreNulls()
    {
        return m_ignoreNulls;
    }

    /**
     * Sets whether nulls will be ignored when performing grouped set operations.
     * @param ignoreNulls whether to ignore nulls in grouped operations.
     */
    public void setIgnoreNulls(boolean ignoreNulls)
    {
        m_ignoreNulls = ignoreNulls;
    }

    /**
     * Sets the use-default-value flag for a single attribute.
     *
     * @param attrName name of attribute
     * @param defaultFlag a value from 0 to 2
     */
    public void setUseDefaultValue(String attrName, int defaultFlag)
    {
        if (attrName == null)
        {
            throw new IllegalArgumentException("attrName is null");
        }
        if (defaultFlag < 0 ||
            defaultFlag > 2)
        {
            throw new IllegalArgumentException("defaultFlag out of range");
        }
        if (m_useDefaultValueMap == null)
        {
            m_useDefaultValueMap = new HashMap();
        }
        m_useDefaultValueMap.put(attrName,
                                 StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
        return;
    }

    /**
     * Retrieves the use-default-value flag for a single attribute,
     * falling back to the general flag if none was set for it.
     *
     * @param attrName name of attribute
     * @return  a value from 0 to 2
     */
    public int getUseDefaultValue(String attrName)
    {
        if (attrName == null)
        {
            throw new IllegalArgumentException("attrName is null");
        }
        if (m_useDefaultValueMap == null)
        {
            return m_useDefaultValue;
        }
        Integer val = (Integer)m_useDefaultValueMap.get(attrName);
        if (val == null)
        {
            return m_useDefaultValue;
        }
        return val.intValue();
    }

    /**
     * Sets the general use-default-value flag.
     *
     * @param defaultFlag a value from 0 to 2
     */
    public void setUseDefaultValue(int defaultFlag)
    {
        if (defaultFlag < 0 ||
            defaultFlag > 2)
        {
            throw new IllegalArgumentException("defaultFlag out of range");
        }
        m_useDefaultValue = defaultFlag;
        return;
    }

    /**
     * Retrieves the general use-default-value flag.
     *
     * @return  a value from 0 to 2
     */
    public int getUseDefaultValue()
    {
        return m_useDefaultValue;
    }

    /**
     * This method takes in a collection of entity objects and returns a corresponding
     * collection of state objects representing the current state of these entities.
     *
     * @param entities A collection of PDO objects.
     * @param stateFlag State flag, 0 or 1.
     * @return a new collection of state objects, or null if entities is null.
     */
    public static Collection getStateCollection(Collection entities,
                                                int stateFlag)
    {
        if (stateFlag < 0 ||
            stateFlag > 1)
        {
            throw new IllegalArgumentException("Invalid state stateFlag");
        }
        if (entities == null)
        {
         return null;
        }
        ArrayList result = new ArrayList(entities.size());
        try
        {
            Iterator iter = entities.iterator();
            EntityState state = null;
            while (iter.hasNext())
            {
                Object obj = iter.next();
                if (obj instanceof PDO)
                {
                    state = ((PDO)obj).getState(stateFlag);
                }
                else
                {
                    // Non-PDO entities are expected to declare getState(int)
                    Class cl = obj.getClass();
                    Class[] parmTypes = {int.class};
                    Method meth = cl.getDeclaredMethod("getState", parmTypes);
                    Object[] args = {new Integer(stateFlag)};
                    state = (EntityState)meth.invoke(obj, args);
                }
                result.add(state);
            }
            return result;
        }
        catch (Exception e)
        {
            throw new PDOException("Error getting state: " + e.toString());
        }
    }

    /**
     * Create a copy of an object.
     * @return a clone object.
     */
    public Object clone()
    throws CloneNotSupportedException
    {
        return super.clone();
    }

    /**
     * Default hashcode method to implement a deep hashCode.
     * @return Integer hashcode value.
     */
    public int hashCode()
    {
        int result = (m_ignoreNulls ? 0: 1);

        result ^= m_useDefaultValue;
        if (m_useDefaultValueMap != null)
        {
            result ^= m_useDefaultValueMap.hashCode();
        }
        if (m_name != null)
        {
            result ^= m_name.hashCode();
        }
        if (m_seqNo != null)
        {
            result ^= m_seqNo.hashCode();
        }
        return result;
    }

    /**
     * Checks if the given object equals this object.
     * @param obj Other object to compare with
     * @return true if obj is equal, false otherwise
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
        if (getClass() != obj.getClass())
        {
            return false;
        }
        BHSequenceState other = (BHSequenceState) obj;
        if (m_ignoreNulls != other.m_ignoreNulls)
        {
            return false;
        }
        if (m_useDefaultValue != other.m_useDefaultValue)
        {
            return false;
        }
        if (m_useDefaultValueMap == null && other.m_useDefaultValueMap != null
            || m_useDefaultValueMap != null && !
            m_useDefaultValueMap.equals(other.m_useDefaultValueMap))
        {
            return false;
        }
        if (m_name == null && other.m_name != null || m_name != null && !m_name.equals(
            other.m_name))
        {
            return false;
        }
        if (m_seqNo == null && other.m_seqNo != null || m_seqNo != null && !m_seqNo.equals(
            other.m_seqNo))
        {
            return false;
        }
        return true;
    }

    /**
     * Package-private constructor to create instance of this state class by copying the current state data.
     *
     * @param pdo Entity associated with this state instance
     * @param stateFlag state flag, 0 or 1
     */
    BHSequenceState(PDO pdo, int stateFlag)
    {
        if (!(pdo instanceof BHSequenceImpl))
        {
            throw new IllegalArgumentException("Entity is incorrect type.");
        }

        BHSequenceImpl entity = (BHSequenceImpl) pdo;

        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;

        m_name = entity._getName();
        m_seqNo = new Integer(entity._getSeqNo());
    }
}
