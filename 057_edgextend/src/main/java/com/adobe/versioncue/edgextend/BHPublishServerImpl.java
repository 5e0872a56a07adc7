/*
 * Exposes one publish-server record as a persistent data object by reading and writing attributes
 * and relations on a backing native object, keyed by the attribute handles in BHPublishServerMDO.
 * Most public methods take a connection from ConnectionFactoryHolder, delegate to the matching
 * underscore method, and release the connection in a finally block. The underscore methods check
 * that metadata is initialized, check that the native object is still present, then do the single
 * read or write. RuntimeExceptions pass through unchanged and checked exceptions are wrapped in
 * PDOException. getState and setState copy many attributes at once through a BHPublishServerState
 * snapshot, and lifecycle callbacks are handed to the HookManager singleton.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHPublishServerMDO;
import com.adobe.versioncue.edgextend.internal.PDOConverter;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativeEnumeration;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOImpl;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/**
 * All attribute access goes through the inherited m_nativeObj; a null m_nativeObj is treated as an
 * object that is no longer valid, and every accessor except _getState and _setState rejects it
 * before touching an attribute.
 */
public class BHPublishServerImpl extends PDOImpl implements BHPublishServer {
	
    /**
     * Lifecycle callbacks open no connection; each passes this object to the HookManager singleton
     * so that registered hooks see the entity that triggered the event.
     */
    public void onCreate() {
		HookManager.getInstance().onCreate(this);
	}
    
    /**
     * Declared to throw, so an exception raised by a hook propagates out of the delete callback.
     */
    public void onDelete() throws Exception {
		HookManager.getInstance().onDelete(this);
	}
    
    /**
     * changeType is passed through unchanged to the hook manager; as with onDelete, a hook
     * exception propagates, while the post-commit and rollback callbacks declare none.
     */
    public void onPreCommit(int changeType) throws Exception {
		HookManager.getInstance().onPreCommit(this, changeType);
	}
    
    public void onPostCommit(int changeType) {
		HookManager.getInstance().onPostCommit(this, changeType);
	}
    
    public void onRollback(int changeType) {
		HookManager.getInstance().onRollback(this, changeType);
	}
    
    public BHPublishServerImpl() {
		super();
	}
    
    /**
     * Wraps an existing native object, which becomes the backing store for every accessor below.
     */
    public BHPublishServerImpl(NativePObject pobj) {
		super(pobj);
	}

