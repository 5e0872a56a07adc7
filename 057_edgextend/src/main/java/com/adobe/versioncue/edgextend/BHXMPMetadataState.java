/*
 * Holds a serializable copy of one metadata record's fields (id, metadata text, keywords, offset,
 * length, generation), plus flags for null handling and per-attribute default-value use. A state
 * is filled either through the public constructors and setters or by the package-private
 * constructor, which copies the fields from a BHXMPMetadataImpl. The static getStateCollection
 * turns a collection of entities into a list of such states. equals and hashCode cover every
 * field, the flags included, so two states match only when their flags agree as well.
 */
package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateFlags;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class BHXMPMetadataState implements EntityState, Cloneable, Serializable
{

    public BHXMPMetadataState()
    {
	m_ignoreNulls = false;
	m_useDefaultValue = 0;
	m_useDefaultValueMap = null;
	m_id = null;
	m_metadata = null;
	m_keywords = null;
	m_offset = null;
	m_length = null;
	m_generation = null;
    }

    /**
     * The metadata text and generation stay null here, as in the other public constructors.
     */
    public BHXMPMetadataState(Integer id, String keywords, BigDecimal offset, BigDecimal length)
    {
	m_ignoreNulls = false;
	m_useDefaultValue = 0;
	m_useDefaultValueMap = null;
	m_id = id;
	m_metadata = null;
	m_keywords = keywords;
	m_offset = offset;
	m_length = length;
	m_generation = null;
    }

    public BHXMPMetadataState(Integer id)
    {
	m_ignoreNulls = false;
	m_useDefaultValue = 0;
	m_useDefaultValueMap = null;
	m_id = id;
	m_metadata = null;
	m_keywords = null;
	m_offset = null;
	m_length = null;
	m_generation = null;
    }

    public Integer getId()
    {
	return m_id;
    }

    public void setId(Integer val)
    {
	m_id = val;
    }

    public String getMetadata()
    {
	return m_metadata;
    }

    public void setMetadata(String val)
    {
	m_metadata = val;
    }

    public String getKeywords()
    {
	return m_keywords;
    }

 public void setKeywords(String val)
    {
	m_keywords = val;
    }

    public BigDecimal getOffset()
    {
	return m_offset;
    }

 public void setOffset(BigDecimal val)
    {
	m_offset = val;
    }

    public BigDecimal getLength()
    {
	return m_length;
    }

 public void setLength(BigDecimal val)
    {
	m_length = val;
    }

    /**
     * The public constructors leave this null; the PDO-based constructor fills it from the entity.
     */
    public Integer getGeneration()
    {
	return m_generation;
    }

	public Object getPrimaryKey()
	{
		// The key holds m_id as an int, so a state without an id throws NullPointerException.
		return new BHXMPMetadataKey(m_id);
	}

    /**
     * This class itself just stores the flag; it also feeds equals and hashCode.
     */
    protected boolean m_ignoreNulls;
    public boolean getIgnoreNulls()
    {
        return m_ignoreNulls;
    }
    public void setIgnoreNulls(boolean ignoreNulls)
    {
        m_ignoreNulls = ignoreNulls;
    }
    
    /**
     * This is the object-wide default-value flag, kept within 0..2 by setUseDefaultValue(int). It
     * is returned for any attribute that has no entry of its own in m_useDefaultValueMap.
     */
    protected int m_useDefaultValue;
    /**
     * The map is created lazily on the first per-attribute call, so null means no attribute has an
     * override.
     */
    protected HashMap m_useDefaultValueMap;
    public void setUseDefaultValue(String attrName, int defaultFlag)
    {
        if(attrName == null)
        {
            throw new IllegalArgumentException("attrName is null");
        }
        if(defaultFlag < 0 || defaultFlag > 2)
        {
            throw new IllegalArgumentException("defaultFlag out of range");
        }
        if(m_useDefaultValueMap == null)
        {
            m_useDefaultValueMap = new HashMap();
        }
        // Stores the element of StateFlags.USE_DEFAULT_VALUE_MAP chosen by the flag. The getter
        // casts it back to Integer, so that array must hold Integer values. A repeated attrName
        // replaces the earlier entry.
        m_useDefaultValueMap.put(attrName, StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
    }

    /**
     * Looks up the attribute's override and falls back to the object-wide flag. For example, with
     * the object flag set to 2 and no entry for "keywords", the call returns 2.
     */
    public int getUseDefaultValue(String attrName)
    {
        if(attrName == null)
        {
            throw new IllegalArgumentException("attrName is null");
        }
        if(m_useDefaultValueMap == null)
        {
            return m_useDefaultValue;
        }
        Integer val = (Integer)m_useDefaultValueMap.get(attrName);
        if(val == null)
        {
            return m_useDefaultValue;
        }
        return val.intValue();
    }
    
    public void setUseDefaultValue(int defaultFlag)
    {
        if(defaultFlag < 0 || defaultFlag > 2)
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
     * Accepts only flags 0 and 1. A null collection yields null and an empty one yields an empty
     * list; otherwise the result holds one state per element, in the collection's iteration order.
     */
    public static Collection getStateCollection(Collection entities, int stateFlag)
    {
        if(stateFlag < 0 || stateFlag > 1)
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
	    Iterator iter = entities.iterator();
            EntityState state = null;
            while(iter.hasNext())
            {
                Object obj = iter.next();
                if(obj instanceof PDO)
                {
                    state = ((PDO)obj).getState(stateFlag);
                }
                else
                {
                    // Non-PDO entities are expected to declare getState(int) themselves
                    Class cl = obj.getClass();
                    Class[] parmTypes = { Integer.TYPE };
                    // getDeclaredMethod finds a getState(int) only if it is declared on the
                    // element's own runtime class, not one that is inherited. If none exists, the
                    // NoSuchMethodException ends the whole loop.
                    Method meth = cl.getDeclaredMethod("getState", parmTypes);
                    Object[] args = { new Integer(stateFlag) };
                    state = (EntityState)meth.invoke(obj, args);
                }
                result.add(state);
            }
        }
        catch(Exception e)
        {
            // Any failure is rethrown as a new PDOException carrying only the message text, not
            // the original as its cause. This includes a PDOException from getState, a null
            // element, or a returned object that is not an EntityState.
            throw new PDOException("Error getting state: " + e.toString());
        }
        return result;
    }

    /**
     * super.clone makes a shallow copy, so the clone shares m_useDefaultValueMap with the
     * original. Per-attribute overrides set on one therefore show up in the other.
     */
    public Object clone()
        throws CloneNotSupportedException
    {
        return super.clone();
    }
    
    /**
     * XORs the hashes of the same fields equals compares, skipping null ones, so equal states hash
     * alike. ignoreNulls adds 1 when it is false: a state with every field null and default flags
     * hashes to 1.
     */
    public int hashCode()
    {
        int result = 0;
        result ^= m_ignoreNulls ? 0 : 1;
        result ^= m_useDefaultValue;
        if(m_useDefaultValueMap != null)
        {
            result ^= m_useDefaultValueMap.hashCode();
        }
        if(m_id != null)
        {
	    result ^= m_id.hashCode();
        }
        if(m_metadata != null)
        {
	    result ^= m_metadata.hashCode();
        }
        if(m_keywords != null)
        {
	    result ^= m_keywords.hashCode();
        }
        if(m_offset != null)
        {
	    result ^= m_offset.hashCode();
        }
        if(m_length != null)
        {
	    result ^= m_length.hashCode();
        }
        if(m_generation != null)
        {
	    result ^= m_generation.hashCode();
        }
        return result;
    }

    /**
     * Requires the exact same runtime class, so a subclass instance never equals a base one. A
     * field pair matches when both are null or equals holds. BigDecimal.equals also compares
     * scale, so offsets 1.0 and 1.00 differ.
     */
    public boolean equals(Object obj)
    {
        if(obj == this)
        {
            return true;
        }
        if(obj == null)
        {
            return false;
        }
        if(getClass() != obj.getClass())
        {
            return false;
        }
        BHXMPMetadataState other = (BHXMPMetadataState)obj;
        if(m_ignoreNulls != other.m_ignoreNulls)
        {
            return false;
        }
        if(m_useDefaultValue != other.m_useDefaultValue)
        {
            return false;
        }
        if(m_useDefaultValueMap == null && other.m_useDefaultValueMap != null ||
	   m_useDefaultValueMap != null && !m_useDefaultValueMap.equals(other.m_useDefaultValueMap))
        {
            return false;
        }
        if(m_id == null && other.m_id != null ||
	   m_id != null && !m_id.equals(other.m_id))
        {
            return false;
        }
        if(m_metadata == null && other.m_metadata != null ||
	   m_metadata != null && !m_metadata.equals(other.m_metadata))
        {
            return false;
        }
        if(m_keywords == null && other.m_keywords != null ||
	   m_keywords != null && !m_keywords.equals(other.m_keywords))
        {
            return false;
        }
        if(m_offset == null && other.m_offset != null ||
	   m_offset != null && !m_offset.equals(other.m_offset))
        {
            return false;
        }
        if(m_length == null && other.m_length != null ||
	   m_length != null && !m_length.equals(other.m_length))
        {
            return false;
        }
        if(m_generation == null && other.m_generation != null ||
	   m_generation != null && !m_generation.equals(other.m_generation))
        {
            return false;
        }
        return true;
    }

    protected Integer m_id;
    protected String m_metadata;
    protected String m_keywords;
    protected BigDecimal m_offset;
    protected BigDecimal m_length;
    protected Integer m_generation;

    /**
     * Rejects any PDO that is not a BHXMPMetadataImpl and resets the flags to their defaults. Id
     * and generation are boxed into new Integer objects, so here they are never null.
     */
    BHXMPMetadataState(PDO pdo, int stateFlag)
    {
        if(!(pdo instanceof BHXMPMetadataImpl))
        {
            throw new IllegalArgumentException("Entity is incorrect type.");
        }
        BHXMPMetadataImpl entity = (BHXMPMetadataImpl)pdo;
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
	m_id = new Integer(entity._getId());
	m_keywords = entity._getKeywords();
	m_offset = entity._getOffset();
	m_length = entity._getLength();
	m_generation = new Integer(entity._getGeneration());

	// The metadata text is only copied for state flag 1
	if(stateFlag == 1)
	{
	    m_metadata = entity._getMetadata();
	}
    }

}
