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
 * EdgeXtend state object for persistent class BHUserRole.
 *
 */
public class BHUserRoleState implements EntityState, Cloneable, Serializable {

   /** Flag to ignore null values (defaults to false). */
   protected boolean m_ignoreNulls;

   /** Default flag for using default values (defaults to 0). */
   protected int m_useDefaultValue;

   /** Map of flags for using default values (defaults to null). */
   protected HashMap m_useDefaultValueMap;

   /**
    * Member variable for attribute <i>BHUserRole.roleId</i>.
    * <p>DDC Metadata:
    * <li>Attribute <i>BHUserRole.roleId</i>
    * <li>Attribute type <i>int</i> (primitive)
    */
   protected Integer m_roleId;

   /**
    * Member variable for attribute <i>BHUserRole.userId</i>.
    * <p>DDC Metadata:
    * <li>Attribute <i>BHUserRole.userId</i>
    * <li>Attribute type <i>int</i> (primitive)
    */
   protected Integer m_userId;

   /**
    * Member variable for attribute <i>BHUserRole.role</i>.
    * <p>DDC Metadata:
    * <li>Attribute <i>BHUserRole.role</i>
    * <li>Attribute type <i>com.adobe.versioncue.edgextend.BHRole</i> (persistent)
    */
   protected Object m_role;

   /**
    * Member variable for attribute <i>BHUserRole.user</i>.
    * <p>DDC Metadata:
    * <li>Attribute <i>BHUserRole.user</i>
    * <li>Attribute type <i>com.adobe.versioncue.edgextend.BHUser</i> (persistent)
    */
   protected Object m_user;

   /**
    * Default constructor.
    */
   public BHUserRoleState()
   {
      // Initialize values
      m_ignoreNulls = false;
      m_useDefaultValue = 0;
      m_useDefaultValueMap = null;
      // Null ids make BHUserRoleImpl._setState skip its key check.
      m_roleId = null;
      m_userId = null;
      m_role = null;
      m_user = null;
   }

   /**
    * Constructor.
    *
    */
   public BHUserRoleState(Object role, Object user)
   {
      // Initialize values
      m_ignoreNulls = false;
      m_useDefaultValue = 0;
      m_useDefaultValueMap = null;

      // Initialize values
      m_role = role;
      // The ids stay null here as well, so a state built this way carries only the relations.
      m_user = user;
      m_roleId = null;
      m_userId = null;
   }

   /**
    * Getter method for attribute <i>BHUserRole.roleId</i>.
    * <p>DDC Metadata:
    * <li>Attribute <i>BHUserRole.roleId</i>
    * <li>Attribute type <i>int</i> (primitive)
    * @return the value of <i>roleId</i>.
    */
   public Integer getRoleId()
   {
      return m_roleId;
   }
   /**
    * Getter method for attribute <i>BHUserRole.userId</i>.
    * <p>DDC Metadata:
    * <li>Attribute <i>BHUserRole.userId</i>
    * <li>Attribute type <i>int</i> (primitive)
    * @return the value of <i>userId</i>.
    */
   public Integer getUserId()
   {
      return m_userId;
   }
   /**
    * Getter method for attribute <i>BHUserRole.role</i>.
    * <p>DDC Metadata:
    * <li>Attribute <i>BHUserRole.role</i>
    * <li>Attribute type <i>com.adobe.versioncue.edgextend.BHRole</i> (persistent)
    * @return the value of <i>role</i>.
    */
   public Object getRole()
   {
      return m_role;
   }
   /**
    * Setter method for attribute <i>BHUserRole.role</i>.
    * <p>DDC Metadata:
    * <li>Attribute <i>BHUserRole.role</i>
    * <li>Attribute type <i>com.adobe.versioncue.edgextend.BHRole</i> (persistent)
    * @param val <code>Object</code> to assign to attribute.
    */
   public void setRole(Object val)
   {
      m_role = val;
   }
   /**
    * Getter method for attribute <i>BHUserRole.user</i>.
    * <p>DDC Metadata:
    * <li>Attribute <i>BHUserRole.user</i>
    * <li>Attribute type <i>com.adobe.versioncue.edgextend.BHUser</i> (persistent)
    * @return the value of <i>user</i>.
    */
   public Object getUser()
   {
      return m_user;
   }
   /**
    * Setter method for attribute <i>BHUserRole.user</i>.
    * <p>DDC Metadata:
    * <li>Attribute <i>BHUserRole.user</i>
    * <li>Attribute type <i>com.adobe.versioncue.edgextend.BHUser</i> (persistent)
    * @param val <code>Object</code> to assign to attribute.
    */
   public void setUser(Object val)
   {
      m_user = val;
   }
   /**
    * Get primary key.
    *
    * @return Key containing primary key attributes.
    */
   public Object getPrimaryKey() {
      return new BHUserRoleKey(m_roleId, m_userId);
   }
   /**
    * Get the value of the ignore-nulls indicator.
    *
    * @return True to ignore any null values in this state.
    */
   public boolean getIgnoreNulls() {
      return m_ignoreNulls;
   }

