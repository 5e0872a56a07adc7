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
import java.util.HashMap;
import java.util.Iterator;

/**
     *
     * Entity State for BH_Thumbnail
     * 
    **/

public class BHThumbnailState implements EntityState, Cloneable, Serializable
{
        /**
         * Defaults for a new state: nulls are written rather than ignored, and every attribute
         * uses flag 0, the "use the default value" mode.
         */
        protected boolean m_ignoreNulls = false;
        protected int m_useDefaultValue = 0;
        /**
         * Stays null until the first per-attribute setUseDefaultValue call. While it is null,
         * every attribute falls back to m_useDefaultValue.
         */
        protected HashMap m_useDefaultValueMap = null;

        protected Integer m_id = null;
        protected Integer m_assetVersionId = null;
        protected String m_type = null;
        protected Integer m_width = null;
        protected Integer m_height = null;
        protected String m_format = null;
        protected Integer m_storageType = null;
        protected byte[] m_binValue = null;
        protected byte[] m_smallBinValue = null;
        protected Integer m_generation = null;
        protected Object m_version = null;

	/**
	 * Leaves every attribute null and the flags at their defaults.
	 */
	public BHThumbnailState()
	{
	}

        /**
         * Only the listed attributes are set. assetVersionId, binValue, generation and version
         * stay null.
         */
        public BHThumbnailState(Integer id, String type, Integer width, Integer height, String format, Integer storageType, byte[] smallBinValue)
        {
                m_id = id;
                m_assetVersionId = null;
                m_type = type;
                m_width = width;
                m_height = height;
                m_format = format;
                m_storageType = storageType;
                m_binValue = null;
                m_smallBinValue = smallBinValue;
                m_generation = null;
                m_version = null;
        }


        /**
         * Carries a version value but no binary data. Both byte arrays, assetVersionId and
         * generation stay null.
         */
        public BHThumbnailState(Integer id, String type, Integer width, Integer height, String format, Integer storageType, Object version)
        {
                m_id = id;
                m_type = type;
                m_width = width;
                m_height = height;
                m_format = format;
                m_storageType = storageType;
                m_version = version;
                m_assetVersionId = null;
                m_binValue = null;
                m_smallBinValue = null;
                m_generation = null;
        }


        // *******************************************************************************************************
	// Getters and Setters:
	// *******************************************************************************************************

        public Integer getId() 
        {
                return m_id;
        }

        public void setId(Integer val) 
        {
		m_id = val;
        }

        public Integer getAssetVersionId() 
        {
                return m_assetVersionId;
        }

        public String getType() 
        {
                return m_type;
        }

        public void setType(String val)
        {
                m_type = val;
        }

        public Integer getWidth() 
        {
                return m_width;
        }

        public void setWidth(Integer val) 
        {
		m_width = val;
        }

        public Integer getHeight() 
        {
                return m_height;
        }

        public void setHeight(Integer val) 
        {
		m_height = val;
        }

        public String getFormat() 
        {
                return m_format;
        }

        public void setFormat(String val) 
        {
		m_format = val;
        }

        public Integer getStorageType() 
        {
                return m_storageType;
        }

        public void setStorageType(Integer val) 
        {
		m_storageType = val;
        }

        public byte[] getBinValue() 
        {
                return m_binValue;
        }

        public void setBinValue(byte[] val) 
        {
		m_binValue = val;
        }

        public byte[] getSmallBinValue() 
        {
                return m_smallBinValue;
        }

        public void setSmallBinValue(byte[] val) 
        {
		m_smallBinValue = val;
        }

        public Integer getGeneration() 
        {
                return m_generation;
        }


        public Object getVersion() 
        {
                return m_version;
        }

        public void setVersion(Object val)
        {
		m_version = val;
        }


	/**
	 * The key is built from m_id alone, so states that differ only in other attributes produce
	 * keys from the same value.
	 */
	public Object getPrimaryKey()
	{
		return new BHThumbnailKey(m_id);
	}


