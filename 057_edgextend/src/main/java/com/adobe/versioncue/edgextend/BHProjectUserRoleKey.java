/*
 * Serializable primary key for a project-user-role record that holds only its integer id; equality
 * and hash depend solely on that id.
 */
package com.adobe.versioncue.edgextend;

import com.persistence.ddc.Key;

import java.io.Serializable;

public class BHProjectUserRoleKey implements Key, Serializable {

	protected int m_id;
	public BHProjectUserRoleKey(int id) {
			m_id = id;
		}

	/**
	 * Returns a fixed entity name, not the numeric id; getId returns the number.
	 */
	public String _getId() {
		return "BHProjectUserRole";
	}

	public int getId() {
		return m_id;
	
	}


	public void setId(int id) {
		m_id = id;
	
	}


	public int hashCode() {
		int ret = 0;
		Integer tmp_id = new Integer( m_id);
	
		ret ^= tmp_id.hashCode();
	
		return ret;
	}

	public boolean equals(Object obj) {
		boolean ret = false;
		if (this == obj) {
			ret = true;
		} else if (obj != null && obj.getClass() == this.getClass()) {
			BHProjectUserRoleKey that = (BHProjectUserRoleKey)obj;
			ret = this.m_id == that.m_id
			;
		}
		return ret;
	}

}
