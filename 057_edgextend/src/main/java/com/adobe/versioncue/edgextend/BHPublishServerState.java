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

/**
 * Detached copy of a publish server's attributes, plus flags for null and default-value handling.
 * Equality and hashing cover every field and flag.
 */
public class BHPublishServerState implements EntityState, java.lang.Cloneable, Serializable
{
	/**
	 * Flag: ignore null attribute values
	 */
	protected boolean m_ignoreNulls = false;

	/**
	 * Flag: use-default-value setting for the whole state
	 */
	protected int m_useDefaultValue = 0;

	/**
	 * Flag: per-attribute use-default-value settings
	 */
	protected HashMap m_useDefaultValueMap = null;

	/**
	 * Attribute: Id
	 */
	protected Integer m_id = null;

	/**
	 * Attribute: Name
	 */
	protected String m_name = null;

	/**
	 * Attribute: Creation Date
	 */
	protected java.util.Date m_creationDate = null;

	/**
	 * Attribute: Owner Id
	 */
	protected Integer m_ownerId = null;


	/**
	 * Attribute: Connect Url
	 */
	protected String m_connectionUrl = null;

	/**
	 * Attribute: Connect Rel Path
	 */
	protected String m_connectionRelPath = null;

	/**
	 * Attribute: Connect Options
	 */
	protected String m_connectionOptions = null;

	/**
	 * Attribute: g/l Id
	 */
	protected String m_glId = null;

	/**
	 * Attribute: Generation
	 */
	protected Integer m_generation = null;

	/**
	 * Empty constructor
	 */
	public BHPublishServerState()
	{
		m_ignoreNulls = false;	 
		m_useDefaultValue = 0;
		m_useDefaultValueMap = null;
		m_id = null;
		m_name = null;
		m_creationDate = null;
		m_ownerId = null;
		m_connectionUrl = null;
		m_connectionRelPath = null;
		m_connectionOptions = null;
		m_glId = null;
		m_generation = null;
	}

	/**
	 * Constructor without values for the attributes:
	 * ownerId
	 * generation
	 */
	public BHPublishServerState(Integer id, String name, java.util.Date creationDate, String connectionUrl, String connectionRelPath, String connectionOptions, String glId)
	{
	// ownerId and generation have no setters, so only the constructor taking a PDO can fill them;
	// here they stay null.
	m_ignoreNulls = false;	 
	m_useDefaultValue = 0;
	m_useDefaultValueMap = null;
	m_id = id;
	m_name = name;
	m_creationDate = creationDate;
	m_ownerId = null;
	m_connectionUrl = connectionUrl;
	m_connectionRelPath = connectionRelPath;
	m_connectionOptions = connectionOptions;
	m_glId = glId;
	m_generation = null;
	}

	/**
	 * Constructor without values for the attributes ownerId, glId and generation
	 */
	public BHPublishServerState(Integer id, String name, java.util.Date creationDate, String connectionUrl, String connectionRelPath, String connectionOptions)
	{
	m_ignoreNulls = false;	 
	m_useDefaultValue = 0;
	m_useDefaultValueMap = null;
	m_id = id;
	m_name = name;
	m_creationDate = creationDate;
	m_connectionUrl = connectionUrl;
	m_connectionRelPath = connectionRelPath;
	m_connectionOptions = connectionOptions;
	m_ownerId = null;
	m_glId = null;
	m_generation = null;
	}

	public Integer getId()
	{
		return m_id;
	}

	/**
	 * @param val
	 */
	public void setId(Integer val)
	{
		m_id = val;
	}

	public String getName()
	{
		return m_name;
	}

	/**
	 * @param val
	 */
	public void setName(String val)
	{
		m_name = val;
	}

	public java.util.Date getCreationDate()
	{
		return m_creationDate;
	}

	/**
	 * @param val
	 */
	public void setCreationDate(java.util.Date val)
	{
		m_creationDate = val;
	}

	public Integer getOwnerId()
	{
		return m_ownerId;
	}

	public String getConnectionUrl()
	{
		return m_connectionUrl;
	}

	/**
	 * @param val
	 */
	public void setConnectionUrl(String val)
	{
		m_connectionUrl = val;
	}

	public String getConnectionRelPath()
	{
		return m_connectionRelPath;
	}

	/**
	 * @param val
	 */
	public void setConnectionRelPath(String val)
	{
		m_connectionRelPath = val;
	}

	public String getConnectionOptions()
	{
		return m_connectionOptions;
	}

	/**
	 * @param val
	 */
	public void setConnectionOptions(String val)
	{
		m_connectionOptions = val;
	}

	public String getGlId()
	{
		return m_glId;
	}

	/**
	 * @param val
	 */
	public void setGlId(String val)
	{
		m_glId = val;
	}

	public Integer getGeneration()
	{
		return m_generation;
	}

