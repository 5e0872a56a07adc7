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

/** A state object that can be used for active record access.
 */
public class BHSettingsState implements com.persistence.ddc.state.EntityState, Cloneable, Serializable
{
	protected boolean m_ignoreNulls;
	protected int m_useDefaultValue;
	protected java.util.HashMap m_useDefaultValueMap;
	protected java.lang.Integer m_id;
	protected java.lang.Integer m_generation;

	/** Creates a new instance of a BHSettingsState. */
	public BHSettingsState()
	{
		m_ignoreNulls = false;
		m_useDefaultValue = 0;
		m_useDefaultValueMap = null;
		m_id = null;
		m_generation = null;
	}

	/** Creates a new instance of a BHSettingsState.
	 */
	public BHSettingsState(java.lang.Integer id)
	{
		m_ignoreNulls = false;
		m_useDefaultValue = 0;
		m_useDefaultValueMap = null;
		m_id = id;
		m_generation = null;
	}

	/** Accessor for the id column.
	 */
	public java.lang.Integer getId()
	{
		return m_id;
	}

	/** Mutator for the id column.
	 */
	public void setId(java.lang.Integer val)
	{
		m_id = val;
	}

	public java.lang.Integer getGeneration()
	{
		return m_generation;
	}

	public Object getPrimaryKey()
	{
		// The key wraps the current id, which may still be null.
		return new BHSettingsKey(m_id);
	}

	/** Flag that if set to true will cause null values in the State to be ignored by create, 
	 * and update methods.
	 * <p>If true setValue() methods with null arguments will have no effect.
	 * If false setValue() methods with null arguments will set null value for the field.
	 * <p>The default value is false.
	 */
	public boolean getIgnoreNulls()
	{
		return m_ignoreNulls;
	}

	/**	Sets the ignoreNulls flag.
	 */
	public void setIgnoreNulls(boolean ignoreNulls)
	{
		m_ignoreNulls = ignoreNulls;
	}

