/*
 * Carries a detachable snapshot of a label-to-version association: the two key ids, the related
 * label and version objects, and flags for null handling and default-value use.
 * BHLabelToVersionImpl builds one through the package constructor, which copies only the key ids,
 * and accepts one back in _setState, where non-null ids must match its own. Defaults can be set
 * for all attributes or per attribute name, with the per-name map created on first use. The static
 * getStateCollection turns a collection of entities into their states, and equals and hashCode
 * cover every field.
 */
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

public class BHLabelToVersionState implements EntityState, java.lang.Cloneable, Serializable 
{
    protected boolean m_ignoreNulls = false;
    protected int m_useDefaultValue = 0; 
    /**
     * Per-attribute overrides of the default flag keyed by attribute name; stays null until the
     * first setUseDefaultValue(String, int) call.
     */
    protected HashMap m_useDefaultValueMap = null;

    protected Integer m_labelId = null;
    protected Integer m_versionId = null;
    /**
     * Related objects are typed Object; the public constructor and setters store whatever is
     * passed, without a type check.
     */
    protected Object m_label = null;
    protected Object m_version = null;

    public BHLabelToVersionState()
    {
        m_labelId = null;
        m_versionId = null;
        m_label = null;
        m_version = null;
    }

    /**
     * The ids stay null, so _setState skips its key checks for a state built here.
     */
    public BHLabelToVersionState(Object label, Object version)
    {
        m_label = label;
        m_version = version;
        m_labelId = null;
        m_versionId = null;
    }

    public Integer getLabelId()
    {
        return m_labelId;
    }

    public Integer getVersionId()
    {
        return m_versionId;
    }

    public Object getLabel()
    {
        return m_label;
    }

    public void setLabel(Object val)
    {
        m_label = val;
    }

    public Object getVersion()
    {
        return m_version;
    }

    public void setVersion(Object val)
    {
        m_version = val;
    }

    /**
     * Unboxes both Integer ids into the int key, so the ids must be non-null, as they are in a
     * state built from an entity; the public constructors leave them null.
     */
    public Object getPrimaryKey()
    {
        return new BHLabelToVersionKey(
                m_labelId, 
                m_versionId);
    }

    public boolean getIgnoreNulls()
    {
        return m_ignoreNulls;
    }

    public void setIgnoreNulls(boolean ignoreNulls)
    {
        m_ignoreNulls = ignoreNulls;
    }

