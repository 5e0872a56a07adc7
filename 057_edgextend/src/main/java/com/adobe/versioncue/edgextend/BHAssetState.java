/*
 * Holds a detached copy of one asset's attribute values in nullable wrapper objects, so any
 * attribute can be absent. An instance is filled in one of two ways: through the public
 * constructors and setters, or, inside the package, by the constructor that reads every attribute
 * from a BHAssetImpl entity. Alongside the attributes it keeps an ignore-nulls flag and
 * default-value flags. The default-value flags are one instance-wide value plus optional
 * per-attribute overrides, and all of them take part in equals and hashCode. The static
 * getStateCollection turns a collection of entities into a list of their state objects by asking
 * each entity for getState.
 */
package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.state.EntityState;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/** 
Abstract PDO State class for metadata domain object BHAsset.
See {@link BHAsset}.
*/
public abstract class BHAssetState implements com.persistence.ddc.state.EntityState, Cloneable, java.io.Serializable {
    /**
     * Only set and read through its accessor pair here, but it counts in equals and hashCode, so
     * two states with the same attributes and different flags are unequal.
     */
    protected boolean m_ignoreNulls = false;
    /**
     * Instance-wide default-value flag, kept in the range 0 to 2 by setUseDefaultValue(int);
     * getUseDefaultValue(String) falls back to it for any attribute without an entry in the map.
     */
    protected int m_useDefaultValue = 0;
    /**
     * Per-attribute default-value entries keyed by attribute name, created on the first valid
     * setUseDefaultValue(String, int) call. Object.clone copies only this reference, so a clone
     * and its source share one map if the map existed before cloning.
     */
    protected HashMap m_useDefaultValueMap = null;
    /**
     * Attribute values follow; each is a wrapper type, so null can mark a value that has not been
     * set.
     */
    protected java.lang.Integer m_id = null;
    protected java.lang.String m_unionType = null;
    protected java.lang.Integer m_type = null;
    protected java.lang.Integer m_parentId = null;
    protected java.lang.Integer m_projectId = null;
    protected java.lang.Integer m_referencedAssetId = null;
    protected java.lang.String m_name = null;
    protected java.util.Date m_creationDate = null;
    protected java.util.Date m_modificationDate = null;
    protected java.lang.Integer m_modificationUserId = null;
    protected java.lang.Short m_deleted = null;
    protected java.lang.Integer m_groupId = null;
    protected java.lang.Integer m_userId = null;
    protected java.lang.Integer m_accessRight = null;
    protected java.lang.Integer m_settingsId = null;
    protected java.lang.Integer m_headRevisionId = null;
    protected java.lang.Integer m_generation = null;
    protected java.lang.Integer m_assetCacheItemId = null;


    /**
     * Leaves every attribute null and the flags at their field defaults, for callers that fill
     * values in afterwards.
     */
    public BHAssetState () {
    }


    /**
     * Sets only the eight given attributes and resets the flags. Attributes without a setter here,
     * such as the parent and project ids, stay null unless a subclass assigns the protected fields
     * or the state is built from an entity instead.
     */
    public BHAssetState (
            java.lang.Integer id,
            java.lang.String unionType,
            java.lang.Integer type,
            java.lang.String name,
            java.util.Date creationDate,
            java.util.Date modificationDate,
            java.lang.Short deleted,
            java.lang.Integer accessRight) 
    {
        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
        m_id = id;
        m_unionType = unionType;
        m_type = type;
        m_parentId = null; // Auto assigned default value
        m_projectId = null; // Auto assigned default value
        m_referencedAssetId = null; // Auto assigned default value
        m_name = name;
        m_creationDate = creationDate;
        m_modificationDate = modificationDate;
        m_modificationUserId = null; // Auto assigned default value
        m_deleted = deleted;
        m_groupId = null; // Auto assigned default value
        m_userId = null; // Auto assigned default value
        m_accessRight = accessRight;
        m_settingsId = null; // Auto assigned default value
        m_headRevisionId = null; // Auto assigned default value
        m_generation = null; // Auto assigned default value
        m_assetCacheItemId = null; // Auto assigned default value
    }

