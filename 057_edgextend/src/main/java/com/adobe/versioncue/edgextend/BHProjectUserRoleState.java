/*
 * Holds a detached, serializable snapshot of one project-user-role record: boxed integer
 * attributes, untyped holders for the related project, user and role, and options for null
 * handling and default values. The package constructor fills the five integer fields from a live
 * BHProjectUserRoleImpl. The public constructors and setters let callers build a state by hand for
 * BHProjectUserRoleImpl._setState, where a null id or generation skips the matching check.
 * getStateCollection turns a collection of entities into their states, and equals and hashCode
 * both cover every field.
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

public class BHProjectUserRoleState implements EntityState, Cloneable, Serializable {

	protected boolean  m_ignoreNulls = false;
	/**
	 * Global default-value flag, kept in 0..2 by its setter; it applies to any attribute missing
	 * from m_useDefaultValueMap.
	 */
	protected int      m_useDefaultValue = 0;
	/**
	 * Created on the first per-attribute call; maps attribute names to the
	 * StateFlags.USE_DEFAULT_VALUE_MAP entry chosen by the flag.
	 */
	protected HashMap  m_useDefaultValueMap = null;

	protected Integer m_id = null;
	protected Integer m_projectId = null;
	protected Integer m_userId = null;
	protected Integer m_roleId = null;
	protected Integer m_generation = null;
	protected Object m_project = null;
	protected Object m_user = null;
	protected Object m_role = null;

	public BHProjectUserRoleState() {
		m_id = null;
		m_projectId = null;
		m_userId = null;
		m_roleId = null;
		m_generation = null;
		m_project = null;
		m_user = null;
		m_role = null;
	}

	public BHProjectUserRoleState(Integer id) {
		m_id = id;
		m_projectId = null;
		m_userId = null;
		m_roleId = null;
		m_generation = null;
		m_project = null;
		m_user = null;
		m_role = null;
	}

	/**
	 * Takes the id and the related objects; the integer link ids and the generation stay null.
	 */
	public BHProjectUserRoleState(Integer id, Object project, Object user, Object role  ) {
		m_id = id;
		m_project = project;
		m_user = user;
		m_role = role;
		m_projectId = null;
		m_userId = null;
		m_roleId = null;
		m_generation = null;
	}

	public Integer getId() {
		return m_id;
	}

	public void setId(Integer val) {
		m_id = val;
	}

	public Integer getProjectId() {
		return m_projectId;
	}

	public Integer getUserId() {
		return m_userId;
	}

	public Integer getRoleId() {
		return m_roleId;
	}

	public Integer getGeneration() {
		return m_generation;
	}

	public Object getProject() {
		return m_project;
	}

	public void setProject(Object val) {
		m_project = val;
	}

	public Object getUser() {
		return m_user;
	}

	public void setUser(Object val) {
		m_user = val;
	}

	public Object getRole() {
		return m_role;
	}

	public void setRole(Object val) {
		m_role = val;
	}

	/**
	 * Auto-unboxes m_id, so the id must be set before a key is requested.
	 */
	public Object getPrimaryKey() {
		return new BHProjectUserRoleKey(m_id);
	}

	public boolean getIgnoreNulls() {
		return m_ignoreNulls;
	}

	public void setIgnoreNulls(boolean ignoreNulls) {
		m_ignoreNulls = ignoreNulls;
	}

	/**
	 * The flag indexes StateFlags.USE_DEFAULT_VALUE_MAP, so only 0, 1 and 2 pass; for example, 3
	 * throws before any lookup. Setting the same name again replaces the earlier entry.
	 */
	public void setUseDefaultValue(String attrName, int defaultFlag) {
		if (attrName == null) {
			throw new IllegalArgumentException("attrName is null");
		}
		if (defaultFlag < 0 || defaultFlag > 2) {
			throw new IllegalArgumentException("defaultFlag out of range");
		}
		if (m_useDefaultValueMap == null) {
			m_useDefaultValueMap = new HashMap();
		}
		m_useDefaultValueMap.put(attrName, StateFlags.USE_DEFAULT_VALUE_MAP[defaultFlag]);
	}
	
	public int getUseDefaultValue(String attrName) {
		if (attrName == null) {
			throw new IllegalArgumentException("attrName is null");
		}
		if (m_useDefaultValueMap == null) {
			return m_useDefaultValue;
		}
		// Values come from the StateFlags table and are cast back to Integer here.
		Integer val = (Integer)m_useDefaultValueMap.get(attrName);
		// A name with no entry falls back to the global flag, just as a missing map does above.
		if (val == null) {
			return m_useDefaultValue;
		}
		return val.intValue();
	}

	public void setUseDefaultValue(int defaultFlag) {
		if (defaultFlag < 0 || defaultFlag > 2) { 
			throw new IllegalArgumentException("defaultFlag out of range");
		}
		m_useDefaultValue = defaultFlag;
	}
	
	public int getUseDefaultValue() {
		return m_useDefaultValue;
	}

	/**
	 * Validates the flag before the null check, so a bad flag throws even for a null collection.
	 * PDO elements use their own getState. Other elements need a getState(int) declared on their
	 * own class, because getDeclaredMethod ignores inherited methods. Any failure, including a
	 * PDOException from an element, is rewrapped as a PDOException carrying the original text.
	 */
	public static Collection getStateCollection(Collection entities, int stateFlag) {
		if (stateFlag < 0 || stateFlag > 1) {
			throw new IllegalArgumentException("Invalid state stateFlag");
		}
		if (entities == null) {
			return null;
		}
		ArrayList result = new ArrayList(entities.size());
		try {
			Iterator iter = entities.iterator();
			EntityState state = null;
			while (iter.hasNext()) {
				Object obj = iter.next();
				if (obj instanceof PDO) {
					state = (EntityState)((PDO)obj).getState(stateFlag);
				} else {
					Class cl = obj.getClass();
					Class[] parmTypes  = new Class[] {int.class};
					Method meth = cl.getDeclaredMethod("getState", parmTypes);
					Object[] args = new Object[] {new Integer(stateFlag)};
					state = (EntityState)meth.invoke(obj, args);
				}
				result.add(state);
			}
		} catch (Exception e) {
			throw new PDOException("Error getting state: " + e.toString());
		}
		return result;
	}


	/**
	 * Object.clone copies fields shallowly, so the clone shares m_useDefaultValueMap and the
	 * related objects with the original.
	 */
	public Object clone() throws CloneNotSupportedException {
		Object ret = super.clone();
		return ret;
	}

	/**
	 * XORs the hash of every non-null field; equals compares the same fields, so equal states
	 * produce equal hashes.
	 */
	public int hashCode() {
		int result = (m_ignoreNulls == false ? 0 : 1);
		result ^= m_useDefaultValue;
		if (m_useDefaultValueMap != null) {
			result ^= m_useDefaultValueMap.hashCode();
		}

		if (m_id != null) {
			result ^= m_id.hashCode();
		}
		if (m_projectId != null) {
			result ^= m_projectId.hashCode();
		}
		if (m_userId != null) {
			result ^= m_userId.hashCode();
		}
		if (m_roleId != null) {
			result ^= m_roleId.hashCode();
		}
		if (m_generation != null) {
			result ^= m_generation.hashCode();
		}
		if (m_project != null) {
			result ^= m_project.hashCode();
		}
		if (m_user != null) {
			result ^= m_user.hashCode();
		}
		if (m_role != null) {
			result ^= m_role.hashCode();
		}
		return result;
	}

	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (this.getClass() != obj.getClass()) {
			return false;
		}
		BHProjectUserRoleState other = (BHProjectUserRoleState)obj;
		if (this.m_ignoreNulls != other.m_ignoreNulls || 
				this.m_useDefaultValue != other.m_useDefaultValue) {
			return false;
		}
		// A null map on this side equals only a null map on the other side; the same
		// null-or-equals pattern repeats for each field below.
		if ((this.m_useDefaultValueMap == null && other.m_useDefaultValueMap != null) ||
				(this.m_useDefaultValueMap != null && !this.m_useDefaultValueMap.equals(other.m_useDefaultValueMap))) {
			return false;
		}
		if (this.m_id == null && other.m_id != null) {
			return false;
		}
		if (this.m_id != null && !this.m_id.equals(other.m_id)) {
			return false;
		}
		if (this.m_projectId == null && other.m_projectId != null) {
			return false;
		}
		if (this.m_projectId != null && !this.m_projectId.equals(other.m_projectId)) {
			return false;
		}
		if (this.m_userId == null && other.m_userId != null) {
			return false;
		}
		if (this.m_userId != null && !this.m_userId.equals(other.m_userId)) {
			return false;
		}
		if (this.m_roleId == null && other.m_roleId != null) {
			return false;
		}
		if (this.m_roleId != null && !this.m_roleId.equals(other.m_roleId)) {
			return false;
		}
		if (this.m_generation == null && other.m_generation != null) {
			return false;
		}
		if (this.m_generation != null && !this.m_generation.equals(other.m_generation)) {
			return false;
		}
		if (this.m_project == null && other.m_project != null) {
			return false;
		}
		if (this.m_project != null && !this.m_project.equals(other.m_project)) {
			return false;
		}
		if (this.m_user == null && other.m_user != null) {
			return false;
		}
		if (this.m_user != null && !this.m_user.equals(other.m_user)) {
			return false;
		}
		if (this.m_role == null && other.m_role != null) {
			return false;
		}
		if (this.m_role != null && !this.m_role.equals(other.m_role)) {
			return false;
		}
		return true;
	}


	/**
	 * Called by _getState with an already validated flag, which this constructor does not read. It
	 * uses the underscore getters so the connection the caller holds is reused; the related
	 * objects stay null.
	 */
	BHProjectUserRoleState(PDO pdo, int stateFlag) {
		if (!(pdo instanceof BHProjectUserRoleImpl)) {
			throw new IllegalArgumentException("Entity is incorrect type.");
		}
		BHProjectUserRoleImpl entity = (BHProjectUserRoleImpl)pdo;
		m_ignoreNulls = false;
		m_useDefaultValue = 0;
		m_useDefaultValueMap = null;

		m_id = new Integer(entity._getId());
		m_projectId = new Integer(entity._getProjectId());
		m_userId = new Integer(entity._getUserId());
		m_roleId = new Integer(entity._getRoleId());
		m_generation = new Integer(entity._getGeneration());
	}
}
