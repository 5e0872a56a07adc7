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
 * State Object for the BHCacheInfo entity.
 * <p>
 */
public class BHCacheInfoState
    implements EntityState, Cloneable, Serializable
{
    // Members
    protected boolean m_ignoreNulls;
    /**
     * Global null-handling flag, kept in the range 0 to 2 by its setter. It is the fallback for
     * any attribute that has no entry of its own in m_useDefaultValueMap.
     */
    protected int m_useDefaultValue;
    /**
     * Per-attribute overrides keyed by attribute name, null until the first per-attribute call.
     * Entries are read back with an Integer cast, so only Integer values may be stored here.
     */
    protected HashMap m_useDefaultValueMap;
    /**
     * The only field that goes into the primary key.
     */
    protected Integer m_id;
    protected Integer m_basicCache;
    protected Integer m_metadataCache;
    protected Integer m_contentCache;
    protected Integer m_alternateCache;
    protected Integer m_versionsCache;
    protected Integer m_xmpCache;
    protected Integer m_thumbnailCache;
    protected Integer m_parentId;
    protected String m_name;
    protected Integer m_assetId;
    protected Integer m_projectId;
    protected Integer m_version;
    protected Integer m_flags;

    /**
     * Construct state object with null primary key.
     * If an object is created using this constructor, the primary key must be set
     * manually, otherwise it will be a null primary key.
     */
    public BHCacheInfoState()
    {
        // Construct superclass
        super();
        // Init members
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
        m_id = null;
        m_basicCache = null;
        m_metadataCache = null;
        m_contentCache = null;
        m_alternateCache = null;
        m_versionsCache = null;
        m_xmpCache = null;
        m_thumbnailCache = null;
        m_parentId = null;
        m_name = null;
        m_assetId = null;
        m_projectId = null;
        m_version = null;
        m_flags = null;
    // End constructor
    }

    /**
     * Construct a fully-populated state object.
     * @param id Primary key of the instance.
     * @param basicCache
     * @param metadataCache
     * @param contentCache
     * @param alternateCache
     * @param versionsCache
     * @param xmpCache
     * @param thumbnailCache
     * @param parentId
     * @param name
     * @param assetId
     * @param projectId
     * @param version
     * @param flags
     */
    public BHCacheInfoState
    (
        Integer id,
        Integer basicCache,
        Integer metadataCache,
        Integer contentCache,
        Integer alternateCache,
        Integer versionsCache,
        Integer xmpCache,
        Integer thumbnailCache,
        Integer parentId,
        String name,
        Integer assetId,
        Integer projectId,
        Integer version,
        Integer flags
    )
    {
        // Construct superclass
        super();
        // Init members
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
        m_id = id;
        m_basicCache = basicCache;
        m_metadataCache = metadataCache;
        m_contentCache = contentCache;
        m_alternateCache = alternateCache;
        m_versionsCache = versionsCache;
        m_xmpCache = xmpCache;
        m_thumbnailCache = thumbnailCache;
        m_parentId = parentId;
        m_name = name;
        m_assetId = assetId;
        m_projectId = projectId;
        m_version = version;
        m_flags = flags;
    // End constructor
    }

    /**
     * Construct a state object with the required attributes; the others are null.
     * @param id Primary key of the instance.
     * @param basicCache
     * @param metadataCache
     * @param contentCache
     * @param alternateCache
     * @param versionsCache
     * @param xmpCache
     * @param thumbnailCache
     * @param name
     * @param assetId
     */
    public BHCacheInfoState
    (
        Integer id,
        Integer basicCache,
        Integer metadataCache,
        Integer contentCache,
        Integer alternateCache,
        Integer versionsCache,
        Integer xmpCache,
        Integer thumbnailCache,
        String name,
        Integer assetId
    )
    {
        // Construct superclass
        super();
        // Init members
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
        m_id = id;
        m_basicCache = basicCache;
        m_metadataCache = metadataCache;
        m_contentCache = contentCache;
        m_alternateCache = alternateCache;
        m_versionsCache = versionsCache;
        m_xmpCache = xmpCache;
        m_thumbnailCache = thumbnailCache;
        m_name = name;
        m_assetId = assetId;
        // Attributes not passed to this constructor start as null.
        m_parentId = null;
        m_projectId = null;
        m_version = null;
        m_flags = null;
    // End constructor
    }

    /**
     * Gets the Id.
     */
    public Integer getId()
    {
        return m_id;
    // End getId()
    }

    /**
     * Sets the Id.
     * @param val New value for Id.
     */
    public void setId(Integer val)
    {
        m_id = val;
    // End setId()
    }

    /**
     * Gets the BasicCache.
     */
    public Integer getBasicCache()
    {
        return m_basicCache;
    // End getBasicCache()
    }

    /**
     * Sets the BasicCache.
     * @param val New value for BasicCache.
     */
    public void setBasicCache(Integer val)
    {
        m_basicCache = val;
    // End setBasicCache()
    }

    /**
     * Gets the MetadataCache.
     */
    public Integer getMetadataCache()
    {
        return m_metadataCache;
    // End getMetadataCache()
    }

    /**
     * Sets the MetadataCache.
     * @param val New value for MetadataCache.
     */
    public void setMetadataCache(Integer val)
    {
        m_metadataCache = val;
    // End setMetadataCache()
    }

    /**
     * Gets the ContentCache.
     */
    public Integer getContentCache()
    {
        return m_contentCache;
    // End getContentCache()
    }

    /**
     * Sets the ContentCache.
     * @param val New value for ContentCache.
     */
    public void setContentCache(Integer val)
    {
        m_contentCache = val;
    // End setContentCache()
    }

    /**
     * Gets the AlternateCache.
     */
    public Integer getAlternateCache()
    {
        return m_alternateCache;
    // End getAlternateCache()
    }

    /**
     * Sets the AlternateCache.
     * @param val New value for AlternateCache.
     */
    public void setAlternateCache(Integer val)
    {
        m_alternateCache = val;
    // End setAlternateCache()
    }

    /**
     * Gets the VersionsCache.
     */
    public Integer getVersionsCache()
    {
        return m_versionsCache;
    // End getVersionsCache()
    }

    /**
     * Sets the VersionsCache.
     * @param val New value for VersionsCache.
     */
    public void setVersionsCache(Integer val)
    {
        m_versionsCache = val;
    // End setVersionsCache()
    }

    /**
     * Gets the XmpCache.
     */
    public Integer getXmpCache()
    {
        return m_xmpCache;
    // End getXmpCache()
    }

    /**
     * Sets the XmpCache.
     * @param val New value for XmpCache.
     */
    public void setXmpCache(Integer val)
    {
        m_xmpCache = val;
    // End setXmpCache()
    }

    /**
     * Gets the ThumbnailCache.
     */
    public Integer getThumbnailCache()
    {
        return m_thumbnailCache;
    // End getThumbnailCache()
    }

    /**
     * Sets the ThumbnailCache.
     * @param val New value for ThumbnailCache.
     */
    public void setThumbnailCache(Integer val)
    {
        m_thumbnailCache = val;
    // End setThumbnailCache()
    }

    /**
     * Gets the ParentId.
     */
    public Integer getParentId()
    {
        return m_parentId;
    // End getParentId()
    }

    /**
     * Sets the ParentId.
     * @param val New value for ParentId.
     */
    public void setParentId(Integer val)
    {
        m_parentId = val;
    // End setParentId()
    }

    /**
     * Gets the Name.
     */
    public String getName()
    {
        return m_name;
    // End getName()
    }

    /**
     * Sets the Name.
     * @param val New value for Name.
     */
    public void setName(String val)
    {
        m_name = val;
    // End setName()
    }

    /**
     * Gets the AssetId.
     */
    public Integer getAssetId()
    {
        return m_assetId;
    // End getAssetId()
    }

    /**
     * Sets the AssetId.
     * @param val New value for AssetId.
     */
    public void setAssetId(Integer val)
    {
        m_assetId = val;
    // End setAssetId()
    }

    /**
     * Gets the ProjectId.
     */
    public Integer getProjectId()
    {
        return m_projectId;
    // End getProjectId()
    }

    /**
     * Sets the ProjectId.
     * @param val New value for ProjectId.
     */
    public void setProjectId(Integer val)
    {
        m_projectId = val;
    // End setProjectId()
    }

    /**
     * Gets the Version.
     */
    public Integer getVersion()
    {
        return m_version;
    // End getVersion()
    }

    /**
     * Sets the Version.
     * @param val New value for Version.
     */
    public void setVersion(Integer val)
    {
        m_version = val;
    // End setVersion()
    }

    /**
     * Gets the Flags.
     */
    public Integer getFlags()
    {
        return m_flags;
    // End getFlags()
    }

    /**
     * Sets the Flags.
     * @param val New value for Flags.
     */
    public void setFlags(Integer val)
    {
        m_flags = val;
    // End setFlags()
    }

    /**
     * Returns the primary key for the state object.
     * <p>
     */
    public Object getPrimaryKey()
    {
        // Each call builds a new key from the current id, so a key taken earlier does not follow a
        // later setId. With a null id the key is built from null.
        return new BHCacheInfoKey
        (
        m_id
        );
    // End getPrimaryKey()
    }

    /**
     * Gets flag indicating how the state object will treat null
     * parameters.
     * <p>
     * @return true if null parameters in all setter methods will be ignored,
     * false otherwise.
     */
    public boolean getIgnoreNulls()
    {
        return m_ignoreNulls;
    // End getIgnoreNulls()
    }

    /**
     * Sets the flag indicating how the state object will treat null
     * parameters.
     * <p>
     * @param ignoreNulls Flag indicating whether null parameters in all setter
     * methods will be ignored (true) or not (false).
     */
    public void setIgnoreNulls(boolean ignoreNulls)
    {
        m_ignoreNulls = ignoreNulls;
    // End setIgnoreNulls()
    }

    /**
     * Sets the flag indicating how the state object will treat
     * null parameters for a specific attribute.
     * @param attrName The attribute name to set the flag for.
     * @param defaultFlag One of the valid use default value flags (0 to 2).
     */
    public void setUseDefaultValue(String attrName, int defaultFlag)
    {
        // Validate
        if (attrName == null)
            throw new IllegalArgumentException("attrName is null");
        // Same 0 to 2 range as the global flag. The flag is used as an index into
        // StateFlags.USE_DEFAULT_VALUE_MAP.
        if (defaultFlag < 0 || defaultFlag > 2 )
            throw new IllegalArgumentException("defaultFlag out of range");
        // Check if it's the first value set
        if (m_useDefaultValueMap == null)
        {
            // Created only on the first per-attribute setting, so an object that never uses
            // overrides carries no map. A later call for the same name replaces the earlier entry.
            m_useDefaultValueMap = new HashMap();
        // End if ()
        }
        // Assign the constant
        m_useDefaultValueMap.put(attrName, StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
    // End setUseDefaultValue()
    }

    /**
     * Returns the flag that indicates how this state object treats null
     * parameters in setters for a specific attribute.
     * @param attrName The attribute name to return the flag for.
     * @return The flag for the attribute.
     */
    public int getUseDefaultValue(String attrName)
    {
        // Validate
        if (attrName == null)
            throw new IllegalArgumentException("attrName is null");
        // Get the flag
        if (m_useDefaultValueMap == null)
        {
            // With no overrides at all, every attribute uses the global flag.
            return m_useDefaultValue;
        // End if ()
        }
        Integer val = (Integer)m_useDefaultValueMap.get(attrName);
        // The global flag is read at call time, so changing it later also changes the answer for
        // every attribute without an override.
        return val == null ? m_useDefaultValue : val.intValue();
    // End getUseDefaultValue()
    }

    /**
     * Sets the flag indicating how the state object will treat
     * null parameters.
     * @param defaultFlag One of the valid use default value flags (0 to 2).
     */
    public void setUseDefaultValue(int defaultFlag)
    {
        // Validate
        if (defaultFlag < 0 || defaultFlag > 2 )
            throw new IllegalArgumentException("defaultFlag out of range");
        // Existing per-attribute entries are kept and still take precedence over this value.
        m_useDefaultValue = defaultFlag;
    // End setUseDefaultValue()
    }

    /**
     * Returns the flag that indicates how this state object treats null
     * parameters in setters.
     */
    public int getUseDefaultValue()
    {
        return m_useDefaultValue;
    // End getUseDefaultValue()
    }

    /**
     * Utility method to take a collection of entities and create
     * a new collection where each item is an instance of an Entity's state
     * object. The original should be a Collection of PDO objects or Entity
     * objects that declare a getState() method taking an int parameter.
     * @param stateFlag 0 or 1
     */
    public static Collection getStateCollection(Collection entities, int stateFlag)
    {
        // Validate args
        if (stateFlag < 0 || stateFlag > 1)
        {
            // Only 0 and 1 are accepted here, a narrower range than the 0 to 2 use-default flags.
            // The flag is checked before the null test, so a bad flag throws even when entities is
            // null.
            throw new IllegalArgumentException("Invalid state stateFlag");
        }
        // Null input gives null rather than an empty list; an empty collection gives an empty
        // list.
        if (entities == null) return null;

        // Instantiate return value
        ArrayList result = new ArrayList(entities.size());
        try
        {
            // Get the state objects
            Iterator iter = entities.iterator();
            EntityState state = null;
            while (iter.hasNext())
            {
                // A null element fails on getClass below and ends up as a PDOException.
                Object obj = iter.next();
                // Check if it's a PDO
                if (obj instanceof PDO)
                {
                    state = ((PDO)obj).getState(stateFlag);
                }
                else
                {
                    // Get getState method
                    Class cl = obj.getClass();
                    Class[] parmTypes = {Integer.TYPE};
                    // getDeclaredMethod finds only methods declared on the element's own class,
                    // not inherited ones, and the parameter must be a primitive int. Accessibility
                    // is not changed, so a non-public getState makes invoke throw
                    // IllegalAccessException.
                    Method meth = cl.getDeclaredMethod("getState", parmTypes);
                    Object[] args = {new Integer(stateFlag)};
                    // A return value that is not an EntityState throws ClassCastException, which
                    // is wrapped below like any other failure.
                    state = (EntityState)meth.invoke(obj, args);
                // End if ()
                }
                // Add it to the list
                result.add(state);
            // End while ()
            }
        // End try ()
        }
        catch (Exception e)
        {
            // A failure on any element aborts the whole call; no partial list is returned.
            throw new PDOException("Error getting state: " + e.toString());
        // End catch ()
        }
        // Return the collection
        return result;
    // End getStateCollection ()
    }

    /**
     * Create a shallow copy of the state object.
     */
    public Object clone() throws CloneNotSupportedException
    {
        // If the override map already exists, the copy shares it with the original, so a later
        // per-attribute setting on either one shows up in both.
        return super.clone();
    // End clone()
    }

    /**
     * Calculate and return the hashCode of this state object.
     * The hashCode is calculated in such a way as to ensure that
     * two objects of the same type containing the same data have
     * identical hash codes.
     * @return The hash code of this instance.
     */
    public int hashCode()
    {
        // Fields are combined by XOR, so equal values in two fields cancel. For example,
        // basicCache 5 and metadataCache 5 give 5 ^ 5 = 0, the same as both being null. Equal
        // objects still always get equal hash codes.
        int result = 0;
        // false contributes 1 and true contributes 0; equal objects agree either way.
        result ^= (m_ignoreNulls ? 0 : 1);
        result ^= m_useDefaultValue;
        // A null map and an empty map both contribute 0, even though equals treats them as
        // different.
        result ^= m_useDefaultValueMap != null ? m_useDefaultValueMap.hashCode() : 0;
        result ^= m_id != null ? m_id.hashCode() : 0;
        result ^= m_basicCache != null ? m_basicCache.hashCode() : 0;
        result ^= m_metadataCache != null ? m_metadataCache.hashCode() : 0;
        result ^= m_contentCache != null ? m_contentCache.hashCode() : 0;
        result ^= m_alternateCache != null ? m_alternateCache.hashCode() : 0;
        result ^= m_versionsCache != null ? m_versionsCache.hashCode() : 0;
        result ^= m_xmpCache != null ? m_xmpCache.hashCode() : 0;
        result ^= m_thumbnailCache != null ? m_thumbnailCache.hashCode() : 0;
        result ^= m_parentId != null ? m_parentId.hashCode() : 0;
        result ^= m_name != null ? m_name.hashCode() : 0;
        result ^= m_assetId != null ? m_assetId.hashCode() : 0;
        result ^= m_projectId != null ? m_projectId.hashCode() : 0;
        result ^= m_version != null ? m_version.hashCode() : 0;
        result ^= m_flags != null ? m_flags.hashCode() : 0;
        return result;
    // End hashCode()
    }

    /**
     * Return a value indicating whether this state object is equal to
     * the supplied object according to the equality rules of this type.
     * @param obj The state object with which to compare this object.
     * @return true if the obj instance is an identical type of state object
     * and has equal attribute values. Otherwise returns false.
     */
    public boolean equals(Object obj)
    {
        // Check equality for same object
        if (obj == this)
        {
            return true;
        // End if ()
        }
        // Check null condition
        if (obj == null)
        {
            return false;
        // End if ()
        }
        // Check for class equality
        if (getClass() != obj.getClass())
            return false;
        // Cast to this type
        BHCacheInfoState other = (BHCacheInfoState)obj;

        // Check basic attrs for equality
        if (m_ignoreNulls != other.m_ignoreNulls ||
            m_useDefaultValue != other.m_useDefaultValue ||
            (
                (m_useDefaultValueMap == null && other.m_useDefaultValueMap != null) ||
                (m_useDefaultValueMap != null && !m_useDefaultValueMap.equals(other.m_useDefaultValueMap))
            ))
        {
            // Only an object of exactly this class can reach this point, so a subclass instance is
            // never equal. Null-handling settings take part in equality: two states with the same
            // attribute values but different settings are unequal, and a null map and an empty map
            // count as different.
            return false;
        // End if ()
        }

        // Check object attrs for equality
        if (
        (m_id == null && other.m_id != null) ||
        (m_id != null && !m_id.equals(other.m_id))
        )
        {
            // Every attribute below follows the same rule: two nulls are equal, a null and a value
            // are not, and two values compare with equals.
            return false;
        // End if ()
        }
        if (
        (m_basicCache == null && other.m_basicCache != null) ||
        (m_basicCache != null && !m_basicCache.equals(other.m_basicCache))
        )
        {
            return false;
        // End if ()
        }
        if (
        (m_metadataCache == null && other.m_metadataCache != null) ||
        (m_metadataCache != null && !m_metadataCache.equals(other.m_metadataCache))
        )
        {
            return false;
        // End if ()
        }
        if (
        (m_contentCache == null && other.m_contentCache != null) ||
        (m_contentCache != null && !m_contentCache.equals(other.m_contentCache))
        )
        {
            return false;
        // End if ()
        }
        if (
        (m_alternateCache == null && other.m_alternateCache != null) ||
        (m_alternateCache != null && !m_alternateCache.equals(other.m_alternateCache))
        )
        {
            return false;
        // End if ()
        }
        if (
        (m_versionsCache == null && other.m_versionsCache != null) ||
        (m_versionsCache != null && !m_versionsCache.equals(other.m_versionsCache))
        )
        {
            return false;
        // End if ()
        }
        if (
        (m_xmpCache == null && other.m_xmpCache != null) ||
        (m_xmpCache != null && !m_xmpCache.equals(other.m_xmpCache))
        )
        {
            return false;
        // End if ()
        }
        if (
        (m_thumbnailCache == null && other.m_thumbnailCache != null) ||
        (m_thumbnailCache != null && !m_thumbnailCache.equals(other.m_thumbnailCache))
        )
        {
            return false;
        // End if ()
        }
        if (
        (m_parentId == null && other.m_parentId != null) ||
        (m_parentId != null && !m_parentId.equals(other.m_parentId))
        )
        {
            return false;
        // End if ()
        }
        if (
        (m_name == null && other.m_name != null) ||
        (m_name != null && !m_name.equals(other.m_name))
        )
        {
            return false;
        // End if ()
        }
        if (
        (m_assetId == null && other.m_assetId != null) ||
        (m_assetId != null && !m_assetId.equals(other.m_assetId))
        )
        {
            return false;
        // End if ()
        }
        if (
        (m_projectId == null && other.m_projectId != null) ||
        (m_projectId != null && !m_projectId.equals(other.m_projectId))
        )
        {
            return false;
        // End if ()
        }
        if (
        (m_version == null && other.m_version != null) ||
        (m_version != null && !m_version.equals(other.m_version))
        )
        {
            return false;
        // End if ()
        }
        if (
        (m_flags == null && other.m_flags != null) ||
        (m_flags != null && !m_flags.equals(other.m_flags))
        )
        {
            return false;
        // End if ()
        }
        return true;
    // End equals()
    }


    // Package-private constructor that copies the attributes of an entity
    BHCacheInfoState(PDO pdo, int stateFlag)
    {
        // A null pdo also fails this test and gets the same exception.
        if (!(pdo instanceof BHCacheInfoImpl))
        {
            throw new IllegalArgumentException
            (
                "Entity is incorrect type."
            );
        // End if ()
        }

        // Cast entity
        BHCacheInfoImpl entity = (BHCacheInfoImpl)pdo;

        // Initialize the new state object
        m_ignoreNulls = false;
        // Null-handling settings are reset to their defaults, not taken from the entity.
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
        // The id, the cache values and the asset id are wrapped in new Integer objects. The parent
        // id, name, project id, version and flags are assigned exactly as the entity returns them.
        m_id = new Integer(entity._getId());
        m_basicCache = new Integer(entity._getBasicCache());
        m_metadataCache = new Integer(entity._getMetadataCache());
        m_contentCache = new Integer(entity._getContentCache());
        m_alternateCache = new Integer(entity._getAlternateCache());
        m_versionsCache = new Integer(entity._getVersionsCache());
        m_xmpCache = new Integer(entity._getXmpCache());
        m_thumbnailCache = new Integer(entity._getThumbnailCache());
        m_parentId = entity._getParentId();
        m_name = entity._getName();
        m_assetId = new Integer(entity._getAssetId());
        m_projectId = entity._getProjectId();
        m_version = entity._getVersion();
        m_flags = entity._getFlags();
    // End constructor
    }
// End class BHCacheInfoState
}
