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
 * Defines a class representing the state of a single
 * BHGroup object.
 */
public class BHGroupState
    implements EntityState, Cloneable, Serializable
{
    //
	// General use member variables
	//
	/**
	 * Whether or not nulls are ignored.
	 */
	protected boolean m_ignoreNulls;

	//
	// Default Value Flags
	//
	/**
	 * The use default value flag.
	 */
	protected int m_useDefaultValue;

	/**
	 * A map of the use default value flags.
	 */
	protected HashMap m_useDefaultValueMap;


	/**
	 * The field id.
	 */
	protected Integer m_id;

	/**
	 * The field name.
	 */
	protected String m_name;

    /**
     * The field generation, or null if it is not set.
     */
    protected Integer m_generation;


	/**
	 * Default state constructor.
	 */
	public BHGroupState()
	{
		m_ignoreNulls = false;

		m_useDefaultValue = 0;
		// A null map means no per-attribute overrides, and getUseDefaultValue then returns the
		// object-wide flag.
		m_useDefaultValueMap = null;

		m_id = null;
		m_name = null;
		m_generation = null;
	}


	/**
	 * Full constructor.
	 */
	public BHGroupState(
		Integer id,
		String name
    )
	{
		m_ignoreNulls = false;

		m_useDefaultValue = 0;
		m_useDefaultValueMap = null;

		m_id = id;
		m_name = name;
		// Generation stays null here, so _setState skips the optimistic check for states built
		// this way.
		m_generation = null;
	}


	/**
	 * Get the id.
	 * @return The id value.
	 */
	public Integer getId()
	{
			return m_id;
	}


	/**
	 * Set the id.
	 * @param val The id value to set.
	 */
	public void setId(Integer val)
	{
			m_id = val;
	}


	/**
	 * Get the name.
	 * @return The name value.
	 */
	public String getName()
	{
			return m_name;
	}


	/**
	 * Set the name.
	 * @param val The name value to set.
	 */
	public void setName(String val)
	{
			m_name = val;
	}


	/**
	 * Get the generation.
	 * @return The generation value.
	 */
	public Integer getGeneration()
	{
		return m_generation;
	}

    public Object getPrimaryKey()
    {
        return new BHGroupKey(m_id);
    }


	/**
	 * Get whether or not the nulls are ignored.
	 * @return the ignoreNulls setting
	 */
	public boolean getIgnoreNulls()
	{
		return m_ignoreNulls;
	}


	/**
	 * Set whether or not the nulls are ignored.
	 * @param ignoreNulls Whether or not to ignore the nulls in this state.
	 */
	public void setIgnoreNulls(boolean ignoreNulls)
	{
		m_ignoreNulls = ignoreNulls;
	}


	/**
	 * Set whether or not to use the default value for a specified attribute.
	 * @param attrName The attribute name
	 * @param defaultFlag The default flag, which indicates the behavior to use.
	 */
	public void setUseDefaultValue(String attrName, int defaultFlag)
	{
		if (attrName == null)
		{
			throw new IllegalArgumentException("attrName is null");
		}

		// The range 0 to 2 also bounds the index into StateFlags.USE_DEFAULT_VALUE_MAP.
		if (defaultFlag < 0 ||
			defaultFlag > 2)
		{
			throw new IllegalArgumentException("defaultFlag out of range");
		}

		if (m_useDefaultValueMap == null)
		{
			m_useDefaultValueMap = new HashMap();
		}

		// The map holds the table entry, not the raw flag. getUseDefaultValue casts it back to
		// Integer, so entries must be Integers.
		m_useDefaultValueMap.put(attrName,
			StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
	}


	/**
	 * Get whether or not to use the default value for a specified attribute.
	 * @param attrName The attribute name
	 * @return The default flag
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

		// An attribute without an entry falls back to the object-wide flag.
		if (val == null)
		{
			return m_useDefaultValue;
		}

		return val.intValue();
	}


	/**
	 * Set whether or not to use the default values.
	 * @param defaultFlag Whether or not to use the default values.
	 */
	public void setUseDefaultValue(int defaultFlag)
	{
		if (defaultFlag < 0 ||
			defaultFlag > 2)
		{
			throw new IllegalArgumentException("defaultFlag out of range");
		}

		m_useDefaultValue = defaultFlag;
	}


	/**
	 * Get whether or not to use the default values.
	 * @return Whether or not to use the default values.
	 */
	public int getUseDefaultValue()
	{
		return m_useDefaultValue;
	}


	/**
	 * Utility method that extracts the state from a collection of PDOs.
	 * @param entities A collection of PDOs.
	 * @param stateFlag Flag indicating all fields or primary key fields with any optimistic control fields.
	 * @return Collection of StateObjects
	 */
	public static Collection getStateCollection(Collection entities, int stateFlag)
	{
		// Validated before the null check, so a bad flag throws even when entities is null.
		if (stateFlag < 0 ||
			stateFlag > 1)
		{
			throw new IllegalArgumentException("Invalid state stateFlag");
		}

		if (entities == null)
		{
			// Null input yields null, not an empty collection.
			return null;
		}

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
					// Not a PDO: call its getState(int) reflectively
					Class cl = obj.getClass();
					Class[] parmTypes = { int.class };
					// getDeclaredMethod finds only methods declared by the element's own class,
					// not inherited ones. A missing method, a failing call or a null element all
					// end in a PDOException.
					Method meth = cl.getDeclaredMethod("getState", parmTypes);
					Object[] args = { new Integer(stateFlag) };
					state = (EntityState)meth.invoke(obj, args);
				}

				result.add(state);
			}
		}
		catch (Exception e)
		{
			throw new PDOException(
				"Error getting state: " + e.toString());
		}

		return result;
	}


	/**
	 * Standard clone method.
	 * @return A clone of the state object.
	 */
	public Object clone()
		throws CloneNotSupportedException
	{
		// Object.clone is shallow, so m_useDefaultValueMap is copied separately, letting each copy
		// keep its own per-attribute flags.
		BHGroupState copy = (BHGroupState)super.clone();

		if (m_useDefaultValueMap != null)
		{
			copy.m_useDefaultValueMap = (HashMap)m_useDefaultValueMap.clone();
		}

		return copy;
	}


	/**
	 * Generate the hash code for the state object from all its fields.
	 * @return The hash value for the state object.
	 */
    public int hashCode()
    {
		int result = 0;

		// The hash covers exactly the fields equals compares, so equal states hash alike. A
		// default state hashes to 1: ignoreNulls false gives 1, and the zero flag and null fields
		// leave it there.
		result = (m_ignoreNulls == false?1:0);
		result = result ^ m_useDefaultValue;

		if (m_useDefaultValueMap != null)
		{
				result = result ^ m_useDefaultValueMap.hashCode();
		}

		if (m_id != null)
		{
				result = result ^ m_id.hashCode();
		}

		if (m_name != null)
		{
				result = result ^ m_name.hashCode();
		}

		if (m_generation != null)
		{
				result = result ^ m_generation.hashCode();
		}

        return result;
    }


	/**
	 * Implements equals to compare all fields in the state object.
	 * @return true if obj is equal to this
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

		if (this.getClass() != obj.getClass())
		{
			return false;
		}

	BHGroupState other = (BHGroupState)obj;

		if (m_ignoreNulls != other.m_ignoreNulls)
		{
			return false;
		}

		if (m_useDefaultValue != other.m_useDefaultValue)
		{
			return false;
		}

		// The field comparisons here are null-safe: two nulls match, but null against a value does
		// not.
		if ((m_useDefaultValueMap == null &&
				other.m_useDefaultValueMap != null) ||
			(m_useDefaultValueMap != null &&
				!m_useDefaultValueMap.equals(other.m_useDefaultValueMap)))
		{
			return false;
		}

		if ((m_id == null && other.m_id != null) ||
			(m_id != null && !m_id.equals(other.m_id)))
		{
			return false;
		}

		if ((m_name == null && other.m_name != null) ||
			(m_name != null && !m_name.equals(other.m_name)))
		{
			return false;
		}

		if ((m_generation == null && other.m_generation != null) ||
			(m_generation != null && !m_generation.equals(other.m_generation)))
		{
			return false;
		}

        return true;
    }


	/**
	 * Package-private constructor that builds the state from a PDO.
	 * @param pdo The PDO to use to create the state object.
	 * @param stateFlag The state flag
	 */
	BHGroupState(PDO pdo, int stateFlag)
	{
		if (!(pdo instanceof BHGroupImpl))
		{
			throw new IllegalArgumentException("Entity is incorrect type.");
		}

		BHGroupImpl entity = (BHGroupImpl)pdo;

		// Read the values through the non-cascading accessors.
		m_ignoreNulls = false;

		m_useDefaultValue = 0;
		m_useDefaultValueMap = null;

		// Reads through the underscore accessors, which need no connection of their own.
		// Generation is always filled here, so a state taken from an entity carries the optimistic
		// check into _setState.
		m_id = new Integer(entity._getId());
		m_name = entity._getName();
		m_generation = new Integer(entity._getGeneration());
	}
}
