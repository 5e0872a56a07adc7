/*
 * A serializable key that identifies one record by its int id, with equality and hashing based on
 * that id alone.
 */
package com.adobe.versioncue.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

public class BHAssetVersionCacheItemKey implements Key, Serializable {
	protected int m_id;

	public BHAssetVersionCacheItemKey(int id) {
		m_id = id;
	}

	/**
	 * Returns a fixed entity name, not the numeric id; getId gives the number.
	 */
	public String _getId() {
		return "BHAssetVersionCacheItem";
	}

	public int getId() {
		return this.m_id;
	}

	public void setId(int id) {
		this.m_id = id;
	}

	public int hashCode() {
		// XOR onto 0 leaves the Integer hash, which equals m_id, so id 42 hashes to 42.
		int ret = 0;
		Integer tmp_id = new Integer(m_id);
		ret ^= tmp_id.hashCode();
		return ret;
	}

	public boolean equals(Object obj) {
		boolean ret = false;
		if (this == obj) {
			ret = true;
		} else if ((obj != null) && (obj.getClass() == this.getClass())) {
			BHAssetVersionCacheItemKey that = (BHAssetVersionCacheItemKey) obj;
			ret = ((this.m_id == that.m_id));
		}
		return ret;
	}
}
