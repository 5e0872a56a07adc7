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
 * State Implementation - do not edit.
 */
public class BHRoleState implements EntityState,Cloneable,Serializable
{
    protected boolean m_ignoreNulls = false;
    protected int m_useDefaultValue = 0;
    protected HashMap m_useDefaultValueMap = null;

    protected Integer m_id = null;
    protected String m_name = null;

    /**
     * Default Constructor
     */
    public BHRoleState()
    {
    }


    /**
     * Parameterized Constructor
     */
    public BHRoleState(Integer id,
                       String name)
    {
        m_id = id;
        m_name = name;
    }



    public Integer getId()
    {
        return m_id;
    }


    public void setId(Integer val)
    {
        m_id = val;
    }


    public String getName()
    {
        return m_name;
    }


    public void setName(String val)
    {
        m_name = val;
    }


    public Object getPrimaryKey()
    {
        return new BHRoleKey(m_id);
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
        {
            throw new IllegalArgumentException("attrName is null");
        }
        
        if ((defaultFlag < 0) || (defaultFlag > 2))
        {
            throw new IllegalArgumentException("defaultFlag out of range");
        }

        if (m_useDefaultValueMap == null)
        {
            m_useDefaultValueMap = new HashMap();
        }
        
        m_useDefaultValueMap.put(attrName, StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
    }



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

        Integer val = (Integer) m_useDefaultValueMap.get(attrName);
        if (val == null)
        {
            return m_useDefaultValue;
        }
        
        return val.intValue();
    }



    public void setUseDefaultValue(int defaultFlag)
    {
        if ((defaultFlag < 0) || (defaultFlag > 2))
        {
            throw new IllegalArgumentException("defaultFlag out of range");
        }

        m_useDefaultValue = defaultFlag;
    }



    public int getUseDefaultValue()
    {
        return m_useDefaultValue;
    }



    /**
     * Convert a Collection of PDO instances to a Collection of their State object instances.
     * Returns null if entities is null.
     */
    public static Collection getStateCollection (Collection entities, int stateFlag)
    {

        if ((stateFlag < 0) || (stateFlag > 1))
            throw new IllegalArgumentException("Invalid state stateFlag");
        
        ArrayList result = null;
        
        if (entities == null)
        {
            return null;
        }
        result = new ArrayList(entities.size());
        EntityState state;
	    try
	    {
            Iterator iter = entities.iterator();
            while (iter.hasNext())
            {
                Object obj = iter.next();
                state = null;
                if (obj instanceof PDO)
                {
                    state = ((PDO)obj).getState(stateFlag);
                }
                else
                {
                    Class cl = obj.getClass();
                
                    Class[] parmTypes = {int.class};
                    Method meth = cl.getDeclaredMethod("getState", parmTypes);
                    Object[] args = {new Integer(stateFlag)};
                    state = (EntityState) meth.invoke(obj, args);
                }
                result.add(state);
            }
        }
        catch (Exception e)
        {
            throw new PDOException("Error getting state: " + e.toString());
        }

        return result;
    }



    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }



    public int hashCode()
    {
        int result = 0;

        // boolean m_ignoreNulls
        result ^= m_ignoreNulls ? 0 : 1;

        // int m_useDefaultValue
        result ^= m_useDefaultValue;

        // Map m_useDefaultValueMap
        if (m_useDefaultValueMap != null)
        {
            result ^= m_useDefaultValueMap.hashCode();
        }

        if (m_id != null) result ^= m_id.hashCode();  
        if (m_name != null) result ^= m_name.hashCode();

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
        
        BHRoleState other = (BHRoleState)obj;
        
        if ((this.m_ignoreNulls  != other.m_ignoreNulls)  ||
            (this.m_useDefaultValue != other.m_useDefaultValue))
            return false;

        if ((this.m_useDefaultValueMap == null && other.m_useDefaultValueMap != null) ||
            (this.m_useDefaultValueMap != null && !this.m_useDefaultValueMap.equals(other.m_useDefaultValueMap)))
        {
            return false;
        }
        

        if (this.m_id == null && other.m_id != null)
            return false;
        else if (this.m_id != null && !this.m_id.equals(other.m_id))
            return false;
        
        
        if (this.m_name == null && other.m_name != null)
            return false;
        else if (this.m_name != null && !this.m_name.equals(other.m_name))
            return false;
        

        return true;
    }


    /**
     * Construct new State object based on a PDO instance, and state flag.
     * Throws IllegalArgumentException if the PDO is of improper type.
     */
    BHRoleState(PDO pdo, int stateFlag)
    {
        if (!(pdo instanceof BHRoleImpl)) 
            throw new IllegalArgumentException("Entity is incorrect type.");
        BHRoleImpl entity = (BHRoleImpl)pdo;
        
        // Default values for state flags.
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;

       
        m_id = new Integer(entity._getId());        
        m_name = entity._getName();
         
        return;
    }
}
