package com.adobe.versioncue.edgextend;

import com.persistence.ddc.state.StateFlags;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * State of BHSettingsSection.

 */
public class BHSettingsSectionState implements com.persistence.ddc.state.EntityState, Cloneable, Serializable {
  
    /**
     * Whether or not to write attributes with null values.  If false, null attributes will still be written.
     */
    protected boolean m_ignoreNulls = false;

    /**
     * Overall default-value flag for all attributes, in the range 0 to 2.
     */
    protected int m_useDefaultValue = 0;

    /**
     * Default-value flags for individual attributes.
     * Map key is attribute name.
     * 
     * null - ignore map and fall back to overall default
     */
    protected HashMap m_useDefaultValueMap = null;
  /**
     * id attribute.
     */
    protected Integer m_id = null;  

    /**
     * settingsId attribute.
     */
    protected Integer m_settingsId = null;

  /**
     * name attribute.
     */
    protected String m_name = null;  

  /**
     * stringValue attribute.
     */
    protected String m_stringValue = null;  

  /**
     * longStringValue attribute.
     */
    protected String m_longStringValue = null;  

    /**
     * generation attribute.
     */
    protected Integer m_generation = null;


    /**
     * Default constructor.
     */
    public BHSettingsSectionState() {
        m_id = null;
        m_settingsId = null;
        m_name = null;
        m_stringValue = null;
        m_longStringValue = null;
        m_generation = null;
    }


    /**
     * Constructor initializing required attributes.
     */
    public BHSettingsSectionState(Integer id, String name, String stringValue) {
        // Generation stays null here, so _setState skips the optimistic check for states built
        // this way.
        m_id = id;
        m_settingsId = null;
        m_name = name;
        m_stringValue = stringValue;
        m_longStringValue = null;
        m_generation = null;
    }


    /**
     * Constructor initializing required attributes.
     */
    public BHSettingsSectionState(Integer id, String name) {
        m_id = id;
        m_name = name;
        m_settingsId = null;
        m_stringValue = null;
        m_longStringValue = null;
        m_generation = null;
    }

  

    /**
     * Id accessor.
     * @return id
     */
    public Integer getId() {
        return m_id;
    }
  
    /**
     * Id setter
     * @param val
     */
    public void setId(Integer val) {
        m_id = val;
    }
  
    /**
     * SettingsId accessor.
     * @return settingsId
     */
    public Integer getSettingsId() {
        return m_settingsId;
    }
  

  
 
    /**
     * Name accessor.
     * @return name
     */
    public String getName() {
        return m_name;
    }

    /**
     * Name setter.
     * @param val
     */
    public void  setName(String val) {
        m_name = val;
    }
  
 
    /**
     * StringValue accessor.
     * @return stringValue
     */
    public String getStringValue() {
        return m_stringValue;
    }

    /**
     * StringValue setter.
     * @param val
     */
    public void  setStringValue(String val) {
        m_stringValue = val;
    }
  
 
    /**
     * LongStringValue accessor.
     * @return longStringValue
     */
    public String getLongStringValue() {
        return m_longStringValue;
    }

    /**
     * LongStringValue setter.
     * @param val
     */
    public void  setLongStringValue(String val) {
        m_longStringValue = val;
    }
  

  