	/**
	 * Method that use all of the primary key fields of the PDO at once
	 */
	public Object getPrimaryKey()
	{
		Object primaryKey = null;
		// The id is unboxed into an int key, so a null id throws NullPointerException here.
		primaryKey = new BHPublishServerKey(m_id);
		return primaryKey;
	}

	/**
	 * Getter for Ignore Nulls property.
	 * @return boolean
	 */
	public boolean getIgnoreNulls()
	{
		return m_ignoreNulls;
	}

	/**
	 * @param ignoreNulls The ignoreNulls to set.
	 */
	public void setIgnoreNulls(boolean ignoreNulls) 
	{
		m_ignoreNulls = ignoreNulls;
	}

	/**
	 * Sets the useDefaultValue property for the given attribute.
	 *
	 * @param attrName the given attribute name
	 * @param defaultFlag default value flag
	 * @throws IllegalArgumentException if the given attribute is null or the flag is out of range
	 */
	public void setUseDefaultValue(String attrName, int defaultFlag)
	{
		if (attrName == null) 
		{
		throw new IllegalArgumentException("attrName is null");
		}

		// Same 0..2 range as the state-wide setter; it also keeps the index into
		// USE_DEFAULT_VALUE_MAP in bounds.
		if (defaultFlag < 0 || defaultFlag > 2)
		{
			throw new IllegalArgumentException("defaultFlag out of range");
		}

		// Created on first use; a null map means no attribute has its own flag.
		if (m_useDefaultValueMap == null)
		{
			m_useDefaultValueMap = new HashMap();
		}

		//convert the flag to a map value while setting it
		m_useDefaultValueMap.put(attrName, StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
	}

	/**
	 * Gets the useDefaultValue flag for the given attribute.
	 *
	 * @return the useDefaultValue flag for the given attribute
	 * @param attrName the given attribute name
	 * @throws IllegalArgumentException if the given attribute is null
	 */
	public int getUseDefaultValue(String attrName) 
	{
		if (attrName == null) 
		{
			throw new IllegalArgumentException("attrName is null");
		}

		//check if the map is null: this happens if none of the attributes are set
		//meaning we use the default for all
		if (m_useDefaultValueMap == null) 
		{
			return m_useDefaultValue;
		}

		//get the Integer
		Integer val = (Integer)m_useDefaultValueMap.get(attrName);
		
		//check if it is null: this means use the default for the state object
		if (val == null)
		{
			// An attribute without its own entry falls back to the state-wide flag. Stored entries
			// are read back as Integer, so whatever the setter puts must be an Integer.
			return m_useDefaultValue;
		}
		//return the value
		else
		{
			return val.intValue();
		}
	}

	/**
	 * Sets the useDefaultValue property for the entire state.
	 *
	 * @throws IllegalArgumentException if the given defaultFlag value is invalid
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
	 * Gets the useDefaultValue flag for for the entire state.
	 *
	 * @return the useDefaultValue flag for the entire object
	 */
	public int getUseDefaultValue()
	{
		return m_useDefaultValue;
	}

	/**
	 * Converts a Collection of Entities into an Collection of States.
	 * @param entities is the Collection of PDO objects to pull the states from.
	 * @param stateFlag The state to pull from the PDO objects, valid values are in StateFlags.
	 * @return an Collection of the result
	 * @see StateFlags#FULL_STATE
	 * @see StateFlags#DATASTORE_STATE
	 */
	public static Collection getStateCollection(Collection entities, int stateFlag)
	{
		// Only 0 or 1 are accepted here, a narrower range than the 0..2 default-value flags.
		if (stateFlag < 0 || stateFlag > 1) 
		{
		throw new IllegalArgumentException("Invalid state stateFlag");
		}

		if(entities == null) 
		{
				// A null input yields null rather than an empty collection.
				return null;
		}
		// One entry per input element, in iteration order; a null state from getState is added as
		// is.
		ArrayList result = new ArrayList(entities.size());
		try
		{
				Iterator iter = entities.iterator();
				EntityState state = null;
		
				Object obj = null;
				while(iter.hasNext())
				{
					obj = iter.next();

					//PDO
					if(obj instanceof PDO)
					{
							PDO entity = (PDO)obj;
							state = entity.getState(stateFlag);
					}
					//any other object: call its getState(int) reflectively
					else
					{
						// The method must be declared on the element's own class, since
						// getDeclaredMethod ignores inherited ones. A null element fails here with
						// NullPointerException.
						Class cl = obj.getClass();
						//get getState(int) method
						Class[] parmTypes = {Integer.TYPE};
						Method meth = cl.getDeclaredMethod("getState", parmTypes);
						Object[] args = {Integer.valueOf(stateFlag)};
						state = (EntityState)meth.invoke(obj, args);
					}
					result.add(state);
				}
				return(result);
		}
		catch(Exception e)
		{
			// Any failure, including reflection and cast errors, aborts the whole conversion; no
			// partial result is returned.
			throw new PDOException("Error getting state: " + e.toString());
		}
       
	}

	/**
	 * Makes a shallow copy of this object.
	 * @return a copy of the object
	 * @throws CloneNotSupportedException if cloning is not supported
	 */
	public Object clone() throws CloneNotSupportedException
	{
		// The copy shares the Date and the flag map with this object, so
		// setUseDefaultValue(String, int) on the copy also changes this one once the map exists.
		return super.clone();
	}

	/**
	 * Generates a hash code value for the object.
	 * @return an int hash code value
	 */
	public int hashCode()
	{
		// Every field is XORed in, so equal states hash equally. ignoreNulls false contributes 1;
		// a fresh empty state hashes to 1 ^ 0 = 1.
		int result = (m_ignoreNulls ? 0 : 1) ^ m_useDefaultValue;
			if (m_useDefaultValueMap != null)
			{
				result ^= m_useDefaultValueMap.hashCode();
			}
		result ^= m_id != null ? m_id.hashCode() : 0; 
		result ^= m_name != null ? m_name.hashCode() : 0; 
		result ^= m_creationDate != null ? m_creationDate.hashCode() : 0; 
		result ^= m_ownerId != null ? m_ownerId.hashCode() : 0; 
		result ^= m_connectionUrl != null ? m_connectionUrl.hashCode() : 0; 
		result ^= m_connectionRelPath != null ? m_connectionRelPath.hashCode() : 0; 
		result ^= m_connectionOptions != null ? m_connectionOptions.hashCode() : 0; 
		result ^= m_glId != null ? m_glId.hashCode() : 0; 
		result ^= m_generation != null ? m_generation.hashCode() : 0; 
		return result;
	}

	/**
	 * Compares this object with the given object for equality.
	 * @param obj The object to which the object is to be compared.
	 * @return true if the objects are equal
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
		if (getClass() != obj.getClass())
		{
			return false;
		}
		BHPublishServerState other = (BHPublishServerState)obj;

		//check flags first		
		if (m_ignoreNulls != other.m_ignoreNulls ||
				m_useDefaultValue != other.m_useDefaultValue)
		{
				return false;
		}

		//check the useDefaultValueMap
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
		if ((m_name == null && other.m_name != null) ||
			(m_name != null && !m_name.equals(other.m_name)))
		{
			return false;
		}
		if ((m_creationDate == null && other.m_creationDate != null) ||
			(m_creationDate != null && !m_creationDate.equals(other.m_creationDate)))
		{
			return false;
		}
		if ((m_ownerId == null && other.m_ownerId != null) ||
			(m_ownerId != null && !m_ownerId.equals(other.m_ownerId)))
		{
			return false;
		}
		if ((m_connectionUrl == null && other.m_connectionUrl != null) ||
			(m_connectionUrl != null && !m_connectionUrl.equals(other.m_connectionUrl)))
		{
			return false;
		}
		if ((m_connectionRelPath == null && other.m_connectionRelPath != null) ||
			(m_connectionRelPath != null && !m_connectionRelPath.equals(other.m_connectionRelPath)))
		{
			return false;
		}
		if ((m_connectionOptions == null && other.m_connectionOptions != null) ||
			(m_connectionOptions != null && !m_connectionOptions.equals(other.m_connectionOptions)))
		{
			return false;
		}
		if ((m_glId == null && other.m_glId != null) ||
			(m_glId != null && !m_glId.equals(other.m_glId)))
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
	 * Constructor that is used to create a State from the given entity.
	 * @param pdo the PDO object to make the state from
	 * @param stateFlag the requested state kind
	 */
	BHPublishServerState(PDO pdo, int stateFlag) 
	{
		// Package-private: only a BHPublishServerImpl entity can be turned into a state this way.
		if (!(pdo instanceof BHPublishServerImpl)) 
		{
			throw new IllegalArgumentException("Entity is incorrect type.");
		}

		BHPublishServerImpl entity = (BHPublishServerImpl) pdo;
		// The flags start at their defaults and are not taken from the entity.
		m_ignoreNulls = false; 
		m_useDefaultValue = 0;
		m_useDefaultValueMap = null;
		// id and generation are always wrapped in new Integer objects, so both are non-null in a
		// state built from an entity. The other constructors leave generation null.
		m_id = new Integer(entity._getId());
		m_name = entity._getName();
		m_creationDate = entity._getCreationDate();
		m_ownerId = entity._getOwnerId();
		m_connectionUrl = entity._getConnectionUrl();
		m_connectionRelPath = entity._getConnectionRelPath();
		m_connectionOptions = entity._getConnectionOptions();
		m_glId = entity._getGlId();
		m_generation = new Integer(entity._getGeneration());
	}


}
