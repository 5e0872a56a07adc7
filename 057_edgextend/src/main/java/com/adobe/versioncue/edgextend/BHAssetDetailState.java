/*
 * Holds one asset detail record's attribute values, along with flags for null handling and for
 * per-attribute default-value selection, as a serializable, cloneable state object. A state is
 * built in one of three ways: empty, from all or some values, or copied from a BHAssetDetailImpl
 * entity by the package-private constructor. The static getStateCollection turns a collection of
 * entities into a list of their states by calling each one's getState(int). equals and hashCode
 * cover every attribute plus the two flags and the per-attribute map. getPrimaryKey exposes only
 * the id, wrapped in a BHAssetDetailKey.
 */
package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateFlags;

import java.lang.reflect.Method;
import java.util.HashMap;

public class BHAssetDetailState implements com.persistence.ddc.state.EntityState, Cloneable, java.io.Serializable
{
    /**
     * Starts false and is copied by the entity constructor as false. In this class it is only read
     * back through getIgnoreNulls, though it still takes part in equals and hashCode.
     */
    protected boolean               m_ignoreNulls          = false;
    /**
     * Class-wide fallback, kept within 0..2 by setUseDefaultValue(int). getUseDefaultValue(String)
     * returns it for any attribute that has no entry of its own in the map.
     */
    protected int                   m_useDefaultValue      = 0;
    /**
     * Created lazily by the first setUseDefaultValue(String, int) call and left null until then.
     * Keys are attribute names, and values are entries of StateFlags.USE_DEFAULT_VALUE_MAP that
     * are read back as Integer.
     */
    protected HashMap               m_useDefaultValueMap   = null;
    protected String m_id;
    protected Integer m_assetId;
    protected Integer m_type;
    protected String m_checkinComment;
    protected java.math.BigDecimal m_contentSize;
    protected Integer m_headVersion;
    protected Integer m_headID;
    protected java.util.Date m_headModificationDate;
    protected java.util.Date m_headCreationDate;
    protected Integer m_headOwnerId;
    protected Integer m_projectId;
    protected Short m_isDeleted;
    protected String m_mimetype;
    protected Integer m_assetGeneration;
    protected String m_isHeadRevision;

    /**
     * Leaves every attribute null and the flags at their field initial values: ignoreNulls false,
     * fallback 0, no map.
     */
    public BHAssetDetailState()
    {
        m_id = null;
        m_assetId = null;
        m_type = null;
        m_checkinComment = null;
        m_contentSize = null;
        m_headVersion = null;
        m_headID = null;
        m_headModificationDate = null;
        m_headCreationDate = null;
        m_headOwnerId = null;
        m_projectId = null;
        m_isDeleted = null;
        m_mimetype = null;
        m_assetGeneration = null;
        m_isHeadRevision = null;
    }

    public BHAssetDetailState(String id, Integer assetId, Integer type,
        String checkinComment, java.math.BigDecimal contentSize,
        Integer headVersion, Integer headID,
        java.util.Date headModificationDate, java.util.Date headCreationDate,
        Integer headOwnerId, Integer projectId, Short isDeleted,
        String mimetype, Integer assetGeneration, String isHeadRevision) 
    {
        m_id = id;
        m_assetId = assetId;
        m_type = type;
        m_checkinComment = checkinComment;
        m_contentSize = contentSize;
        m_headVersion = headVersion;
        m_headID = headID;
        m_headModificationDate = headModificationDate;
        m_headCreationDate = headCreationDate;
        m_headOwnerId = headOwnerId;
        m_projectId = projectId;
        m_isDeleted = isDeleted;
        m_mimetype = mimetype;
        m_assetGeneration = assetGeneration;
        m_isHeadRevision = isHeadRevision;
    }

    /**
     * Sets only id, type, isDeleted and isHeadRevision, and nulls every other attribute.
     */
    public BHAssetDetailState(String id, Integer type, Short isDeleted, String isHeadRevision) 
    {
        m_id = id;
        m_type = type;
        m_isDeleted = isDeleted;
        m_isHeadRevision = isHeadRevision;
        m_assetId = null;
        m_checkinComment = null;
        m_contentSize = null;
        m_headVersion = null;
        m_headID = null;
        m_headModificationDate = null;
        m_headCreationDate = null;
        m_headOwnerId = null;
        m_projectId = null;
        m_mimetype = null;
        m_assetGeneration = null;
    }
    
