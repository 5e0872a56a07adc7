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
 * BHAssetCacheItemState is a class implementing the <CODE>EntityState</CODE>
 * interface.  In addition to providing means for getting and setting the
 * attributes of the BHAssetCacheItem class, this class provides methods
 * supporting value object structural semantics like cloning, an equals
 * function and a hash code function.
 * <p>
 * In addition to providing access to the attributes of the BHAssetCacheItem class,
 * this class also provides methods to ignore null values
 * or whether to set the value in the database when it is null.
 * <p>
 * The use default value flag settings for the individual attributes of the 
 * <CODE>BHAssetCacheItemState</CODE> tell the system what to do when its time
 * to translate the state into a persistent form.
 */
public class BHAssetCacheItemState implements EntityState, Cloneable, Serializable{

  /**
   * Stores the ignore null value flag.
   */
  protected boolean m_ignoreNulls = false;

  /**
   * Global use default value flag.
   */
  protected int m_useDefaultValue = 0;
 
  /**
   * A map to store individual overrides for given properties.
   */
  protected HashMap m_useDefaultValueMap = null;

  /**
   * id
   */
  protected Integer m_id = null;

  /**
   * basicCache
   */
  protected Integer m_basicCache = null;

  /**
   * metadataCache
   */
  protected Integer m_metadataCache = null;

  /**
   * contentCache
   */
  protected Integer m_contentCache = null;

  /**
   * alternateCache
   */
  protected Integer m_alternateCache = null;

  /**
   * versionsCache
   */
  protected Integer m_versionsCache = null;

  /**
   * asset
   */
  protected Object m_asset = null;

  /**
   * Constructor for BHAssetCacheItemState that is used by the framework.
   */
  public BHAssetCacheItemState(){
  }

  /**
   * Constructor for BHAssetCacheItemState that can be used by a client 
   * to initialize this entity object.
   */
  public BHAssetCacheItemState(Integer id, Integer basicCache, Integer metadataCache, Integer contentCache, Integer alternateCache, Integer versionsCache){
    m_id = id;
    m_basicCache = basicCache;
    m_metadataCache = metadataCache;
    m_contentCache = contentCache;
    m_alternateCache = alternateCache;
    m_versionsCache = versionsCache;
    // This constructor leaves the asset unset; use the seven-argument form to supply one.
    m_asset = null;
  }

  /**
   * Constructor for BHAssetCacheItemState that can be used by a client 
   * to initialize this entity object.
   */
  public BHAssetCacheItemState(Integer id, Integer basicCache, Integer metadataCache, Integer contentCache, Integer alternateCache, Integer versionsCache, Object asset){
    m_id = id;
    m_basicCache = basicCache;
    m_metadataCache = metadataCache;
    m_contentCache = contentCache;
    m_alternateCache = alternateCache;
    m_versionsCache = versionsCache;
    m_asset = asset;
  }

  /**
   * Returns a Integer representing a value of an attribute id.
   *
   * @return  a <CODE>Integer</CODE> is returned.
   */
  public Integer getId(){
    return m_id;
  }

  /**
   * Sets value of attribute id.
   *
   * @param val  Value to set attribute to.
   */
  public void setId(Integer val){
    m_id = val;
  }

  /**
   * Returns a Integer representing a value of an attribute basicCache.
   *
   * @return  a <CODE>Integer</CODE> is returned.
   */
  public Integer getBasicCache(){
    return m_basicCache;
  }

  /**
   * Sets value of attribute basicCache.
   *
   * @param val  Value to set attribute to.
   */
  public void setBasicCache(Integer val){
    m_basicCache = val;
  }

  /**
   * Returns a Integer representing a value of an attribute metadataCache.
   *
   * @return  a <CODE>Integer</CODE> is returned.
   */
  public Integer getMetadataCache(){
    return m_metadataCache;
  }

  /**
   * Sets value of attribute metadataCache.
   *
   * @param val  Value to set attribute to.
   */
  public void setMetadataCache(Integer val){
    m_metadataCache = val;
  }

