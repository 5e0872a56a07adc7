/*
 * Holds a serializable snapshot of one lock record's column values, together with the ignore-nulls
 * flag and default-value settings that travel with it. A snapshot is filled in one of two ways: by
 * the public constructors and setters, or by the package-private constructor that copies every
 * column out of a BHLockImpl entity. Asset id, owner id and generation can only be filled by that
 * copy. getStateCollection turns a collection of entities into their snapshots. equals and
 * hashCode cover every field, including the flag settings.
 */
package com.adobe.versioncue.edgextend;

import com.persistence.ddc.state.EntityState;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public class BHLockState
               implements com.persistence.ddc.state.EntityState, Cloneable, Serializable
{
    /**
     * Takes part in equality and hashing like the column fields, and is false until setIgnoreNulls
     * changes it.
     */
    protected boolean m_ignoreNulls;
    /**
     * Fallback default-value flag, kept within 0..2 by setUseDefaultValue(int). It is returned for
     * any attribute that has no entry in the map.
     */
    protected int m_useDefaultValue;
    /**
     * Per-attribute overrides keyed by attribute name. It stays null until the first
     * setUseDefaultValue(String, int) call, and getUseDefaultValue(String) treats null as having
     * no overrides.
     */
    protected HashMap m_useDefaultValueMap;

    protected Integer m_id;
    protected Integer m_assetId;
    protected String m_assetUrl;
    protected Integer m_ownerId;
    protected Integer m_depth;
    protected Integer m_scope;
    protected BigDecimal m_timeout;
    protected Date m_timeoutAbs;
    protected String m_identification;
    protected String m_ownerComment;
    protected String m_assetURLHash;
    protected String m_md5sum;
    protected Integer m_generation;
    /**
     * The entity-copy constructor never sets this, so a snapshot taken from a BHLockImpl leaves it
     * null.
     */
    protected Object m_owner;

    public BHLockState()
    {
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;

        m_id = null;
        m_assetId = null;
        m_assetUrl = null;
        m_ownerId = null;
        m_depth = null;
        m_scope = null;
        m_timeout = null;
        m_timeoutAbs = null;
        m_identification = null;
        m_ownerComment = null;
        m_assetURLHash = null;
        m_md5sum = null;
        m_generation = null;
        m_owner = null;
    }

    /**
     * Fills the columns a caller can supply directly. Asset id, owner id and generation stay null
     * and have no setter, while owner can still be given later through setOwner.
     */
    public BHLockState(
        Integer id,
        String assetUrl,
        Integer depth,
        Integer scope,
        BigDecimal timeout,
        Date timeoutAbs,
        String identification,
        String ownerComment,
        String assetURLHash,
        String md5sum)
    {
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;

        m_id = id;
        m_assetId = null;
        m_assetUrl = assetUrl;
        m_ownerId = null;
        m_depth = depth;
        m_scope = scope;
        m_timeout = timeout;
        m_timeoutAbs = timeoutAbs;
        m_identification = identification;
        m_ownerComment = ownerComment;
        m_assetURLHash = assetURLHash;
        m_md5sum = md5sum;
        m_generation = null;
        m_owner = null;
    }

    /**
     * Owner-based variant that takes only id, depth, scope, timeout and owner; every other column
     * starts null.
     */
    public BHLockState(
        Integer id,
        Integer depth,
        Integer scope,
        BigDecimal timeout,
        Object owner)
    {
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;

        m_id = id;
        m_depth = depth;
        m_scope = scope;
        m_timeout = timeout;
        m_owner = owner;
        m_assetId = null;
        m_assetUrl = null;
        m_ownerId = null;
        m_timeoutAbs = null;
        m_identification = null;
        m_ownerComment = null;
        m_assetURLHash = null;
        m_md5sum = null;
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

    public Integer getAssetId()
    {
        return m_assetId;
    }

    public String getAssetUrl()
    {
        return m_assetUrl;
    }

    public void setAssetUrl(String val)
    {
        m_assetUrl = val;
    }

    public Integer getOwnerId()
    {
        return m_ownerId;
    }

    public Integer getDepth()
    {
        return m_depth;
    }

    public void setDepth(Integer val)
    {
        m_depth = val;
    }

    public Integer getScope()
    {
        return m_scope;
    }

    public void setScope(Integer val)
    {
        m_scope = val;
    }

    public BigDecimal getTimeout()
    {
        return m_timeout;
    }

    public void setTimeout(BigDecimal val)
    {
        m_timeout = val;
    }

    public Date getTimeoutAbs()
    {
        return m_timeoutAbs;
    }

    public void setTimeoutAbs(Date val)
    {
        m_timeoutAbs = val;
    }

    public String getIdentification()
    {
        return m_identification;
    }

    public void setIdentification(String val)
    {
        m_identification = val;
    }

    public String getOwnerComment()
    {
        return m_ownerComment;
    }

    public void setOwnerComment(String val)
    {
        m_ownerComment = val;
    }

    public String getAssetURLHash()
    {
        return m_assetURLHash;
    }

    public void setAssetURLHash(String val)
    {
        m_assetURLHash = val;
    }

    public String getMd5sum()
    {
        return m_md5sum;
    }

    public void setMd5sum(String val)
    {
        m_md5sum = val;
    }

    public Integer getGeneration()
    {
        return m_generation;
    }

    public Object getOwner()
    {
        return m_owner;
    }

    public void setOwner(Object val)
    {
        m_owner = val;
    }

    /**
     * Builds a new key object on each call from the current id, so a later setId changes what the
     * next call returns. A null id is passed along as is.
     */
    public Object getPrimaryKey()
    {
        return new BHLockKey(m_id);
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
     * Stores, for one attribute, the entry of StateFlags.USE_DEFAULT_VALUE_MAP at index
     * defaultFlag rather than defaultFlag itself, so getUseDefaultValue(String) returns that
     * mapped value. A second call for the same name replaces the first.
     */
    public void setUseDefaultValue(String attrName, int defaultFlag)
    {
        if (attrName == null)
            throw new IllegalArgumentException("attrName is null");

        if (defaultFlag < 0 ||
            defaultFlag > 2)
            throw new IllegalArgumentException("defaultFlag out of range");

        // The range check above runs before the map is created, so a rejected flag leaves the map
        // untouched.
        if (m_useDefaultValueMap == null)
            m_useDefaultValueMap = new HashMap();

        m_useDefaultValueMap.put(attrName, com.persistence.ddc.state.StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
    }

    /**
     * Returns the override for attrName, or the fallback flag when there is no map or no entry for
     * that name. For example, with the fallback set to 1 and no call made for that name, 1 is
     * returned.
     */
    public int getUseDefaultValue(String attrName)
    {
        if (attrName == null)
            throw new IllegalArgumentException("attrName is null");

        if (m_useDefaultValueMap == null)
            return m_useDefaultValue;

        // A name that was never set yields null here and takes the fallback below.
        Integer val = (Integer) m_useDefaultValueMap.get(attrName);

        if (val == null)
            return m_useDefaultValue;
        else
            return val.intValue();
    }

    /**
     * Changes only the fallback; entries already in the per-attribute map still win for their
     * names.
     */
    public void setUseDefaultValue(int defaultFlag)
    {
        if (defaultFlag < 0 ||
            defaultFlag > 2)
            throw new IllegalArgumentException("defaultFlag out of range");

        m_useDefaultValue = defaultFlag;
    }

    public int getUseDefaultValue()
    {
        return m_useDefaultValue;
    }

    /**
     * Maps each entity to its state snapshot in iteration order. stateFlag must be 0 or 1 and is
     * checked before the null test, so a bad flag throws even for a null collection.
     */
    public static java.util.Collection getStateCollection(Collection entities, int stateFlag)
    {
        if (stateFlag < 0 ||
            stateFlag > 1 ) {
            throw new IllegalArgumentException("Invalid state stateFlag");
        }

        if (entities == null)
        {
            return null;
        }

        // Sized to the input, because exactly one state is added per entity.
        ArrayList result = new ArrayList(entities.size());

        try
        {
            Iterator iter = entities.iterator();
            EntityState state = null;
            while (iter.hasNext())
            {
                Object obj = (Object)iter.next();
                // A null element fails this test and reaches the reflective branch, where getClass
                // throws; the catch below turns that into a PDOException.
                if (obj instanceof com.persistence.ddc.pdo.PDO)
                {
                    state = ((com.persistence.ddc.pdo.PDO) obj).getState(stateFlag);
                }
                else
                {
                    // Non-PDO entities are expected to expose getState(int) themselves
                    Class cl = obj.getClass();
                    Class[] parmTypes = {int.class};
                    // getDeclaredMethod sees only methods declared on the element's own class. A
                    // getState inherited from a superclass is therefore not found, and the call
                    // ends in a PDOException.
                    java.lang.reflect.Method meth = cl.getDeclaredMethod("getState", parmTypes);
                    // The flag is boxed because Method.invoke takes its arguments as an Object
                    // array.
                    Object[] args = {new Integer(stateFlag)};
                    state = (EntityState)meth.invoke(obj, args);
                }

                result.add(state);
            }
        }

        catch (Exception e)
        {
            // Any failure in lookup, invocation or the cast aborts the whole conversion. Only the
            // exception's text is carried into the new message.
            throw new com.persistence.ddc.pdo.PDOException("Error getting state: " + e.toString());
        }

        return result;
    }

    /**
     * Object.clone copies fields one for one, so the copy shares the override map, the Date and
     * the owner object with the original. Changing the map through either one affects both.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    /**
     * XOR of every non-null field's hash, starting from 1 when ignoreNulls is false or 0 when it
     * is true, mixed with the fallback flag. For example, ignoreNulls false, flag 2, id 5 and all
     * else null gives 1^2 = 3, then 3^5 = 6. Null fields add nothing, which matches equals
     * treating two nulls as equal.
     */
    public int hashCode()
    {
        int result = (m_ignoreNulls ? 0 : 1)
                  ^m_useDefaultValue;

        if (m_useDefaultValueMap != null)
            result ^= m_useDefaultValueMap.hashCode();

        if (m_id != null)
            result ^= m_id.hashCode();
        if (m_assetId != null)
            result ^= m_assetId.hashCode();
        if (m_assetUrl != null)
            result ^= m_assetUrl.hashCode();
        if (m_ownerId != null)
            result ^= m_ownerId.hashCode();
        if (m_depth != null)
            result ^= m_depth.hashCode();
        if (m_scope != null)
            result ^= m_scope.hashCode();
        if (m_timeout != null)
            result ^= m_timeout.hashCode();
        if (m_timeoutAbs != null)
            result ^= m_timeoutAbs.hashCode();
        if (m_identification != null)
            result ^= m_identification.hashCode();
        if (m_ownerComment != null)
            result ^= m_ownerComment.hashCode();
        if (m_assetURLHash != null)
            result ^= m_assetURLHash.hashCode();
        if (m_md5sum != null)
            result ^= m_md5sum.hashCode();
        if (m_generation != null)
            result ^= m_generation.hashCode();
        if (m_owner != null)
            result ^= m_owner.hashCode();

        return result;
    }

    public boolean equals(Object obj)
    {
        if (obj == this)
            return true;

        if (obj == null)
            return false;

        // Compares exact classes, so an instance of a subclass never equals a plain BHLockState,
        // even with identical fields.
        if (this.getClass() != obj.getClass())
            return false;

        BHLockState other = (BHLockState) obj;

        if (m_ignoreNulls != other.m_ignoreNulls ||
            m_useDefaultValue != other.m_useDefaultValue)
            return false;

        // Two null maps count as equal. A null map still differs from an empty one, even though
        // getUseDefaultValue answers the same for both.
        if (m_useDefaultValueMap == null &&
            other.m_useDefaultValueMap != null)
            return false;
        if (m_useDefaultValueMap != null &&
            !m_useDefaultValueMap.equals(other.m_useDefaultValueMap))
            return false;

        // Each column follows the same pattern: both null matches, exactly one null fails,
        // otherwise the value's own equals decides.
        if ((m_id == null &&
             other.m_id != null) ||
            (m_id != null &&
             !m_id.equals(other.m_id)))
            return false;


        if ((m_assetId == null &&
             other.m_assetId != null) ||
            (m_assetId != null &&
             !m_assetId.equals(other.m_assetId)))
            return false;


        if ((m_assetUrl == null &&
             other.m_assetUrl != null) ||
            (m_assetUrl != null &&
             !m_assetUrl.equals(other.m_assetUrl)))
            return false;


        if ((m_ownerId == null &&
             other.m_ownerId != null) ||
            (m_ownerId != null &&
             !m_ownerId.equals(other.m_ownerId)))
            return false;


        if ((m_depth == null &&
             other.m_depth != null) ||
            (m_depth != null &&
             !m_depth.equals(other.m_depth)))
            return false;


        if ((m_scope == null &&
             other.m_scope != null) ||
            (m_scope != null &&
             !m_scope.equals(other.m_scope)))
            return false;


        // BigDecimal.equals also compares scale, so timeouts of 1.0 and 1.00 make two states
        // unequal.
        if ((m_timeout == null &&
             other.m_timeout != null) ||
            (m_timeout != null &&
             !m_timeout.equals(other.m_timeout)))
            return false;


        if ((m_timeoutAbs == null &&
             other.m_timeoutAbs != null) ||
            (m_timeoutAbs != null &&
             !m_timeoutAbs.equals(other.m_timeoutAbs)))
            return false;


        if ((m_identification == null &&
             other.m_identification != null) ||
            (m_identification != null &&
             !m_identification.equals(other.m_identification)))
            return false;


        if ((m_ownerComment == null &&
             other.m_ownerComment != null) ||
            (m_ownerComment != null &&
             !m_ownerComment.equals(other.m_ownerComment)))
            return false;


        if ((m_assetURLHash == null &&
             other.m_assetURLHash != null) ||
            (m_assetURLHash != null &&
             !m_assetURLHash.equals(other.m_assetURLHash)))
            return false;


        if ((m_md5sum == null &&
             other.m_md5sum != null) ||
            (m_md5sum != null &&
             !m_md5sum.equals(other.m_md5sum)))
            return false;


        if ((m_generation == null &&
             other.m_generation != null) ||
            (m_generation != null &&
             !m_generation.equals(other.m_generation)))
            return false;


        if ((m_owner == null &&
             other.m_owner != null) ||
            (m_owner != null &&
             !m_owner.equals(other.m_owner)))
            return false;


        return true;
    }

	 /**
	  * Copies every column out of a BHLockImpl entity. A null or any other PDO type is rejected
	  * before anything is read.
	  */
	 BHLockState(com.persistence.ddc.pdo.PDO pdo, int stateFlag)
    {
        if (!(pdo instanceof BHLockImpl)) {
            throw new IllegalArgumentException("Entity is incorrect type.");
        }
        BHLockImpl entity = (BHLockImpl) pdo;

        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;

        // Id, owner id, depth, scope and generation are wrapped in new Integer objects, while the
        // other columns are stored exactly as the entity returns them.
        m_id = new Integer(entity._getId());
        m_assetId = entity._getAssetId();
        m_assetUrl = entity._getAssetUrl();
        m_ownerId = new Integer(entity._getOwnerId());
        m_depth = new Integer(entity._getDepth());
        m_scope = new Integer(entity._getScope());
        m_timeout = entity._getTimeout();
        m_timeoutAbs = entity._getTimeoutAbs();
        m_identification = entity._getIdentification();
        m_ownerComment = entity._getOwnerComment();
        m_assetURLHash = entity._getAssetURLHash();
        m_md5sum = entity._getMd5sum();
        m_generation = new Integer(entity._getGeneration());
    }
}
