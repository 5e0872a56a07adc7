/*
 * Holds a detachable, serializable and cloneable copy of a record's attributes as nullable
 * Integers plus a version reference. A null field means "not set", and the entity's _setState
 * skips it. Besides the values, it carries a null-handling switch and default-value flags, both
 * global and per attribute name. Instances come either from the public constructors or from the
 * package constructor that reads a live entity, and getStateCollection builds such snapshots for a
 * whole collection.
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

public class BHAssetVersionCacheItemState implements EntityState, java.lang.Cloneable, Serializable {

	protected boolean m_ignoreNulls = false;
	/**
	 * Global default-value flag, kept within 0 to 2 by its setter; used when no per-attribute
	 * entry exists.
	 */
	protected int m_useDefaultValue = 0;
	/**
	 * Created lazily on the first per-attribute setUseDefaultValue call; while null, every lookup
	 * falls back to m_useDefaultValue.
	 */
	protected HashMap m_useDefaultValueMap = null;
	protected Integer m_id = null;
	protected Integer m_thumbnailCache = null;
	protected Integer m_xmpCache = null;
	protected Integer m_flags = null;
	/**
	 * Typed as Object and set only by the five-argument constructor or setVersion.
	 */
	protected Object m_version = null;

	public BHAssetVersionCacheItemState() {
		m_id = null;
		m_thumbnailCache = null;
		m_xmpCache = null;
		m_flags = null;
		m_version = null;
	}

	public BHAssetVersionCacheItemState(Integer id, Integer thumbnailCache, Integer xmpCache, Integer flags) {
		m_id = id;
		m_thumbnailCache = thumbnailCache;
		m_xmpCache = xmpCache;
		m_flags = flags;
		m_version = null;
	}

	public BHAssetVersionCacheItemState(Integer id, Integer thumbnailCache, Integer xmpCache, Integer flags, Object version) {
		m_id = id;
		m_thumbnailCache = thumbnailCache;
		m_xmpCache = xmpCache;
		m_flags = flags;
		m_version = version;
	}

	public Integer getId() {
		return m_id;
	}

	public void setId(Integer val) {
		m_id = val;
	}

	public Integer getThumbnailCache() {
		return m_thumbnailCache;
	}

	public void setThumbnailCache(Integer val) {
		m_thumbnailCache = val;
	}

	public Integer getXmpCache() {
		return m_xmpCache;
	}

	public void setXmpCache(Integer val) {
		m_xmpCache = val;
	}

	public Integer getFlags() {
		return m_flags;
	}

	public void setFlags(Integer val) {
		m_flags = val;
	}

	public Object getVersion() {
		return m_version;
	}

	public void setVersion(Object val) {
		m_version = val;
	}

	/**
	 * Builds a key from m_id.
	 */
	public Object getPrimaryKey() {
		return new BHAssetVersionCacheItemKey(m_id);
	}

	public boolean getIgnoreNulls() {
		return m_ignoreNulls;
	}

	public void setIgnoreNulls(boolean ignoreNulls) {
		m_ignoreNulls = ignoreNulls;
	}

	/**
	 * Stores the StateFlags.USE_DEFAULT_VALUE_MAP entry at position defaultFlag, not the flag
	 * itself; the 0 to 2 check keeps the index inside that table.
	 */
	public void setUseDefaultValue(String attrName, int defaultFlag) {
		if (attrName == null)
			throw new IllegalArgumentException("attrName is null");
		if ((defaultFlag < 0)
				|| (defaultFlag > 2))
			throw new IllegalArgumentException("defaultFlag out of range");
		if (m_useDefaultValueMap == null)
			m_useDefaultValueMap = new HashMap();
		m_useDefaultValueMap.put(attrName, StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
	}

	/**
	 * A per-attribute entry wins over the global flag. Example: after setUseDefaultValue(2) with
	 * no entry for "flags", asking for "flags" returns 2.
	 */
	public int getUseDefaultValue(String attrName) {
		if (attrName == null)
			throw new IllegalArgumentException("attrName is null");
		if (m_useDefaultValueMap == null)
			return m_useDefaultValue;
		Integer val = (Integer) m_useDefaultValueMap.get(attrName);
		if (val == null)
			return m_useDefaultValue;
		else
			return val.intValue();
	}

	public void setUseDefaultValue(int defaultFlag) {
		if ((defaultFlag < 0)
				|| (defaultFlag > 2))
			throw new IllegalArgumentException("defaultFlag out of range");
		m_useDefaultValue = defaultFlag;
	}

	public int getUseDefaultValue() {
		return m_useDefaultValue;
	}

	/**
	 * Returns one state per entity, in iteration order. A null collection gives null. Any failure,
	 * including a null element, surfaces as a PDOException that carries the cause's text.
	 */
	public static Collection getStateCollection(Collection entities, int stateFlag) {
		if (stateFlag < 0
				|| stateFlag > 1)
			throw new IllegalArgumentException("Invalid state stateFlag");
		if (entities == null)
			return null;
		ArrayList result = new ArrayList(entities.size());
		try {
			Iterator iter = entities.iterator();
			EntityState state = null;
			while (iter.hasNext()) {
				Object obj = iter.next();
				if (obj instanceof PDO) {
					PDO pdo = (PDO) obj;
					state = pdo.getState(stateFlag);
				} else {
					Class cl = obj.getClass();
					Class[] parmTypes = { int.class };
					// getDeclaredMethod finds only a getState(int) declared on the object's own
					// class; an inherited method is not found and the lookup throws.
					Method meth = cl.getDeclaredMethod("getState", parmTypes);
					Object[] args = { new Integer(stateFlag) };
					state = (EntityState) meth.invoke(obj, args);
				}
				result.add(state);
			}
			return result;
		} catch (Exception e) {
			throw new PDOException("Error getting state: " + e.toString());
		}
	}

	/**
	 * Copies the map so that per-attribute flag changes on the copy do not reach the original; the
	 * Integer fields and the version reference are shared.
	 */
	public Object clone() throws java.lang.CloneNotSupportedException {
		BHAssetVersionCacheItemState copy = (BHAssetVersionCacheItemState) super.clone();
		if (m_useDefaultValueMap != null)
			copy.m_useDefaultValueMap = (HashMap) m_useDefaultValueMap.clone();
		return copy;
	}

	public int hashCode() {
		// Each field is XORed in, and a null field adds nothing.
		int result = 0;
		// m_ignoreNulls add hashCode
		result ^= m_ignoreNulls ? 0 : 1;
		// m_useDefaultValue add hashCode
		result ^= m_useDefaultValue;
		// m_useDefaultValueMap add hashCode
		if (m_useDefaultValueMap != null) {
			result ^= m_useDefaultValueMap.hashCode();
		}
		// m_id add hashCode
		if (m_id != null)
			result ^= m_id.hashCode();
		// m_thumbnailCache add hashCode
		if (m_thumbnailCache != null)
			result ^= m_thumbnailCache.hashCode();
		// m_xmpCache add hashCode
		if (m_xmpCache != null)
			result ^= m_xmpCache.hashCode();
		// m_flags add hashCode
		if (m_flags != null)
			result ^= m_flags.hashCode();
		// m_version add hashCode
		if (m_version != null)
			result ^= m_version.hashCode();
		return result;
	}

	/**
	 * Compares every field, including the flags and the version reference, so two states with
	 * equal ids but different settings are unequal.
	 */
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass()) {
			return false;
		}
		BHAssetVersionCacheItemState other = (BHAssetVersionCacheItemState) obj;
		// m_ignoreNulls
		if (m_ignoreNulls != other.m_ignoreNulls)
			return false;
		// m_useDefaultValue
		if (m_useDefaultValue != other.m_useDefaultValue)
			return false;
		// m_useDefaultValueMap
		if (m_useDefaultValueMap == null && other.m_useDefaultValueMap != null)
			return false;
		// Reached only when this map is non-null. A null map on the other side makes equals false.
		if (m_useDefaultValueMap != null
				&& !m_useDefaultValueMap.equals(other.m_useDefaultValueMap))
			return false;
		// m_id
		if (m_id == null && other.m_id != null)
			return false;
		if (m_id != null && !m_id.equals(other.m_id))
			return false;
		// m_thumbnailCache
		if (m_thumbnailCache == null && other.m_thumbnailCache != null)
			return false;
		if (m_thumbnailCache != null && !m_thumbnailCache.equals(other.m_thumbnailCache))
			return false;
		// m_xmpCache
		if (m_xmpCache == null && other.m_xmpCache != null)
			return false;
		if (m_xmpCache != null && !m_xmpCache.equals(other.m_xmpCache))
			return false;
		// m_flags
		if (m_flags == null && other.m_flags != null)
			return false;
		if (m_flags != null && !m_flags.equals(other.m_flags))
			return false;
		// m_version
		if (m_version == null && other.m_version != null)
			return false;
		if (m_version != null && !m_version.equals(other.m_version))
			return false;
		return true;
	}

	/**
	 * Reads the entity through its underscore methods, so the caller must hold the connection. The
	 * default flags are reset, and the version is left null.
	 */
	BHAssetVersionCacheItemState(PDO pdo, int stateFlag) {
		if (!(pdo instanceof BHAssetVersionCacheItemImpl)) {
			throw new IllegalArgumentException("Entity is incorrect type.");
		}
		BHAssetVersionCacheItemImpl entity = (BHAssetVersionCacheItemImpl) pdo;
		m_ignoreNulls = false;
		m_useDefaultValue = 0;
		m_useDefaultValueMap = null;
		m_id = new Integer(entity._getId());
		m_thumbnailCache = new Integer(entity._getThumbnailCache());
		m_xmpCache = new Integer(entity._getXmpCache());
		m_flags = new Integer(entity._getFlags());
	}
}