	/**	Sets an attribute level use default flag.  UseDefaultValue is used in creates and updates 
	 *  to control how the default value of an attribute is used.  The attribute level setting of 
	 *  UseDefaultValue overides the (instance) setting.
	 *	@param attrName The name of the attribute. 
	 *  @param defaultFlag
     *  <ul>
 	 *  <li>DEFAULT_USE_DEFAULT_VALUE - In a create the attribute will set to the Deafult Value.
 	 *  In an update the attribute value will not be updated.
	 *  <li>NEVER_USE_DEFAULT_VALUE - In a create the attribute will be set to the normal NULL value.
	 *  In an update the attribute value will be set to it's normal NULL value.
	 *  <li>ALWAYS_USE_DEFAULT_VALUE - In a create the attribute will set to the Deafult Value.
	 *  In an update the attribute value will be set to it's default value.
	 *  </ul>
	 */
	public void setUseDefaultValue(String attrName, int defaultFlag)
	{
		// The flag must be 0 to 2 because it indexes StateFlags.USE_DEFAULT_VALUE_MAP.
		if (attrName == null) throw new IllegalArgumentException("attrName is null");
		if (defaultFlag < 0 || defaultFlag > 2)
			throw new IllegalArgumentException("defaultFlag out of range");
		// The map is created on first use. A null map means no attribute has its own setting.
		if (m_useDefaultValueMap == null)
		{	
			m_useDefaultValueMap = new HashMap();
		}
		// getUseDefaultValue(String) casts entries back to Integer, so this table must hold
		// Integer values.
		m_useDefaultValueMap.put(attrName, StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
	}

	/**	Gets an attribute level use default flag.  UseDefaultValue is used in creates and updates 
	 *  to control how the default value of an attribute is used.  The attribute level setting of 
	 *  UseDefaultValue overides the (instance) setting.
	 *	@param attrName The name of the attribute. 
     *  @return
     *  <ul>
 	 *  <li>DEFAULT_USE_DEFAULT_VALUE - In a create the attribute will set to the Deafult Value.
 	 *  In an update the attribute value will not be updated.
	 *  <li>NEVER_USE_DEFAULT_VALUE - In a create the attribute will be set to the normal NULL value.
	 *  In an update the attribute value will be set to it's normal NULL value.
	 *  <li>ALWAYS_USE_DEFAULT_VALUE - In a create the attribute will set to the Deafult Value.
	 *  In an update the attribute value will be set to it's default value.
	 *  </ul>
	 */
	public int getUseDefaultValue(String attrName)
	{
		if (attrName == null) throw new IllegalArgumentException("attrName is null");
		// With no map, or no entry for this name, the instance-level flag is returned.
		if (m_useDefaultValueMap == null) return m_useDefaultValue;
        Integer val = (Integer)m_useDefaultValueMap.get(attrName);
        if (val == null) return m_useDefaultValue;
		return val.intValue();
	}

	/**	Sets the instance level use default flag.  UseDefaultValue is used in creates and updates 
	 *  to control how the default value of an attribute is used.  The instance level setting of 
	 *  UseDefaultValue can be overriden with attribute level usage settings.
	 *  @param defaultFlag
     *  <ul>
 	 *  <li>DEFAULT_USE_DEFAULT_VALUE - In a create the attribute will set to the Deafult Value.
 	 *  In an update the attribute value will not be updated.
	 *  <li>NEVER_USE_DEFAULT_VALUE - In a create the attribute will be set to the normal NULL value.
	 *  In an update the attribute value will be set to it's normal NULL value.
	 *  <li>ALWAYS_USE_DEFAULT_VALUE - In a create the attribute will set to the Deafult Value.
	 *  In an update the attribute value will be set to it's default value.
	 *  </ul>
	 */
	public void setUseDefaultValue(int defaultFlag)
	{
		if (defaultFlag < 0 || defaultFlag > 2)
			throw new IllegalArgumentException("defaultFlag out of range");
		m_useDefaultValue = defaultFlag;
	}

	/**	Gets the instance level use default flag.  UseDefaultValue is used in creates and updates 
	 *  to control how the default value of an attribute is used.  The instance level setting of 
	 *  UseDefaultValue can be overriden with attribute level usage settings.
     *  @return
     *  <ul>
 	 *  <li>DEFAULT_USE_DEFAULT_VALUE - In a create the attribute will set to the Deafult Value.
 	 *  In an update the attribute value will not be updated.
	 *  <li>NEVER_USE_DEFAULT_VALUE - In a create the attribute will be set to the normal NULL value.
	 *  In an update the attribute value will be set to it's normal NULL value.
	 *  <li>ALWAYS_USE_DEFAULT_VALUE - In a create the attribute will set to the Deafult Value.
	 *  In an update the attribute value will be set to it's default value.
	 *  </ul>
	 */
	public int getUseDefaultValue()
	{
		return m_useDefaultValue;
	}

	/** Utility function that returns the EntityState objects from a Collection of entity objects. 
	 * @param entities a Collection of BHSetting objects (or any other objects that implement getState(int) method.
	 *  of that define getState(int) operation.)
	 * @param stateFlag controls the scope and original type of the EntityState objects. 
     * @return a collection of the EntityState objects of the entities.
	 */
	 public static Collection getStateCollection(Collection entities, int stateFlag)
	 {  
   		// Only 0 and 1 are accepted. The check runs before the null test, so a bad flag throws
   		// even when entities is null.
   		if (stateFlag < 0 || stateFlag > 1)
   			throw new IllegalArgumentException("Invalid state stateFlag");

 		// A null collection gives null, not an empty list.
 		if (entities == null) return null;
 		ArrayList result = new ArrayList(entities.size());
 		try
 		{		
			Iterator iter = entities.iterator();
			EntityState state = null;
 			while (iter.hasNext())
  			{	
				Object obj = iter.next();
				// Non-PDO objects are called by reflection. getDeclaredMethod finds only a
				// getState(int) declared on the object's own class, not an inherited one, and the
				// parameter must be primitive int.
				if (obj instanceof PDO)
  				{	
   					state = ((PDO)obj).getState(stateFlag);
  				}
  				else
  				{	
					Class cl = obj.getClass();
					Class parmTypes[] = new Class[] { Integer.TYPE };
					Method meth = cl.getDeclaredMethod("getState", parmTypes );
					Object args[] = new Object[] { new Integer(stateFlag) };
					state = (EntityState)meth.invoke(obj, args);
  				}
  				// Results keep the iteration order of entities, and a null state is added as is.
  				result.add(state);
  			}
 		}
 		catch (Exception e)
 		{	
			// Any failure is rethrown with only its text, including a null element, a missing
			// method or a result that is not an EntityState.
			throw new PDOException("Error getting state: " + e.toString());
 		}
 		return result;
	 }

	/** Returns a shallow copy of this state. */
	public Object clone() throws CloneNotSupportedException
	{
		// The use-default map is shared between the copy and the original. Per-attribute changes
		// made through either one show in both, unless the map was still null when cloned.
		return super.clone();
	}

	public int hashCode()
	{
		// Folds the fields together with XOR. ignoreNulls counts as 0 when true and 1 when false.
		// Example: ignoreNulls false with flag 1 gives 1^1 = 0, the same as ignoreNulls true with
		// flag 0. Null fields add nothing, which matches equals treating null as equal only to
		// null.
		int result = (m_ignoreNulls?0:1) ^
				m_useDefaultValue;
		if (m_useDefaultValueMap != null)
		{
			result ^= m_useDefaultValueMap.hashCode();
		}
		if (m_id != null)
		{
			result ^= m_id.hashCode();
		}
		if (m_generation != null)
		{
			result ^= m_generation.hashCode();
		}

		return result;
	}

	public boolean equals(Object obj)
	{
		if (obj == this) return true;
		if (obj == null) return false;
		// Uses exact class comparison, so a subclass instance is never equal to a BHSettingsState.
		if (this.getClass() != obj.getClass()) return false;
		BHSettingsState other = (BHSettingsState)obj;
		
		if ((m_ignoreNulls == other.m_ignoreNulls) &&
				(m_useDefaultValue == other.m_useDefaultValue))
		{
			// A null map equals only a null map. A non-null map is compared with HashMap.equals,
			// which returns false when the other map is null.
			if ((m_useDefaultValueMap == null && other.m_useDefaultValueMap != null) ||
					(m_useDefaultValueMap != null && !m_useDefaultValueMap.equals(other.m_useDefaultValueMap)))
			{
				return false;
			}
			if ((m_id == null && other.m_id != null) ||
					(m_id != null && !m_id.equals(other.m_id)))
			{
				return false;
			}
			if ((m_generation == null && other.m_generation != null) ||
					(m_generation != null && !m_generation.equals(other.m_generation)))
			{
				return false;
			}
		}
		else
		{
			return false;
		}

		return true;
	}

	/** Constructor from entity.
	*/
	BHSettingsState (PDO pdo, int stateFlag)
	{
		// Only BHSettingsImpl is accepted. The flags are reset to their defaults, and id and
		// generation are boxed from the entity's current values.
		if (!(pdo instanceof BHSettingsImpl))
 		{
 			throw new IllegalArgumentException ("Entity is incorrect type.");
 		}
 		BHSettingsImpl entity = (BHSettingsImpl)pdo;

		m_ignoreNulls = false;
		m_useDefaultValue = 0;
		m_useDefaultValueMap = null;
 		m_id = new java.lang.Integer(entity._getId());
		m_generation = new java.lang.Integer(entity._getGeneration());
	}
}
