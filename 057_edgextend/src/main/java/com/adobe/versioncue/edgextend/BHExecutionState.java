/*
 * Holds a detached, value-only snapshot of a BHExecution entity's persistent attributes, plus
 * flags that tell updates whether to skip null attributes and whether to use default values. A
 * snapshot is filled either field by field, through the public constructor and setters, or from a
 * BHExecutionImpl through the package-private constructor. equals and hashCode cover every
 * attribute and flag, so two snapshots match only when all values agree. getStateCollection turns
 * a collection of entities into a parallel list of snapshots, and getPrimaryKey throws because the
 * class is abstract.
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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

// >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
// State class for entity BHExecution
// >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
public abstract class BHExecutionState implements EntityState, Cloneable, Serializable
{

    // Instance data

    protected boolean m_ignoreNulls = false;
    /**
     * Global default-value flag, kept in 0..2 by setUseDefaultValue(int); it applies to every
     * attribute that has no entry in m_useDefaultValueMap.
     */
    protected int m_useDefaultValue = 0;
    /**
     * Created lazily on the first per-attribute call; it maps an attribute name to an Integer
     * taken from StateFlags.USE_DEFAULT_VALUE_MAP, and null means no attribute has an override.
     */
    protected HashMap m_useDefaultValueMap = null;

    /**
     * Attributes are boxed so that null can mark a value that was never set.
     */
    protected Integer m_id = null;
    protected Integer m_type = null;
    protected Integer m_ownerId = null;
    protected Date m_startDate = null;
    protected Date m_endDate = null;
    protected Short m_isPending = null;
    protected Short m_wasCanceled = null;
    protected Integer m_generation = null;


    // Default constructor

    public BHExecutionState()
    {
    }


    // Optional constructor; 
    // initialize attributes
        
    public BHExecutionState(Integer id, Integer type, Date startDate, Date endDate, Short isPending, Short wasCanceled)
    {
        m_id = id;
        m_type = type;
        // ownerId and generation are not constructor parameters and have no setters here; they
        // stay null unless the entity-based constructor fills them.
        m_ownerId = null;
        m_startDate = startDate;
        m_endDate = endDate;
        m_isPending = isPending;
        m_wasCanceled = wasCanceled;
        m_generation = null;
    }

    // Access methods for persistent attributes

    public Integer getId()
    {
        return m_id;
    }

    public void setId(Integer val)
    {
        m_id = val;
    }

    public Integer getType()
    {
        return m_type;
    }

    public void setType(Integer val)
    {
        m_type = val;
    }

    public Integer getOwnerId()
    {
        return m_ownerId;
    }

    public Date getStartDate()
    {
        return m_startDate;
    }

    public void setStartDate(Date val)
    {
        m_startDate = val;
    }

    public Date getEndDate()
    {
        return m_endDate;
    }

    public void setEndDate(Date val)
    {
        m_endDate = val;
    }

    public Short getIsPending()
    {
        return m_isPending;
    }

    public void setIsPending(Short val)
    {
        m_isPending = val;
    }

    public Short getWasCanceled()
    {
        return m_wasCanceled;
    }

    public void setWasCanceled(Short val)
    {
        m_wasCanceled = val;
    }

    public Integer getGeneration()
    {
        return m_generation;
    }


    // Not supported method (abstract class)
    
    public Object getPrimaryKey()
    {
        throw new UnsupportedOperationException("getPrimaryKey() method not supported for non-concrete classes");
    }

    // Implementation of EntityState interface
    
    // Returns 'true' if property state updates will ignore (i.e. just skip)
    // those that are set to 'null'.
    
    public boolean getIgnoreNulls()
    {
        return m_ignoreNulls;
    }

    public void setIgnoreNulls(boolean ignoreNulls)
    {
        m_ignoreNulls = ignoreNulls;
    }

    //
    // Sets the default-value flag (0..2) for a single attribute.

    public void setUseDefaultValue(String attrName, int defaultFlag)
    {
        if (attrName == null)   
            throw new IllegalArgumentException("attrName is null");
            
        // The flag is used as an index into StateFlags.USE_DEFAULT_VALUE_MAP, so it is
        // range-checked before the lookup.
        if (defaultFlag < 0 || defaultFlag > 2)    
            throw new IllegalArgumentException("defaultFlag out of range");
            
        if (m_useDefaultValueMap == null)
            m_useDefaultValueMap = new HashMap();
        
        // A repeated call for the same attribute name replaces the earlier entry.
        m_useDefaultValueMap.put(attrName, StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
    }
    
    public int getUseDefaultValue(String attrName)
    {
        if (attrName == null)   
            throw new IllegalArgumentException("attrName is null");
        
        if (m_useDefaultValueMap == null)
            return m_useDefaultValue;
        
        // Falls back to the global flag when the name has no entry. Example: with a global flag of
        // 1 and the map {"type"→2}, "type" yields 2 and "endDate" yields 1.
        Integer val = (Integer)m_useDefaultValueMap.get(attrName);
        
        if (val == null)
            return m_useDefaultValue;
        
        return val.intValue();
    }
    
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
    
    // Attempts to get the state of a collection of persistent objects.
    public static Collection getStateCollection(Collection entities, int stateFlag)
    {
        // Only 0 and 1 are accepted, and the check runs before the null test, so a bad flag throws
        // even when entities is null.
        if (stateFlag < 0 || stateFlag > 1)
            throw new IllegalArgumentException("Invalid state stateFlag");    
        
        if (entities == null) return null;
            
        // Receives one state per entity, in iteration order, and a null state is added as is.
        ArrayList result = new ArrayList(entities.size());
        try
        {
            Iterator iter = entities.iterator();
            EntityState state = null;
            while(iter.hasNext())
            {
                Object obj = iter.next();
                if (obj instanceof PDO)
                    state = ((PDO)obj).getState(stateFlag);
                else
                {
                    // Objects that are not PDOs must declare getState(int) in their own class,
                    // because getDeclaredMethod does not search superclasses; a null element fails
                    // here with a NullPointerException.
                    Class cl = obj.getClass();
                    Class [] parmTypes = {int.class};
                    Method meth = cl.getDeclaredMethod("getState", parmTypes);
                    Object [] args = {Integer.valueOf(stateFlag)};
                    state = (EntityState)meth.invoke(obj, args);
                }
                result.add(state);
            }
        }
        catch (Exception e)
        {
             // Every failure in the loop, whether reflection, invocation or cast, surfaces as a
             // PDOException that carries only the message text of the original exception.
             throw new PDOException("Error getting state: " + e.toString());
        }
        
        return result;
    }  
    
    // Java API - standard Object implementation
    
    public Object clone() throws CloneNotSupportedException
    {
        // Object.clone makes a shallow copy, so the Date objects and the default-value map are
        // shared with the copy.
        return super.clone();
    }

    // Compute hashcode of an instance in terms of each attribute included in this state.
    
    public int hashCode()
    {
        // Seeds the hash from both flags. Example: ignoreNulls false and flag 2 give 1 ^ 2 = 3;
        // null attributes leave the hash unchanged, matching equals, which treats two nulls as
        // equal.
        int result = (m_ignoreNulls ? 0 : 1)  ^ m_useDefaultValue;
        
        if (m_useDefaultValueMap != null) result ^= m_useDefaultValueMap.hashCode();
        
        if (m_id != null)
            result ^= m_id.hashCode();
            
        if (m_type != null)
            result ^= m_type.hashCode();
            
        if (m_ownerId != null)
            result ^= m_ownerId.hashCode();
            
        if (m_startDate != null)
            result ^= m_startDate.hashCode();
            
        if (m_endDate != null)
            result ^= m_endDate.hashCode();
            
        if (m_isPending != null)
            result ^= m_isPending.hashCode();
            
        if (m_wasCanceled != null)
            result ^= m_wasCanceled.hashCode();
            
        if (m_generation != null)
            result ^= m_generation.hashCode();
            
        return result;    
    }

    // Determine if this state is equivalent to otherObject state, composed on equivalence of the state attributes.
    // Returns true if otherObject is the same instance, or is of the same type with all attributes of equivalent value.
    
    public boolean equals(Object obj)
    {
        if (obj == this) //if exact instance
            return true;

        if (obj == null) //if negative test
            return false;

        // Requires the exact runtime class, so instances of different subclasses are never equal,
        // even with identical values.
        if (getClass() != obj.getClass()) //if incorrect type
            return false;

        BHExecutionState other = (BHExecutionState)obj;
    
        if (this.m_ignoreNulls != other.m_ignoreNulls) 
            return false;    

        if (this.m_useDefaultValue != other.m_useDefaultValue) 
            return false;    

        // A null-safe comparison: it passes when both maps are null, and otherwise delegates to
        // Map.equals.
        if ((this.m_useDefaultValueMap == null && other.m_useDefaultValueMap != null)
        || (this.m_useDefaultValueMap != null && !this.m_useDefaultValueMap.equals(other.m_useDefaultValueMap)))
            return false;
    
        if ((this.m_id == null && other.m_id != null)   
         || (this.m_id != null && !this.m_id.equals(other.m_id)))
        return false;

        if ((this.m_type == null && other.m_type != null)   
         || (this.m_type != null && !this.m_type.equals(other.m_type)))
        return false;

        if ((this.m_ownerId == null && other.m_ownerId != null)   
         || (this.m_ownerId != null && !this.m_ownerId.equals(other.m_ownerId)))
        return false;

        if ((this.m_startDate == null && other.m_startDate != null)   
         || (this.m_startDate != null && !this.m_startDate.equals(other.m_startDate)))
        return false;

        if ((this.m_endDate == null && other.m_endDate != null)   
         || (this.m_endDate != null && !this.m_endDate.equals(other.m_endDate)))
        return false;

        if ((this.m_isPending == null && other.m_isPending != null)   
         || (this.m_isPending != null && !this.m_isPending.equals(other.m_isPending)))
        return false;

        if ((this.m_wasCanceled == null && other.m_wasCanceled != null)   
         || (this.m_wasCanceled != null && !this.m_wasCanceled.equals(other.m_wasCanceled)))
        return false;

        if ((this.m_generation == null && other.m_generation != null)   
         || (this.m_generation != null && !this.m_generation.equals(other.m_generation)))
        return false;

        return true; //if state is equivalent
    }

    
    // Builds the state from a BHExecutionImpl entity
    
    BHExecutionState(PDO pdo, int stateFlag)
    {
        // Also rejects a null pdo, since instanceof is false for null.
        if (!(pdo instanceof BHExecutionImpl))
            throw new IllegalArgumentException("Entity is incorrect type.");
        
        BHExecutionImpl entity = (BHExecutionImpl)pdo;
        
        // id, type, wasCanceled and generation are boxed with valueOf and so are never null here,
        // while ownerId, the two dates and isPending are assigned directly and may be null; the
        // Date objects are shared with the entity, not copied.
        m_id = Integer.valueOf(entity._getId());
        m_type = Integer.valueOf(entity._getType());
        m_ownerId = entity._getOwnerId();
        m_startDate = entity._getStartDate();
        m_endDate = entity._getEndDate();
        m_isPending = entity._getIsPending();
        m_wasCanceled = Short.valueOf(entity._getWasCanceled());
        m_generation = Integer.valueOf(entity._getGeneration());
    }
    
    
    
    
}
