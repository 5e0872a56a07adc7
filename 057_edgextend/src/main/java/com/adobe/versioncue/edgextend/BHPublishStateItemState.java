package com.adobe.versioncue.edgextend;

import java.util.HashMap;

/**
 * Entity State class
 */
public class BHPublishStateItemState implements com.persistence.ddc.state.EntityState, Cloneable, java.io.Serializable
{
	// Member state variable deklarations.
	protected boolean m_ignoreNulls = false;
	/**
	 * Object-wide default flag, kept in the range 0 to 2 by setUseDefaultValue.
	 */
	protected int m_useDefaultValue = 0;
	/**
	 * Created by the first per-attribute setUseDefaultValue. Null means no overrides.
	 */
	protected java.util.HashMap m_useDefaultValueMap = null;
	protected java.lang.Integer m_id = null;
	protected java.lang.Integer m_projectToPublishServerId = null;
	protected java.lang.Integer m_assetVersionId = null;
	protected java.lang.Integer m_assetVersionGeneration = null;
	protected java.lang.String m_assetVersionUrl = null;
	protected java.lang.String m_deployUrl = null;
	protected java.lang.Integer m_generation = null;


	/**
	 * BHPublishStateItemState constructor
	 */
	public BHPublishStateItemState()
	{
		m_id = null;
		m_projectToPublishServerId = null;
		m_assetVersionId = null;
		m_assetVersionGeneration = null;
		m_assetVersionUrl = null;
		m_deployUrl = null;
		m_generation = null;
	}

	/**
	 * BHPublishStateItemState constructor comment.
	 * @param id java.lang.Integer
	 * @param assetVersionGeneration java.lang.Integer
	 * @param assetVersionUrl java.lang.String
	 * @param deployUrl java.lang.String
	 */
	public BHPublishStateItemState(java.lang.Integer id, java.lang.Integer assetVersionGeneration, java.lang.String assetVersionUrl, java.lang.String deployUrl)
	{
		m_id = id;
		// No setter exists for projectToPublishServerId, assetVersionId or generation. Only the
		// entity constructor or clone gives them values.
		m_projectToPublishServerId = null;
		m_assetVersionId = null;
		m_assetVersionGeneration = assetVersionGeneration;
		m_assetVersionUrl = assetVersionUrl;
		m_deployUrl = deployUrl;
		m_generation = null;
	}

	/**
	 * BHPublishStateItemState constructor comment.
	 * @param id java.lang.Integer
	 * @param assetVersionGeneration java.lang.Integer
	 * @param assetVersionUrl java.lang.String
	 */
	public BHPublishStateItemState(java.lang.Integer id, java.lang.Integer assetVersionGeneration, java.lang.String assetVersionUrl)
	{
		m_id = id;
		m_assetVersionGeneration = assetVersionGeneration;
		m_assetVersionUrl = assetVersionUrl;
		m_projectToPublishServerId = null;
		m_assetVersionId = null;
		m_deployUrl = null;
		m_generation = null;
	}

	/**
	 * Accessor method for the id attribute.
	 * @return java.lang.Integer
	 */
	public java.lang.Integer getId() { return m_id; }

	/**
	 * Accessor method for the id attribute.
	 * @param val
	 */
	public void setId(java.lang.Integer val) { m_id = val; }

	/**
	 * Accessor method for the projectToPublishServerId attribute.
	 * @return java.lang.Integer
	 */
	public java.lang.Integer getProjectToPublishServerId() { return m_projectToPublishServerId; }

	/**
	 * Accessor method for the assetVersionId attribute.
	 * @return java.lang.Integer
	 */
	public java.lang.Integer getAssetVersionId() { return m_assetVersionId; }

	/**
	 * Accessor method for the assetVersionGeneration attribute.
	 * @return java.lang.Integer
	 */
	public java.lang.Integer getAssetVersionGeneration() { return m_assetVersionGeneration; }

