package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateFlags;
import com.persistence.util.ByteArrayUtil;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Abstract state holder for one model-object property, split into small values and large values.
 * The large values, stringValue and binValue, are filled only for the large state (stateFlag 1).
 * getPrimaryKey is not supported here.
 */
public abstract class BHModelObjectPropertyState 
    implements EntityState, Cloneable, Serializable
{
    protected boolean m_ignoreNulls  ;
    /**
     * Entity-wide default-value flag, kept in the range 0 to 2. An entry for an attribute in
     * m_useDefaultValueMap takes precedence over it.
     */
    protected int m_useDefaultValue  ;
    /**
     * Created only when the first per-attribute flag is set. While it is null, every attribute
     * falls back to m_useDefaultValue.
     */
    protected HashMap m_useDefaultValueMap  ;
    protected Integer m_id  ;
    protected Integer m_category  ;
    protected String m_name  ;
    protected Integer m_type  ;
    protected Integer m_intValue  ;
    protected String m_stringValue  ;
    protected String m_smallStringValue  ;
    protected String m_md5sum  ;
    protected Date m_dateValue  ;
    /**
     * Booleans are held as a Short rather than a Boolean.
     */
    protected Short m_booleanValue  ;
    protected Float m_floatValue  ;
    protected byte[] m_binValue  ;
    protected byte[] m_smallBinValue  ;
    /**
     * Has no setter. Only the constructor that reads from an entity fills it; the other
     * constructors leave it null.
     */
    protected Integer m_generation  ;
  /**
     * <p>This constructor creates a <code>BHModelObjectPropertyState</code> obect.</p>
     */
    public BHModelObjectPropertyState()
    {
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
    }
    
  /**
     * <p>This constructor creates a <code>BHModelObjectPropertyState</code> obect.</p>
     */
    public BHModelObjectPropertyState ( 
        Integer id, 
        Integer category, 
        String name, 
        Integer type, 
        Integer intValue, 
        String smallStringValue, 
        String md5sum, 
        Date dateValue, 
        Short booleanValue, 
        Float floatValue, 
        byte[] smallBinValue)
    {
        // Set the small state values.  The large state values must be 
        // set elsewhere.
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
        m_id = id;
        m_category = category;
        m_name = name;
        m_type = type;
        m_intValue = intValue;
        m_stringValue = null;
        m_smallStringValue = smallStringValue;
        m_md5sum = md5sum;
        m_dateValue = dateValue;
        m_booleanValue = booleanValue;
        m_floatValue = floatValue;
        // Large values start null here and must be set through their setters.
        m_binValue = null;
        m_smallBinValue = smallBinValue;
        // Generation stays null because this constructor takes no generation.
        m_generation = null;
    }

  /**
     * <p>This method retrieves the <code>id</code> property of the entity.</p>
     *
     * @return   The id value.
     */
    public Integer getId ()
    {
        return m_id;
    }

    /**
     * <p>This method sets the <code>id</code> property of the entity.</p>
     *
     * @param  val  The id value.
     */
    public void setId ( Integer val )
    {
        m_id = val;
    }

  /**
     * <p>This method retrieves the <code>category</code> property of the entity.</p>
     *
     * @return   The category value.
     */
    public Integer getCategory ()
    {
        return m_category;
    }

    /**
     * <p>This method sets the <code>category</code> property of the entity.</p>
     *
     * @param  val  The category value.
     */
    public void setCategory ( Integer val )
    {
        m_category = val;
    }

  /**
     * <p>This method retrieves the <code>name</code> property of the entity.</p>
     *
     * @return   The name value.
     */
    public String getName ()
    {
        return m_name;
    }

    /**
     * <p>This method sets the <code>name</code> property of the entity.</p>
     *
     * @param  val  The name value.
     */
    public void setName ( String val )
    {
        m_name = val;
    }

  /**
     * <p>This method retrieves the <code>type</code> property of the entity.</p>
     *
     * @return   The type value.
     */
    public Integer getType ()
    {
        return m_type;
    }

    /**
     * <p>This method sets the <code>type</code> property of the entity.</p>
     *
     * @param  val  The type value.
     */
    public void setType ( Integer val )
    {
        m_type = val;
    }

  /**
     * <p>This method retrieves the <code>intValue</code> property of the entity.</p>
     *
     * @return   The intValue value.
     */
    public Integer getIntValue ()
    {
        return m_intValue;
    }

    /**
     * <p>This method sets the <code>intValue</code> property of the entity.</p>
     *
     * @param  val  The intValue value.
     */
    public void setIntValue ( Integer val )
    {
        m_intValue = val;
    }

  /**
     * <p>This method retrieves the <code>stringValue</code> property of the entity.</p>
     *
     * @return   The stringValue value.
     */
    public String getStringValue ()
    {
        return m_stringValue;
    }

    /**
     * <p>This method sets the <code>stringValue</code> property of the entity.</p>
     *
     * @param  val  The stringValue value.
     */
    public void setStringValue ( String val )
    {
        m_stringValue = val;
    }

  /**
     * <p>This method retrieves the <code>smallStringValue</code> property of the entity.</p>
     *
     * @return   The smallStringValue value.
     */
    public String getSmallStringValue ()
    {
        return m_smallStringValue;
    }

    /**
     * <p>This method sets the <code>smallStringValue</code> property of the entity.</p>
     *
     * @param  val  The smallStringValue value.
     */
    public void setSmallStringValue ( String val )
    {
        m_smallStringValue = val;
    }

  /**
     * <p>This method retrieves the <code>md5sum</code> property of the entity.</p>
     *
     * @return   The md5sum value.
     */
    public String getMd5sum ()
    {
        return m_md5sum;
    }

    /**
     * <p>This method sets the <code>md5sum</code> property of the entity.</p>
     *
     * @param  val  The md5sum value.
     */
    public void setMd5sum ( String val )
    {
        m_md5sum = val;
    }

  /**
     * <p>This method retrieves the <code>dateValue</code> property of the entity.</p>
     *
     * @return   The dateValue value.
     */
    public Date getDateValue ()
    {
        return m_dateValue;
    }

    /**
     * <p>This method sets the <code>dateValue</code> property of the entity.</p>
     *
     * @param  val  The dateValue value.
     */
    public void setDateValue ( Date val )
    {
        m_dateValue = val;
    }

  /**
     * <p>This method retrieves the <code>booleanValue</code> property of the entity.</p>
     *
     * @return   The booleanValue value.
     */
    public Short getBooleanValue ()
    {
        return m_booleanValue;
    }

    /**
     * <p>This method sets the <code>booleanValue</code> property of the entity.</p>
     *
     * @param  val  The booleanValue value.
     */
    public void setBooleanValue ( Short val )
    {
        m_booleanValue = val;
    }

  /**
     * <p>This method retrieves the <code>floatValue</code> property of the entity.</p>
     *
     * @return   The floatValue value.
     */
    public Float getFloatValue ()
    {
        return m_floatValue;
    }

    /**
     * <p>This method sets the <code>floatValue</code> property of the entity.</p>
     *
     * @param  val  The floatValue value.
     */
    public void setFloatValue ( Float val )
    {
        m_floatValue = val;
    }

  /**
     * <p>This method retrieves the <code>binValue</code> property of the entity.</p>
     *
     * @return   The binValue value.
     */
    public byte[] getBinValue ()
    {
        return m_binValue;
    }

    /**
     * <p>This method sets the <code>binValue</code> property of the entity.</p>
     *
     * @param  val  The binValue value.
     */
    public void setBinValue ( byte[] val )
    {
        m_binValue = val;
    }

  /**
     * <p>This method retrieves the <code>smallBinValue</code> property of the entity.</p>
     *
     * @return   The smallBinValue value.
     */
    public byte[] getSmallBinValue ()
    {
        return m_smallBinValue;
    }

    /**
     * <p>This method sets the <code>smallBinValue</code> property of the entity.</p>
     *
     * @param  val  The smallBinValue value.
     */
    public void setSmallBinValue ( byte[] val )
    {
        m_smallBinValue = val;
    }

  /**
     * <p>This method retrieves the <code>generation</code> property of the entity.</p>
     *
     * @return   The generation value.
     */
    public Integer getGeneration ()
    {
        return m_generation;
    }

  /**
     * <p>This method throws <code>UnsupportedOperationException</code>.</p>
     *
     * @return   This method throws <code>UnsupportedOperationException</code>.
     */
    public Object getPrimaryKey ()
    {
        // Always throws, so callers holding only this abstract state cannot obtain a key from it.
        throw new UnsupportedOperationException("getPrimaryKey() method not supported for non-concrete classes");
    }

  /**
     * <p>This method retrieves the <code>ignoreNulls</code> property of the entity.</p>
     *
     * @return   The ignoreNulls value.
     */
    public boolean getIgnoreNulls()
    {
        return m_ignoreNulls;
    }

    /**
     * <p>This method sets the <code>ignoreNulls</code> property of the entity.</p>
     *
     * @param  ignoreNulls  The ignoreNulls value.
     */
    public void setIgnoreNulls(boolean ignoreNulls)
    {
        m_ignoreNulls = ignoreNulls;
    }

  /**
     * <p>This method sets the <code>useDefaultValue</code> flag for one attribute.</p>
     */
    public void setUseDefaultValue(String attrName, int defaultFlag)
    {
        if (attrName == null)
        {
            throw new IllegalArgumentException("attrName is null");
        }
        // Only 0, 1 and 2 are accepted, which also keeps the index inside the first three slots of
        // the lookup table below.
        if (defaultFlag < 0 || defaultFlag > 2)
        {
            throw new IllegalArgumentException("defaultFlag out of range");
        }
        if (m_useDefaultValueMap == null)
        {
            m_useDefaultValueMap = new HashMap();
        }
        // Stores the table entry for the flag, not the flag itself. getUseDefaultValue(String)
        // casts the stored value back to Integer, so the table entries must be Integers.
        m_useDefaultValueMap.put(attrName, (Object) StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
    }

  /**
     * <p>This method retrieves the <code>useDefaultValue</code> property of the entity.</p>
     */
    public int getUseDefaultValue(String attrName)
    {
        if (attrName == null)
        {
            throw new IllegalArgumentException("attrName is null");
        }
        // With no map at all, every attribute reports the entity-wide flag.
        if (m_useDefaultValueMap == null)   
        {
            return m_useDefaultValue;
        }
        Integer val = (Integer) m_useDefaultValueMap.get(attrName);
        // An attribute never set individually also falls back to the entity-wide flag.
        if (val == null)
        {
            return m_useDefaultValue;
        }
        return val.intValue();
    }

  /**
     * <p>This method sets the <code>useDefaultValue</code> property of the entity.</p>
     */
    public void setUseDefaultValue(int defaultFlag)
    {
        if (defaultFlag < 0 || defaultFlag > 2)
        {
            throw new IllegalArgumentException("defaultFlag out of range");
        }
        m_useDefaultValue = defaultFlag;
    }

  /**
     * <p>This method retrieves the <code>useDefaultValue</code> property of the entity.</p>
     */
    public int getUseDefaultValue()
    {
        return m_useDefaultValue;
    }

  /**
     * <p>This method retrieves a collection of entity's states from
     *    a collection of entities.</p>
     *
     * @return The entities collection entity's states.
     */
    public static Collection getStateCollection(Collection entities, int stateFlag)
    {
        // Only the small state (0) and the large state (1) are valid.
        if ( stateFlag < 0 || stateFlag > 1 )
        {
            throw new IllegalArgumentException("Invalid state stateFlag");
        }
        // A null input yields null, not an empty list.
        if (entities == null)
        {
            return null;
        }
        // The result keeps the iteration order of the input, one state per entity.
        ArrayList result = new ArrayList(entities.size());
        try
        {
            Iterator iter = entities.iterator();
            EntityState state = null;
            while (iter.hasNext())
            {
                Object obj = iter.next();
                // Plain PDOs are read through the interface. Any other object must declare
                // getState(int) in its own class, because getDeclaredMethod does not look at
                // inherited methods.
                if (obj instanceof PDO)
                {
                    state = ((PDO) obj).getState(stateFlag);
                }
                else
                {
                    // Extract state using Java reflection.
                    Class cl = obj.getClass();
                    Class parmTypes[] = { Integer.TYPE };
                    Method meth = cl.getDeclaredMethod("getState", parmTypes);
                    Object args[] = { new Integer(stateFlag) };
                    state = (EntityState) meth.invoke(obj, args);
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
     * <p>This method implements cloning.</p>
     */
    public Object clone()
        throws CloneNotSupportedException
    {
        // This is a shallow copy. The byte arrays, the Date and the default-value map are shared
        // with the copy.
        return super.clone();
    }

  /**
     * <p>This method implements a hash function.</p>
     */
    public int hashCode()
    {
        // Fields are combined with XOR, so a null field adds nothing and two equal hashes cancel.
        // For example, id 5 with category 5 contributes 5 ^ 5 = 0, the same as both being null.
        // ignoreNulls contributes 1 when false and 0 when true.
        int result = 0 ^ (m_ignoreNulls ? 0 : 1) ^ m_useDefaultValue;
        if (m_useDefaultValueMap != null)
        {
            result ^= m_useDefaultValueMap.hashCode();
        }
        if (m_id != null)
        {
            result ^= m_id.hashCode();
        }
        if (m_category != null)
        {
            result ^= m_category.hashCode();
        }
        if (m_name != null)
        {
            result ^= m_name.hashCode();
        }
        if (m_type != null)
        {
            result ^= m_type.hashCode();
        }
        if (m_intValue != null)
        {
            result ^= m_intValue.hashCode();
        }
        if (m_stringValue != null)
        {
            result ^= m_stringValue.hashCode();
        }
        if (m_smallStringValue != null)
        {
            result ^= m_smallStringValue.hashCode();
        }
        if (m_md5sum != null)
        {
            result ^= m_md5sum.hashCode();
        }
        if (m_dateValue != null)
        {
            result ^= m_dateValue.hashCode();
        }
        if (m_booleanValue != null)
        {
            result ^= m_booleanValue.hashCode();
        }
        if (m_floatValue != null)
        {
            result ^= m_floatValue.hashCode();
        }
        // Byte arrays are hashed by content, matching the content comparison in equals, so equal
        // states always hash alike.
        result ^= com.persistence.util.ByteArrayUtil.getByteArrayHashCode(m_binValue);
        result ^= com.persistence.util.ByteArrayUtil.getByteArrayHashCode(m_smallBinValue);
        if (m_generation != null)
        {
            result ^= m_generation.hashCode();
        }
        return result;
    }

  /**
     * <p>This method implements equality.</p>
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
        else if (this.getClass() !=  obj.getClass())
        {
            return false;
        }
        BHModelObjectPropertyState other = (BHModelObjectPropertyState) obj;
        // A null map and an empty map are not equal. Otherwise maps compare by their entries.
        if (m_ignoreNulls != other.m_ignoreNulls ||
            m_useDefaultValue != other.m_useDefaultValue ||
            (m_useDefaultValueMap == null && other.m_useDefaultValueMap != null) ||
            (m_useDefaultValueMap != null && m_useDefaultValueMap.equals(other.m_useDefaultValueMap) == false))
        {
            return false;
        }
        if (((m_id == null) && (other.m_id != null)) || ((m_id != null) && (m_id.equals(other.m_id) == false)))
        {
            return false;
        }
        if (((m_category == null) && (other.m_category != null)) || ((m_category != null) && (m_category.equals(other.m_category) == false)))
        {
            return false;
        }
        if (((m_name == null) && (other.m_name != null)) || ((m_name != null) && (m_name.equals(other.m_name) == false)))
        {
            return false;
        }
        if (((m_type == null) && (other.m_type != null)) || ((m_type != null) && (m_type.equals(other.m_type) == false)))
        {
            return false;
        }
        if (((m_intValue == null) && (other.m_intValue != null)) || ((m_intValue != null) && (m_intValue.equals(other.m_intValue) == false)))
        {
            return false;
        }
        if (((m_stringValue == null) && (other.m_stringValue != null)) || ((m_stringValue != null) && (m_stringValue.equals(other.m_stringValue) == false)))
        {
            return false;
        }
        if (((m_smallStringValue == null) && (other.m_smallStringValue != null)) || ((m_smallStringValue != null) && (m_smallStringValue.equals(other.m_smallStringValue) == false)))
        {
            return false;
        }
        if (((m_md5sum == null) && (other.m_md5sum != null)) || ((m_md5sum != null) && (m_md5sum.equals(other.m_md5sum) == false)))
        {
            return false;
        }
        if (((m_dateValue == null) && (other.m_dateValue != null)) || ((m_dateValue != null) && (m_dateValue.equals(other.m_dateValue) == false)))
        {
            return false;
        }
        if (((m_booleanValue == null) && (other.m_booleanValue != null)) || ((m_booleanValue != null) && (m_booleanValue.equals(other.m_booleanValue) == false)))
        {
            return false;
        }
        if (((m_floatValue == null) && (other.m_floatValue != null)) || ((m_floatValue != null) && (m_floatValue.equals(other.m_floatValue) == false)))
        {
            return false;
        }
        // Byte arrays are compared by content, not by reference.
        if (com.persistence.util.ByteArrayUtil.isEquivalent(m_binValue, other.m_binValue) == false)
        {
            return false;
        }
        if (com.persistence.util.ByteArrayUtil.isEquivalent(m_smallBinValue, other.m_smallBinValue) == false)
        {
            return false;
        }
        if (((m_generation == null) && (other.m_generation != null)) || ((m_generation != null) && (m_generation.equals(other.m_generation) == false)))
        {
            return false;
        }
        return true;
    }

    /**
     * <p>This constructor creates a state object from an entity.</p>
     * @param pdo The managed entity.
     * @param stateFlag State entity's state (small or large).
     */
    BHModelObjectPropertyState(PDO pdo, int stateFlag)
    {
        // Only BHModelObjectPropertyImpl entities are accepted; any other PDO is rejected before
        // any field is read.
        if (pdo instanceof BHModelObjectPropertyImpl == false)
            throw new IllegalArgumentException("Entity is incorrect type.");
        BHModelObjectPropertyImpl entity = (BHModelObjectPropertyImpl) pdo;

        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
        // id, category and generation are boxed from primitives, so they are never null in a state
        // built here. The other values are copied as returned.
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

        // The large values are only copied for the large state.
        if (stateFlag == 1 )
        {
            m_stringValue = entity._getStringValue();
            m_binValue = entity._getBinValue();
        }
    }

}
