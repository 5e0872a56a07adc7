/*
 * Carries a detached snapshot of a group-to-user link: its two key ids, the related group and user
 * objects, and flags that control null handling and default values. Snapshots are built from a
 * BHGroupToUserImpl by the package-private constructor, or in bulk from a collection of entities
 * by getStateCollection; BHGroupToUserImpl._setState checks the key ids against the entity before
 * writing. Equality and hashing cover every field, flags included.
 */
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

public class BHGroupToUserState implements EntityState, Cloneable, Serializable
{

	protected boolean m_ignoreNulls = false;
	/**
	 * Global default-value flag in the range 0 to 2, returned for any attribute without its own
	 * entry in the map below.
	 */
	protected int m_useDefaultValue = 0;
	/**
	 * Created lazily on the first per-attribute setting, so null means no attribute has an
	 * override.
	 */
	protected HashMap m_useDefaultValueMap = null;


  protected Integer m_groupId = null;
  protected Integer m_userId = null;
  protected Object m_group = null;
  protected Object m_user = null;


  public BHGroupToUserState()
  {

  }


  /**
   * Sets only the related objects; the key ids stay null, which makes _setState skip its key
   * checks.
   */
  public BHGroupToUserState(Object group,
    Object user)
  {

    m_group = group;
    m_user = user;

    m_groupId = null;
    m_userId = null;

  }


  public Integer getGroupId()
  {
    return m_groupId;
  }


  public Integer getUserId()
  {
    return m_userId;
  }


  public Object getGroup()
  {
    return m_group;
  }


  public void setGroup(Object val)
  {
    m_group = val;
  }

  public Object getUser()
  {
    return m_user;
  }


  public void setUser(Object val)
  {
    m_user = val;
  }


  public Object getPrimaryKey()
  {
    return new BHGroupToUserKey(m_groupId, m_userId);
  }

	public boolean getIgnoreNulls()
	{
		return m_ignoreNulls;
	}


	public void setIgnoreNulls(boolean ignoreNulls)
	{
		m_ignoreNulls = ignoreNulls;
	}



	/**
	 * Stores the value that StateFlags.USE_DEFAULT_VALUE_MAP holds for the flag, not the flag
	 * itself, so getUseDefaultValue(attrName) returns that mapped value.
	 */
	public void setUseDefaultValue(String attrName, int defaultFlag)
	{

		if (attrName == null)
		{
			throw new IllegalArgumentException("attrName is null");
		}

		if((defaultFlag < 0) || (defaultFlag > 2))
		{
			throw new IllegalArgumentException("defaultFlag out of range");
		}

		if(m_useDefaultValueMap == null)
		{
			m_useDefaultValueMap = new HashMap();
		}

		m_useDefaultValueMap.put(attrName, StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);

	}


	/**
	 * Falls back to the global flag when the map is missing or has no entry for attrName.
	 */
	public int getUseDefaultValue(String attrName)
	{

		if (attrName == null)
		{
			throw new IllegalArgumentException("attrName is null");
		}

		if(m_useDefaultValueMap == null)
		{
			return m_useDefaultValue;
		}

		Integer val = (Integer)m_useDefaultValueMap.get(attrName);

		if(val == null)
		{
			return m_useDefaultValue;
		}
		else
		{
			return val.intValue();
		}

	}

	public void setUseDefaultValue(int defaultFlag)
	{

		if((defaultFlag < 0) || (defaultFlag > 2))
		{
			throw new IllegalArgumentException("defaultFlag out of range");
		}

		m_useDefaultValue = defaultFlag;

	}

	public int getUseDefaultValue()
	{
		return m_useDefaultValue;
	}


  /**
   * Returns null for a null collection; otherwise returns a list in the collection's iteration
   * order with one snapshot per element, and any failure becomes a PDOException carrying the
   * cause's text.
   */
  public static Collection getStateCollection(Collection entities, int stateFlag)
  {
    if(stateFlag< 0 || stateFlag> 1)
    {
        throw new IllegalArgumentException("Invalid state stateFlag");
    }

    if (entities == null)
    {
      return null;
    }

    ArrayList result = new ArrayList(entities.size());
    try
    {
        EntityState state = null;
        Iterator iter = entities.iterator();
        while (iter.hasNext())
        {
          Object obj = iter.next();
          if (obj instanceof PDO)
          {
            state = ((PDO)obj).getState(stateFlag);
          }
          else
          {
            // Non-PDO entities are expected to expose getState(int) themselves
            Class cl = obj.getClass();
            Class parmTypes[] = { Integer.TYPE } ;
            // getDeclaredMethod only finds a getState(int) declared on the object's own class, not
            // one it inherits.
            Method meth = cl.getDeclaredMethod("getState", parmTypes);
            Object args[] = { new Integer(stateFlag) } ;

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
   * Object.clone copies fields shallowly, so a clone shares the same default-value map and related
   * objects.
   */
  public Object clone() throws CloneNotSupportedException
  {
    return super.clone();
  }



  public int hashCode()
  {
      // Starts at 1 when nulls are not ignored, then XORs in each non-null field so equal states
      // hash alike.
      int result = (m_ignoreNulls ? 0 : 1);
      result = result ^ m_useDefaultValue;

      if(m_useDefaultValueMap != null)
      {
          result = result ^ m_useDefaultValueMap.hashCode();
      }


	  if (m_groupId != null) result = result ^ m_groupId.hashCode();
	  if (m_userId != null) result = result ^ m_userId.hashCode();
	  if (m_group != null) result = result ^ m_group.hashCode();
	  if (m_user != null) result = result ^ m_user.hashCode();

    return result;
  }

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

    BHGroupToUserState other = (BHGroupToUserState) obj;


      if (m_ignoreNulls != other.m_ignoreNulls
          || m_useDefaultValue != other.m_useDefaultValue)
      {
          return false;
      }

      if ((m_useDefaultValueMap == null && other.m_useDefaultValueMap != null)
          || (m_useDefaultValueMap != null && !m_useDefaultValueMap.equals(other.m_useDefaultValueMap)))
      {
          return false;
      }


	  if ((m_groupId == null && other.m_groupId != null)
	        || (m_groupId != null && !m_groupId.equals(other.m_groupId)))
	  {
	    return false;
	  }

	  if ((m_userId == null && other.m_userId != null)
	        || (m_userId != null && !m_userId.equals(other.m_userId)))
	  {
	    return false;
	  }

	  if ((m_group == null && other.m_group != null)
	        || (m_group != null && !m_group.equals(other.m_group)))
	  {
	    return false;
	  }

	  if ((m_user == null && other.m_user != null)
	        || (m_user != null && !m_user.equals(other.m_user)))
	  {
	    return false;
	  }

    return true;
  }

  /**
   * Snapshots only the key ids, read through the underscore getters, so the caller must already
   * hold a connection; the related group and user stay null and every flag is reset.
   */
  BHGroupToUserState(PDO pdo, int stateFlag)
  {
    if (!(pdo instanceof BHGroupToUserImpl))
    {
      throw new IllegalArgumentException("Entity is incorrect type.");
    }

    BHGroupToUserImpl entity = (BHGroupToUserImpl)pdo;

	m_ignoreNulls = false;
	m_useDefaultValue = 0;
	m_useDefaultValueMap = null;


		m_groupId = new Integer(entity._getGroupId());

		m_userId = new Integer(entity._getUserId());

  }

}