   /**
    * Set the value of the ignore-nulls indicator.
    *
    * @param ignoreNulls If true, ignore null values when persisting.
    */
   public void setIgnoreNulls(boolean ignoreNulls) {
      m_ignoreNulls = ignoreNulls;
   }

   /**
    * Set the value of the use-default-value indicator for a specific attribute of this state.
    *
    * @param attrName Name of the attribute of the class for which the default
    * value is used.
    * @param defaultFlag The flag value to be set for the default-value indicator.
    * Valid values are 0 to 2.
    */
   public void setUseDefaultValue(String attrName, int defaultFlag) {
      if(attrName == null) throw new IllegalArgumentException("attrName is null");
      // The range 0 to 2 matches the indexes used into StateFlags.USE_DEFAULT_VALUE_MAP below.
      if(defaultFlag < 0 || defaultFlag > 2) {
         throw new IllegalArgumentException("defaultFlag out of range");
      }

      // Created lazily; while it is null, every attribute reads the class-wide flag.
      if(m_useDefaultValueMap == null) {
         m_useDefaultValueMap = new HashMap();
      }
      m_useDefaultValueMap.put(attrName, StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
   }

   /**
    * Get the value of the use-default-value indicator for a specific attribute of this state.
    *
    * @param attrName Name of the attribute of the class for which the default
    * value is used.
    */
   public int getUseDefaultValue(String attrName) {
      if(attrName == null) throw new IllegalArgumentException("attrName is null");

      if(m_useDefaultValueMap == null) {
         return m_useDefaultValue;
      }
      // A per-attribute entry wins, and an attribute never set falls back to m_useDefaultValue.
      // Entries are read back as Integer.
      Integer val = (Integer) m_useDefaultValueMap.get(attrName);
      if(val == null) {
         return m_useDefaultValue;
      } else {
         return val.intValue();
      }
   }

   /**
    * Set the value of the use-default-value indicator for this state.
    *
    * @param defaultFlag The flag value to set as the default for all
    * attributes implied by this state.  Valid values are 0 to 2.
    */
   public void setUseDefaultValue(int defaultFlag) {
      if(defaultFlag < 0 || defaultFlag > 2) {
         throw new IllegalArgumentException("defaultFlag out of range");
      }
      m_useDefaultValue = defaultFlag;
   }

   /**
    * Get the value of the use-default-value indicator for this state.
    *
    * @return The default flag for all attributes of this state.
    */
   public int getUseDefaultValue() {
      return m_useDefaultValue;
   }

   /**
    * Get an array of state objects for the given entities.
    *
    * @param pdos A collection of entities for which to
    * get the state.
    *
    * @param stateFlag Type of state (0 or 1).
    *
    * @return A collection of state objects corresponding to the
    * given entities.
    */
   public static Collection getStateCollection(Collection pdos, int stateFlag) {
      // The flag is checked before the null test, so a bad flag throws even for a null collection.
      if (stateFlag < 0 || stateFlag > 1) {
         throw new IllegalArgumentException("Invalid state stateFlag");
      }
      // A null collection gives null, while an empty one gives an empty list.
      if (pdos == null) { return null; }

      ArrayList stateArray = new ArrayList(pdos.size());
      try {
         EntityState state = null;
         // Entities that are not PDO instances are asked for
         // their state through a reflective getState(int) call.
         Iterator iter = pdos.iterator();
         while (iter.hasNext()) {
            Object o = iter.next();
            if (o instanceof PDO) {
               state = ((PDO)o).getState(stateFlag);
            } else {
               Class cl = o.getClass();
               Class[] parmTypes = { Integer.TYPE };
               // getDeclaredMethod finds only a getState(int) declared on the element's own class,
               // not an inherited one. A missing method ends the whole call.
               Method meth = cl.getDeclaredMethod("getState", parmTypes);
               Object[] args = { new Integer(stateFlag) };
               state = (EntityState)meth.invoke(o, args);
            }
            stateArray.add(state);
         }
      } catch (Exception e) {
         // A failure on any element discards the states gathered so far and keeps only the text of
         // the cause.
         throw new PDOException("Error getting state: " + e.toString());
      }
      return stateArray;
   }

   /**
    * Clone method.
    */
   public Object clone() throws CloneNotSupportedException {
      // Object.clone is shallow: the copy shares the default-value map and the role and user
      // objects.
      return super.clone();
   }

   public int hashCode() {
      // With the default flags this starts at 1 (ignoreNulls false maps to 1, XOR 0). The
      // remaining fields fold in only when non-null, in line with equals.
      int result = ((m_ignoreNulls?0:1) ^ m_useDefaultValue);
      if(m_useDefaultValueMap != null) {
         result ^= m_useDefaultValueMap.hashCode();
      }
      if(m_roleId != null) result ^= m_roleId.hashCode();
      if(m_userId != null) result ^= m_userId.hashCode();
      if(m_role != null) result ^= m_role.hashCode();
      if(m_user != null) result ^= m_user.hashCode();
      return result;
   }

   public boolean equals(Object obj) {
      if(obj == this) return true;
      if(obj == null) return false;
      if(getClass() != obj.getClass()) return false;
      BHUserRoleState other = (BHUserRoleState) obj;

      // The flags and the per-attribute map count toward equality, not only the attribute values.
      if((m_ignoreNulls != other.m_ignoreNulls) || (m_useDefaultValue != other.m_useDefaultValue)) {
         return false;
      }
      if((m_useDefaultValueMap == null && other.m_useDefaultValueMap != null)
         || (m_useDefaultValueMap != null && ! m_useDefaultValueMap.equals(other.m_useDefaultValueMap))) {
         return false;
      }
      if(m_roleId == null && other.m_roleId != null) return false;
      else if(m_roleId != null && ! m_roleId.equals(other.m_roleId)) return false;
      if(m_userId == null && other.m_userId != null) return false;
      else if(m_userId != null && ! m_userId.equals(other.m_userId)) return false;
      if(m_role == null && other.m_role != null) return false;
      else if(m_role != null && ! m_role.equals(other.m_role)) return false;
      if(m_user == null && other.m_user != null) return false;
      else if(m_user != null && ! m_user.equals(other.m_user)) return false;

      return true;
   }

   /**
    * Constructor when populating the state from an entity.
    */
   BHUserRoleState(PDO pdo, int stateFlag) {
      // Only BHUserRoleImpl is accepted, since its underscore getters are called below.
      if (!(pdo instanceof BHUserRoleImpl)) {
         throw new IllegalArgumentException("Entity is incorrect type.");
      }
      BHUserRoleImpl entity = (BHUserRoleImpl)pdo;

      // Initialize values
      m_ignoreNulls = false;
      m_useDefaultValue = 0;
      m_useDefaultValueMap = null;

      // Initialize attribute values
      int temp1 = entity._getRoleId();
      // Only the two ids are copied, so role and user stay null. The underscore getters open no
      // connection, so the caller must already hold one, as getState does.
      m_roleId = new Integer(temp1);
      int temp2 = entity._getUserId();
      m_userId = new Integer(temp2);
   }

}
