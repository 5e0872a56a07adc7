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
 * Detached, serializable snapshot of the attributes of a BHLabel entity.
 */

public class BHLabelState implements EntityState, Cloneable, Serializable
{
   /**
    * Controls whether attributes with a null value are left out when updates are flushed; false,
    * the default, flushes every attribute.
    */
   protected boolean m_ignoreNulls;
   /**
    * State-wide default flag for attributes that have no entry in m_useDefaultValueMap; the
    * setters keep it within 0 to 2.
    */
   protected int m_useDefaultValue;
   /**
    * Per-attribute flags keyed by attribute name. It stays null until the first
    * setUseDefaultValue(String, int), and the getter treats null as having no overrides.
    */
   protected HashMap m_useDefaultValueMap;
   /**
       The ID of the label.
   */
   protected Integer m_id;
   /**
       The name of the label
   */
   protected String m_name;
   /**
       The comment of the label.
   */
   protected String m_comment;
   /**
       The ID of the project that houses the label.
   */
   protected Integer m_projectId;
   /**
       The ID of the user who owns the label.
   */
   protected Integer m_ownerId;
   /**
       The submission date of the label.
   */
   protected Date m_submissionDate;
   /**
       The current generational number of the label.
   */
   protected Integer m_generation;
   /**
    * Default constructor.
    */
   public BHLabelState()
   {

      m_ignoreNulls = false;
      m_useDefaultValue = 0;
      m_useDefaultValueMap = null;
      m_id = null;
      m_name = null;
      m_comment = null;
      m_projectId = null;
      m_ownerId = null;
      m_submissionDate = null;
      m_generation = null;
   }

   /**
    * Value constructor.
    */
   public BHLabelState(Integer id, String name, String comment, Date submissionDate)
   {

      m_ignoreNulls = false;
      m_useDefaultValue = 0;
      m_useDefaultValueMap = null;
      m_id = id;
      m_name = name;
      m_comment = comment;
      // This class has no setters for projectId, ownerId or generation, so a state built here
      // keeps them null unless it is filled from a PDO.
      m_projectId = null;
      m_ownerId = null;
      m_submissionDate = submissionDate;
      m_generation = null;

   }



   /**
       Gets the value of the <code>id</code> property.
   */
   public Integer getId()
   {
      return m_id;
   }

   /**
       Sets the value of the <code>id</code> property.
   */
   public void setId(Integer val)
   {
      m_id = val;
      return;
   }

   /**
       Gets the value of the <code>name</code> property.
   */
   public String getName()
   {
      return m_name;
   }

   /**
       Sets the value of the <code>name</code> property.
   */
   public void setName(String val)
   {
      m_name = val;
      return;
   }

   /**
       Gets the value of the <code>comment</code> property.
   */
   public String getComment()
   {
      return m_comment;
   }

   /**
       Sets the value of the <code>comment</code> property.
   */
   public void setComment(String val)
   {
      m_comment = val;
      return;
   }

   /**
       Gets the value of the <code>projectId</code> property.
   */
   public Integer getProjectId()
   {
      return m_projectId;
   }

   /**
       Gets the value of the <code>ownerId</code> property.
   */
   public Integer getOwnerId()
   {
      return m_ownerId;
   }

   /**
       Gets the value of the <code>submissionDate</code> property.
   */
   public Date getSubmissionDate()
   {
      return m_submissionDate;
   }

   /**
       Sets the value of the <code>submissionDate</code> property.
   */
   public void setSubmissionDate(Date val)
   {
      m_submissionDate = val;
      return;
   }

   /**
       Gets the value of the <code>generation</code> property.
   */
   public Integer getGeneration()
   {
      return m_generation;
   }
   /**
    * Gets the PK that uniquely identifies the PDO instance managed by this data object.
    *
    *
    * @return a BHLabelKey.
    */
   public Object getPrimaryKey()
   {
      // A new key is built from m_id on every call, so a later setId changes the key that is
      // returned.
      return new BHLabelKey(m_id);
   }

   /**
    * Sets whether null PDO attributes are ignored in an update operation.
    *
    * @param ignoreNulls true, attribute with a null value are ignored when flushing updates.
    *                    false, all attributes are flushed to the database.
    *
    */
   public void setIgnoreNulls(boolean ignoreNulls)
   {
      m_ignoreNulls = ignoreNulls;
   }

