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
 * State class for EdgeXtend objects of type
 * <code>com.adobe.versioncue.BHProjectSize</code>.
 */
public class BHProjectSizeState
implements EntityState, Cloneable, Serializable {
/**
 * ignoreNulls flag.
*/
	protected boolean m_ignoreNulls;
	
/**
 * useDefaultValue flags.
*/
	protected int m_useDefaultValue;
	/**
	 * Holds per-attribute overrides of m_useDefaultValue. It stays null until the first call to
	 * setUseDefaultValue(String, int).
	 */
	protected HashMap m_useDefaultValueMap;
	
/**
 * entity state attribute holders.
*/
	protected Integer m_id;
	protected Double m_contentSize;
	
/**
 * Constructor.
*/
	public BHProjectSizeState() {
		m_ignoreNulls = false;
		m_useDefaultValue = 0;
		m_useDefaultValueMap = null;
		
		m_id = null;
		m_contentSize = null;
	}
	
/**
 * Constructor with attribute values.
 * @param      id     the id attribute value
 * @param      contentSize     the contentSize attribute value
*/
	public BHProjectSizeState(Integer id, Double contentSize) {
		m_ignoreNulls = false;
		m_useDefaultValue = 0;
		m_useDefaultValueMap = null;
		
		m_id = id;
		m_contentSize = contentSize;
	}
	
	public Integer getId() {
		return m_id;
	}
	
	public void setId(Integer val) {
		m_id = val;
	}
	
	public Double getContentSize() {
		return m_contentSize;
	}
	
	public void setContentSize(Double val) {
		m_contentSize = val;
	}
	
	public Object getPrimaryKey() {
		// Throws NullPointerException when no id has been set.
		return new BHProjectSizeKey(m_id.intValue());
	}
	
	public boolean getIgnoreNulls() {
		return m_ignoreNulls;
	}
	
	public void setIgnoreNulls(boolean ignoreNulls) {
		m_ignoreNulls = ignoreNulls;
	}
	
	public void setUseDefaultValue(String attrName, int defaultFlag) {
		if (attrName == null) {
			throw new IllegalArgumentException("attrName is null");
		}
		// The flag indexes StateFlags.USE_DEFAULT_VALUE_MAP, so only 0, 1 and 2 are accepted.
		if (defaultFlag < 0 || defaultFlag > 2) {
			throw new IllegalArgumentException("defaultFlag out of range");
		}
		//
		// Initialize the map if not initialized
		//
		if (m_useDefaultValueMap == null) {
			m_useDefaultValueMap = new HashMap();
		}
		m_useDefaultValueMap.put(attrName, StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
	}
	
	public int getUseDefaultValue(String attrName) {
		if (attrName == null) {
			throw new IllegalArgumentException("attrName is null");
		}
		if (m_useDefaultValueMap == null) {
			return m_useDefaultValue;
		}
		// An attribute with no entry falls back to the object-wide m_useDefaultValue.
		Integer val = (Integer)m_useDefaultValueMap.get(attrName);
		if (val == null) {
			return m_useDefaultValue;
		}
		return val.intValue();
	}
	
	public void setUseDefaultValue(int defaultFlag) {
		if (defaultFlag < 0 || defaultFlag > 2) {
			throw new IllegalArgumentException("defaultFlag out of range");
		}
		m_useDefaultValue = defaultFlag;
	}
	
	public int getUseDefaultValue() {
		return m_useDefaultValue;
	}
	
	/**
	 * Returns a collection of state objects, given a collection of
	 * EdgeXtend objects of type BHProjectSize.
	 * 
	 * @param      entities    a Collection of EdgeXtend objects
	 * @param      stateFlag   state flags to be applied to each
	 * entity state object in the returned collection.
	 * @return     a collection of entity state objects
	 * @exception  PDOException  if exception occurs
	*/
	public static Collection getStateCollection(Collection entities, int stateFlag) {
		// The flag is checked first, so an invalid flag throws even when entities is null.
		if (stateFlag < 0 || stateFlag > 1) {
			throw new IllegalArgumentException("Invalid state stateFlag");
		}
		
		if (entities == null) {
			// A null collection gives null. An empty one gives an empty list.
			return null;
		}
		ArrayList result = new ArrayList(entities.size());
		try {
			Iterator iter = entities.iterator();
			EntityState state = null;
			while (iter.hasNext()) {
				Object obj = iter.next();
				if (obj instanceof PDO) {
					state = ((PDO)obj).getState(stateFlag);
				} else {
					// Objects that are not PDOs must declare getState(int) on their own class,
					// since getDeclaredMethod does not find inherited methods. A null element
					// fails here.
					Class cl = obj.getClass();
					Class []parmTypes = {Integer.TYPE};
					Method meth = cl.getDeclaredMethod("getState", parmTypes);
					Object []args = {new Integer(stateFlag)};
					state = (EntityState)meth.invoke(obj, args);
				}
				result.add(state);
			}
		} catch (Exception e) {
			// Every failure, including reflection errors and null elements, becomes a
			// PDOException. Only the text of the original exception is kept.
			throw new PDOException(new StringBuffer("Error getting state: ").append(e.toString()).toString());
		}
		return result;
	}
	
	/**
	 * Creates and returns a copy of this object.
	 * @return     a clone of this instance.
	 * @exception  CloneNotSupportedException
	 *               if the object's class does not
	 *               support the <code>Cloneable</code> interface. Subclasses
	 *               that override the <code>clone</code> method can also
	 *               throw this exception to indicate that an instance cannot
	 *               be cloned.
	 * @see java.lang.Cloneable
	*/
	public Object clone() throws CloneNotSupportedException {
		// Shallow copy: the clone gets its own copy of m_useDefaultValueMap but shares the same
		// attribute objects as the original.
		BHProjectSizeState copy = (BHProjectSizeState) super.clone();
		if (m_useDefaultValueMap != null) {
			copy.m_useDefaultValueMap = (HashMap) m_useDefaultValueMap.clone();
		}
		return copy;
	}
	
	/**
	 * Returns a hash code value for this state object.
	 * @return     a hash code value for this state object.
	*/
	public int hashCode() {
		int result = 0;
		
		// ignoreNulls false contributes 1 and true contributes 0.
		result ^= (m_ignoreNulls ? 0 : 1);
		result ^= m_useDefaultValue;
		if (m_useDefaultValueMap != null) {
			result ^= m_useDefaultValueMap.hashCode();
		}
		if (m_id != null) {
			result ^= m_id.hashCode();
		}
		if (m_contentSize != null) {
			result ^= m_contentSize.hashCode();
		}
		return result;
	}
	
	/**
	 * Compares two state objects for equality.
	 * @param      obj     object to compare
	 * @return     true if the entity state objects are equal
	*/
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		
		BHProjectSizeState other = (BHProjectSizeState) obj;
		
		if (m_ignoreNulls != other.m_ignoreNulls) {
			return false;
		}
		if (m_useDefaultValue != other.m_useDefaultValue) {
			return false;
		}
		
		// A null map and an empty map compare as unequal.
		if (m_useDefaultValueMap == null && other.m_useDefaultValueMap != null || m_useDefaultValueMap != null && !m_useDefaultValueMap.equals(other.m_useDefaultValueMap)) {
			return false;
		}
		
		if (m_id == null && other.m_id != null || m_id != null && !m_id.equals(other.m_id)) {
			return false;
		}
		if (m_contentSize == null && other.m_contentSize != null || m_contentSize != null && !m_contentSize.equals(other.m_contentSize)) {
			return false;
		}
		return true;
	}
	
	/**
	 * Constructor called by the DDC framework.
	 * @param      pdo     EdgeXtend object.
	 * @param      stateFlag   flag used to determine whether
	 * values should be read from the EdgeXtend database or cached
	 * values should be used.
	*/
	BHProjectSizeState(PDO pdo, int stateFlag) {
/*
 * Verify that the entity object is the correct type.
*/
		if ( !(pdo instanceof BHProjectSizeImpl)) {
			throw new IllegalArgumentException("Entity is incorrect type.");
		}
		BHProjectSizeImpl entity = (BHProjectSizeImpl) pdo;
		m_ignoreNulls = false;
		m_useDefaultValue = 0;
		m_useDefaultValueMap = null;
		
		// The underscore getters do not open a connection; when called through getState, the
		// caller already holds one.
		m_id = new Integer(entity._getId());
		m_contentSize = new Double(entity._getContentSize());
	}
}