    public String getId()
    {
        return m_id;
    }
    
    public void setId(String val)
    {
        m_id = val;
    }

    public Integer getAssetId()
    {
        return m_assetId;
    }
    
    public void setAssetId(Integer val)
    {
        m_assetId = val;
    }

    public Integer getType()
    {
        return m_type;
    }
    
    public void setType(Integer val)
    {
        m_type = val;
    }

    public String getCheckinComment()
    {
        return m_checkinComment;
    }
    
    public void setCheckinComment(String val)
    {
        m_checkinComment = val;
    }

    public java.math.BigDecimal getContentSize()
    {
        return m_contentSize;
    }
    
    public void setContentSize(java.math.BigDecimal val)
    {
        m_contentSize = val;
    }

    public Integer getHeadVersion()
    {
        return m_headVersion;
    }
    
    public void setHeadVersion(Integer val)
    {
        m_headVersion = val;
    }

    public Integer getHeadID()
    {
        return m_headID;
    }
    
    public void setHeadID(Integer val)
    {
        m_headID = val;
    }

    public java.util.Date getHeadModificationDate()
    {
        return m_headModificationDate;
    }
    
    public void setHeadModificationDate(java.util.Date val)
    {
        m_headModificationDate = val;
    }

    public java.util.Date getHeadCreationDate()
    {
        return m_headCreationDate;
    }
    
    public void setHeadCreationDate(java.util.Date val)
    {
        m_headCreationDate = val;
    }

    public Integer getHeadOwnerId()
    {
        return m_headOwnerId;
    }
    
    public void setHeadOwnerId(Integer val)
    {
        m_headOwnerId = val;
    }

    public Integer getProjectId()
    {
        return m_projectId;
    }
    
    public void setProjectId(Integer val)
    {
        m_projectId = val;
    }

    public Short getIsDeleted()
    {
        return m_isDeleted;
    }
    
    public void setIsDeleted(Short val)
    {
        m_isDeleted = val;
    }

    public String getMimetype()
    {
        return m_mimetype;
    }
    
    public void setMimetype(String val)
    {
        m_mimetype = val;
    }

    public Integer getAssetGeneration()
    {
        return m_assetGeneration;
    }
    
    public void setAssetGeneration(Integer val)
    {
        m_assetGeneration = val;
    }

    public String getIsHeadRevision()
    {
        return m_isHeadRevision;
    }
    
    public void setIsHeadRevision(String val)
    {
        m_isHeadRevision = val;
    }