   /**
    * Returns whether this state ignores the inclusion of
    * null PDO attributes in an update operation.
    *
    * @return true, attribute with a null value are ignored when flushing updates.
    *         false, all attributes are flushed to the database.
    *
    */
   public boolean getIgnoreNulls()
   {
      return m_ignoreNulls;
   }


   /**
    * Sets whether the value for the specified attribute is a default value or a null value for the
    * attribute when creating the Entity.
    *
    */
   public void setUseDefaultValue(String attrName, int defaultFlag)
   {
      if (attrName == null)
      {
         throw new IllegalArgumentException("attrName is null");
      }
      // Only 0, 1 and 2 are accepted, so the lookup into USE_DEFAULT_VALUE_MAP below never uses
      // any other index.
      if ((defaultFlag < 0 ) || (defaultFlag > 2))
      {
         throw new IllegalArgumentException("defaultFlag out of range");
      }
      if (m_useDefaultValueMap == null)
      {
         m_useDefaultValueMap = new HashMap();
      }
      // This stores the array element, not defaultFlag itself. getUseDefaultValue casts what it
      // reads to Integer, so the stored elements must be Integers.
      m_useDefaultValueMap.put(attrName, StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
   }

   /**
    * Returns whether the value for the specified attribute is a default value or a null value for the
    * attribute when creating the Entity.
    *
    */
   public int getUseDefaultValue(String attrName)
   {
      if (attrName == null)
      {
         throw new IllegalArgumentException("attrName is null");
      }
      if (m_useDefaultValueMap == null)
      {
         // With no map, every attribute reports the state-wide default.
         return m_useDefaultValue;
      }
      Integer val = (Integer)m_useDefaultValueMap.get(attrName);
      if (val == null)
      {
         // An attribute that was never set falls back to the state-wide default.
         return m_useDefaultValue;
      }
      else
      {
         return val.intValue();
      }
   }

   /**
    * Sets whether the value for an attribute without a set value is a default value or a null value for the
    * attribute when creating the Entity.
    *
    */
   public void setUseDefaultValue(int defaultFlag)
   {
      if ((defaultFlag < 0 ) || (defaultFlag > 2))
      {
         throw new IllegalArgumentException("defaultFlag out of range");
      }
      m_useDefaultValue = defaultFlag;
   }

   /**
    * Returns whether the value for an attribute without a set value is a default value or a null value for the
    * attribute when creating the Entity.
    *
    */
   public int getUseDefaultValue()
   {
      return m_useDefaultValue;
   }

   /**
    * Converts a collection of persistent entities to a collection of their state values.
    *
    * @param entities The collection of persistent entities, or null.
    * @param stateFlag The datastore state of the entities.
    * @return A Collection of entity states, or null if entities param is null.
    */
   public static Collection getStateCollection(Collection entities, int stateFlag)
   {
      // Only 0 and 1 are valid here, which is narrower than the 0 to 2 allowed for default-value
      // flags.
      if ((stateFlag < 0) || (stateFlag > 1))
      {
         throw new IllegalArgumentException("Invalid state stateFlag");
      }
      if (entities == null )
      {
         // A null input yields null, but an empty collection yields an empty list.
         return null;
      }

      ArrayList result = new ArrayList(entities.size());
      try
      {
         Iterator iter = entities.iterator();
         EntityState state = null;
         while ( iter.hasNext())
         {
            Object obj = iter.next();
            // A null element fails on getClass() below and is reported as a PDOException by the
            // catch.
            if (obj instanceof PDO)
            {
               state = ((PDO)obj).getState(stateFlag);
            }
            else
            {
               // Non-PDO entities are asked for their state reflectively.
               Class cl = obj.getClass();
               Class [] parmTypes = {Integer.TYPE };
               // getDeclaredMethod finds only a getState(int) that the element's own class
               // declares, not an inherited one. A missing or inaccessible method ends in a
               // PDOException.
               Method meth = cl.getDeclaredMethod("getState", parmTypes);
               Object [] args = {new Integer(stateFlag)};
               // An object that is not an EntityState causes a ClassCastException, which the catch
               // also turns into a PDOException.
               state = (EntityState) meth.invoke(obj, args);
            }
            result.add(state);
         }
         return result;
      }
      catch (Exception e)
      {
         // Every failure in the loop, whether from reflection, casting or getState, is reported as
         // this one exception type, with the cause's text in the message.
         throw new PDOException("Error getting state: " + e.toString());
      }
   }
   /**
    * Returns a shallow copy of this state.
    * @return the copy.
    */
   public Object clone() throws CloneNotSupportedException
   {
      // The copy shares m_useDefaultValueMap and m_submissionDate with this state. Once the map
      // exists, setUseDefaultValue(String, int) on either copy is seen by both.
      return super.clone();
   }
   /** Combines the hash codes of all fields.
   */
   public int hashCode()
   {

      int result = 0;
      // false maps to 1 and true to 0, and the field hashes are XORed in. Null fields contribute
      // nothing. Any field added to equals must also be added here to keep equal states hashing
      // equally.
      result = m_ignoreNulls ? 0 : 1;
      result ^= m_useDefaultValue;

      if (m_useDefaultValueMap != null)
      {
         result ^= m_useDefaultValueMap.hashCode();
      }
   if (m_id != null)
   {
      result ^= m_id.hashCode();
   }
   if (m_name != null)
   {
      result ^= m_name.hashCode();
   }
   if (m_comment != null)
   {
      result ^= m_comment.hashCode();
   }
   if (m_projectId != null)
   {
      result ^= m_projectId.hashCode();
   }
   if (m_ownerId != null)
   {
      result ^= m_ownerId.hashCode();
   }
   if (m_submissionDate != null)
   {
      result ^= m_submissionDate.hashCode();
   }
   if (m_generation != null)
   {
      result ^= m_generation.hashCode();
   }
      return result;
   }

   /** Compares all fields of two states of the same class.
   */
   public boolean equals(Object obj)
   {

      if ( obj == this )
      {
         return true;
      }

      if ( obj == null )
      {
         return false;
      }

      // The classes must match exactly, so a subclass instance is never equal to a BHLabelState.
      if ( getClass() != obj.getClass() )
      {
         return false;
      }

      BHLabelState other = (BHLabelState) obj;


      if (m_ignoreNulls != other.m_ignoreNulls)
      {
         return false;
      }
      if (m_useDefaultValue != other.m_useDefaultValue)
      {
         return false;
      }
      // Two null maps count as equal, and a null map never equals a non-null one, even an empty
      // map.
      if ((m_useDefaultValueMap == null && other.m_useDefaultValueMap != null)
          || ((m_useDefaultValueMap != null) && (!m_useDefaultValueMap.equals(other.m_useDefaultValueMap))))
      {
         return false;
      }
   if ((this.m_id == null && other.m_id != null) ||
       (this.m_id != null && !this.m_id.equals(other.m_id)))
   {
      return false;
   }
   if ((this.m_name == null && other.m_name != null) ||
       (this.m_name != null && !this.m_name.equals(other.m_name)))
   {
      return false;
   }
   if ((this.m_comment == null && other.m_comment != null) ||
       (this.m_comment != null && !this.m_comment.equals(other.m_comment)))
   {
      return false;
   }
   if ((this.m_projectId == null && other.m_projectId != null) ||
       (this.m_projectId != null && !this.m_projectId.equals(other.m_projectId)))
   {
      return false;
   }
   if ((this.m_ownerId == null && other.m_ownerId != null) ||
       (this.m_ownerId != null && !this.m_ownerId.equals(other.m_ownerId)))
   {
      return false;
   }
   if ((this.m_submissionDate == null && other.m_submissionDate != null) ||
       (this.m_submissionDate != null && !this.m_submissionDate.equals(other.m_submissionDate)))
   {
      return false;
   }
   if ((this.m_generation == null && other.m_generation != null) ||
       (this.m_generation != null && !this.m_generation.equals(other.m_generation)))
   {
      return false;
   }

      return true;
   }

   /** Initializes an entity state from a PDO. */
   BHLabelState(PDO pdo, int stateFlag)
   {

      // Only BHLabelImpl entities are accepted; any other PDO, or null, gets an
      // IllegalArgumentException.
      if( !(pdo instanceof BHLabelImpl))
      {
         throw new IllegalArgumentException("Entity is incorrect type.");
      }

      BHLabelImpl entity = (BHLabelImpl) pdo;
      m_ignoreNulls = false;
      m_useDefaultValue = 0;
      m_useDefaultValueMap = null;
   // id and generation are always non-null on this path, because a new Integer is created for each
   // of them.
   m_id = new Integer(entity._getId());
   m_name = entity._getName();
   m_comment = entity._getComment();
   m_projectId = entity._getProjectId();
   m_ownerId = entity._getOwnerId();
   m_submissionDate = entity._getSubmissionDate();
   m_generation = new Integer(entity._getGeneration());

   }
}
