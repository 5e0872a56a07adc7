/*
 * Wraps one persisted record that ties a project, a user and a role together, backed by the native
 * object held in m_nativeObj. Each public accessor gets a connection from ConnectionFactoryHolder,
 * delegates to its underscore-prefixed twin and closes the connection in a finally block. The twin
 * checks that metadata is initialized and that the native object still exists, then reads or
 * writes the attribute named by a BHProjectUserRoleMDO descriptor. Checked failures are wrapped in
 * PDOException, while runtime exceptions pass through unchanged. Lifecycle callbacks go to the
 * HookManager singleton, and BHProjectUserRoleState carries snapshots of the integer attributes in
 * and out.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHProjectUserRoleMDO;
import com.adobe.versioncue.edgextend.internal.PDOConverter;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOImpl;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;

public class BHProjectUserRoleImpl extends PDOImpl implements BHProjectUserRole {
	
	/**
	 * Persistence lifecycle callbacks; each one forwards this entity to the HookManager singleton,
	 * plus the change type where there is one, so any behaviour on create, delete, commit or
	 * rollback lives there.
	 */
	public void onCreate() {
		HookManager.getInstance().onCreate(this);
	}
	public void onDelete() throws Exception {
		HookManager.getInstance().onDelete(this);
	}
	public void onPreCommit(int changeType) throws Exception {
		HookManager.getInstance().onPreCommit(this, changeType);
	}
	public void onPostCommit(int changeType) {
		HookManager.getInstance().onPostCommit(this, changeType);
	}
	public void onRollback(int changeType) {
		HookManager.getInstance().onRollback(this, changeType);
	}
	
	public BHProjectUserRoleImpl() {
		super();
	}

	/**
	 * Binds the wrapper to an existing native persistent object, which every underscore accessor
	 * then reads through m_nativeObj.
	 */
	public BHProjectUserRoleImpl(NativePObject pobj) {
		super(pobj);
	}

	/**
	 * Holds a connection open only while the underlying read runs. The connection is released in
	 * finally even when the read throws, and closeConnection receives null if getConnection itself
	 * failed.
	 */
	public int getId() throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getId();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Works on whatever connection the caller already holds, which is why the state constructor
	 * and _setState call the underscore getters rather than the public ones. A null native object
	 * means the wrapper no longer refers to a live record, and that is reported as a PDOException.
	 */
	public int _getId() throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			return m_nativeObj.getInt(BHProjectUserRoleMDO.m_id);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * Uses the same connection-wrapping pattern as getId, delegating to _getProjectId; the user,
	 * role and generation getters below follow it too.
	 */
	public int getProjectId() throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getProjectId();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public int _getProjectId() throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			return m_nativeObj.getInt(BHProjectUserRoleMDO.m_projectId);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public int getUserId() throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getUserId();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public int _getUserId() throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			return m_nativeObj.getInt(BHProjectUserRoleMDO.m_userId);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public int getRoleId() throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getRoleId();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public int _getRoleId() throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			return m_nativeObj.getInt(BHProjectUserRoleMDO.m_roleId);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * Exposes the generation attribute, which _setState compares against an incoming state before
	 * applying it.
	 */
	public int getGeneration() throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getGeneration();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public int _getGeneration() throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			return m_nativeObj.getInt(BHProjectUserRoleMDO.m_generation);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public BHProject getProject() throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getProject();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Fetches the related native object through the m_project descriptor and lets the PDOConverter
	 * singleton wrap it. Because of the cast, the converter must return a BHProject; anything else
	 * raises a ClassCastException that propagates unwrapped.
	 */
	public BHProject _getProject() throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			NativePObject pobj = m_nativeObj.getRelatedInstance(BHProjectUserRoleMDO.m_project);
			return (BHProject)PDOConverter.getInstance().convertToPDO(pobj);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public void setProject(BHProject pdo) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setProject(pdo);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * A null argument passes null to setRelatedInstance, clearing the link. A non-null argument
	 * must be a BHProjectImpl so its native object can be unwrapped; otherwise the cast throws
	 * ClassCastException, which is rethrown as is. _setUser and _setRole follow the same rule with
	 * BHUserImpl and BHRoleImpl.
	 */
	public void _setProject(BHProject pdo) throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			NativePObject pobj = null;
			if (pdo != null)
				pobj = ((BHProjectImpl)pdo).getPObject();
			m_nativeObj.setRelatedInstance(BHProjectUserRoleMDO.m_project, pobj);
			return;
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public BHUser getUser() throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getUser();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public BHUser _getUser() throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			NativePObject pobj = m_nativeObj.getRelatedInstance(BHProjectUserRoleMDO.m_user);
			return (BHUser)PDOConverter.getInstance().convertToPDO(pobj);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public void setUser(BHUser pdo) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setUser(pdo);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public void _setUser(BHUser pdo) throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			NativePObject pobj = null;
			if (pdo != null)
				pobj = ((BHUserImpl)pdo).getPObject();
			m_nativeObj.setRelatedInstance(BHProjectUserRoleMDO.m_user, pobj);
			return;
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public BHRole getRole() throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getRole();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public BHRole _getRole() throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			NativePObject pobj = m_nativeObj.getRelatedInstance(BHProjectUserRoleMDO.m_role);
			return (BHRole)PDOConverter.getInstance().convertToPDO(pobj);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public void setRole(BHRole pdo) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setRole(pdo);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public void _setRole(BHRole pdo) throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			NativePObject pobj = null;
			if (pdo != null)
				pobj = ((BHRoleImpl)pdo).getPObject();
			m_nativeObj.setRelatedInstance(BHProjectUserRoleMDO.m_role, pobj);
			return;
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * Builds the key from the id alone; verifyInit runs first, and getId then opens and closes its
	 * own connection.
	 */
	public Object getPrimaryKey() throws PDOException {
		verifyInit();
		return new BHProjectUserRoleKey(getId());
	}
	public EntityState getState(int stateFlag) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getState(stateFlag);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Only flags 0 and 1 are accepted; for example, 2 or -1 throws before any snapshot is built.
	 * The snapshot reads the five integer attributes through the underscore getters and leaves
	 * project, user and role null.
	 */
	public EntityState _getState(int stateFlag) throws PDOException {
		verifyInit();
		if (stateFlag < 0 || stateFlag > 1) {
			throw new PDOException("Invalid state stateFlag");
		}
		return new BHProjectUserRoleState(this, stateFlag);
	}

	public void setState(EntityState state) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setState(state);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Rejects any state that is not a BHProjectUserRoleState, then guards against applying a
	 * snapshot of a different record or a stale one.
	 */
	public void _setState(EntityState state) throws PDOException {
		verifyInit();
		if (!(state instanceof BHProjectUserRoleState)) {
			throw new PDOException("State object mismatch");
		}
		try {
			BHProjectUserRoleState st = (BHProjectUserRoleState)state;
			// A null id in the state skips this check. Otherwise, a state with id 7 applied to an
			// entity whose id is 9 throws.
			if (st.getId() != null && st.getId().intValue() != _getId()) {
				throw new PDOException("Primary Key attribute mismatch");
			}
			// Optimistic check: a state captured at generation 3 applied after the entity moved to
			// generation 4 throws, and a null generation skips the check.
			if (st.getGeneration() != null && st.getGeneration().intValue() != _getGeneration()) {
				throw new PDOException("Optimistic control attribute mismatch");
			}
			ArrayList nodeArray = new ArrayList();
			ArrayList nullArray = new ArrayList();
			int useDefault = 0;
			boolean isNull = false;
			// Converts the collected lists through StateUtil into the attribute-node and null-flag
			// arrays that the native object's setState takes.
			m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(nodeArray),
					StateUtil.toBooleanArray(nullArray));
			return;
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * Throws IllegalStateException whenever the metadata holder reports it is not initialized. The
	 * message depends on the service manager: state 1 points at class loader configuration, while
	 * any other state or a null manager points at failed initialization.
	 */
	private void verifyInit() throws IllegalStateException { 
		if (!BHProjectUserRoleMDO.m_initialized) {
			try { 
				DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
				if (ddcServiceMgr != null && 
					ddcServiceMgr.getState() == 1) { 
					throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration"); 
				} else {
					throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed"); 
				}
			} catch(IllegalStateException ise) {
				// Rethrown first so the chosen message survives. Only other exceptions, such as
				// one from getInstance or getState, become a generic initialization-state error.
				throw ise;
			} catch (Exception e) { 
				throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
			} 
		} 
	}
}
