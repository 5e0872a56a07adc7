package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateFlags;

/**
 * BHCollectionViewState defines the class hierarchy that represents all of the
 * significant state information associated with an BHCollectionView PDO.
 * 
 */
public class BHCollectionViewState implements com.persistence.ddc.state.EntityState, java.lang.Cloneable, java.io.Serializable
{
  // Member Variables
  protected boolean m_ignoreNulls;
  /**
   * m_useDefaultValue is the class-wide flag, 0 to 2. m_useDefaultValueMap holds per-attribute
   * overrides and stays null until the first one is set.
   */
  protected int m_useDefaultValue;
  protected java.util.HashMap m_useDefaultValueMap;
  /**
   * Attributes are boxed so that null can mean "not set"; BHCollectionViewImpl._setState writes
   * only the non-null ones.
   */
  protected Integer m_id;
  protected String m_collectionSize;
  protected String m_isPreferred;
  protected Integer m_collID;
  protected Integer m_collGeneration;

  // Constructors

  /** 
   * Construct a default BHCollectionViewState.
   * Calling the set methods on this object allows
   * you to create an entity instance from scratch.
   * 
   */
  public BHCollectionViewState()
  {
    m_ignoreNulls = false;
    m_useDefaultValue = 0;
    m_useDefaultValueMap = null;
    m_id = null;
    m_collectionSize = null;
    m_isPreferred = null;
    m_collID = null;
    m_collGeneration = null;
  }

  /** 
   * Construct a BHCollectionViewState with all state information. 
   * This version of the constructor can be used to construct 
   * an entity from scratch.
   * 
   * @param id the id attribute
   * @param collectionSize the collectionSize attribute
   * @param isPreferred the isPreferred attribute
   * @param collID the collID attribute
   * @param collGeneration the collGeneration attribute
   */
  public BHCollectionViewState(Integer id, String collectionSize, String isPreferred, Integer collID, Integer collGeneration )
  {
    // Any argument may be null. A null id skips the primary key check when the state is applied.
    m_ignoreNulls = false;
    m_useDefaultValue = 0;
    m_useDefaultValueMap = null;
    m_id = id;
    m_collectionSize = collectionSize;
    m_isPreferred = isPreferred;
    m_collID = collID;
    m_collGeneration = collGeneration;
  }

        // Accessor Methods

  /** 
   * Gets the id attribute
   * 
   * @return the id attribute
   */
  public Integer getId()
  {
    return m_id;
  }

  /** 
   * Sets the id attribute
   * 
   * @param val the new id attribute value
   */
  public void setId(Integer val)
  {
    m_id = val;
  }

  /** 
   * Gets the collectionSize attribute
   * 
   * @return the collectionSize attribute
   */
  public String getCollectionSize()
  {
    return m_collectionSize;
  }

  /** 
   * Sets the collectionSize attribute
   * 
   * @param val the new collectionSize attribute value
   */
  public void setCollectionSize(String val)
  {
    m_collectionSize = val;
  }

  /** 
   * Gets the isPreferred attribute
   * 
   * @return the isPreferred attribute
   */
  public String getIsPreferred()
  {
    return m_isPreferred;
  }

  /** 
   * Sets the isPreferred attribute
   * 
   * @param val the new isPreferred attribute value
   */
  public void setIsPreferred(String val)
  {
    m_isPreferred = val;
  }

  /** 
   * Gets the collID attribute
   * 
   * @return the collID attribute
   */
  public Integer getCollID()
  {
    return m_collID;
  }

  /** 
   * Sets the collID attribute
   * 
   * @param val the new collID attribute value
   */
  public void setCollID(Integer val)
  {
    m_collID = val;
  }

  /** 
   * Gets the collGeneration attribute
   * 
   * @return the collGeneration attribute
   */
  public Integer getCollGeneration()
  {
    return m_collGeneration;
  }

  /** 
   * Sets the collGeneration attribute
   * 
   * @param val the new collGeneration attribute value
   */
  public void setCollGeneration(Integer val)
  {
    m_collGeneration = val;
  }

  /** 
   * Gets the primary key object associated with this entity.
   * 
   * @return the primary key object for the entity associated with this state object
   */
  public Object getPrimaryKey()
  {
    return new BHCollectionViewKey(m_id);
  }

