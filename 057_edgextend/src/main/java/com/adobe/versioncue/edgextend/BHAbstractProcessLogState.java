/*
 * Holds a detached, serializable snapshot of a process-log entity's column values, together with
 * flags for null handling and default values. A snapshot is filled in one of two ways: by hand
 * through the public constructors and setters, or by copying from a live entity through the
 * package-private constructor, which reads the log text only when asked to. getStateCollection
 * turns a collection of entities into their snapshots. equals and hashCode cover every field,
 * flags included, so two snapshots match only when their data and their flags agree.
 */
package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public abstract class BHAbstractProcessLogState implements EntityState, java.lang.Cloneable, java.io.Serializable
{


    /**
     * Read back through getIgnoreNulls; it takes part in equals and hashCode like the data fields.
     */
    protected boolean m_ignoreNulls = false;
    /**
     * Class-wide flag in the range 0 to 2, returned for any attribute that has no entry in
     * m_useDefaultValueMap.
     */
    protected int m_useDefaultValue = 0;
    /**
     * Per-attribute overrides keyed by attribute name, created on the first
     * setUseDefaultValue(String, int) call; while this is null, every attribute falls back to
     * m_useDefaultValue.
     */
    protected HashMap m_useDefaultValueMap = null;

    // fields containing state
    protected Integer m_id = null;
    protected Integer m_type = null;
    protected String m_columnDefintion = null;
    protected String m_logData = null;
    protected Integer m_numRows = null;
    protected Date m_dateFirstEntry = null;
    protected Date m_dateLastEntry = null;
    /**
     * Has no setter; only the constructor that copies from an entity fills it, and the
     * six-argument constructor leaves it null.
     */
    protected Integer m_generation = null;

    public BHAbstractProcessLogState()
    {
    }

    public BHAbstractProcessLogState(Integer _id, Integer _type, String _columnDefintion, Integer _numRows, Date _dateFirstEntry, Date _dateLastEntry)
    {
        m_id = _id;
        m_type = _type;
        m_columnDefintion = _columnDefintion;
        m_logData = null; // Do not initialize log data
        m_numRows = _numRows;
        m_dateFirstEntry = _dateFirstEntry;
        m_dateLastEntry = _dateLastEntry;
        m_generation = null;
    }

    public Integer getId()
    {
        return m_id;
    }

    public void setId(Integer value)
    {
        m_id = value;
    }

    public Integer getType()
    {
        return m_type;
    }

    public void setType(Integer value)
    {
        m_type = value;
    }

    public String getColumnDefintion()
    {
        return m_columnDefintion;
    }

    public void setColumnDefintion(String value)
    {
        m_columnDefintion = value;
    }

    public String getLogData()
    {
        return m_logData;
    }

    public void setLogData(String value)
    {
        m_logData = value;
    }

    public Integer getNumRows()
    {
        return m_numRows;
    }

    public void setNumRows(Integer value)
    {
        m_numRows = value;
    }

    public Date getDateFirstEntry()
    {
        return m_dateFirstEntry;
    }

    public void setDateFirstEntry(Date value)
    {
        m_dateFirstEntry = value;
    }

    public Date getDateLastEntry()
    {
        return m_dateLastEntry;
    }

    public void setDateLastEntry(Date value)
    {
        m_dateLastEntry = value;
    }

    public Integer getGeneration()
    {
        return m_generation;
    }

    /**
     * Always throws UnsupportedOperationException, whatever the field values.
     */
    public Object getPrimaryKey()
    {
        throw new UnsupportedOperationException("getPrimaryKey() method not supported for non-concrete classes");
    }

    public boolean getIgnoreNulls()
    {
        return m_ignoreNulls;
    }

    public void setIgnoreNulls(boolean ignoreNulls)
    {
        m_ignoreNulls = ignoreNulls;
    }

    /**
     * The 0 to 2 check keeps defaultFlag a valid index into the first three slots of
     * StateFlags.USE_DEFAULT_VALUE_MAP, and a second call for the same name replaces the earlier
     * entry. The map stores that array element, not defaultFlag itself.
     */
    public void setUseDefaultValue(String attrName, int defaultFlag)
    {
        if (attrName == null)
        {
            throw new IllegalArgumentException("attrName is null");
        }
        else if (defaultFlag < 0 || defaultFlag > 2)
        {
            throw new IllegalArgumentException("defaultFlag out of range");
        }
        else
        {
            if (m_useDefaultValueMap == null)
            {
                m_useDefaultValueMap = new HashMap();
            }
            m_useDefaultValueMap.put(attrName, com.persistence.ddc.state.StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
        }
    }

    public int getUseDefaultValue(String attrName)
    {
        if (attrName == null)
        {
            throw new IllegalArgumentException("attrName is null");
        }
        else
        {
            if (m_useDefaultValueMap == null)
            {
                return m_useDefaultValue;
            }
            else
            {
                // Entries come from USE_DEFAULT_VALUE_MAP through the setter above, and this cast
                // expects them to be Integer objects.
                Integer val = (Integer) m_useDefaultValueMap.get(attrName);
                if (val == null)
                {
                    return m_useDefaultValue;
                }
                else
                {
                    return val.intValue();
                }
            }
        }
    }

    /**
     * Changes only the fallback; attributes that already have a map entry keep their own value.
     */
    public void setUseDefaultValue(int defaultFlag)
    {
        if (defaultFlag < 0 || defaultFlag > 2)
        {
            throw new IllegalArgumentException("defaultFlag out of range");
        }
        else
        {
            m_useDefaultValue = defaultFlag;
        }
    }

    public int getUseDefaultValue()
    {
        return m_useDefaultValue;
    }

    /**
     * Maps each entity to its snapshot in iteration order, giving one element per input. stateFlag
     * must be 0 or 1, and a null collection yields null rather than an empty list.
     */
    public static Collection getStateCollection(Collection entities, int stateFlag)
    {
        if ((stateFlag < 0) || (stateFlag > 1))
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
            EntityState state = null;
            Object obj;
            for (Iterator iter = entities.iterator(); iter.hasNext();)
            {
                obj = iter.next();
                // PDO instances are asked directly. Anything else must declare getState(int) on
                // its own runtime class, because getDeclaredMethod does not search superclasses.
                if (obj instanceof com.persistence.ddc.pdo.PDO)
                {
                    state = ((com.persistence.ddc.pdo.PDO) obj).getState(stateFlag);
                }
                else
                {
                    // Find the "getState(int)" method of the same class as "obj"
                    Class cl = obj.getClass();
                    Class[] parmTypes =
                    { int.class };
                    Method meth = cl.getDeclaredMethod("getState", parmTypes);
                    Object[] args =
                    { new Integer(stateFlag) };
                    state = (EntityState) meth.invoke(obj, args);
                }
                result.add(state);
            }
            return result;
        }
        catch (Exception e)
        {
            // Any failure, including a null element, a missing method or an exception inside
            // getState, becomes a PDOException carrying only the original's text, and no partial
            // list is returned.
            throw new PDOException("Error getting state: " + e.toString());
        }
    }

    /**
     * Object.clone copies fields shallowly, so a clone shares the override map and the Date
     * objects with the original.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    /**
     * XORs the flags with each non-null field's hash, which keeps equal snapshots at equal hashes.
     * Example: m_ignoreNulls false, m_useDefaultValue 2 and every other field null give 1 ^ 2 = 3;
     * with m_ignoreNulls true the result is 0 ^ 2 = 2.
     */
    public int hashCode()
    {
        int result = (m_ignoreNulls ? 0 : 1) ^ m_useDefaultValue;
        if (m_useDefaultValueMap != null)
        {
            result ^= m_useDefaultValueMap.hashCode();
        }
        if (m_id != null)
        {
            result ^= m_id.hashCode();
        }
        if (m_type != null)
        {
            result ^= m_type.hashCode();
        }
        if (m_columnDefintion != null)
        {
            result ^= m_columnDefintion.hashCode();
        }
        if (m_logData != null)
        {
            result ^= m_logData.hashCode();
        }
        if (m_numRows != null)
        {
            result ^= m_numRows.hashCode();
        }
        if (m_dateFirstEntry != null)
        {
            result ^= m_dateFirstEntry.hashCode();
        }
        if (m_dateLastEntry != null)
        {
            result ^= m_dateLastEntry.hashCode();
        }
        if (m_generation != null)
        {
            result ^= m_generation.hashCode();
        }
        return result;
    }

    public boolean equals(Object obj)
    {
        if (obj == this)
        return true;
        if (obj == null)
        return false;
        // Snapshots of different concrete subclasses are never equal, even with identical fields.
        if (getClass() != obj.getClass())
        return false;
        BHAbstractProcessLogState other = (BHAbstractProcessLogState) obj;
        if (m_ignoreNulls != other.m_ignoreNulls)
        return false;
        if (m_useDefaultValue != other.m_useDefaultValue)
        return false;
        // Each check treats two nulls as equal and a null against a non-null as unequal in either
        // order, because equals on the non-null side returns false for a null argument.
        if ((m_useDefaultValueMap == null && other.m_useDefaultValueMap != null) ||
            (m_useDefaultValueMap != null && !m_useDefaultValueMap.equals(other.m_useDefaultValueMap)))
        return false;
        if ((m_id == null && other.m_id != null) ||
            (m_id != null && !m_id.equals(other.m_id)))
        return false;
        if ((m_type == null && other.m_type != null) ||
            (m_type != null && !m_type.equals(other.m_type)))
        return false;
        if ((m_columnDefintion == null && other.m_columnDefintion != null) ||
            (m_columnDefintion != null && !m_columnDefintion.equals(other.m_columnDefintion)))
        return false;
        if ((m_logData == null && other.m_logData != null) ||
            (m_logData != null && !m_logData.equals(other.m_logData)))
        return false;
        if ((m_numRows == null && other.m_numRows != null) ||
            (m_numRows != null && !m_numRows.equals(other.m_numRows)))
        return false;
        if ((m_dateFirstEntry == null && other.m_dateFirstEntry != null) ||
            (m_dateFirstEntry != null && !m_dateFirstEntry.equals(other.m_dateFirstEntry)))
        return false;
        if ((m_dateLastEntry == null && other.m_dateLastEntry != null) ||
            (m_dateLastEntry != null && !m_dateLastEntry.equals(other.m_dateLastEntry)))
        return false;
        if ((m_generation == null && other.m_generation != null) ||
            (m_generation != null && !m_generation.equals(other.m_generation)))
        return false;
        return true;
    }

    /**
     * Constructs a state object from an entity.
     */
    BHAbstractProcessLogState(com.persistence.ddc.pdo.PDO pdo, int stateFlag)
    {
        if (!(pdo instanceof BHAbstractProcessLogImpl))
        {
            throw new IllegalArgumentException("Entity is incorrect type.");
        }

        BHAbstractProcessLogImpl entity = (BHAbstractProcessLogImpl) pdo;

        // The flags are reset rather than copied, so a snapshot taken from an entity starts with
        // ignoreNulls false, default flag 0 and no overrides.
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;

        // Id, row count and generation are wrapped in new Integer objects, so these three fields
        // are never null in a snapshot built here.
        m_id = new Integer(entity._getId());
        m_type = entity._getType();
        m_columnDefintion = entity._getColumnDefintion();
        m_numRows = new Integer(entity._getNumRows());
        m_dateFirstEntry = entity._getDateFirstEntry();
        m_dateLastEntry = entity._getDateLastEntry();
        m_generation = new Integer(entity._getGeneration());

        // log data is only read for state flag 1
        if (stateFlag == 1)
        {
            // For any other stateFlag, m_logData keeps its null initial value; this constructor
            // places no range limit on the flag.
            m_logData = entity._getLogData();
        }
    }
}