	/**
	 * Accessor method for the assetVersionGeneration attribute.
	 * @param val
	 */
	public void setAssetVersionGeneration(java.lang.Integer val) { m_assetVersionGeneration = val; }

	/**
	 * Accessor method for the assetVersionUrl attribute.
	 * @return java.lang.String
	 */
	public java.lang.String getAssetVersionUrl() { return m_assetVersionUrl; }

	/**
	 * Accessor method for the assetVersionUrl attribute.
	 * @param val
	 */
	public void setAssetVersionUrl(java.lang.String val) { m_assetVersionUrl = val; }

	/**
	 * Accessor method for the deployUrl attribute.
	 * @return java.lang.String
	 */
	public java.lang.String getDeployUrl() { return m_deployUrl; }

	/**
	 * Accessor method for the deployUrl attribute.
	 * @param val
	 */
	public void setDeployUrl(java.lang.String val) { m_deployUrl = val; }

	/**
	 * Accessor method for the generation attribute.
	 * @return java.lang.Integer
	 */
	public java.lang.Integer getGeneration() { return m_generation; }

	/**
	 * Getter method for the Primary Key.
	 * @return Primary Key Object
	 */
	public Object getPrimaryKey()
	{
		// The key is built from m_id alone. No other field affects it.
		return new BHPublishStateItemKey(m_id);
	}

	/**
	 * Get whether or not to ignore null values in calls to setState.
	 * @return boolean
	 */
	public boolean getIgnoreNulls() { return m_ignoreNulls; }

	/**
	 * Set whether or not to ignore null values in calls to setState.
	 * @param ignoreNulls
	 */
	public void setIgnoreNulls(boolean ignoreNulls) { m_ignoreNulls = ignoreNulls; }

