package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateFlags;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * This state class represents the state of a BHSchemaVersion entity.  It holds the attribute values
 * used when saving a new entity or updating the state of an existing entity.
 */
public class BHSchemaVersionState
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
     *  Value of the id attribute.
     */
    protected Integer m_id = null;

    /**
     *  Initial Value: null
     */
    protected String m_version = null;

    /**
     *  Initial Value: null
     */
    protected Date m_creationDate = null;

    /**
     * Default constructor - sets all attribute fields to null.
     */
    public BHSchemaVersionState()
    {
        m_id = null;
        m_version = null;
        m_creationDate = null;
    }

    /**
     * Constructor for the object.
     * @param id initial value for id.
     * @param version initial value for version.
     * @param creationDate initial value for creationDate.
     */
    public BHSchemaVersionState(Integer id, String version,
                                Date creationDate)
    {
        m_id = id;
        m_version = version;
        m_creationDate = creationDate;
    }

    /**
     * Gets the id.
     * @return id
     */
    public Integer getId()
    {
        return m_id;
    }

    /**
     * Sets the id.
     * @param val new object value.
     */
    public void setId(Integer val)
    {
        m_id = val;
    }

    /**
     * Gets the version.
     * @return version
     */
    public String getVersion()
    {
        return m_version;
    }

    /**
     * Sets the version.
     * @param val new object value.
     */
    public void setVersion(String val)
    {
        m_version = val;
    }

    /**
     * Gets the creationDate.
     * @return creationDate
     */
    public Date getCreationDate()
    {
        return m_creationDate;
    }

    /**
     * Sets the creationDate.
     * @param val new object value.
     */
    public void setCreationDate(Date val)
    {
        m_creationDate = val;
    }

    /**
     * Get primary key object of associated instance.
     * @return The primary key of the associated BHSchemaVersion instance.
     */
    public Object getPrimaryKey()
    {
        // m_id is unboxed for the key constructor, so this needs a non-null id.
        return new BHSchemaVersionKey(m_id);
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
        // The range check keeps the index into USE_DEFAULT_VALUE_MAP at 0, 1 or 2.
        if (defaultFlag < 0 ||
            defaultFlag > 2)
        {
            throw new IllegalArgumentException("defaultFlag out of range");
        }
        // The map is created lazily. While it is null, every attribute falls back to the general
        // flag.
        if (m_useDefaultValueMap == null)
        {
            m_useDefaultValueMap = new HashMap();
        }
        // Attribute names are not checked against the entity's attributes. A later call for the
        // same name replaces the earlier flag. Values are read back with an Integer cast in
        // getUseDefaultValue(String).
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
        // The flag is validated before the null check, so an invalid flag throws even when
        // entities is null.
        if (stateFlag < 0 ||
            stateFlag > 1)
        {
            throw new IllegalArgumentException("Invalid state stateFlag");
        }
        if (entities == null)
        {
         return null;
        }
        // The result has one state per element, in iteration order. An empty collection gives an
        // empty list.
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
                    // getDeclaredMethod finds only a method declared on the element's own class,
                    // not an inherited one. Any reflection failure, or a null element reaching
                    // getClass, ends in the catch below.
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
            // Only the cause's toString is kept in the message; the exception itself is not
            // attached.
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
        // This is a shallow copy. Once m_useDefaultValueMap exists, the clone shares it with the
        // original, so a per-attribute flag set on either is seen by both.
        return super.clone();
    }

    /**
     * Default hashcode method to implement a deep hashCode.
     * @return Integer hashcode value.
     */
    public int hashCode()
    {
        // The hash is built from the same fields that equals compares, so equal states hash alike.
        // Example: ignoreNulls false, general flag 2, map and attributes null gives 1 ^ 2 = 3.
        int result = (m_ignoreNulls ? 0: 1);

        result ^= m_useDefaultValue;
        if (m_useDefaultValueMap != null)
        {
            result ^= m_useDefaultValueMap.hashCode();
        }
        if (m_id != null)
        {
            result ^= m_id.hashCode();
        }
        if (m_version != null)
        {
            result ^= m_version.hashCode();
        }
        if (m_creationDate != null)
        {
            result ^= m_creationDate.hashCode();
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
        // The classes must match exactly, and the flags count as well as the attribute values.
        // States with the same values but different flags are not equal.
        if (getClass() != obj.getClass())
        {
            return false;
        }
        BHSchemaVersionState other = (BHSchemaVersionState) obj;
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
        if (m_id == null && other.m_id != null || m_id != null && !m_id.equals(
            other.m_id))
        {
            return false;
        }
        if (m_version == null && other.m_version != null || m_version != null &&
            !m_version.equals(other.m_version))
        {
            return false;
        }
        if (m_creationDate == null && other.m_creationDate != null ||
            m_creationDate != null && !m_creationDate.equals(other.m_creationDate))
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
    BHSchemaVersionState(PDO pdo, int stateFlag)
    {
        // Only BHSchemaVersionImpl entities are accepted, because the values are read through its
        // underscore getters.
        if (!(pdo instanceof BHSchemaVersionImpl))
        {
            throw new IllegalArgumentException("Entity is incorrect type.");
        }

        BHSchemaVersionImpl entity = (BHSchemaVersionImpl) pdo;

        // The flags start at their defaults and are not carried over from any earlier state.
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;

        // The underscore getters take no connection of their own and run within whatever one the
        // caller holds, such as the one getState takes. They throw if metadata is uninitialized or
        // the object is no longer valid.
        m_id = new Integer(entity._getId());
        m_version = entity._getVersion();
        m_creationDate = entity._getCreationDate();
    }
}