    public void setUseDefaultValue(String attrName, int defaultFlag)
    {
        if (attrName == null)
            throw new IllegalArgumentException("attrName is null");
        // The flag must lie in 0..2; the map stores the StateFlags.USE_DEFAULT_VALUE_MAP entry at
        // that index rather than the raw int.
        if (defaultFlag < 0 || defaultFlag > 2)
            throw new IllegalArgumentException("defaultFlag out of range");
        if (m_useDefaultValueMap == null)
            m_useDefaultValueMap = new HashMap();
        
        m_useDefaultValueMap.put(attrName, StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
    }

    public int getUseDefaultValue(String attrName)
    {
        if (attrName == null)
            throw new IllegalArgumentException("attrName is null");
        
        // Falls back to the global flag when no map exists or the name has no entry: after
        // setUseDefaultValue(2) and no per-name call, any name yields 2.
        if (m_useDefaultValueMap == null)
            return m_useDefaultValue;
        
        Integer val = (Integer)m_useDefaultValueMap.get(attrName);
        if (val == null)
            return m_useDefaultValue;
        else
            return val.intValue();
    }

    /**
     * Sets the fallback that getUseDefaultValue(String) returns for names without their own entry;
     * same 0..2 range.
     */
    public void setUseDefaultValue(int defaultFlag)
    {
        if (defaultFlag < 0 || defaultFlag > 2)
            throw new IllegalArgumentException("defaultFlag out of range");
        m_useDefaultValue = defaultFlag;
    }

    public int getUseDefaultValue()
    {
        return m_useDefaultValue;
    }


    public static Collection getStateCollection(Collection entities, int stateFlag)
    {
        // Flags outside 0..1 are rejected before the null check, and a null collection yields null
        // rather than an empty list; otherwise the result keeps iteration order, one state per
        // entity.
        if ((stateFlag < 0) || (stateFlag > 1))
        {
            throw new IllegalArgumentException("Invalid state stateFlag");
        }
        
        if(entities == null)
        {
            return null;
        }
        
        ArrayList result = new ArrayList(entities.size());
        
        try
        {
            Iterator  iter = entities.iterator();
            EntityState    state = null;
            Object    obj = null; 
            
            while (iter.hasNext())
            {
                obj = iter.next();
                // For entities that are not PDOs, getDeclaredMethod finds only a getState(int)
                // declared on the object's own class, not an inherited one; a null element fails
                // at getClass and is reported through the catch below.
                if (obj instanceof PDO)
                {
                    state = ((PDO)obj).getState(stateFlag);
                }
                else
                {
                    // non-PDO entities: call their getState(int) reflectively
                    Class cl = obj.getClass();
                    Class[] parmTypes = new Class[]{ int.class };
                    Method meth = cl.getDeclaredMethod("getState", parmTypes);
                    Object[] args = new Object[]{ new Integer(stateFlag) };
                    state = (EntityState)meth.invoke(obj, args);
                }
                
                result.add(state);
            }
        }
        catch(Exception e)
        {
            // Any failure, including one thrown by an entity's own getState, surfaces as a
            // PDOException carrying only the original exception's toString text, not the exception
            // as its cause.
            throw new PDOException("Error getting state: " + e.toString());
        }
        
        return result;
    }    

    /**
     * Object.clone makes a shallow copy, so the copy shares the default-value map and the label
     * and version objects with this state.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    public int hashCode()
    {
        // Starts from 0 or 1 by the ignore-nulls flag and XORs in each non-null field, the same
        // fields equals compares; ignoreNulls false, default 0, ids 5 and 3 and the rest null give
        // 1^0^5^3 = 7.
        int result = m_ignoreNulls ? 0 : 1;

        result ^= m_useDefaultValue;
        if (m_useDefaultValueMap != null)
            result ^= m_useDefaultValueMap.hashCode();

        if (m_labelId != null)
            result ^= m_labelId.hashCode();
        if (m_versionId != null)
            result ^= m_versionId.hashCode();
        if (m_label != null)
            result ^= m_label.hashCode();
        if (m_version != null)
            result ^= m_version.hashCode();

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

        if (this.getClass() != obj.getClass())
        {
            return false;
        }
        
        BHLabelToVersionState other = (BHLabelToVersionState) obj;
        if (m_ignoreNulls != other.m_ignoreNulls || m_useDefaultValue != other.m_useDefaultValue)
            return false;
        // Each field pair counts as equal when both are null or equals holds; null on one side
        // only means unequal.
        if ((m_useDefaultValueMap == null && other.m_useDefaultValueMap != null) 
            || (m_useDefaultValueMap != null && !m_useDefaultValueMap.equals(other.m_useDefaultValueMap)))
            return false;
        
        if ((m_labelId == null && other.m_labelId != null)
            || (m_labelId != null && !m_labelId.equals(other.m_labelId)))
        {
            return false;
        }
        if ((m_versionId == null && other.m_versionId != null)
            || (m_versionId != null && !m_versionId.equals(other.m_versionId)))
        {
            return false;
        }
        if ((m_label == null && other.m_label != null)
            || (m_label != null && !m_label.equals(other.m_label)))
        {
            return false;
        }
        if ((m_version == null && other.m_version != null)
            || (m_version != null && !m_version.equals(other.m_version)))
        {
            return false;
        }
        
        return true;
    }

    // package scope constructor used by entity objects
    BHLabelToVersionState (PDO pdo, int stateFlag)
    {
        // Only a BHLabelToVersionImpl is accepted; the ids come from its underscore readers, which
        // take no connection of their own, and the label and version fields stay null.
        if (!(pdo instanceof BHLabelToVersionImpl))
            throw new IllegalArgumentException("Entity is incorrect type.");

        BHLabelToVersionImpl entity = (BHLabelToVersionImpl) pdo;

        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;

        m_labelId = new Integer(entity._getLabelId());
        m_versionId = new Integer(entity._getVersionId());
    }

}