    /**
     * Returns the field as stored; the null test and cast give the same reference either way, and
     * every getter below follows this pattern.
     */
    public java.lang.Integer getId() {
        return ((m_id) == null) ? null : (java.lang.Integer)m_id;
    }

    public void setId(java.lang.Integer val) {
        m_id = val;
    }

    public java.lang.String getUnionType() {
        return ((m_unionType) == null) ? null : (java.lang.String)m_unionType;
    }

    public void setUnionType(java.lang.String val) {
        m_unionType = val;
    }

    public java.lang.Integer getType() {
        return ((m_type) == null) ? null : (java.lang.Integer)m_type;
    }

    public void setType(java.lang.Integer val) {
        m_type = val;
    }

    /**
     * No setter exists for this or the other read-only ids below; they are filled by the
     * package-private entity constructor or by subclasses through the protected fields.
     */
    public java.lang.Integer getParentId() {
        return ((m_parentId) == null) ? null : (java.lang.Integer)m_parentId;
    }

    public java.lang.Integer getProjectId() {
        return ((m_projectId) == null) ? null : (java.lang.Integer)m_projectId;
    }

    public java.lang.Integer getReferencedAssetId() {
        return ((m_referencedAssetId) == null) ? null : (java.lang.Integer)m_referencedAssetId;
    }

    public java.lang.String getName() {
        return ((m_name) == null) ? null : (java.lang.String)m_name;
    }

    public void setName(java.lang.String val) {
        m_name = val;
    }

    public java.util.Date getCreationDate() {
        return ((m_creationDate) == null) ? null : (java.util.Date)m_creationDate;
    }

    public void setCreationDate(java.util.Date val) {
        m_creationDate = val;
    }

    public java.util.Date getModificationDate() {
        return ((m_modificationDate) == null) ? null : (java.util.Date)m_modificationDate;
    }

    public void setModificationDate(java.util.Date val) {
        m_modificationDate = val;
    }

    public java.lang.Integer getModificationUserId() {
        return ((m_modificationUserId) == null) ? null : (java.lang.Integer)m_modificationUserId;
    }

    public java.lang.Short getDeleted() {
        return ((m_deleted) == null) ? null : (java.lang.Short)m_deleted;
    }

    public void setDeleted(java.lang.Short val) {
        m_deleted = val;
    }

    public java.lang.Integer getGroupId() {
        return ((m_groupId) == null) ? null : (java.lang.Integer)m_groupId;
    }

    public java.lang.Integer getUserId() {
        return ((m_userId) == null) ? null : (java.lang.Integer)m_userId;
    }

    public java.lang.Integer getAccessRight() {
        return ((m_accessRight) == null) ? null : (java.lang.Integer)m_accessRight;
    }

    public void setAccessRight(java.lang.Integer val) {
        m_accessRight = val;
    }

    public java.lang.Integer getSettingsId() {
        return ((m_settingsId) == null) ? null : (java.lang.Integer)m_settingsId;
    }

    public java.lang.Integer getHeadRevisionId() {
        return ((m_headRevisionId) == null) ? null : (java.lang.Integer)m_headRevisionId;
    }

    public java.lang.Integer getGeneration() {
        return ((m_generation) == null) ? null : (java.lang.Integer)m_generation;
    }

    public java.lang.Integer getAssetCacheItemId() {
        return ((m_assetCacheItemId) == null) ? null : (java.lang.Integer)m_assetCacheItemId;
    }

    /**
     * Always throws in this class, so only a subclass that overrides it can supply a key.
     */
    public java.lang.Object getPrimaryKey() {
        throw new UnsupportedOperationException("getPrimaryKey() method not supported for non-concrete classes");
    }

    public boolean getIgnoreNulls() {
        return m_ignoreNulls;
    }

    public void setIgnoreNulls(boolean ignoreNulls) {
        m_ignoreNulls = ignoreNulls;
    }

