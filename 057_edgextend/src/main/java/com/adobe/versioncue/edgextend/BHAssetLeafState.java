package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDO;

import java.util.Date;

/**
 * Entity state implementation for asset leaves.
 */
public class BHAssetLeafState extends BHAssetState
{
    /**
     * zero argument constructor
     */
    public BHAssetLeafState()
    {
        // All constructors set ignoreNulls false. For example, a state from this constructor
        // passed to _setState writes just two attributes: both dates, as null. Every other field
        // is null and skipped.
        super();

        // inherited data members
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;

        // set data value to null
        this.m_id = null;
        this.m_unionType = null;
        this.m_type = null;
        this.m_parentId = null;
        this.m_projectId = null;
        this.m_referencedAssetId = null;
        this.m_name = null;
        this.m_creationDate = null;
        this.m_modificationDate = null;
        this.m_modificationUserId = null;
        this.m_deleted = null;
        this.m_groupId = null;
        this.m_userId = null;
        this.m_accessRight = null;
        this.m_settingsId = null;
        this.m_headRevisionId = null;
        this.m_generation = null;
        this.m_assetCacheItemId = null;
    }

    /**
     * optional argument constructor
     */
    public BHAssetLeafState(Integer id, String unionType, Integer type, String name, Date creationDate, Date modificationDate, Short deleted, Integer accessRight)
    {
        // Fields without a parameter stay null, so _setState never writes them from this state.
        // The id and generation checks are skipped unless id is given.
        super();

        // inherited data members
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;

        // set data values
        this.m_id = id;
        this.m_unionType = unionType;
        this.m_type = type;
        this.m_parentId = null;
        this.m_projectId = null;
        this.m_referencedAssetId = null;
        this.m_name = name;
        this.m_creationDate = creationDate;
        this.m_modificationDate = modificationDate;
        this.m_modificationUserId = null;
        this.m_deleted = deleted;
        this.m_groupId = null;
        this.m_userId = null;
        this.m_accessRight = accessRight;
        this.m_settingsId = null;
        this.m_headRevisionId = null;
        this.m_generation = null;
        this.m_assetCacheItemId = null;
    }

    /**
     * mandatory argument constructor, ignores non-mandatory arguments
     */
    public BHAssetLeafState(Integer id, String unionType, Integer type, String name, Short deleted, Integer accessRight)
    {
        // Both dates stay null and ignoreNulls is false, so writing this state through _setState
        // sets the stored creation and modification dates to null.
        super();

        // inherited data members
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;

        // set data values
        this.m_id = id;
        this.m_unionType = unionType;
        this.m_type = type;
        this.m_name = name;
        this.m_deleted = deleted;
        this.m_accessRight = accessRight;

        this.m_parentId = null;
        this.m_projectId = null;
        this.m_referencedAssetId = null;
        this.m_creationDate = null;
        this.m_modificationDate = null;
        this.m_modificationUserId = null;
        this.m_groupId = null;
        this.m_userId = null;
        this.m_settingsId = null;
        this.m_headRevisionId = null;
        this.m_generation = null;
        this.m_assetCacheItemId = null;
    }





  /**
   * Get primary key object
   */
  public Object getPrimaryKey()
  {
    // m_id can be null for states built by the public constructors, giving a key with a null id.
    return new BHAssetLeafKey(this.m_id);
  }



    /**
     * cloneable:
     * a shallow copy is returned such that each data member variable of the clone is the same
     * as that of the original.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    /**
     * returns the superclass hashcode
     */
    public int hashCode()
    {
        // This stays consistent with equals, which compares nothing beyond the superclass.
        int result = super.hashCode();
        return result;
    }

    /**
     * returns true if the classes match and the superclass values are equal
     */
    public boolean equals(Object obj)
    {
        //check for reference equality
        if (obj == this)
            return true;

        //type check and cast
        if (obj == null)
            return false;

        // Because this uses getClass rather than instanceof, an instance of a subclass never
        // equals a BHAssetLeafState, even with identical values.
        if (getClass() != obj.getClass())
            return false;

        BHAssetLeafState state = (BHAssetLeafState)obj;

        if (!super.equals(obj))
            return false;

        return true;
    }



  /*
   * package protected constructor for use by impl code only.
   */
  BHAssetLeafState(PDO pdo, int getStateFlag)
  {
      // check that the proper type was passed before doing cast
      if (!(pdo instanceof BHAssetLeafImpl))
      {
          throw new IllegalArgumentException("Entity is incorrect type.");
      }

      // type cast
      BHAssetLeafImpl entity = (BHAssetLeafImpl)pdo;

      // inherited data members
      m_ignoreNulls = false;
      m_useDefaultValue = 0;
      m_useDefaultValueMap = null;

      // set data values
      this.m_id = new Integer(entity._getId());
      // The primitive getters are boxed, so id, type, deleted, access right, generation and asset
      // cache item id are never null in a state read from an entity. The generation captured here
      // is the value _setState later compares.
      this.m_unionType = entity._getUnionType();
      this.m_type = new Integer(entity._getType());
      this.m_parentId = entity._getParentId();
      this.m_projectId = entity._getProjectId();
      this.m_referencedAssetId = entity._getReferencedAssetId();
      this.m_name = entity._getName();
      this.m_creationDate = entity._getCreationDate();
      this.m_modificationDate = entity._getModificationDate();
      this.m_modificationUserId = entity._getModificationUserId();
      this.m_deleted = new Short(entity._getDeleted());
      this.m_groupId = entity._getGroupId();
      this.m_userId = entity._getUserId();
      this.m_accessRight = new Integer(entity._getAccessRight());
      this.m_settingsId = entity._getSettingsId();
      this.m_headRevisionId = entity._getHeadRevisionId();
      this.m_generation = new Integer(entity._getGeneration());
      this.m_assetCacheItemId = new Integer(entity._getAssetCacheItemId());
  }






}
