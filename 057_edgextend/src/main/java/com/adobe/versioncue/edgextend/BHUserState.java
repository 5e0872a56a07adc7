/*
 * Holds a detached copy of one user record's fields, with a flag for ignoring nulls and
 * per-attribute default-value flags. The holder can be filled three ways: empty, from explicit
 * values, or from a live BHUserImpl entity through the package-private constructor. Getters and
 * setters read and write the copy only. getStateCollection turns a collection of entities into a
 * list of such snapshots. equals and hashCode cover every field, including the flags and the map,
 * so two snapshots match only when data and settings both agree.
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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public class BHUserState implements EntityState, Cloneable, Serializable
{
  /**
   * Kept separate from the record data but still compared in equals and mixed into hashCode.
   */
  protected boolean m_ignoreNulls;
  /**
   * Fallback flag in the range 0 to 2, returned by getUseDefaultValue(String) for any attribute
   * without its own entry.
   */
  protected int m_useDefaultValue;
  /**
   * Created lazily by the first per-attribute setUseDefaultValue call, so null means no attribute
   * has an override.
   */
  protected HashMap m_useDefaultValueMap;

  protected Integer m_id;
  protected Integer m_type;
  protected String m_name;
  protected String m_password;
  protected String m_displayName;
  protected String m_phone;
  protected String m_email;
  protected Short m_enabled;
  protected Short m_visible;
  protected Date m_expirationDate;
  protected Date m_creationDate;
  /**
   * Only the entity constructor fills this field and m_modificationUserId; neither has a setter,
   * so other constructors leave them null.
   */
  protected Integer m_creationUserId;
  protected Integer m_modificationUserId;
  protected Date m_modificationDate;
  protected String m_info;
  protected Integer m_generation;

  public BHUserState()
  {
    m_ignoreNulls = false;
    m_useDefaultValue = 0;
    m_useDefaultValueMap = null;

    m_id = null;
    m_type = null;
    m_name = null;
    m_password = null;
    m_displayName = null;
    m_phone = null;
    m_email = null;
    m_enabled = null;
    m_visible = null;
    m_expirationDate = null;
    m_creationDate = null;
    m_creationUserId = null;
    m_modificationUserId = null;
    m_modificationDate = null;
    m_info = null;
    m_generation = null;

  }

  /**
   * Takes every field except creationUserId, modificationUserId and generation, which stay null.
   */
  public BHUserState(Integer id, Integer type, String name, String password, String displayName, String phone, String email, Short enabled, Short visible, Date expirationDate, Date creationDate, Date modificationDate, String info)
  {
    m_ignoreNulls = false;
    m_useDefaultValue = 0;
    m_useDefaultValueMap = null;

    m_id = id;
    m_type = type;
    m_name = name;
    m_password = password;
    m_displayName = displayName;
    m_phone = phone;
    m_email = email;
    m_enabled = enabled;
    m_visible = visible;
    m_expirationDate = expirationDate;
    m_creationDate = creationDate;
    m_creationUserId = null;
    m_modificationUserId = null;
    m_modificationDate = modificationDate;
    m_info = info;
    m_generation = null;

  }

  /**
   * Short form for name and visibility data; password, contact, date, info and audit fields all
   * start null.
   */
  public BHUserState(Integer id, Integer type, String name, String displayName, Short enabled, Short visible)
  {
    m_ignoreNulls = false;
    m_useDefaultValue = 0;
    m_useDefaultValueMap = null;

    m_id = id;
    m_type = type;
    m_name = name;
    m_displayName = displayName;
    m_enabled = enabled;
    m_visible = visible;
    m_password = null;
    m_phone = null;
    m_email = null;
    m_expirationDate = null;
    m_creationDate = null;
    m_creationUserId = null;
    m_modificationUserId = null;
    m_modificationDate = null;
    m_info = null;
    m_generation = null;

  }

  public Integer getId()
  {
    return m_id;
  }

  public void setId(Integer val)
  {
    m_id = val;
  }

  public Integer getType()
  {
    return m_type;
  }

  public void setType(Integer val)
  {
    m_type = val;
  }

  public String getName()
  {
    return m_name;
  }

  public void setName(String val)
  {
    m_name = val;
  }

  public String getPassword()
  {
    return m_password;
  }

  public void setPassword(String val)
  {
    m_password = val;
  }

  public String getDisplayName()
  {
    return m_displayName;
  }

  public void setDisplayName(String val)
  {
    m_displayName = val;
  }

  public String getPhone()
  {
    return m_phone;
  }

  public void setPhone(String val)
  {
    m_phone = val;
  }

  public String getEmail()
  {
    return m_email;
  }

  public void setEmail(String val)
  {
    m_email = val;
  }

  public Short getEnabled()
  {
    return m_enabled;
  }

  public void setEnabled(Short val)
  {
    m_enabled = val;
  }

  public Short getVisible()
  {
    return m_visible;
  }

  public void setVisible(Short val)
  {
    m_visible = val;
  }

  public Date getExpirationDate()
  {
    return m_expirationDate;
  }

  public void setExpirationDate(Date val)
  {
    m_expirationDate = val;
  }

  public Date getCreationDate()
  {
    return m_creationDate;
  }

  public void setCreationDate(Date val)
  {
    m_creationDate = val;
  }

  public Integer getCreationUserId()
  {
    return m_creationUserId;
  }

  public Integer getModificationUserId()
  {
    return m_modificationUserId;
  }

  public Date getModificationDate()
  {
    return m_modificationDate;
  }

  public void setModificationDate(Date val)
  {
    m_modificationDate = val;
  }

  public String getInfo()
  {
    return m_info;
  }

  public void setInfo(String val)
  {
    m_info = val;
  }

  public Integer getGeneration()
  {
    return m_generation;
  }

  /**
   * A new key object is built on each call and wraps whatever m_id holds, including null.
   */
  public Object getPrimaryKey()
  {
    return new BHUserKey(m_id);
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
   * Stores a per-attribute override; calling again for the same name replaces the earlier entry.
   */
  public void setUseDefaultValue(String attrName, int defaultFlag)
  {
    if(attrName == null)
      throw new IllegalArgumentException("attrName is null");

    // Only 0, 1 and 2 pass, matching the index range used into StateFlags.USE_DEFAULT_VALUE_MAP
    // below.
    if(defaultFlag < 0 || defaultFlag > 2)
      throw new IllegalArgumentException("defaultFlag out of range");

    if(m_useDefaultValueMap == null)
      m_useDefaultValueMap = new HashMap();

    m_useDefaultValueMap.put(attrName, StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
  }

  /**
   * Looks up the override for one attribute and falls back to the object-wide flag when there is
   * none. Example: after setUseDefaultValue(2), this returns 2 for "name" until
   * setUseDefaultValue("name", 0) adds an entry, after which it returns the mapped value for index
   * 0.
   */
  public int getUseDefaultValue (String attrName)
  {
    if(attrName == null)
      throw new IllegalArgumentException("attrName is null");

    if(m_useDefaultValueMap == null )
      return m_useDefaultValue;

    // The cast assumes the map holds only Integer values, which holds as long as entries come only
    // from setUseDefaultValue(String, int).
    Integer val = (Integer) m_useDefaultValueMap.get(attrName);
    if(val == null)
      return m_useDefaultValue;

    return val.intValue();
  }

  /**
   * Changes only the fallback; existing per-attribute entries still take precedence.
   */
  public void setUseDefaultValue(int defaultFlag)
  {
    if(defaultFlag < 0 || defaultFlag > 2)
      throw new IllegalArgumentException("defaultFlag out of range");

    m_useDefaultValue = defaultFlag;
  }

  public int getUseDefaultValue()
  {
    return m_useDefaultValue;
  }

  /**
   * Builds one snapshot per element, in iteration order, with the result sized to the input.
   * stateFlag must be 0 or 1, and a null collection gives null rather than an empty list.
   */
  public static Collection getStateCollection(Collection entities, int stateFlag)
  {
    if(stateFlag < 0 || stateFlag > 1)
      throw new IllegalArgumentException("Invalid state stateFlag");
    if(entities == null)
      return null;

    ArrayList result = new ArrayList(entities.size());

    try
    {
      Iterator iter = entities.iterator();
      EntityState state = null;
      Object obj;

      Class cl;
      // parmTypes and args are reused for every element, since each reflective call takes the
      // single int flag.
      Class parmTypes[] = new Class[1];
      Method meth;
      Object[] args = new Object[1];

      while(iter.hasNext())
      {
        obj = iter.next();
        if(obj instanceof PDO)
        {
          state = ((PDO) obj).getState(stateFlag);
        }
        else
        {
          // Non-PDO elements need a getState(int) method declared on their own class, because
          // getDeclaredMethod does not search superclasses. A null element fails at getClass.
          cl = obj.getClass();
          parmTypes[0] = int.class;
          meth = cl.getDeclaredMethod("getState", parmTypes);

          args[0] = new Integer(stateFlag);
          state = (EntityState) meth.invoke(obj, args);
        }

        result.add(state);
      }

      return result;
    }
    catch(Exception e)
    {
      throw new PDOException("Error getting state: " + e.toString());
    }

  }

  /**
   * Object.clone gives a shallow copy, so the clone shares the Date objects and the default-value
   * map with the original.
   */
  public Object clone() throws CloneNotSupportedException
  {
    return super.clone();
  }

  public int hashCode()
  {
    int result = 0;
    // Starts from the flags: ignoreNulls false gives 1, true gives 0, then XOR with the fallback
    // flag. A default-constructed state hashes to 1 ^ 0 = 1, and null fields add nothing.
    result = (m_ignoreNulls ? 0 : 1) ^ m_useDefaultValue;
    if(m_useDefaultValueMap != null)
      result ^= m_useDefaultValueMap.hashCode();
    if(m_id != null)
      result ^= m_id.hashCode();
    if(m_type != null)
      result ^= m_type.hashCode();
    if(m_name != null)
      result ^= m_name.hashCode();
    if(m_password != null)
      result ^= m_password.hashCode();
    if(m_displayName != null)
      result ^= m_displayName.hashCode();
    if(m_phone != null)
      result ^= m_phone.hashCode();
    if(m_email != null)
      result ^= m_email.hashCode();
    if(m_enabled != null)
      result ^= m_enabled.hashCode();
    if(m_visible != null)
      result ^= m_visible.hashCode();
    if(m_expirationDate != null)
      result ^= m_expirationDate.hashCode();
    if(m_creationDate != null)
      result ^= m_creationDate.hashCode();
    if(m_creationUserId != null)
      result ^= m_creationUserId.hashCode();
    if(m_modificationUserId != null)
      result ^= m_modificationUserId.hashCode();
    if(m_modificationDate != null)
      result ^= m_modificationDate.hashCode();
    if(m_info != null)
      result ^= m_info.hashCode();
    if(m_generation != null)
      result ^= m_generation.hashCode();
    return result;
  }

  public boolean equals(Object obj)
  {
    if(obj == this)
      return true;

    if(obj == null)
      return false;

    // Uses an exact class match, so an instance of a subclass never equals a plain BHUserState.
    if(getClass() != obj.getClass())
      return false;

    BHUserState other = (BHUserState) obj;

    if(m_ignoreNulls != other.m_ignoreNulls || m_useDefaultValue != other.m_useDefaultValue)
      return false;

    // Each field check treats two nulls as equal and a null against a value as different, in the
    // same way for every field below.
    if((m_useDefaultValueMap == null && other.m_useDefaultValueMap != null) || (m_useDefaultValueMap != null && !m_useDefaultValueMap.equals(other.m_useDefaultValueMap)))
      return false;

    if((m_id == null && other.m_id != null) || (m_id != null && !m_id.equals(other.m_id)))
      return false;

    if((m_type == null && other.m_type != null) || (m_type != null && !m_type.equals(other.m_type)))
      return false;

    if((m_name == null && other.m_name != null) || (m_name != null && !m_name.equals(other.m_name)))
      return false;

    if((m_password == null && other.m_password != null) || (m_password != null && !m_password.equals(other.m_password)))
      return false;

    if((m_displayName == null && other.m_displayName != null) || (m_displayName != null && !m_displayName.equals(other.m_displayName)))
      return false;

    if((m_phone == null && other.m_phone != null) || (m_phone != null && !m_phone.equals(other.m_phone)))
      return false;

    if((m_email == null && other.m_email != null) || (m_email != null && !m_email.equals(other.m_email)))
      return false;

    if((m_enabled == null && other.m_enabled != null) || (m_enabled != null && !m_enabled.equals(other.m_enabled)))
      return false;

    if((m_visible == null && other.m_visible != null) || (m_visible != null && !m_visible.equals(other.m_visible)))
      return false;

    if((m_expirationDate == null && other.m_expirationDate != null) || (m_expirationDate != null && !m_expirationDate.equals(other.m_expirationDate)))
      return false;

    if((m_creationDate == null && other.m_creationDate != null) || (m_creationDate != null && !m_creationDate.equals(other.m_creationDate)))
      return false;

    if((m_creationUserId == null && other.m_creationUserId != null) || (m_creationUserId != null && !m_creationUserId.equals(other.m_creationUserId)))
      return false;

    if((m_modificationUserId == null && other.m_modificationUserId != null) || (m_modificationUserId != null && !m_modificationUserId.equals(other.m_modificationUserId)))
      return false;

    if((m_modificationDate == null && other.m_modificationDate != null) || (m_modificationDate != null && !m_modificationDate.equals(other.m_modificationDate)))
      return false;

    if((m_info == null && other.m_info != null) || (m_info != null && !m_info.equals(other.m_info)))
      return false;

    if((m_generation == null && other.m_generation != null) || (m_generation != null && !m_generation.equals(other.m_generation)))
      return false;

    return true;
  }

  /**
   * Snapshots a live entity; stateFlag is accepted but not read here. Id, type, enabled, visible
   * and generation are wrapped in new Integer or Short objects, so they are never null in a
   * snapshot taken this way.
   */
  BHUserState(PDO pdo, int stateFlag)
  {
    // Any other PDO type is rejected before a cast is tried, so the caller gets an
    // IllegalArgumentException and not a ClassCastException.
    if(!(pdo instanceof BHUserImpl))
      throw new IllegalArgumentException("Entity is incorrect type.");

    BHUserImpl entity = (BHUserImpl) pdo;

    m_ignoreNulls = false;
    m_useDefaultValue = 0;
    m_useDefaultValueMap = null;

    m_id = new Integer(entity._getId());
    m_type = new Integer(entity._getType());
    m_name = entity._getName();
    m_password = entity._getPassword();
    m_displayName = entity._getDisplayName();
    m_phone = entity._getPhone();
    m_email = entity._getEmail();
    m_enabled = new Short(entity._getEnabled());
    m_visible = new Short(entity._getVisible());
    m_expirationDate = entity._getExpirationDate();
    m_creationDate = entity._getCreationDate();
    m_creationUserId = entity._getCreationUserId();
    m_modificationUserId = entity._getModificationUserId();
    m_modificationDate = entity._getModificationDate();
    m_info = entity._getInfo();
    m_generation = new Integer(entity._getGeneration());

  }
}