    /**
     * Records a per-attribute default-value flag. A null name or a flag outside 0 to 2 is rejected
     * before the map is created, so a failed call leaves the state unchanged. The stored value is
     * the entry of StateFlags.USE_DEFAULT_VALUE_MAP at the flag's index, and a second call for the
     * same name replaces the first.
     */
    public void setUseDefaultValue(String attrName, int defaultFlag) {
        if (attrName == null) 
            throw new IllegalArgumentException("attrName is null");
        if (defaultFlag < 0 || defaultFlag > 2)
            throw new IllegalArgumentException("defaultFlag out of range");
        if (m_useDefaultValueMap == null) {
            m_useDefaultValueMap = new HashMap();
        }
        m_useDefaultValueMap.put(attrName, com.persistence.ddc.state.StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
    }

    /**
     * Per-attribute lookup that falls back to m_useDefaultValue when no map exists or the name has
     * no entry. For example, after setUseDefaultValue(1) and no per-name call,
     * getUseDefaultValue("name") returns 1. Map entries are cast to Integer, so the values stored
     * by the other overload must be Integer objects.
     */
    public int getUseDefaultValue(String attrName) {
        if (attrName == null) 
            throw new IllegalArgumentException("attrName is null");
        if (m_useDefaultValueMap == null) {
            return m_useDefaultValue;
        }
        Integer val = (Integer)m_useDefaultValueMap.get(attrName);
        if (val == null) {
            return m_useDefaultValue;
        }
        return val.intValue();
    }

    /**
     * Changes only the instance-wide flag; existing per-attribute entries are kept and still take
     * precedence in getUseDefaultValue(String).
     */
    public void setUseDefaultValue(int defaultFlag) {
        if (defaultFlag < 0 || defaultFlag > 2)
            throw new IllegalArgumentException("defaultFlag out of range");
        m_useDefaultValue = defaultFlag;
    }

    public int getUseDefaultValue() {
        return m_useDefaultValue;
    }

    /**
     * Builds a list holding each entity's state in iteration order, one entry per element. Only
     * state flags 0 and 1 are accepted, and a null collection yields null rather than an empty
     * list.
     */
    public static Collection getStateCollection(Collection entities, int stateFlag) {

        Method meth;
        Object obj;
        EntityState state = null;
        Class cl;

        if (stateFlag < 0 || stateFlag > 1) {
            throw new IllegalArgumentException("Invalid state stateFlag");
        }

        if (entities == null) {
            return null;
        }

        // Sized to the input, so every added state fits without the list regrowing.
        ArrayList result = new ArrayList(entities.size());
        try {
            Iterator iter = entities.iterator(); 
        
            while (iter.hasNext()) {
                obj = iter.next();
                // PDO entities answer directly through the interface, with no reflection.
                if (obj instanceof PDO) {
                    state = ((PDO)obj).getState(stateFlag);
                }
                else {
                    // Non-PDO entities are asked for their state reflectively
                    cl = obj.getClass();
                    Class[] parmTypes = new Class[1];
                    parmTypes[0] = Integer.TYPE;
                    // getDeclaredMethod finds a getState(int) only if the object's own class
                    // declares it, not if the method is inherited. A null element never gets this
                    // far with a value, because getClass above throws a NullPointerException.
                    meth = cl.getDeclaredMethod("getState", parmTypes);
                    Object[] args = new Object[1];
                    args[0] = new Integer(stateFlag);
                    // The flag is boxed for the reflective call, and the result is cast to
                    // EntityState; a result of any other type throws ClassCastException.
                    state = (EntityState)meth.invoke(obj, args);
                }
                result.add(state);
            }
        }
        catch (Exception e) {
            // Any failure in the loop, including the reflection, null and cast cases, discards the
            // states collected so far. It becomes a PDOException whose message carries the cause's
            // toString text.
            throw new PDOException("Error getting state: "+e.toString());
        }

        return result;
    }

    /**
     * Overrides {@link Object#clone}
     */
    public Object clone() throws CloneNotSupportedException {

        //shallow clone 
        return super.clone();
    }

    /**
     * Starts from the two flags; for example, ignoreNulls false and m_useDefaultValue 2 give 1 ^ 2
     * = 3. It then XORs in the hash of the map and of each non-null attribute. Null fields are
     * skipped, which agrees with equals treating two nulls as equal.
     */
    public int hashCode() {

        int result = (m_ignoreNulls ? 0 : 1) ^ m_useDefaultValue;
        if (m_useDefaultValueMap != null) result ^= m_useDefaultValueMap.hashCode();
        if (m_id != null) result ^= m_id.hashCode();
        if (m_unionType != null) result ^= m_unionType.hashCode();
        if (m_type != null) result ^= m_type.hashCode();
        if (m_parentId != null) result ^= m_parentId.hashCode();
        if (m_projectId != null) result ^= m_projectId.hashCode();
        if (m_referencedAssetId != null) result ^= m_referencedAssetId.hashCode();
        if (m_name != null) result ^= m_name.hashCode();
        if (m_creationDate != null) result ^= m_creationDate.hashCode();
        if (m_modificationDate != null) result ^= m_modificationDate.hashCode();
        if (m_modificationUserId != null) result ^= m_modificationUserId.hashCode();
        if (m_deleted != null) result ^= m_deleted.hashCode();
        if (m_groupId != null) result ^= m_groupId.hashCode();
        if (m_userId != null) result ^= m_userId.hashCode();
        if (m_accessRight != null) result ^= m_accessRight.hashCode();
        if (m_settingsId != null) result ^= m_settingsId.hashCode();
        if (m_headRevisionId != null) result ^= m_headRevisionId.hashCode();
        if (m_generation != null) result ^= m_generation.hashCode();
        if (m_assetCacheItemId != null) result ^= m_assetCacheItemId.hashCode();

        return result;
    }

    /** 
    * Overrides {@link Object#equals}
    */
    public boolean equals (Object obj) {

        // Cheap checks come first: identity, null, then exact runtime class. Because of the class
        // check, instances of two different subclasses are never equal, even with identical
        // attributes.
        if (obj == this) return true;
        if (obj == null) return false;
        if (this.getClass() != obj.getClass()) return false;

        BHAssetState other = (BHAssetState)obj;

        if (
                (m_ignoreNulls != other.m_ignoreNulls) ||
                (m_useDefaultValue != other.m_useDefaultValue)) {
            return false;
        }
        // Each block from here compares one field: null matches only null, and otherwise the
        // field's own equals decides, with a null on the other side giving false.
        if (
                ((m_useDefaultValueMap == null) && (other.m_useDefaultValueMap != null)) ||
                   ((m_useDefaultValueMap != null) && (!m_useDefaultValueMap.equals(other.m_useDefaultValueMap)))) {
            return false;
        }
        if (
                ((m_id == null) && (other.m_id != null)) ||
                   ((m_id != null) && (!m_id.equals(other.m_id)))) {
            return false;
        }
        if (
                ((m_unionType == null) && (other.m_unionType != null)) ||
                   ((m_unionType != null) && (!m_unionType.equals(other.m_unionType)))) {
            return false;
        }
        if (
                ((m_type == null) && (other.m_type != null)) ||
                   ((m_type != null) && (!m_type.equals(other.m_type)))) {
            return false;
        }
        if (
                ((m_parentId == null) && (other.m_parentId != null)) ||
                   ((m_parentId != null) && (!m_parentId.equals(other.m_parentId)))) {
            return false;
        }
        if (
                ((m_projectId == null) && (other.m_projectId != null)) ||
                   ((m_projectId != null) && (!m_projectId.equals(other.m_projectId)))) {
            return false;
        }
        if (
                ((m_referencedAssetId == null) && (other.m_referencedAssetId != null)) ||
                   ((m_referencedAssetId != null) && (!m_referencedAssetId.equals(other.m_referencedAssetId)))) {
            return false;
        }
        if (
                ((m_name == null) && (other.m_name != null)) ||
                   ((m_name != null) && (!m_name.equals(other.m_name)))) {
            return false;
        }
        if (
                ((m_creationDate == null) && (other.m_creationDate != null)) ||
                   ((m_creationDate != null) && (!m_creationDate.equals(other.m_creationDate)))) {
            return false;
        }
        if (
                ((m_modificationDate == null) && (other.m_modificationDate != null)) ||
                   ((m_modificationDate != null) && (!m_modificationDate.equals(other.m_modificationDate)))) {
            return false;
        }
        if (
                ((m_modificationUserId == null) && (other.m_modificationUserId != null)) ||
                   ((m_modificationUserId != null) && (!m_modificationUserId.equals(other.m_modificationUserId)))) {
            return false;
        }
        if (
                ((m_deleted == null) && (other.m_deleted != null)) ||
                   ((m_deleted != null) && (!m_deleted.equals(other.m_deleted)))) {
            return false;
        }
        if (
                ((m_groupId == null) && (other.m_groupId != null)) ||
                   ((m_groupId != null) && (!m_groupId.equals(other.m_groupId)))) {
            return false;
        }
        if (
                ((m_userId == null) && (other.m_userId != null)) ||
                   ((m_userId != null) && (!m_userId.equals(other.m_userId)))) {
            return false;
        }
        if (
                ((m_accessRight == null) && (other.m_accessRight != null)) ||
                   ((m_accessRight != null) && (!m_accessRight.equals(other.m_accessRight)))) {
            return false;
        }
        if (
                ((m_settingsId == null) && (other.m_settingsId != null)) ||
                   ((m_settingsId != null) && (!m_settingsId.equals(other.m_settingsId)))) {
            return false;
        }
        if (
                ((m_headRevisionId == null) && (other.m_headRevisionId != null)) ||
                   ((m_headRevisionId != null) && (!m_headRevisionId.equals(other.m_headRevisionId)))) {
            return false;
        }
        if (
                ((m_generation == null) && (other.m_generation != null)) ||
                   ((m_generation != null) && (!m_generation.equals(other.m_generation)))) {
            return false;
        }
        if (
                ((m_assetCacheItemId == null) && (other.m_assetCacheItemId != null)) ||
                   ((m_assetCacheItemId != null) && (!m_assetCacheItemId.equals(other.m_assetCacheItemId)))) {
            return false;
        }

        return true;
    }

    /**
     * Copies the current values of a BHAssetImpl entity into a new state; any other PDO is
     * rejected with IllegalArgumentException. The flags are reset, so the copy starts with no
     * default-value overrides.
     */
    BHAssetState (PDO pdo, int stateFlag) {

        if (pdo instanceof BHAssetImpl == false) {
            throw new IllegalArgumentException("Entity is incorrect type.");
        }

        BHAssetImpl entity = (BHAssetImpl)pdo; 

        m_ignoreNulls = false;
        m_useDefaultValue = 0;
        m_useDefaultValueMap = null;
        // Entity getters with primitive results are boxed here, so id, type, deleted, access
        // right, generation and cache item id are never null in a state built this way. The other
        // attributes are copied as objects and may be null.
        m_id = new Integer(entity._getId());
        m_unionType = entity._getUnionType();
        m_type = new Integer(entity._getType());
        m_parentId = entity._getParentId();
        m_projectId = entity._getProjectId();
        m_referencedAssetId = entity._getReferencedAssetId();
        m_name = entity._getName();
        m_creationDate = entity._getCreationDate();
        m_modificationDate = entity._getModificationDate();
        m_modificationUserId = entity._getModificationUserId();
        m_deleted = new Short(entity._getDeleted());
        m_groupId = entity._getGroupId();
        m_userId = entity._getUserId();
        m_accessRight = new Integer(entity._getAccessRight());
        m_settingsId = entity._getSettingsId();
        m_headRevisionId = entity._getHeadRevisionId();
        m_generation = new Integer(entity._getGeneration());
        m_assetCacheItemId = new Integer(entity._getAssetCacheItemId());
    }

}