  /** 
   * Gets the ignoreNulls flag.
   *
   * @return the ignoreNulls flag
   */
  public boolean getIgnoreNulls()
  {
    return m_ignoreNulls;
  }

  /** 
   * Sets the ignoreNulls flag.  
   * 
   * @param ignoreNulls a boolean value
   */
  public void setIgnoreNulls(boolean ignoreNulls)
  {
    m_ignoreNulls = ignoreNulls;
  }

  /** 
   * setUseDefaultValue
   * @param attrName 
   * @param defaultFlag 
   */
  public void setUseDefaultValue(String attrName, int defaultFlag)
  {
    // Flags outside 0 to 2 are rejected. The stored value is the entry at that index of
    // StateFlags.USE_DEFAULT_VALUE_MAP, not the flag itself.
    if (attrName == null)
      throw new IllegalArgumentException("attrName is null");
    if ((defaultFlag < 0) || (defaultFlag > 2))
      throw new IllegalArgumentException("defaultFlag out of range");

    // The map is created only on the first override, so it is never empty. States without
    // overrides keep a null map, which equals treats as different from any non-null map.
    if (m_useDefaultValueMap == null)
      m_useDefaultValueMap = new java.util.HashMap();

    m_useDefaultValueMap.put(attrName, StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
  }

  /** 
   * getUseDefaultValue
   * @param attrName 
   * @return int
   */
  public int getUseDefaultValue(String attrName)
  {
    if (attrName == null)
      throw new IllegalArgumentException("attrName is null");

    // With no override for the attribute, the class-wide flag is returned. The cast below requires
    // every stored map value to be an Integer.
    if (m_useDefaultValueMap == null)
      return m_useDefaultValue;

    Integer val = (Integer) m_useDefaultValueMap.get(attrName);
    if (val == null)
      return m_useDefaultValue;
    return val.intValue();
  }

  /** 
   * setUseDefaultValue
   * @param defaultFlag 
   */
  public void setUseDefaultValue(int defaultFlag)
  {
    if ((defaultFlag < 0) || (defaultFlag > 2))
      throw new IllegalArgumentException("defaultFlag out of range");

    m_useDefaultValue = defaultFlag;
  }

  /**
   * Gets the useClassDefault flag.
   * 
   * @return useClassDefault flag value
   */
  public int getUseDefaultValue()
  {
    return m_useDefaultValue;
  }

  /** 
   * getStateCollection - Utility method that loops through a 
   * collection of BHCollectionView PDOs 
   * and retrieves the EntityState objects from each member of the 
   * collection.
   * 
   * @param entities the collection to operate on
   * @param stateFlag the state flag to apply to the state objects
   * @return the new collection of state objects
   */
  public static java.util.Collection getStateCollection(java.util.Collection entities, int stateFlag)
  {
    // The flag is checked before the null test, so a bad flag throws even for a null collection. A
    // null collection gives null; otherwise the result holds one state per element, in iteration
    // order.
    if ((stateFlag < 0) || (stateFlag > 1))
      throw new IllegalArgumentException("Invalid state stateFlag");

    if (entities == null)
      return null;

    java.util.ArrayList result = new java.util.ArrayList(entities.size());

    try
    {
      java.util.Iterator iter = entities.iterator();
      EntityState state = null;
      while (iter.hasNext())
      {
        Object obj = iter.next();
        if (obj instanceof PDO)
        {
          state = ((PDO) obj).getState(stateFlag);
        }
        else
        {
          // Non-PDO elements must declare getState(int) on their own class, because
          // getDeclaredMethod does not search superclasses. Any failure, including one from
          // PDO.getState, surfaces as a PDOException carrying only the message text.
          Class cl = obj.getClass();

          Class[] parmTypes = new Class[] { Integer.TYPE };
          java.lang.reflect.Method meth = cl.getDeclaredMethod("getState", parmTypes);

          Object[] args = new Object[] { new Integer(stateFlag) };

          state = (EntityState) meth.invoke(obj, args);
        }

        result.add(state);
      }
    }
    catch (Exception e)
    {
      throw new PDOException("Error getting state: " + e.toString());
    }

    return result;
  }

  /**
   * Returns a copy of the current state object.
   *
   * @return cloned object
   * @throws CloneNotSupportedException this shouldn't happen
   */
  public Object clone() throws CloneNotSupportedException
  {
    // This is a shallow copy: the clone shares m_useDefaultValueMap with this state. Once the map
    // exists, a per-attribute override set on either one shows in both.
    return super.clone();
  }

  /**
   * Computes a hash code for this object
   * 
   * @return the hash code for this object
   */
  public int hashCode()
  {
    // Start with the state flags
    int result = (m_ignoreNulls ? 0 : 1) ^ m_useDefaultValue;
    // Each non-null field is XORed in and null fields add nothing. For example, ignoreNulls false
    // with flag 2 starts at 1 ^ 2 = 3.
    if (m_useDefaultValueMap != null)
      result ^= m_useDefaultValueMap.hashCode();
    
    // Now do all of the attributes
    if (m_id != null)
      result ^= m_id.hashCode();

    if (m_collectionSize != null)
      result ^= m_collectionSize.hashCode();

    if (m_isPreferred != null)
      result ^= m_isPreferred.hashCode();

    if (m_collID != null)
      result ^= m_collID.hashCode();

    if (m_collGeneration != null)
      result ^= m_collGeneration.hashCode();

    return result;
  }

  /**
   * Determines whether another object is equal to this 
   * BHCollectionViewState.  The result is true if and only if both 
   * objects contain exactly the same state values.
   *
   * @param obj the object to compare this BHCollectionViewState against
   * @return true if the BHCollectionViewStates are equal; false otherwise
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

    // Exact class match is required, so an instance of a subclass is never equal to this one.
    if (this.getClass() != obj.getClass())
    {
      return false;
    }

    // Must be the same type.
    // So cast obj to a BHCollectionViewState
    BHCollectionViewState other = (BHCollectionViewState) obj;

    // Start with the state flags.  They must be equal.
    if ((m_ignoreNulls != other.m_ignoreNulls) ||
        (m_useDefaultValue != other.m_useDefaultValue) ||
        ((m_useDefaultValueMap == null) && (other.m_useDefaultValueMap != null)) ||
        ((m_useDefaultValueMap != null) && (!m_useDefaultValueMap.equals(other.m_useDefaultValueMap))))
    {
      return false;
    }
    
    // Now compare the attributes
    if ((m_id == null) && (other.m_id != null))
      return false;
    else if ((m_id != null) && (!m_id.equals(other.m_id)))
      return false;

    // Each attribute must be null on both sides or equal. This matches hashCode, which skips null
    // fields.
    if ((m_collectionSize == null) && (other.m_collectionSize != null))
      return false;
    else if ((m_collectionSize != null) && (!m_collectionSize.equals(other.m_collectionSize)))
      return false;

    if ((m_isPreferred == null) && (other.m_isPreferred != null))
      return false;
    else if ((m_isPreferred != null) && (!m_isPreferred.equals(other.m_isPreferred)))
      return false;

    if ((m_collID == null) && (other.m_collID != null))
      return false;
    else if ((m_collID != null) && (!m_collID.equals(other.m_collID)))
      return false;

    if ((m_collGeneration == null) && (other.m_collGeneration != null))
      return false;
    else if ((m_collGeneration != null) && (!m_collGeneration.equals(other.m_collGeneration)))
      return false;

    // Everything is checked
    return true;
  }

    /**
     * Constructor that creates an BHCollectionViewState based on 
     * the current values of the state attributes associated with
     * the PDO. 
     * 
     * @param pdo the implementation instance that contains the attributes to use
     * @param stateFlag the state flag that indicates how to handle null values.
     */
    BHCollectionViewState(PDO pdo, int stateFlag)
    {

        // Only a BHCollectionViewImpl can be captured; any other PDO is rejected with
        // IllegalArgumentException.
        if (!(pdo instanceof BHCollectionViewImpl))
            throw new IllegalArgumentException("Entity is incorrect type.");

        BHCollectionViewImpl entity = (BHCollectionViewImpl) pdo;

        // Captured states always start with ignoreNulls false and no per-attribute default
        // overrides.
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;

        // The underscore getters do no connection handling, so the caller must already hold one,
        // as BHCollectionViewImpl.getState does. The int attributes are boxed here, so id, collID
        // and collGeneration are never null in a captured state. The string attributes are kept as
        // the getters return them.
        m_id = new Integer(entity._getId());
        m_collectionSize = entity._getCollectionSize();
        m_isPreferred = entity._getIsPreferred();
        m_collID = new Integer(entity._getCollID());
        m_collGeneration = new Integer(entity._getCollGeneration());
    }
}