	/**
	* @returns true if a null attribute will be ignored
	* when comparing this state with another having the
        * same primary key value. In other words, if
        * this flag is true a null attribute value specified
	* in this state will not be written to the data
	* store.  If false a specified null value will be
	* written to the data store.
	**/
        public boolean getIgnoreNulls()
	{
		return m_ignoreNulls;
	}

	/**
	* Sets a flag indicating whether a null specified in
	* this state will be written to 
	* the data store or ignored.
	* If set to true a null attribute will be ignored when comparing
	* this state with another having the same primary key value.
	* If false a specified null value will be written
	* to the data store. The default flag value is false.
	**/
        public void setIgnoreNulls(boolean ignoreNulls)
	{
		m_ignoreNulls = ignoreNulls;
	}

	/**
	* Sets a flag indicating what translation or validation to
	* apply to a default value attribute defined in the entity type's
	* generated entity class when mapping it to/from
	* the data store.
	* @param attrName specifies the name of the attribute to
	* be set. If no attribute value default value
	* translation is defined for the specified attribute,
	* this method enables it.
	* @param defaultFlag has the following values:
	*
	* <ul>
	*	<li> StateFlags.USE_DEFAULT_VALUE = 0 - use the default value</li>
	*	<li> StateFlags.USE_NULL = 1 - use null value</li>
	*	<li> StateFlags.USE_CURRENT_VALUE = 2 - use the current value</li>
	* </ul>
	**/
	public void setUseDefaultValue(
		String attrName, int defaultFlag)
	{
		if (attrName == null)
			throw new IllegalArgumentException("attrName is null");
		// Only 0, 1 and 2 are accepted. The check runs before defaultFlag is used as an index into
		// StateFlags.USE_DEFAULT_VALUE_MAP.
		if (defaultFlag < 0 || defaultFlag > 2)
			throw new IllegalArgumentException("defaultFlag out of range");
		// The map is created lazily. A state that gets an empty map this way never compares equal
		// to one whose map is still null.
		if (m_useDefaultValueMap == null)
			m_useDefaultValueMap = new HashMap();
		// getUseDefaultValue(String) casts stored values back to Integer, so entries in this map
		// must be Integers.
		m_useDefaultValueMap.put(
			attrName, StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
	}

	/**
	* Returns a flag indicating what translation or validation to
	* apply to a default value attribute defined in the entity type's
	* generated entity class when mapping it to/from
	* the data store.
	* @param attrName specifies the name of the attribute.
	* @returns one of the following:
	*
	* <ul>
	*
	* <li> 0 - use the default value</li>
	*
	* <li> 1 - use null value</li>
	*
	* <li> 2 - use the current value</li>
	* </ul>
	**/
	public int getUseDefaultValue(
		String attrName)
	{
		if (attrName == null)
			throw new IllegalArgumentException("attrName is null");
		// Both a missing map and an attribute name absent from the map fall back to the state-wide
		// flag.
		if (m_useDefaultValueMap == null)
			return m_useDefaultValue;
		Integer val = (Integer)m_useDefaultValueMap.get(attrName);
		return (val == null ? m_useDefaultValue : val.intValue());
	}

	/**
	* Sets a flag indicating what translation or validation to
	* apply to a default value attribute set in the local object
	* when mapping it to/from
	* the data store for all local object attributes not previously
	* set.
	* @param defaultFlag has the following values:
	*
	* <ul>
	*
	* <li> StateFlags.USE_DEFAULT_VALUE = 0 - use the default value</li>
	*
	* <li> StateFlags.USE_NULL = 1 - use null value</li>
	*
	* <li> StateFlags.USE_CURRENT_VALUE = 2 - use the current value</li>
	* </ul>
	**/
	public void setUseDefaultValue(
		int defaultFlag)
	{
		if (defaultFlag < 0 || defaultFlag > 2)
			throw new IllegalArgumentException("defaultFlag out of range");
		m_useDefaultValue = defaultFlag;
	}

	/**
	* Returns a flag indicating what translation to
	* apply to a default value attribute set in the local object
	* when mapping it to/from
	* the data store for all local object attributes not previously
	* set.
	* @returns one of the following:
	*
	* <ul>
	*
	* <li> 0 - use the default value</li>
	*
	* <li> 1 - use null value</li>
	*
	* <li> 2 - use the current value</li>
	* </ul>
	**/
        public int getUseDefaultValue()
	{
		return m_useDefaultValue;
	}

	/**
	* Returns a collection of state objects corresponding
	* to the elements of a collection of corresponding
	* objects or state objects.
	* @param entities is a collection of entity objects or
	* state objects
	* @param stateFlag is one of the state flags defined in
	* StateFlags
	* @returns a collection of state objects. This collection
	* will be the same length as the entities collection passed
	* in and each element will be a state object.
	* @throws IllegalArgumentException if the stateFlag value
	* is not defined in StateFlags
	* @throws PDOException if an error occurred when using
	* the collection elements
	**/
	public static Collection getStateCollection(Collection entities,
		int stateFlag)
	{
		// Only state flags 0 and 1 are valid here, a narrower range than the 0..2 default-value
		// flags. Flag 1 is the read/write state that also carries binary data.
		if (stateFlag < 0 || stateFlag > 1)
			throw new IllegalArgumentException("Invalid state stateFlag");
		// A null collection returns null rather than an empty list. An empty collection returns an
		// empty list.
		if (entities == null)
			return null;
		// The result keeps the iteration order of entities and has one element per input element.
		ArrayList result = new ArrayList(entities.size());
		// Do an unchecked override of the interface if this
		// is a list of PDO objects.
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
					// Check to see if this is an object with
					// a method, 'public EntityState getState(int)'.
					// If so, call that method.
					Class cl = obj.getClass();
					Class parmTypes[] = new Class[1];
					parmTypes[0] = Integer.TYPE;
					// getMethod finds a public getState(int), whether declared on the element's own
					// class or inherited. A null element fails here at getClass().
					Method meth = cl.getMethod("getState", parmTypes);
					Object args[] = new Object[1];
					args[0] = new Integer(stateFlag);
					// A return value that is not an EntityState fails this cast.
					state = (EntityState)meth.invoke(obj, args);
				}
				result.add(state);
			}
		}
		catch (Exception e)
		{
			// Every failure, including one from a PDO's own getState, becomes a PDOException with
			// only e.toString(). No partial result is returned.
			throw new PDOException("Error getting state: " + e.toString());
		}
		return result;
	}


	/**
	 * Object.clone is shallow. The copy shares the byte arrays, the default-value map and the
	 * version object with this state.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}

	public int hashCode()
	{
		// Fields are combined by XOR, so equal values cancel. For example, width 64 and height 64
		// contribute 64 ^ 64 = 0. Null fields contribute nothing.
		int result = (m_ignoreNulls ? 0 : 1);
		result ^= m_useDefaultValue;
		if (m_useDefaultValueMap != null)
			result ^= m_useDefaultValueMap.hashCode();
		if ( m_id != null )
                {
                  result ^= m_id.hashCode();
                }
		if ( m_assetVersionId != null )
                {
                  result ^= m_assetVersionId.hashCode();
                }
		if ( m_type != null )
                {
                  result ^= m_type.hashCode();
                }
		if ( m_width != null )
                {
                  result ^= m_width.hashCode();
                }
		if ( m_height != null )
                {
                  result ^= m_height.hashCode();
                }
		if ( m_format != null )
                {
                  result ^= m_format.hashCode();
                }
		if ( m_storageType != null )
                {
                  result ^= m_storageType.hashCode();
                }
		// Byte arrays are hashed through ByteArrayUtil to stay consistent with the
		// ByteArrayUtil.isEquivalent checks in equals.
		result ^= ByteArrayUtil.getByteArrayHashCode(m_binValue);
		result ^= ByteArrayUtil.getByteArrayHashCode(m_smallBinValue);
		if ( m_generation != null )
                {
                  result ^= m_generation.hashCode();
                }
		if ( m_version != null )
                {
                  result ^= m_version.hashCode();
                }
		return result;
	}

	public boolean equals(Object obj)
	{
		if (obj == this)
			return true;
		if (obj == null)
			return false;
		// An exact class match is required, so an instance of a subclass never equals a
		// BHThumbnailState.
		if (getClass() != obj.getClass())
			return false;
		BHThumbnailState other = (BHThumbnailState)obj;
		if (m_ignoreNulls != other.m_ignoreNulls
			|| m_useDefaultValue != other.m_useDefaultValue)
		{
			return false;
		}
		// A null map equals only another null map. A non-null map is compared with Map.equals.
		if ((m_useDefaultValueMap == null && other.m_useDefaultValueMap != null)
			|| (m_useDefaultValueMap != null && m_useDefaultValueMap.equals(other.m_useDefaultValueMap) != true))
		{
			return false;
		}
		if ( (m_id == null && other.m_id != null) ||
		     (m_id != null && m_id.equals(other.m_id) != true) )
		{
			return false;
		}
		if ( (m_assetVersionId == null && other.m_assetVersionId != null) ||
		     (m_assetVersionId != null && m_assetVersionId.equals(other.m_assetVersionId) != true) )
		{
			return false;
		}
		if ( (m_type == null && other.m_type != null) ||
		     (m_type != null && m_type.equals(other.m_type) != true) )
		{
			return false;
		}
		if ( (m_width == null && other.m_width != null) ||
		     (m_width != null && m_width.equals(other.m_width) != true) )
		{
			return false;
		}
		if ( (m_height == null && other.m_height != null) ||
		     (m_height != null && m_height.equals(other.m_height) != true) )
		{
			return false;
		}
		if ( (m_format == null && other.m_format != null) ||
		     (m_format != null && m_format.equals(other.m_format) != true) )
		{
			return false;
		}
		if ( (m_storageType == null && other.m_storageType != null) ||
		     (m_storageType != null && m_storageType.equals(other.m_storageType) != true) )
		{
			return false;
		}
		if ( ByteArrayUtil.isEquivalent(m_binValue, other.m_binValue) != true )
		{
			return false;
		}
		if ( ByteArrayUtil.isEquivalent(m_smallBinValue, other.m_smallBinValue) != true )
		{
			return false;
		}
		if ( (m_generation == null && other.m_generation != null) ||
		     (m_generation != null && m_generation.equals(other.m_generation) != true) )
		{
			return false;
		}
		if ( (m_version == null && other.m_version != null) ||
		     (m_version != null && m_version.equals(other.m_version) != true) )
		{
			return false;
		}
		return true;
	}

	/**
	 * Package-private. It accepts only BHThumbnailImpl entities and resets the null and
	 * default-value flags to their defaults.
	 */
	BHThumbnailState(PDO pdo, int stateFlag)
	{
		if (pdo instanceof BHThumbnailImpl == false)
			throw new IllegalArgumentException("Entity is incorrect type.");

		BHThumbnailImpl entity = (BHThumbnailImpl)pdo;
		m_ignoreNulls = false;
		m_useDefaultValue = 0;
		m_useDefaultValueMap = null;
		// Attributes read as primitives are wrapped, so a state built here never has a null id,
		// assetVersionId, width, height, storageType or generation.
		m_id = new Integer(entity._getId());
		m_assetVersionId = new Integer(entity._getAssetVersionId());
		m_type = entity._getType();
		m_width = new Integer(entity._getWidth());
		m_height = new Integer(entity._getHeight());
		m_format = entity._getFormat();
		m_storageType = new Integer(entity._getStorageType());
		m_smallBinValue = entity._getSmallBinValue();
		m_generation = new Integer(entity._getGeneration());
		// The binary value is only copied for read/write states
		if (stateFlag == 1)
		{
			m_binValue = entity._getBinValue();
		}
        }

}