  /**
   * Returns a Integer representing a value of an attribute contentCache.
   *
   * @return  a <CODE>Integer</CODE> is returned.
   */
  public Integer getContentCache(){
    return m_contentCache;
  }

  /**
   * Sets value of attribute contentCache.
   *
   * @param val  Value to set attribute to.
   */
  public void setContentCache(Integer val){
    m_contentCache = val;
  }

  /**
   * Returns a Integer representing a value of an attribute alternateCache.
   *
   * @return  a <CODE>Integer</CODE> is returned.
   */
  public Integer getAlternateCache(){
    return m_alternateCache;
  }

  /**
   * Sets value of attribute alternateCache.
   *
   * @param val  Value to set attribute to.
   */
  public void setAlternateCache(Integer val){
    m_alternateCache = val;
  }

  /**
   * Returns a Integer representing a value of an attribute versionsCache.
   *
   * @return  a <CODE>Integer</CODE> is returned.
   */
  public Integer getVersionsCache(){
    return m_versionsCache;
  }

  /**
   * Sets value of attribute versionsCache.
   *
   * @param val  Value to set attribute to.
   */
  public void setVersionsCache(Integer val){
    m_versionsCache = val;
  }

  /**
   * Returns a Object representing a value of an attribute asset.
   *
   * @return  a <CODE>Object</CODE> is returned.
   */
  public Object getAsset(){
    return m_asset;
  }

  /**
   * Sets value of attribute asset.
   *
   * @param val  Value to set attribute to.
   */
  public void setAsset(Object val){
    m_asset = val;
  }

  /**
   * This function returns the primary key for this type.
   *
   * @return A <CODE>Object</CODE> containing the primary key for this type.
   */
  public Object getPrimaryKey(){
    // A new key is built on every call, so a later setId changes the key returned next time. A
    // null id is passed to the key as is.
    return new BHAssetCacheItemKey(m_id);
  }

	/**
	 * This function returns whether or not to ignore null values.  If the ignore 
	 * nulls flag is true, then any state attributes that are null will be ignored.
	 * <p>
	 * @return	A boolean indicating what the state of the ignore nulls flag is.
	 */
	public boolean getIgnoreNulls(){
		return m_ignoreNulls;
	}

	/**
	 * This function sets whether or not to ignore null values.  If the ignore 
	 * nulls flag is true, then any state attributes that are null will be ignored.
   * <p>
	 * @param ignoreNulls  A boolean indicating what the state of the ignore nulls
   *  flag should be set to.
	 */
	public void setIgnoreNulls(boolean ignoreNulls){
		m_ignoreNulls = ignoreNulls;
	}