	/**
	 * Set whether or not to use the default value for a particular attribute.
	 * @param attrName Name of attribute that you are indicating as 'default'.
	 * @param defaultFlag USE_DEFAULT_VALUE_TRUE, USE_DEFAULT_VALUE_FALSE, USE_DEFAULT_VALUE_IGNORE.
	 */
	public void setUseDefaultValue(String attrName, int defaultFlag)
	{
		if (attrName == null)
		{
			throw new IllegalArgumentException("attrName is null");
		}

		if (defaultFlag < 0 || defaultFlag > 2)
		{
			throw new IllegalArgumentException("defaultFlag out of range");
		}

		if (m_useDefaultValueMap == null)
		{
			m_useDefaultValueMap = new HashMap();
		}

		// getUseDefaultValue casts each map value back to Integer, so entries put here must be
		// Integers. The range check above keeps defaultFlag a valid index from 0 to 2.
		m_useDefaultValueMap.put(attrName, com.persistence.ddc.state.StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
	}

	/**
	 * Get whether or not to use the default value for a particular attribute.
	 * @param attrName Name of attribute that you are indicating as 'default'.
	 * @return int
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
		else
		{
			// A per-attribute entry wins. Without one, the object-wide flag applies.
			Integer val = (Integer) m_useDefaultValueMap.get(attrName);

			if (val == null)
			{
				return m_useDefaultValue;
			}
			else
			{
				return val.intValue();
			}
		}
	}

	/**
	 * Set whether or not to override the isNull test for all attributes and
	 * decide, on a case by case basis, whether or not to use the default value or isNull.
	 * @param defaultFlag USE_DEFAULT_VALUE_TRUE, USE_DEFAULT_VALUE_FALSE, USE_DEFAULT_VALUE_IGNORE.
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
	 * Get whether or not to override the isNull test for all instances.
	 * @return int
	 */
	public int getUseDefaultValue() { return m_useDefaultValue; }

	/**
	 * Get a collection of BHPublishStateItemState objects for a collection
	 * of BHPublishStateItem objects.
	 * @param entities Collection of entities
	 * @param stateFlag State flag (MDO.SELECTED_STATE or MDO.CACHE_STATE).
	 * @return Collection
	 * @exception com.persistence.ddc.pdo.PDOException to indicate an internal failure.
	 */
	public static java.util.Collection getStateCollection(java.util.Collection entities, int stateFlag)
	{
		// Only 0 and 1 are accepted. Anything else fails before entities is examined, even when
		// entities is null.
		if ( !((stateFlag >= 0) && (stateFlag <= 1)) )
		{
			throw new IllegalArgumentException("Invalid state stateFlag");
		}

		if (entities == null)
		{
			// A null collection gives null, not an empty list.
			return null;
		}

		java.util.ArrayList result = new java.util.ArrayList(entities.size());

		try
		{
			java.util.Iterator iter = entities.iterator();
			com.persistence.ddc.state.EntityState state = null;

			while(iter.hasNext())
			{
				Object obj = iter.next();

				if (obj instanceof com.persistence.ddc.pdo.PDO)
				{
					state = ((com.persistence.ddc.pdo.PDO) obj).getState(stateFlag);
				}
				else
				{
					// getDeclaredMethod finds only a getState(int) declared on the element's own
					// class, not an inherited one, and a missing method fails the whole call. A
					// null element also fails here.
					java.lang.Class cl = obj.getClass();
					java.lang.Class [] parmTypes = { int.class };
					java.lang.reflect.Method meth = cl.getDeclaredMethod("getState", parmTypes);
					Object[] args = { new java.lang.Integer(stateFlag) };
					state = (com.persistence.ddc.state.EntityState) (meth.invoke(obj, args));
				}

				result.add(state);
			}

			return result;
		}
		catch(Exception e)
		{
			// Any failure discards the partial result. The cause survives only as text in the
			// message.
			throw new com.persistence.ddc.pdo.PDOException("Error getting state: " + e.toString());
		}
	}

	/**
	 * clone method the BHPublishStateItemState object.
	 * @return Object
	 */
	public Object clone() throws CloneNotSupportedException
	{
		// super.clone copies field references only, so m_useDefaultValueMap is copied here to keep
		// per-attribute flags set on either object afterwards out of the other.
		BHPublishStateItemState copy = (BHPublishStateItemState) super.clone();
		if (m_useDefaultValueMap != null)
		{
			copy.m_useDefaultValueMap = (java.util.HashMap) m_useDefaultValueMap.clone();
		}
		return copy;
	}

	/**
	 * hashCode method for the BHPublishStateItemState object.
	 * @return int.
	 */
	public int hashCode()
	{
		// Fields are combined with XOR, so equal values in two fields cancel out: m_id 5 and
		// m_generation 5 contribute 5 ^ 5 = 0. Equal objects still hash alike because equals
		// compares the same fields.
		int result = 0;

		// false adds 1 and true adds 0.
		result = result ^ (m_ignoreNulls ? 0 : 1);
		result = result ^ m_useDefaultValue;

		// Null fields are skipped, so a null field hashes the same as one whose hash is 0, such as
		// Integer 0 or an empty map. equals still tells them apart.
		if (m_useDefaultValueMap != null)
		{
			result ^= m_useDefaultValueMap.hashCode();
		}

		if (m_id != null)
		{
			result ^= m_id.hashCode();
		}

		if (m_projectToPublishServerId != null)
		{
			result ^= m_projectToPublishServerId.hashCode();
		}

		if (m_assetVersionId != null)
		{
			result ^= m_assetVersionId.hashCode();
		}

		if (m_assetVersionGeneration != null)
		{
			result ^= m_assetVersionGeneration.hashCode();
		}

		if (m_assetVersionUrl != null)
		{
			result ^= m_assetVersionUrl.hashCode();
		}

		if (m_deployUrl != null)
		{
			result ^= m_deployUrl.hashCode();
		}

		if (m_generation != null)
		{
			result ^= m_generation.hashCode();
		}

		return result;
	}

	/**
	 * equals method for the BHPublishStateItemState object.
	 * @return boolean.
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

		// This requires an exact class match, so a subclass instance is never equal to this class.
		if (!this.getClass().equals(obj.getClass()))
		{
			return false;
		}

		BHPublishStateItemState other = (BHPublishStateItemState) obj;

		if (m_ignoreNulls != other.m_ignoreNulls)
		{
			return false;
		}

		if (m_useDefaultValue != other.m_useDefaultValue)
		{
			return false;
		}

		// Each field pair counts as equal when both are null or both are equal. A null map and an
		// empty map are unequal.
		if (m_useDefaultValueMap == null && other.m_useDefaultValueMap != null)
		{
			return false;
		}
		else if (m_useDefaultValueMap != null && !m_useDefaultValueMap.equals(other.m_useDefaultValueMap))
		{
			return false;
		}

		if (m_id == null && other.m_id != null)
		{
			return false;
		}
		else if (m_id != null && !m_id.equals(other.m_id))
		{
			return false;
		}

		if (m_projectToPublishServerId == null && other.m_projectToPublishServerId != null)
		{
			return false;
		}
		else if (m_projectToPublishServerId != null && !m_projectToPublishServerId.equals(other.m_projectToPublishServerId))
		{
			return false;
		}

		if (m_assetVersionId == null && other.m_assetVersionId != null)
		{
			return false;
		}
		else if (m_assetVersionId != null && !m_assetVersionId.equals(other.m_assetVersionId))
		{
			return false;
		}

		if (m_assetVersionGeneration == null && other.m_assetVersionGeneration != null)
		{
			return false;
		}
		else if (m_assetVersionGeneration != null && !m_assetVersionGeneration.equals(other.m_assetVersionGeneration))
		{
			return false;
		}

		if (m_assetVersionUrl == null && other.m_assetVersionUrl != null)
		{
			return false;
		}
		else if (m_assetVersionUrl != null && !m_assetVersionUrl.equals(other.m_assetVersionUrl))
		{
			return false;
		}

		if (m_deployUrl == null && other.m_deployUrl != null)
		{
			return false;
		}
		else if (m_deployUrl != null && !m_deployUrl.equals(other.m_deployUrl))
		{
			return false;
		}

		if (m_generation == null && other.m_generation != null)
		{
			return false;
		}
		else if (m_generation != null && !m_generation.equals(other.m_generation))
		{
			return false;
		}

		return true;
	}


	/**
	 * Constructor for getting state.
	 */
	BHPublishStateItemState(com.persistence.ddc.pdo.PDO pdo, int stateFlag)
	{
		// Only BHPublishStateItemImpl is accepted, because its _get accessors are read directly.
		if(!(pdo instanceof com.adobe.versioncue.edgextend.BHPublishStateItemImpl))
		{
			throw new IllegalArgumentException("Entity is incorrect type.");
		}

		BHPublishStateItemImpl entity = (BHPublishStateItemImpl) pdo;

		// A state read from an entity starts with ignoreNulls off, flag 0 and no per-attribute
		// overrides.
		m_ignoreNulls = false;
		m_useDefaultValue = 0;
		m_useDefaultValueMap = null;
		// Id, asset version generation and generation are wrapped in new Integers, so they are
		// never null after this constructor, unlike the fields copied as references.
		m_id = new java.lang.Integer(entity._getId());
		m_projectToPublishServerId = entity._getProjectToPublishServerId();
		m_assetVersionId = entity._getAssetVersionId();
		m_assetVersionGeneration = new java.lang.Integer(entity._getAssetVersionGeneration());
		m_assetVersionUrl = entity._getAssetVersionUrl();
		m_deployUrl = entity._getDeployUrl();
		m_generation = new java.lang.Integer(entity._getGeneration());
	}
}