    /**
     * Generation accessor.
     * @return generation
     */
    public Integer getGeneration() {
        return m_generation;
    }
  
  

  
    /**
     * Get primary key instance.
     * 
     */
    public Object getPrimaryKey() {
        // m_id is unboxed here, so a state with a null id throws NullPointerException.
        return new BHSettingsSectionKey(m_id);
    }
  
  
    /**
     * Accesses the ignoreNulls value.
     * 
     * @return boolean
     */
    public boolean getIgnoreNulls() {
      return m_ignoreNulls;
    }
  
  
    /**
     * Updates the ignoreNulls value.
     * 
     * @param boolean ignoreNulls
     */
    public void setIgnoreNulls(boolean ignoreNulls) {
      m_ignoreNulls = ignoreNulls;
    }
  
  
    /**
     * Updates the value of the useDefaultValue map for an attribute.
     * 
     * @param attrName The name of the attribute to update.
     * @param int defaultFlag in the range 0 to 2
     */
    public void setUseDefaultValue(String attrName, int defaultFlag) {
    	if (attrName == null) {
    		throw new IllegalArgumentException("attrName is null");
    	}
        // The range check keeps the index into the flag table within 0 to 2.
        if (defaultFlag < 0 || defaultFlag > 2) {
            throw new IllegalArgumentException("defaultFlag out of range");
        }
        if (m_useDefaultValueMap == null) {
            m_useDefaultValueMap = new HashMap();
        }
        // The stored value comes from the StateFlags table. getUseDefaultValue casts map entries
        // to Integer, so that table must hold Integers.
        m_useDefaultValueMap.put(attrName, StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
    }
  
  
    /**
     * Accesses the value of the useDefaultValue map for an attribute.  
     * If the attribute has not been registered, then returns the overall value of useDefaultValue.
     * 
     * @param attrName The name of the attribute to query.
     * @return int flag in the range 0 to 2.
     */
    public int getUseDefaultValue(String attrName) {
    	if (attrName == null) {
    		throw new IllegalArgumentException("attrName is null");
    	}
        // With no map, or no entry for the attribute, the overall flag applies.
        if (m_useDefaultValueMap == null) {
            return m_useDefaultValue;
        } 
        Integer val = (Integer) m_useDefaultValueMap.get(attrName);
        if (val == null) {
            return m_useDefaultValue;
        } else {
            return val.intValue();
        }
    }
  
  
    /**
     * Updates the useDefaultValue value.
     * 
     * @param int defaultFlag in the range 0 to 2.
     */
    public void setUseDefaultValue(int defaultFlag) {
        if (defaultFlag < 0 || defaultFlag > 2) {
            throw new IllegalArgumentException("defaultFlag out of range");
        }
        m_useDefaultValue = defaultFlag;
    }

    /**
     * Accesses the value of useDefaultValue.
     * 
     * @return flag in the range 0 to 2.
     */
    public int getUseDefaultValue() {
        return m_useDefaultValue;
    }

    /**
     * Converts a Collection of PDOs to a Collection of equivalent
     * states in the same order.
     * 
     * @param entities the collection of PDOs
     * @param stateFlag 0 or 1
     * @return collection of states.
     * @throws PDOException
     */
    public static Collection getStateCollection(Collection entities, int stateFlag) {
        // The flag is validated before the null check, so a bad flag throws even for a null
        // collection. A null collection returns null, not an empty one.
        if (stateFlag < 0 || 
        stateFlag > 1)
            throw new IllegalArgumentException("Invalid state stateFlag");
        if (entities == null) return null;
        ArrayList result = new ArrayList(entities.size());
        try { 
            Iterator iter = entities.iterator();
            com.persistence.ddc.state.EntityState state = null;     
            while (iter.hasNext()) {
                Object obj =  iter.next();
                // Non-PDO objects are handled by reflection. getDeclaredMethod finds only a
                // getState(int) declared on the object's own class, not an inherited one.
                if (obj instanceof com.persistence.ddc.pdo.PDO) {
                    state = ((com.persistence.ddc.pdo.PDO)obj).getState(stateFlag);
                } else {
                    Class cl = obj.getClass();
                    Class[] parmTypes = new Class[] { Integer.TYPE };
                    Method meth = cl.getDeclaredMethod("getState", parmTypes);
                    Object[] args = new Object[] { new Integer(stateFlag) };
                    state = (com.persistence.ddc.state.EntityState) meth.invoke(obj, args);
                }
                result.add(state);
            }
        } catch (Exception e) {
            // Any failure, including a null element, ends the whole conversion. Only the message
            // text of the cause is kept.
            throw new com.persistence.ddc.pdo.PDOException("Error getting state: " + e.toString());    
        }     
        return result;
    } 
  
    /**
     * Creates and returns a copy of this object.  The precise meaning
     * of "copy" may depend on the class of the object.  The general
     * intent is that, for any object x, the expression:
     * <blockquote>
     * <pre>
     * x.clone() != x
     * </pre></blockquote>
     * will be true. 
     * 
     */
    public Object clone() throws CloneNotSupportedException {
        // The copy is shallow apart from the default-value map, which is copied so that
        // setUseDefaultValue on either one does not affect the other.
        BHSettingsSectionState copy = (BHSettingsSectionState) super.clone();
        if (m_useDefaultValueMap != null) {
            copy.m_useDefaultValueMap = (HashMap) m_useDefaultValueMap.clone();
        }
        return copy;
    }
  
    
    /**
     * Returns a hash code value for the object. This method is 
     * supported for the benefit of hashtables such as those provided by 
     * <code>java.util.Hashtable</code>. 
     * 
     * The general contract of <code>hashCode</code> is:
     * <ul>
     * <li>Whenever it is invoked on the same object more than once during
     *     an execution of a Java application, the <tt>hashCode</tt> method 
     *     must consistently return the same integer, provided no information 
     *     used in <tt>equals</tt> comparisons on the object is modified. 
     *     This integer need not remain consistent from one execution of an 
     *     application to another execution of the same application.
     * <li>If two objects are equal according to the <tt>equals(Object)</tt>
     *     method, then calling the <code>hashCode</code> method on each of 
     *     the two objects must produce the same integer result.
     * <li>It is <em>not</em> required that if two objects are unequal 
     *     according to the {@link java.lang.Object#equals(java.lang.Object)}
     *     method, then calling the <tt>hashCode</tt> method on each of the 
     *     two objects must produce distinct integer results.  However, the 
     *     programmer should be aware that producing distinct integer results 
     *     for unequal objects may improve the performance of hashtables.
     * </ul>
     * 
     * @return a hash code value for this object.
     * @see java.lang.Object#equals(java.lang.Object)
     * @see java.util.Hashtable
     * 
     */
    public int hashCode() {
        // Fields are combined by XOR, with ignoreNulls false contributing 1. For example,
        // ignoreNulls false and a default flag of 2 give 1 ^ 2 = 3 before any attribute is mixed
        // in.
        int result = (m_ignoreNulls ? 0:1) ^ m_useDefaultValue;
        if (m_useDefaultValueMap != null) result ^= m_useDefaultValueMap.hashCode();
        if (m_id != null) result ^= m_id.hashCode();
        if (m_settingsId != null) result ^= m_settingsId.hashCode();
        if (m_name != null) result ^= m_name.hashCode();
        if (m_stringValue != null) result ^= m_stringValue.hashCode();
        if (m_longStringValue != null) result ^= m_longStringValue.hashCode();
        if (m_generation != null) result ^= m_generation.hashCode();
        return result;
    }
    
    
    /**
     * Indicates whether some other object is "equal to" this one.
     * 
     * @param obj the reference object with which to compare.
     * @return true if this object is the same as the obj argument; false otherwise.
     * @see java.util.Hashtable
     * @see java.lang.Object#hashCode()
     * 
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else  if (obj == null) {
            return false;
        } else  if (this.getClass() != obj.getClass()) {
            return false;
        }
        
        BHSettingsSectionState other = (BHSettingsSectionState) obj;
        
        // The flags take part in equality, so two states with identical attribute values but
        // different ignoreNulls are unequal.
        if (m_ignoreNulls != other.m_ignoreNulls ||
            m_useDefaultValue != other.m_useDefaultValue) {
                return false;        
        }
        if (m_useDefaultValueMap == null && other.m_useDefaultValueMap != null ||
            ( m_useDefaultValueMap != null && !m_useDefaultValueMap.equals(other.m_useDefaultValueMap))) {
            return false;
        }
        if (m_id == null && other.m_id != null ||
            ( m_id != null && !m_id.equals(other.m_id))) {
            return false;
        }
        if (m_settingsId == null && other.m_settingsId != null ||
            ( m_settingsId != null && !m_settingsId.equals(other.m_settingsId))) {
            return false;
        }
        if (m_name == null && other.m_name != null ||
            ( m_name != null && !m_name.equals(other.m_name))) {
            return false;
        }
        if (m_stringValue == null && other.m_stringValue != null ||
            ( m_stringValue != null && !m_stringValue.equals(other.m_stringValue))) {
            return false;
        }
        if (m_longStringValue == null && other.m_longStringValue != null ||
            ( m_longStringValue != null && !m_longStringValue.equals(other.m_longStringValue))) {
            return false;
        }
        if (m_generation == null && other.m_generation != null ||
            ( m_generation != null && !m_generation.equals(other.m_generation))) {
            return false;
        }
        return true;
    }
  
    /**
     * Constructor that initializes values based on a BHSettingsSectionImpl.
     */
    BHSettingsSectionState(com.persistence.ddc.pdo.PDO pdo, int stateFlag) {
        // Package-private snapshot constructor used by _getState. It reads through the underscored
        // accessors, so the caller must already hold a connection.
        if (!(pdo instanceof BHSettingsSectionImpl)) {
            throw new IllegalArgumentException("Entity is incorrect type.");
        }
        BHSettingsSectionImpl entity = (BHSettingsSectionImpl) pdo;
        m_id = new Integer(entity._getId());
        m_settingsId = entity._getSettingsId();
        m_name = entity._getName();
        m_stringValue = entity._getStringValue();
        // A snapshot always carries id and generation. Passing it back to _setState therefore
        // fails if the stored generation has moved on since it was taken.
        m_generation = new Integer(entity._getGeneration());
        // the long string value is only loaded for flag 1
        if (stateFlag == 1) {
            m_longStringValue = entity._getLongStringValue();
        }
    }
}