  /**
   * Set an individual attribute to ask persistent store to use a default
   * value.
   *
   * @param attrName   Name of the attribute.
   * @param defaultFlag  Flag specifying how this attribute should behave.
   */
  public void setUseDefaultValue(String attrName, int defaultFlag){
    // Overrides are kept by name with no check that the name is an attribute of this class. A
    // second call for the same name replaces the first.
    if (attrName == null){
      throw new IllegalArgumentException("attrName is null");
    }
    // Only 0, 1 and 2 are accepted because the flag indexes StateFlags.USE_DEFAULT_VALUE_MAP, and
    // anything else would be an array index error.
    if (defaultFlag < 0 || defaultFlag > 2){
      throw new IllegalArgumentException("defaultFlag out of range");
    }
    // The map is created only on the first override, so states without overrides carry a null map.
    if (m_useDefaultValueMap == null){
      m_useDefaultValueMap = new HashMap();
    }
    // The stored value is the table entry, not the raw flag, and getUseDefaultValue(String) casts
    // it back to Integer.
    m_useDefaultValueMap.put(attrName, StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
  }

  /**
   * Specify what setting to use for each attribute when its time to translate
   * this &quot;state&quot; into a persistent form.
   *
   * @param attrName   Name of the attribute.
   */
  public int getUseDefaultValue(String attrName){
    if (attrName == null){
      throw new IllegalArgumentException("attrName is null");
    }
    // With no map, or no entry for this name, the global flag set by setUseDefaultValue(int)
    // applies.
    if (m_useDefaultValueMap == null){
      return m_useDefaultValue;	
    }
    Integer val = (Integer)m_useDefaultValueMap.get(attrName);
    if (val == null){
      return m_useDefaultValue;
    }
    return ((Integer)val).intValue();
  }

	/**
	 * Set whether to ask persistent store to use a default value when it is
   * time to translated this state into persistent form.  This global setting
   * applies to every attribute that has no individual setting.
   * <p>
	 * @param defaultFlag  Flag specifying how this attribute should behave.
	 */
	public void setUseDefaultValue(int defaultFlag){
    if (defaultFlag < 0 || defaultFlag > 2){
      throw new IllegalArgumentException("defaultFlag out of range");
    }
    // Unlike the per-attribute setter, the global flag is stored raw, without going through
    // StateFlags.USE_DEFAULT_VALUE_MAP.
    m_useDefaultValue = defaultFlag;
	}

	/**
	 * Get whether to ask persistent store to use a default value.
   * <p>
	 * @return  An integer is returned representing the flag describing how this 
   * attribute is to behave with respect to persistent entities.
	 */
	public int getUseDefaultValue(){
    return m_useDefaultValue;	
	}

	/**
	 * This function returns a collection of EntityState objects of the type specified
	 * by the state flag argument.  This collection is returned given an initial
	 * collection of class BHAssetCacheItemImpl.
	 *
	 * @param entities The Collection of objects on which we'd like to obtain states.
	 * @param stateFlag The int is used to specify what kind of state to return.
	 *
	 * @return  a Collection of EntityState objects of the specified state type.
	 */
	public static Collection getStateCollection(Collection entities, int stateFlag){
    // Only 0 and 1 are valid here, a narrower range than the default value flags. The check runs
    // before the null test, so a bad flag throws even for a null collection.
    if (stateFlag < 0 || stateFlag > 1) {
      throw new IllegalArgumentException("Invalid state stateFlag");
    }
		// A null collection gives null, not an empty list; an empty collection gives an empty
		// list.
		if (entities == null){
			return null;
		}
		// The result holds one state per element, in iteration order.
		ArrayList result = new ArrayList(entities.size());
		try{
			Iterator iter = entities.iterator();
			EntityState state = null;
			while (iter.hasNext()){
				Object obj = (Object)iter.next();
				if (obj instanceof PDO){
					state = ((PDO)obj).getState(stateFlag);
				}
				else{
					// Non-PDO elements must declare getState(int) on their own class, because
					// getDeclaredMethod does not see inherited methods. A null element fails here.
					Class cl = obj.getClass();
					Class[] parmTypes = {int.class};
					Method meth = cl.getDeclaredMethod("getState", parmTypes);
					Object[] args = {new Integer(stateFlag)};
					state = (EntityState)meth.invoke(obj, args);
				}
				result.add(state);
			}
		}
		catch(Exception e){
			// Every failure, including reflection and cast errors, becomes a PDOException carrying
			// only the original's text, not the exception itself.
			throw new PDOException("Error getting state: "+e.toString());
		}
		return result;
	}

  /**
   * This function provides a shallow clone of a BHAssetCacheItemState object.
   *
   * @return A new <CODE>BHAssetCacheItemState</CODE> with the same attributes as
   *   the original object.
   */
  public Object clone() throws CloneNotSupportedException{
    // This is a field-wise copy, so the default value map and the asset are shared. Once a map
    // exists, a per-attribute override set on the clone also changes the original.
    Object result = super.clone();
    return result;
  }

  /**
   * This function retuns an int representing the hash code for this object.
   * The implementation should return identical result for objects
   * that are equal.
   *
   * @return An int which is the hash code for this object.
   */
  public int hashCode(){
    int result;
		// This XORs the same fields that equals compares, so equal states hash alike. Example:
		// ignoreNulls true gives 0, flag 2 gives 2, and id 7 gives 2^7 = 5. XOR also makes swapped
		// values collide: basicCache 3 with metadataCache 5 hashes the same as 5 with 3.
		result = (m_ignoreNulls ? 0 : 1);
    result ^= m_useDefaultValue;
    if (m_useDefaultValueMap != null){
      result ^= m_useDefaultValueMap.hashCode();
    }
		if (m_id != null){
			result ^= m_id.hashCode();
		}
		if (m_basicCache != null){
			result ^= m_basicCache.hashCode();
		}
		if (m_metadataCache != null){
			result ^= m_metadataCache.hashCode();
		}
		if (m_contentCache != null){
			result ^= m_contentCache.hashCode();
		}
		if (m_alternateCache != null){
			result ^= m_alternateCache.hashCode();
		}
		if (m_versionsCache != null){
			result ^= m_versionsCache.hashCode();
		}
		if (m_asset != null){
			result ^= m_asset.hashCode();
		}
    return result;
  }

  /**
   * This function compares the specified object with this one for equality.
   * Returns <tt>true</tt> if the given object is equivalent to this one.
   *
   * @param obj Object to compare this to for equality.
   *
   * @return boolean indicating whether this object is equal to the specified 
   * one or not.
   */
  public boolean equals  (Object obj){
    if (obj == this){
      return true;
    }
    if (obj == null){
      return false;
    }

    // Classes must match exactly, so a subclass instance is never equal to this class.
    if (this.getClass() == obj.getClass()){
      BHAssetCacheItemState other = (BHAssetCacheItemState)obj;
      // A null map never equals a non-null one, even an empty one, although both add nothing to
      // hashCode.
      if ( m_ignoreNulls != other.m_ignoreNulls
           || m_useDefaultValue != other.m_useDefaultValue 
           || (m_useDefaultValueMap == null && other.m_useDefaultValueMap != null)
           || (m_useDefaultValueMap != null && !m_useDefaultValueMap.equals(other.m_useDefaultValueMap))){
        return false;
      }
      if ( (m_id == null && other.m_id != null) ||
           (m_id != null && !m_id.equals(other.m_id)) ){
        return false;
      }
      if ( (m_basicCache == null && other.m_basicCache != null) ||
           (m_basicCache != null && !m_basicCache.equals(other.m_basicCache)) ){
        return false;
      }
      if ( (m_metadataCache == null && other.m_metadataCache != null) ||
           (m_metadataCache != null && !m_metadataCache.equals(other.m_metadataCache)) ){
        return false;
      }
      if ( (m_contentCache == null && other.m_contentCache != null) ||
           (m_contentCache != null && !m_contentCache.equals(other.m_contentCache)) ){
        return false;
      }
      if ( (m_alternateCache == null && other.m_alternateCache != null) ||
           (m_alternateCache != null && !m_alternateCache.equals(other.m_alternateCache)) ){
        return false;
      }
      if ( (m_versionsCache == null && other.m_versionsCache != null) ||
           (m_versionsCache != null && !m_versionsCache.equals(other.m_versionsCache)) ){
        return false;
      }
      if ( (m_asset == null && other.m_asset != null) ||
           (m_asset != null && !m_asset.equals(other.m_asset)) ){
        return false;
      }
        return true;
      }
    return false;
  }

  /**
   * Constructor for BHAssetCacheItemState that builds the state from a
   * BHAssetCacheItemImpl entity.
   */
  BHAssetCacheItemState(PDO pdo, int stateFlag){
    // Only BHAssetCacheItemImpl entities are accepted.
    if (!(pdo instanceof BHAssetCacheItemImpl)){
      throw new IllegalArgumentException("Entity is incorrect type.");
    } 
    else{
      BHAssetCacheItemImpl entity = (BHAssetCacheItemImpl)pdo;
      // Flags are reset to their defaults. The entity's values come from primitive getters, so
      // every cache field is non-null after this. The asset is not copied and stays null.
      m_ignoreNulls = false;
      m_useDefaultValue = 0;
      m_useDefaultValueMap = null;
      m_id = new Integer(entity._getId());
      m_basicCache = new Integer(entity._getBasicCache());
      m_metadataCache = new Integer(entity._getMetadataCache());
      m_contentCache = new Integer(entity._getContentCache());
      m_alternateCache = new Integer(entity._getAlternateCache());
      m_versionsCache = new Integer(entity._getVersionsCache());
    }
  }
}