    //-------------- Method implementations --------------
    public int getId() throws PDOException {
		// conn is declared outside the try so the finally block can reach it; it is still null
		// there if getConnection itself throws.
		Object conn = null;
		try {
			// The connection is not passed on: _getId reads through m_nativeObj, so holding the
			// connection only brackets the read, and the finally block releases it on every path.
			conn = ConnectionFactoryHolder.getConnection();
			return _getId();
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

    /**
     * Underscore variants leave connection handling to the caller; verifyInit runs first, so a
     * missing-metadata error is reported before an invalid-object error.
     */
    public int _getId() throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");        
		}
		try {
			return m_nativeObj.getInt(BHPublishServerMDO.m_id);		
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

    public String getName() throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getName();
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

    public String _getName() throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");        
		}
		try {
			return m_nativeObj.getString(BHPublishServerMDO.m_name);		
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

    public void setName(String resultName) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setName(resultName);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

    /**
     * Name is mandatory: null is rejected instead of being stored as a database null, unlike GlId
     * further down.
     */
    public void _setName(String resultName) throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");        
		}
		try {
			if (resultName == null) {
				throw new PDOException("Null attribute parameter.");
			}
			// Only the native object's value changes here; the write reaches storage through
			// whatever commit the surrounding transaction performs.
			m_nativeObj.setString(BHPublishServerMDO.m_name, resultName);
			return;
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

    public Date getCreationDate() throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getCreationDate();
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

    public Date _getCreationDate() throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");        
		}
		try {
			return m_nativeObj.getTime(BHPublishServerMDO.m_creationDate);		
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

    public void setCreationDate(Date resultCreationDate) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setCreationDate(resultCreationDate);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

    /**
     * CreationDate follows the same rule as Name: null is refused rather than cleared.
     */
    public void _setCreationDate(Date resultCreationDate) throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");        
		}
		try {
			if (resultCreationDate == null) {
				throw new PDOException("Null attribute parameter.");
			}
			m_nativeObj.setTime(BHPublishServerMDO.m_creationDate, resultCreationDate);
			return;
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

    public Integer getOwnerId() throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getOwnerId();
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

    /**
     * OwnerId can be null: getNull is checked first because getInt returns a primitive that cannot
     * express a missing value, and the result is boxed. No setter for OwnerId exists in this
     * class.
     */
    public Integer _getOwnerId() throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");        
		}
		try {
			if (m_nativeObj.getNull(BHPublishServerMDO.m_ownerId)) {
				return null;
			}
			else {
				// Boxing happens only for a present value; for example, a stored 7 returns Integer
				// 7, while a null column returns null rather than 0.
				return new Integer(m_nativeObj.getInt(BHPublishServerMDO.m_ownerId));
			}
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

    public String getConnectionUrl() throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getConnectionUrl();
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

    public String _getConnectionUrl() throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");        
		}
		try {
			return m_nativeObj.getString(BHPublishServerMDO.m_connectionUrl);		
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

    public void setConnectionUrl(String resultConnectionUrl) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setConnectionUrl(resultConnectionUrl);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

    /**
     * Connection URL is mandatory, like Name, so null is refused.
     */
    public void _setConnectionUrl(String resultConnectionUrl) throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");        
		}
		try {
			if (resultConnectionUrl == null) {
				throw new PDOException("Null attribute parameter.");
			}
			m_nativeObj.setString(BHPublishServerMDO.m_connectionUrl, resultConnectionUrl);
			return;
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

    public String getConnectionRelPath() throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getConnectionRelPath();
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

    public String _getConnectionRelPath() throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");        
		}
		try {
			return m_nativeObj.getString(BHPublishServerMDO.m_connectionRelPath);		
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

    public void setConnectionRelPath(String resultConnectionRelPath) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setConnectionRelPath(resultConnectionRelPath);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

    /**
     * Relative path follows the same mandatory-string rule.
     */
    public void _setConnectionRelPath(String resultConnectionRelPath) throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");        
		}
		try {
			if (resultConnectionRelPath == null) {
				throw new PDOException("Null attribute parameter.");
			}
			m_nativeObj.setString(BHPublishServerMDO.m_connectionRelPath, resultConnectionRelPath);
			return;
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

    public String getConnectionOptions() throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getConnectionOptions();
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

    public String _getConnectionOptions() throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");        
		}
		try {
			return m_nativeObj.getString(BHPublishServerMDO.m_connectionOptions);		
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

    public void setConnectionOptions(String resultConnectionOptions) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setConnectionOptions(resultConnectionOptions);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

    /**
     * Options string follows the same mandatory-string rule.
     */
    public void _setConnectionOptions(String resultConnectionOptions) throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");        
		}
		try {
			if (resultConnectionOptions == null) {
				throw new PDOException("Null attribute parameter.");
			}
			m_nativeObj.setString(BHPublishServerMDO.m_connectionOptions, resultConnectionOptions);
			return;
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

    public String getGlId() throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getGlId();
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

    /**
     * GlId is nullable: the null flag is read before the string, so a cleared attribute comes back
     * as Java null.
     */
    public String _getGlId() throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");        
		}
		try {
			if (m_nativeObj.getNull(BHPublishServerMDO.m_glId)) {
				return null;
			}
			else {
				return m_nativeObj.getString(BHPublishServerMDO.m_glId);
			}
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

    public void setGlId(String resultGlId) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setGlId(resultGlId);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

    public void _setGlId(String resultGlId) throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");        
		}
		try {
			// Passing null clears the attribute with setNull instead of failing, so GlId is the
			// one string attribute here that can be unset.
			if (resultGlId == null) {
				m_nativeObj.setNull(BHPublishServerMDO.m_glId);
			}
			else {
				m_nativeObj.setString(BHPublishServerMDO.m_glId, resultGlId);
			}
			return;
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

    public int getGeneration() throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getGeneration();
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

    /**
     * Generation has no setter here; _setState compares it with the snapshot's generation to
     * reject stale state.
     */
    public int _getGeneration() throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");        
		}
		try {
			return m_nativeObj.getInt(BHPublishServerMDO.m_generation);		
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

    public Collection getProjectToPublishServer() throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getProjectToPublishServer();
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

    /**
     * The related rows come back as a native enumeration, and PDOConverter turns them into data
     * objects so callers never see native objects.
     */
    public Collection _getProjectToPublishServer() throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");        
		}
		try {
			NativeEnumeration relatedCollection =		
				m_nativeObj.getRelatedCollection(BHPublishServerMDO.m_projectToPublishServer);
			return PDOConverter.getInstance().convertToPDOCollection(relatedCollection);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

    public void setProjectToPublishServer(Collection relCltn) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setProjectToPublishServer(relCltn);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

    public void _setProjectToPublishServer(Collection relCltn) throws PDOException {
		verifyInit();
		// Unlike the attribute setters, the null-argument check runs before the validity check, so
		// a null collection is reported even on an invalid object.
		if (relCltn == null) {
			throw new PDOException("Null Collection parameter");
		}
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");        
		}
		try {
			// The whole relation is replaced: the collection is converted to a native array and
			// set in one call, not merged with existing members.
			NativePObject[] pobjs =			
				PDOConverter.getInstance().convertToPObjectArray(relCltn);
			m_nativeObj.setRelatedCollection(BHPublishServerMDO.m_projectToPublishServer, pobjs);
			return;
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

    public void addToProjectToPublishServer(BHProjectToPublishServer pdo) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_addToProjectToPublishServer(pdo);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

    public void _addToProjectToPublishServer(BHProjectToPublishServer pdo) throws PDOException {
		verifyInit();
		if (pdo == null) {
			throw new PDOException("Null pdo parameter");
		}
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");        
		}
		try {
			// The cast requires the concrete BHProjectToPublishServerImpl; any other
			// implementation throws ClassCastException, which passes through the RuntimeException
			// catch unchanged.
			NativePObject pobj = ((BHProjectToPublishServerImpl)pdo).getPObject();
			m_nativeObj.addRelatedInstance(BHPublishServerMDO.m_projectToPublishServer, pobj);
			return;
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

    public void removeFromProjectToPublishServer(BHProjectToPublishServer pdo) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_removeFromProjectToPublishServer(pdo);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

    public void _removeFromProjectToPublishServer(BHProjectToPublishServer pdo) throws PDOException {
		verifyInit();
		if (pdo == null) {
			throw new PDOException("Null pdo parameter");
		}
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");        
		}
		try {
			NativePObject pobj = ((BHProjectToPublishServerImpl)pdo).getPObject();
			// Removal identifies the member by its native object, taken the same way as in the add
			// method.
			m_nativeObj.removeRelatedInstance(BHPublishServerMDO.m_projectToPublishServer, pobj);
			return;
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

    public BHUser getOwner() throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getOwner();
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

    /**
     * Reads the single related owner and converts its native object with PDOConverter; the result
     * is cast to BHUser.
     */
    public BHUser _getOwner() throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");        
		}
		try {
			NativePObject pobj = m_nativeObj.getRelatedInstance(BHPublishServerMDO.m_owner);
			return (BHUser)PDOConverter.getInstance().convertToPDO(pobj);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

    public void setOwner(BHUser pdo) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setOwner(pdo);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

    /**
     * Unlike the collection methods, a null owner is accepted: pobj stays null and is passed to
     * setRelatedInstance, so the owner link is cleared.
     */
    public void _setOwner(BHUser pdo) throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");        
		}
		try {
			NativePObject pobj = null;
			if (pdo != null) {
				// The cast requires the concrete BHUserImpl, as with the collection add and remove
				// methods.
				pobj = ((BHUserImpl)pdo).getPObject();
			}
			m_nativeObj.setRelatedInstance(BHPublishServerMDO.m_owner, pobj);
			return;
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

    /**
     * The key is built from getId, which takes and releases its own connection; this method opens
     * none itself.
     */
    public Object getPrimaryKey() throws PDOException {
		verifyInit();
		return new BHPublishServerKey(getId());
	}

    public EntityState getState(int stateFlag) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getState(stateFlag);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

    /**
     * Only flags 0 and 1 are accepted; for example, -1 or 2 raises PDOException before any
     * snapshot is built. No native object is read here, so the m_nativeObj check is not performed.
     */
    public EntityState _getState(int stateFlag) throws PDOException {
		verifyInit();
		// validate in-bound parameters
		if (stateFlag < 0 
		    || stateFlag > 1) {
			throw new PDOException("Invalid state stateFlag");
		}
		
		// The snapshot is built from this object and the chosen flag; what the flag selects is
		// decided in BHPublishServerState.
		return (new BHPublishServerState(this, stateFlag));
	}

    public void setState(EntityState state) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setState(state);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

    /**
     * Bulk write: checks the snapshot, collects the attributes it carries into parallel lists,
     * then applies them all in one native setState call.
     */
    public void _setState(EntityState state) throws PDOException {
		verifyInit();
		// instanceof also rejects a null state, so no separate null check is needed.
		if (!(state instanceof BHPublishServerState)) {
			throw new PDOException("State object mismatch");
		}
		try {
			BHPublishServerState st = (BHPublishServerState)state;
			
			// A null Id in the snapshot skips the key check; a present Id must match this object's
			// key. _getId is used so no second connection is opened.
			if (st.getId() != null) {
				if (st.getId().intValue() != _getId()) {
					throw new PDOException("Primary Key attribute mismatch");
				}
			}
			// Optimistic check: for example, a snapshot taken at generation 4 applied to an object
			// now at generation 5 fails, so stale state cannot overwrite newer data; a null
			// generation skips the check.
			if (st.getGeneration() != null) {
				if (st.getGeneration().intValue() != _getGeneration()) {
					throw new PDOException("Optimistic control attribute mismatch");
				}
			}
			
			// nodeArray and nullArray are parallel: the i-th null flag belongs to the i-th node,
			// so each branch adds to both. Id, OwnerId and Generation are never copied from the
			// snapshot.
			ArrayList nodeArray = new ArrayList();
			ArrayList nullArray = new ArrayList();
			// Attribute: Id
			// Type: Integer [int]
			// Primary Key: true
			
			if (st.getName() != null) {
				// Attribute: Name
				// Type: String [String]
				nodeArray.add(new NativeAttrNode(
					BHPublishServerMDO.m_name, st.getName()));
				// A present value is written with null flag FALSE; a null Name, CreationDate,
				// ConnectionUrl, ConnectionRelPath or ConnectionOptions is simply skipped, which
				// leaves the stored value unchanged.
				nullArray.add(StateUtil.FALSE);
			}
			if (st.getCreationDate() != null) {
				// Attribute: CreationDate
				// Type: Date [Date]
				nodeArray.add(new NativeAttrNode(
					BHPublishServerMDO.m_creationDate, st.getCreationDate()));
				nullArray.add(StateUtil.FALSE);
			}
			// Attribute: OwnerId
			// Type: Integer [int]
			
			if (st.getConnectionUrl() != null) {
				// Attribute: ConnectionUrl
				// Type: String [String]
				nodeArray.add(new NativeAttrNode(
					BHPublishServerMDO.m_connectionUrl, st.getConnectionUrl()));
				nullArray.add(StateUtil.FALSE);
			}
			if (st.getConnectionRelPath() != null) {
				// Attribute: ConnectionRelPath
				// Type: String [String]
				nodeArray.add(new NativeAttrNode(
					BHPublishServerMDO.m_connectionRelPath, st.getConnectionRelPath()));
				nullArray.add(StateUtil.FALSE);
			}
			if (st.getConnectionOptions() != null) {
				// Attribute: ConnectionOptions
				// Type: String [String]
				nodeArray.add(new NativeAttrNode(
					BHPublishServerMDO.m_connectionOptions, st.getConnectionOptions()));
				nullArray.add(StateUtil.FALSE);
			}
			if (st.getGlId() != null) {
				// Attribute: GlId
				// Type: String [String]
				nodeArray.add(new NativeAttrNode(
					BHPublishServerMDO.m_glId, st.getGlId()));
				// GlId is the one attribute that the snapshot can also clear, handled in the else
				// branch below.
				nullArray.add(StateUtil.FALSE);
			}
			else if (!st.getIgnoreNulls()) {
				// When the snapshot's GlId is null and ignoreNulls is false, a node paired with a
				// TRUE null flag is added so that the native write nulls GlId; with ignoreNulls
				// true the stored GlId is left alone.
				nodeArray.add(new NativeAttrNode(
					BHPublishServerMDO.m_glId, 0));
				nullArray.add(StateUtil.TRUE);
			}
			// Attribute: Generation
			// Type: Integer [int]
			// Version Control: true
			
			m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(nodeArray), 
				StateUtil.toBooleanArray(nullArray));
			
			
			return;
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

    
    /**
     * Guards every access against metadata that was never loaded. It throws IllegalStateException,
     * a RuntimeException, so the accessors' RuntimeException catches pass it on unwrapped.
     */
    private void verifyInit() throws IllegalStateException {
		if (!BHPublishServerMDO.m_initialized) {
			try {
				// When the service manager exists and reports state 1, the message points at class
				// loader configuration; otherwise initialization is reported as missing or failed.
				DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
				if (ddcServiceMgr != null &&
					ddcServiceMgr.getState() == 1) {
					throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
				}
				else {
					throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
				}
			}
			catch (IllegalStateException ise) {
				throw ise;
			}
			catch (Exception e) {
				throw new IllegalStateException("EdgeXtend unable to determine initialization state: "
					+ e.getMessage());
			}
		}
	}
}