    /**
     * Builds a fresh key on each call from m_id alone, so two states with the same id but
     * different attributes yield keys built from the same value.
     */
    public Object getPrimaryKey()
    {
        return new BHAssetDetailKey(m_id);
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
     * Records a per-attribute choice that overrides the class-wide fallback for that name only.
     * defaultFlag is checked to be 0, 1 or 2 before it is used as an index into
     * StateFlags.USE_DEFAULT_VALUE_MAP. A second call with the same name replaces the earlier
     * entry.
     */
    public void setUseDefaultValue (String attrName, int defaultFlag)
    {
        if (attrName == null)
        {
            throw new IllegalArgumentException("attrName is null");
        }
        if ((defaultFlag < 0) || (defaultFlag > 2))
        {
            throw new IllegalArgumentException("defaultFlag out of range");
        }
        if (m_useDefaultValueMap == null)
        {
            m_useDefaultValueMap = new HashMap();
        }
        m_useDefaultValueMap.put(attrName, 
            StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
    }
    
    /**
     * Looks up the attribute's own entry and falls back to m_useDefaultValue when the map does not
     * exist yet or has no entry for that name. For example, after setUseDefaultValue(2) and no
     * per-attribute calls, getUseDefaultValue("mimetype") returns 2.
     */
    public int getUseDefaultValue(String attrName)
    {
        if (attrName == null)
        {
            throw new IllegalArgumentException("attrName is null");
        }
        if (m_useDefaultValueMap == null)
        {
            return m_useDefaultValue;
        }
        Integer val = (Integer)m_useDefaultValueMap.get(attrName);
        if (val == null)
        {
            return m_useDefaultValue;
        }
        return val.intValue();
    }
    
    /**
     * Changes only the fallback; any per-attribute entries already in the map still take priority
     * over it.
     */
    public void setUseDefaultValue(int defaultFlag)
    {
        if ((defaultFlag < 0) || (defaultFlag > 2))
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
     * Only 0 and 1 are accepted as stateFlag. A null collection returns null, and an empty one
     * returns an empty list. Otherwise the result holds one state per element, in iteration order.
     */
    public static java.util.Collection getStateCollection(
        java.util.Collection entities, int stateFlag)
    {
        if ((stateFlag < 0) || 
            (stateFlag > 1))
        {
            throw new IllegalArgumentException("Invalid state stateFlag");
        }
        if (entities == null)
        {
            return null;
        }
        java.util.ArrayList result = 
            new java.util.ArrayList(entities.size());
        try
        {
            java.util.Iterator iter = entities.iterator();
            // The variable is reused across iterations, but both branches assign it before each
            // add, so no element's state leaks into the next.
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
                    // The reflective path finds only a getState(int) declared directly on the
                    // element's runtime class, not one inherited from a superclass. A null element
                    // fails at getClass and is reported through the PDOException below.
                    Class cl = obj.getClass();
                    Class[] parmTypes = { Integer.TYPE };
                    Method meth = cl.getDeclaredMethod("getState", parmTypes);
                    Object[] args = { new Integer(stateFlag) };
                    state = (EntityState)meth.invoke(obj, args);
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
     * Object.clone copies fields shallowly, so the clone shares the Date objects and the
     * default-value map with the original. Mutating either one therefore affects both.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    /**
     * XORs the ignoreNulls bit (1 when false), the fallback, and the hash of each non-null
     * reference field; null fields contribute nothing. A freshly constructed empty state therefore
     * hashes to 1 ^ 0 = 1. Every field combined here is also compared in equals, which keeps the
     * two consistent.
     */
    public int hashCode()
    {
        int result = (m_ignoreNulls ? 0 : 1) ^ m_useDefaultValue;
        if (m_useDefaultValueMap != null) 
        {
            result ^= m_useDefaultValueMap.hashCode();
        }
        if (m_id != null)
        {
            result ^= m_id.hashCode();
        }
        if (m_assetId != null)
        {
            result ^= m_assetId.hashCode();
        }
        if (m_type != null)
        {
            result ^= m_type.hashCode();
        }
        if (m_checkinComment != null)
        {
            result ^= m_checkinComment.hashCode();
        }
        if (m_contentSize != null)
        {
            result ^= m_contentSize.hashCode();
        }
        if (m_headVersion != null)
        {
            result ^= m_headVersion.hashCode();
        }
        if (m_headID != null)
        {
            result ^= m_headID.hashCode();
        }
        if (m_headModificationDate != null)
        {
            result ^= m_headModificationDate.hashCode();
        }
        if (m_headCreationDate != null)
        {
            result ^= m_headCreationDate.hashCode();
        }
        if (m_headOwnerId != null)
        {
            result ^= m_headOwnerId.hashCode();
        }
        if (m_projectId != null)
        {
            result ^= m_projectId.hashCode();
        }
        if (m_isDeleted != null)
        {
            result ^= m_isDeleted.hashCode();
        }
        if (m_mimetype != null)
        {
            result ^= m_mimetype.hashCode();
        }
        if (m_assetGeneration != null)
        {
            result ^= m_assetGeneration.hashCode();
        }
        if (m_isHeadRevision != null)
        {
            result ^= m_isHeadRevision.hashCode();
        }
        return result;
    }
    
    /**
     * Requires the exact same runtime class, so an instance of a subclass never equals a
     * BHAssetDetailState. Each reference field is compared null-safely: both null passes, only one
     * null fails, and otherwise equals decides. BigDecimal.equals also compares scale, so a
     * content size of 1.0 does not equal 1.00.
     */
    public boolean equals(Object obj)
    {
        if (obj == this) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        BHAssetDetailState other = (BHAssetDetailState) obj;
        if (m_ignoreNulls != other.m_ignoreNulls) return false;
        if (m_useDefaultValue != other.m_useDefaultValue) return false;
        if (m_useDefaultValueMap == null && other.m_useDefaultValueMap != null ||
            m_useDefaultValueMap != null && !m_useDefaultValueMap.equals(other.m_useDefaultValueMap)) return false;
        if (m_id == null && other.m_id != null ||
            m_id != null && !m_id.equals(other.m_id)) return false;
        if (m_assetId == null && other.m_assetId != null ||
            m_assetId != null && !m_assetId.equals(other.m_assetId)) return false;
        if (m_type == null && other.m_type != null ||
            m_type != null && !m_type.equals(other.m_type)) return false;
        if (m_checkinComment == null && other.m_checkinComment != null ||
            m_checkinComment != null && !m_checkinComment.equals(other.m_checkinComment)) return false;
        if (m_contentSize == null && other.m_contentSize != null ||
            m_contentSize != null && !m_contentSize.equals(other.m_contentSize)) return false;
        if (m_headVersion == null && other.m_headVersion != null ||
            m_headVersion != null && !m_headVersion.equals(other.m_headVersion)) return false;
        if (m_headID == null && other.m_headID != null ||
            m_headID != null && !m_headID.equals(other.m_headID)) return false;
        if (m_headModificationDate == null && other.m_headModificationDate != null ||
            m_headModificationDate != null && !m_headModificationDate.equals(other.m_headModificationDate)) return false;
        if (m_headCreationDate == null && other.m_headCreationDate != null ||
            m_headCreationDate != null && !m_headCreationDate.equals(other.m_headCreationDate)) return false;
        if (m_headOwnerId == null && other.m_headOwnerId != null ||
            m_headOwnerId != null && !m_headOwnerId.equals(other.m_headOwnerId)) return false;
        if (m_projectId == null && other.m_projectId != null ||
            m_projectId != null && !m_projectId.equals(other.m_projectId)) return false;
        if (m_isDeleted == null && other.m_isDeleted != null ||
            m_isDeleted != null && !m_isDeleted.equals(other.m_isDeleted)) return false;
        if (m_mimetype == null && other.m_mimetype != null ||
            m_mimetype != null && !m_mimetype.equals(other.m_mimetype)) return false;
        if (m_assetGeneration == null && other.m_assetGeneration != null ||
            m_assetGeneration != null && !m_assetGeneration.equals(other.m_assetGeneration)) return false;
        if (m_isHeadRevision == null && other.m_isHeadRevision != null ||
            m_isHeadRevision != null && !m_isHeadRevision.equals(other.m_isHeadRevision)) return false;
        return true;
    }
    
    /**
     * Copies every attribute from a BHAssetDetailImpl through its underscore getters and rejects
     * any other PDO with IllegalArgumentException. stateFlag is accepted but not read here. Both
     * flags and the map are reset, so the state starts with no per-attribute choices.
     */
    BHAssetDetailState(PDO pdo, int stateFlag)
    {
        if (!(pdo instanceof BHAssetDetailImpl))
        {
            throw new IllegalArgumentException("Entity is incorrect type.");
        }
        BHAssetDetailImpl entity = (BHAssetDetailImpl) pdo;
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
        m_id = entity._getId();
        m_assetId = entity._getAssetId();
        // Type and isDeleted are wrapped in new objects, so unlike the other copied attributes
        // they are never null after this constructor.
        m_type = new Integer(entity._getType());
        m_checkinComment = entity._getCheckinComment();
        m_contentSize = entity._getContentSize();
        m_headVersion = entity._getHeadVersion();
        m_headID = entity._getHeadID();
        m_headModificationDate = entity._getHeadModificationDate();
        m_headCreationDate = entity._getHeadCreationDate();
        m_headOwnerId = entity._getHeadOwnerId();
        m_projectId = entity._getProjectId();
        m_isDeleted = new Short(entity._getIsDeleted());
        m_mimetype = entity._getMimetype();
        m_assetGeneration = entity._getAssetGeneration();
        m_isHeadRevision = entity._getIsHeadRevision();
    }
}
