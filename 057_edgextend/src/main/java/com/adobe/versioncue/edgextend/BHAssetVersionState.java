/*
 * Holds one asset-version record's attributes as nullable wrapper fields, plus flags saying
 * whether attributes should take default values. A state is filled either through the public
 * constructors and setters, or by the package constructor, which copies every attribute from a
 * BHAssetVersionImpl entity. getPrimaryKey wraps the id in a BHAssetVersionKey. equals and
 * hashCode cover every field, including the flag fields, so two states match only if all
 * attributes and flag settings match. The static getStateCollection turns a collection of entities
 * into a list of their states.
 */
package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateFlags;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public class BHAssetVersionState implements EntityState, Cloneable, Serializable
{
// Instance variables

   protected boolean m_ignoreNulls;
   /**
    * Object-wide default flag, kept within 0..2 by setUseDefaultValue(int).
    * getUseDefaultValue(String) falls back to it for any attribute without its own entry.
    */
   protected int m_useDefaultValue;
   /**
    * Per-attribute flags keyed by attribute name, created lazily by the first
    * setUseDefaultValue(String, int) call. equals treats a null map and an empty map as different.
    */
   protected HashMap m_useDefaultValueMap;
   /**
    * The attribute fields are wrapper types, so null can mean that a value was never supplied.
    */
   protected Integer m_id;
   protected Integer m_assetId;
   protected Integer m_version;
   protected String m_physicalLoc;
   protected Date m_creationDate;
   protected Date m_modificationDate;
   protected Short m_deleted;
   protected Integer m_changelistId;
   protected BigDecimal m_contentSize;
   protected String m_mimetype;
   protected Short m_pending;
   protected Integer m_generation;
   protected Short m_reclaimable;
   protected Integer m_xmpMetadataId;
   protected Integer m_assetVersionCacheItemId;
   protected Short m_readOnly;

// Constructor

   public BHAssetVersionState()
   {
      m_ignoreNulls = false;
      m_useDefaultValue = 0;
      m_useDefaultValueMap = null;
      m_id = null;
      m_assetId = null;
      m_version = null;
      m_physicalLoc = null;
      m_creationDate = null;
      m_modificationDate = null;
      m_deleted = null;
      m_changelistId = null;
      m_contentSize = null;
      m_mimetype = null;
      m_pending = null;
      m_generation = null;
      m_reclaimable = null;
      m_xmpMetadataId = null;
      m_assetVersionCacheItemId = null;
      m_readOnly = null;
   }


   /**
    * Both public constructors leave assetId, changelistId, generation, xmpMetadataId and
    * assetVersionCacheItemId null. Those five have getters but no setters, so only the
    * entity-copying package constructor fills them.
    */
   public BHAssetVersionState(
         Integer id,
         Integer version,
         String physicalLoc,
         Date creationDate,
         Date modificationDate,
         Short deleted,
         BigDecimal contentSize,
         String mimetype,
         Short pending,
         Short reclaimable,
         Short readOnly)
   {
      m_ignoreNulls = false;
      m_useDefaultValue = 0;
      m_useDefaultValueMap = null;
      m_id = id;
      m_assetId = null;
      m_version = version;
      m_physicalLoc = physicalLoc;
      m_creationDate = creationDate;
      m_modificationDate = modificationDate;
      m_deleted = deleted;
      m_changelistId = null;
      m_contentSize = contentSize;
      m_mimetype = mimetype;
      m_pending = pending;
      m_generation = null;
      m_reclaimable = reclaimable;
      m_xmpMetadataId = null;
      m_assetVersionCacheItemId = null;
      m_readOnly = readOnly;
   }


   /**
    * Takes only the id, the version and the four Short flags; every other attribute starts as
    * null.
    */
   public BHAssetVersionState(
      Integer id,
      Integer version,
      Short deleted,
      Short pending,
      Short reclaimable,
      Short readOnly)
   {
      m_ignoreNulls = false;
      m_useDefaultValue = 0;
      m_useDefaultValueMap = null;
      m_id = id;
      m_version = version;
      m_deleted = deleted;
      m_pending = pending;
      m_reclaimable = reclaimable;
      m_readOnly = readOnly;
      m_assetId = null;
      m_physicalLoc = null;
      m_creationDate = null;
      m_modificationDate = null;
      m_changelistId = null;
      m_contentSize = null;
      m_mimetype = null;
      m_generation = null;
      m_xmpMetadataId = null;
      m_assetVersionCacheItemId = null;
   }

// Accessor Methods

   public Integer getId()
   {
      return m_id;
   }

   public void setId(Integer val)
   {
      m_id = val;
   }

   /**
    * Read-only in this class: no setter exists, so a value comes only from the package
    * constructor.
    */
   public Integer getAssetId()
   {
      return m_assetId;
   }

   public Integer getVersion()
   {
      return m_version;
   }

   public void setVersion(Integer val)
   {
      m_version = val;
   }

   public String getPhysicalLoc()
   {
      return m_physicalLoc;
   }

   public void setPhysicalLoc(String val)
   {
      m_physicalLoc = val;
   }

   public Date getCreationDate()
   {
      return m_creationDate;
   }

   public void setCreationDate(Date val)
   {
      m_creationDate = val;
   }

   public Date getModificationDate()
   {
      return m_modificationDate;
   }

   public void setModificationDate(Date val)
   {
      m_modificationDate = val;
   }

   public Short getDeleted()
   {
      return m_deleted;
   }

   public void setDeleted(Short val)
   {
      m_deleted = val;
   }

   public Integer getChangelistId()
   {
      return m_changelistId;
   }

   public BigDecimal getContentSize()
   {
      return m_contentSize;
   }

   public void setContentSize(BigDecimal val)
   {
      m_contentSize = val;
   }

   public String getMimetype()
   {
      return m_mimetype;
   }

   public void setMimetype(String val)
   {
      m_mimetype = val;
   }

   public Short getPending()
   {
      return m_pending;
   }

   public void setPending(Short val)
   {
      m_pending = val;
   }

   public Integer getGeneration()
   {
      return m_generation;
   }

   public Short getReclaimable()
   {
      return m_reclaimable;
   }

   public void setReclaimable(Short val)
   {
      m_reclaimable = val;
   }

   public Integer getXmpMetadataId()
   {
      return m_xmpMetadataId;
   }

   public Integer getAssetVersionCacheItemId()
   {
      return m_assetVersionCacheItemId;
   }

   public Short getReadOnly()
   {
      return m_readOnly;
   }

   public void setReadOnly(Short val)
   {
      m_readOnly = val;
   }

   /**
    * Builds a fresh key on every call from the current id; with a null id the key wraps null.
    */
   public Object getPrimaryKey()
   {
      return new BHAssetVersionKey(m_id);
   }

// Methods belonging to EntityState

   public boolean getIgnoreNulls()
   {
      return m_ignoreNulls;
   }

   public void setIgnoreNulls(boolean ignoreNulls)
   {
      m_ignoreNulls = ignoreNulls;
   }

   /**
    * Records a flag for one attribute and overrides the object-wide flag for that name. The 0..2
    * check also bounds the index into StateFlags.USE_DEFAULT_VALUE_MAP. Whatever that array holds
    * is what gets stored, and getUseDefaultValue later casts it to Integer.
    */
   public void setUseDefaultValue(String attrName, int defaultFlag)
   {
      if (attrName == null)
         throw new IllegalArgumentException("attrName is null");
      if (defaultFlag < 0 || defaultFlag > 2)
         throw new IllegalArgumentException("defaultFlag out of range");
      if (m_useDefaultValueMap == null)
      {
         m_useDefaultValueMap = new HashMap();
      }
      m_useDefaultValueMap.put(attrName, StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
   }
   
   /**
    * A per-attribute entry wins over the object-wide flag. Example: with the object-wide flag 0
    * after setUseDefaultValue("mimetype", 2), "mimetype" yields the Integer stored for flag 2,
    * while "version" yields 0.
    */
   public int getUseDefaultValue(String attrName)
   {
      if (attrName == null)
         throw new IllegalArgumentException("attrName is null");
      if (m_useDefaultValueMap == null)
         return m_useDefaultValue;
      Integer val = (Integer)m_useDefaultValueMap.get(attrName);
      if (val == null)
         return m_useDefaultValue;
      else
         return val.intValue();
   }

   /**
    * Changes only the fallback; per-attribute entries already in the map keep overriding it.
    */
   public void setUseDefaultValue(int defaultFlag)
   {
      if (defaultFlag < 0 || defaultFlag > 2)
         throw new IllegalArgumentException("defaultFlag out of range");
      m_useDefaultValue = defaultFlag;
   }

   public int getUseDefaultValue()
   {
      return m_useDefaultValue;
   }

   /**
    * Accepts only stateFlag 0 or 1 and returns null for a null collection; otherwise it returns a
    * list in iteration order. PDO elements are asked directly via getState. Other elements must
    * declare getState(int) on their own class, because getDeclaredMethod does not see inherited
    * methods. Any failure becomes a PDOException that carries only the original's text, including
    * a null element or a result that is not an EntityState.
    */
   public static Collection getStateCollection(Collection entities, int stateFlag)
   {
      if (stateFlag < 0 || stateFlag > 1)
         throw new IllegalArgumentException("Invalid state stateFlag");

      if (entities == null)
         return null;
      ArrayList result = new ArrayList(entities.size());
      try
      {
         Iterator iter = entities.iterator();
         EntityState state = null;
         Object obj;
         while (iter.hasNext())
         {
            obj = iter.next();
            if (obj instanceof PDO)
               state = ((PDO)obj).getState(stateFlag);
            else
            {
               Class cl = obj.getClass();
               // Integer.TYPE makes the lookup match getState(int) rather than getState(Integer).
               Class[] parmTypes = { Integer.TYPE };
               Method meth = cl.getDeclaredMethod("getState", parmTypes);
               Object[] args = { new Integer(stateFlag) };
               state = (EntityState)meth.invoke(obj, args);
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

// Methods belonging to Object

   public Object clone()  throws CloneNotSupportedException
   {
      // Object.clone copies field references, so the clone shares the Date, BigDecimal and map
      // instances with the original. A setUseDefaultValue(String, int) call on either object
      // changes both once the map exists.
      return super.clone();
   }

   /**
    * Starts at 1 when ignoreNulls is false and 0 when it is true, then XORs the hash of each
    * non-null field. Equal hashes cancel: id 5 and version 5 together add 5 ^ 5 = 0. Every field
    * that equals compares is hashed here, so equal states get equal hashes.
    */
   public int hashCode()
   {
      int result = (m_ignoreNulls ? 0 : 1);
      if (m_useDefaultValueMap != null)
         result = result ^ m_useDefaultValueMap.hashCode();
      result = result ^ m_useDefaultValue;
      if (m_id != null)
         result = result ^ m_id.hashCode();
      if (m_assetId != null)
         result = result ^ m_assetId.hashCode();
      if (m_version != null)
         result = result ^ m_version.hashCode();
      if (m_physicalLoc != null)
         result = result ^ m_physicalLoc.hashCode();
      if (m_creationDate != null)
         result = result ^ m_creationDate.hashCode();
      if (m_modificationDate != null)
         result = result ^ m_modificationDate.hashCode();
      if (m_deleted != null)
         result = result ^ m_deleted.hashCode();
      if (m_changelistId != null)
         result = result ^ m_changelistId.hashCode();
      if (m_contentSize != null)
         result = result ^ m_contentSize.hashCode();
      if (m_mimetype != null)
         result = result ^ m_mimetype.hashCode();
      if (m_pending != null)
         result = result ^ m_pending.hashCode();
      if (m_generation != null)
         result = result ^ m_generation.hashCode();
      if (m_reclaimable != null)
         result = result ^ m_reclaimable.hashCode();
      if (m_xmpMetadataId != null)
         result = result ^ m_xmpMetadataId.hashCode();
      if (m_assetVersionCacheItemId != null)
         result = result ^ m_assetVersionCacheItemId.hashCode();
      if (m_readOnly != null)
         result = result ^ m_readOnly.hashCode();
      return result;
   }

   /**
    * Requires the exact same runtime class, so a subclass instance never equals a
    * BHAssetVersionState. The flags are compared first, then each attribute.
    */
   public boolean equals(Object obj)
   {
      if (obj == this)
         return true;

      if (obj == null)
         return false;

      if (this.getClass() != obj.getClass())
         return false;

      BHAssetVersionState other = (BHAssetVersionState)obj;
      if (m_ignoreNulls != other.m_ignoreNulls)
         return false;
      if (m_useDefaultValue != other.m_useDefaultValue)
         return false;
      // Null-safe comparison, used for every field below: both null counts as equal, and one null
      // against one non-null counts as unequal.
      if ((m_useDefaultValueMap == null && other.m_useDefaultValueMap != null) ||
          (m_useDefaultValueMap != null && !m_useDefaultValueMap.equals(other.m_useDefaultValueMap)))
         return false;
      if ((m_id == null && other.m_id != null) ||
          (m_id != null && !m_id.equals(other.m_id)))
         return false;
      if ((m_assetId == null && other.m_assetId != null) ||
          (m_assetId != null && !m_assetId.equals(other.m_assetId)))
         return false;
      if ((m_version == null && other.m_version != null) ||
          (m_version != null && !m_version.equals(other.m_version)))
         return false;
      if ((m_physicalLoc == null && other.m_physicalLoc != null) ||
          (m_physicalLoc != null && !m_physicalLoc.equals(other.m_physicalLoc)))
         return false;
      if ((m_creationDate == null && other.m_creationDate != null) ||
          (m_creationDate != null && !m_creationDate.equals(other.m_creationDate)))
         return false;
      if ((m_modificationDate == null && other.m_modificationDate != null) ||
          (m_modificationDate != null && !m_modificationDate.equals(other.m_modificationDate)))
         return false;
      if ((m_deleted == null && other.m_deleted != null) ||
          (m_deleted != null && !m_deleted.equals(other.m_deleted)))
         return false;
      if ((m_changelistId == null && other.m_changelistId != null) ||
          (m_changelistId != null && !m_changelistId.equals(other.m_changelistId)))
         return false;
      if ((m_contentSize == null && other.m_contentSize != null) ||
          (m_contentSize != null && !m_contentSize.equals(other.m_contentSize)))
         return false;
      if ((m_mimetype == null && other.m_mimetype != null) ||
          (m_mimetype != null && !m_mimetype.equals(other.m_mimetype)))
         return false;
      if ((m_pending == null && other.m_pending != null) ||
          (m_pending != null && !m_pending.equals(other.m_pending)))
         return false;
      if ((m_generation == null && other.m_generation != null) ||
          (m_generation != null && !m_generation.equals(other.m_generation)))
         return false;
      if ((m_reclaimable == null && other.m_reclaimable != null) ||
          (m_reclaimable != null && !m_reclaimable.equals(other.m_reclaimable)))
         return false;
      if ((m_xmpMetadataId == null && other.m_xmpMetadataId != null) ||
          (m_xmpMetadataId != null && !m_xmpMetadataId.equals(other.m_xmpMetadataId)))
         return false;
      if ((m_assetVersionCacheItemId == null && other.m_assetVersionCacheItemId != null) ||
          (m_assetVersionCacheItemId != null && !m_assetVersionCacheItemId.equals(other.m_assetVersionCacheItemId)))
         return false;
      if ((m_readOnly == null && other.m_readOnly != null) ||
          (m_readOnly != null && !m_readOnly.equals(other.m_readOnly)))
         return false;
      return true;
   }

// Package access constructors

   BHAssetVersionState(PDO pdo, int stateFlag)
   {
      // Only BHAssetVersionImpl can be copied because the attributes are read through its _get
      // methods; any other PDO is rejected.
      if (!(pdo instanceof BHAssetVersionImpl))
         throw new IllegalArgumentException("Entity is incorrect type.");
      BHAssetVersionImpl entity = (BHAssetVersionImpl)pdo;
      m_ignoreNulls = false;
      m_useDefaultValue = 0;
      m_useDefaultValueMap = null;
      // Values passed through new Integer or new Short are never null after this constructor.
      // assetId, changelistId, xmpMetadataId, physicalLoc, the dates, contentSize and mimetype are
      // copied as references and keep whatever the entity holds, null included.
      m_id = new Integer(entity._getId());
      m_assetId = entity._getAssetId();
      m_version = new Integer(entity._getVersion());
      m_physicalLoc = entity._getPhysicalLoc();
      m_creationDate = entity._getCreationDate();
      m_modificationDate = entity._getModificationDate();
      m_deleted = new Short(entity._getDeleted());
      m_changelistId = entity._getChangelistId();
      m_contentSize = entity._getContentSize();
      m_mimetype = entity._getMimetype();
      m_pending = new Short(entity._getPending());
      m_generation = new Integer(entity._getGeneration());
      m_reclaimable = new Short(entity._getReclaimable());
      m_xmpMetadataId = entity._getXmpMetadataId();
      m_assetVersionCacheItemId = new Integer(entity._getAssetVersionCacheItemId());
      m_readOnly = new Short(entity._getReadOnly());
   }
}
