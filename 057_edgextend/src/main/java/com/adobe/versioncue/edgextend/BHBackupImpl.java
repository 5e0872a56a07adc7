/*
 * Exposes one persisted backup record as a typed object whose fields and links are read and
 * written through a native persistent object, the inherited m_nativeObj. Each public accessor
 * takes a connection from ConnectionFactoryHolder and releases it in a finally block. In between
 * it delegates to an underscore-prefixed twin, which checks framework initialisation and object
 * validity before calling m_nativeObj with an attribute descriptor from BHBackupMDO. PDOConverter
 * maps the single-valued links and the execution collection between native objects and typed
 * objects. Lifecycle callbacks are forwarded to the HookManager singleton, and getState and
 * setState move many attributes at once through a BHBackupState snapshot.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHBackupMDO;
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
 * This implementation of the PDO interface resolves calls for field
 * access and relationship traversal using services of the EdgeXtend
 * PDO framework.
 *
 */
public class BHBackupImpl extends PDOImpl implements BHBackup{

/**
 * Forwards the creation callback for this object to the shared HookManager instance; no logic of
 * its own is added.
 */
public void onCreate() {
    HookManager.getInstance().onCreate(this);    
}

/**
 * Deletion callback; any exception thrown by the hook manager propagates unchanged to whoever
 * triggered the delete.
 */
public void onDelete() throws Exception {
    HookManager.getInstance().onDelete(this);    
}

/**
 * Runs before a commit, passing the framework's change type through untouched; an exception raised
 * by the hook reaches the code driving the commit.
 */
public void onPreCommit(int changeType) throws Exception {
    HookManager.getInstance().onPreCommit(this, changeType);
}

/**
 * Post-commit callback; it declares no checked exceptions, so only unchecked failures from the
 * hook manager can escape here.
 */
public void onPostCommit(int changeType) {
    HookManager.getInstance().onPostCommit(this, changeType);
}

/**
 * Rollback callback, forwarded with the same change type the framework supplies.
 */
public void onRollback(int changeType) {
    HookManager.getInstance().onRollback(this, changeType);
}

    /**
     * Only delegates to the base class; nothing specific to backups is set up here.
     */
    public BHBackupImpl() {
        super();
    }

    /**
     * Hands an existing native persistent object to the base class unchanged.
     */
    public BHBackupImpl(NativePObject pobj) {
        super(pobj);
    }

	/**
	 * Every public accessor follows this pattern: take a connection, delegate to the underscore
	 * twin, and release the connection in finally even when the delegate throws. RuntimeExceptions
	 * are rethrown as they are, and any other exception is wrapped in PDOException.
	 */
	public int getId() throws PDOException {
		// Starts as null so the finally block can still run when getConnection fails before
		// assignment; closeConnection then receives null.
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
	 * Takes no connection of its own, so code already inside one, such as _setState, can call it
	 * directly. Reads the key as a primitive int with no null check.
	 */
	public int _getId() throws PDOException {
		// Runs first in every underscore method; it throws IllegalStateException when BHBackupMDO
		// reports it is not initialised, so no attribute descriptor is used before that is
		// confirmed.
		verifyInit();
		// A null native object marks this instance as unusable; each underscore method repeats
		// this check before touching it.
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			return m_nativeObj.getInt(BHBackupMDO.m_id);
		} catch(RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * Same connection bracketing as getId, around the backup-type read.
	 */
	public int getBackupType() throws PDOException {
		Object conn = null; 
		try { 
			conn = ConnectionFactoryHolder.getConnection();
			return _getBackupType();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) { 
			throw new PDOException(e); 
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Primitive read, so a stored null is not told apart here; the nullable attributes below ask
	 * getNull first instead.
	 */
	public int _getBackupType() throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			return m_nativeObj.getInt(BHBackupMDO.m_backupType);
		} catch(RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * Connection wrapper; the value is only written to the native object, and nothing in this
	 * method commits it.
	 */
	public void setBackupType(int resultBackupType) throws PDOException {
		Object conn = null; 
		try { 
			conn = ConnectionFactoryHolder.getConnection();
			_setBackupType(resultBackupType);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) { 
			throw new PDOException(e); 
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * The int is written unchanged; no range check is applied to the backup type.
	 */
	public void _setBackupType(int resultBackupType) throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			m_nativeObj.setInt(BHBackupMDO.m_backupType, resultBackupType);
		} catch(RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * Connection wrapper for the nullable backup name.
	 */
	public String getBackupName() throws PDOException {
		Object conn = null; 
		try { 
			conn = ConnectionFactoryHolder.getConnection();
			return _getBackupName();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) { 
			throw new PDOException(e); 
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public String _getBackupName() throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// Nullable attribute: getNull is checked first, so a stored null comes back as Java
			// null rather than being read through getString.
			if ( m_nativeObj.getNull(BHBackupMDO.m_backupName)) {
				return null;
			}

			return m_nativeObj.getString(BHBackupMDO.m_backupName);
		} catch(RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * Connection wrapper; a null argument is allowed and ends up as a stored null.
	 */
	public void setBackupName(String resultBackupName) throws PDOException {
		Object conn = null; 
		try { 
			conn = ConnectionFactoryHolder.getConnection();
			_setBackupName(resultBackupName);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) { 
			throw new PDOException(e); 
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public void _setBackupName(String resultBackupName) throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// A null name is recorded through setNull instead of being passed to setString, and
			// the early return skips the string write.
			if (resultBackupName == null) {
				m_nativeObj.setNull(BHBackupMDO.m_backupName);
				return;
			}

			m_nativeObj.setString(BHBackupMDO.m_backupName, resultBackupName);
		} catch(RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * Connection wrapper for the comment.
	 */
	public String getComment() throws PDOException {
		Object conn = null; 
		try { 
			conn = ConnectionFactoryHolder.getConnection();
			return _getComment();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) { 
			throw new PDOException(e); 
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public String _getComment() throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// Read with getString directly, without the getNull check that the name reader uses.
			return m_nativeObj.getString(BHBackupMDO.m_comment);
		} catch(RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * Connection wrapper; a null argument fails in the twin and surfaces as PDOException.
	 */
	public void setComment(String resultComment) throws PDOException {
		Object conn = null; 
		try { 
			conn = ConnectionFactoryHolder.getConnection();
			_setComment(resultComment);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) { 
			throw new PDOException(e); 
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public void _setComment(String resultComment) throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// Unlike the name, a null comment is rejected rather than stored as null.
			if (resultComment == null) {
				throw new PDOException("Null attribute parameter.");
			}

			m_nativeObj.setString(BHBackupMDO.m_comment, resultComment);
		} catch(RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * Connection wrapper for the project key value; the linked project object itself is returned
	 * by getProject.
	 */
	public Integer getProjectId() throws PDOException {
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

	public Integer _getProjectId() throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// Returns null when the stored key is null; otherwise the int is boxed, so a stored 42
			// comes back as Integer 42.
			if ( m_nativeObj.getNull(BHBackupMDO.m_projectId)) {
				return null;
			}

			return new Integer(m_nativeObj.getInt(BHBackupMDO.m_projectId));
		} catch(RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * Connection wrapper; the compression flag is held as a short.
	 */
	public short getIsCompressed() throws PDOException {
		Object conn = null; 
		try { 
			conn = ConnectionFactoryHolder.getConnection();
			return _getIsCompressed();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) { 
			throw new PDOException(e); 
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public short _getIsCompressed() throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// The raw short is returned with no mapping to boolean, so any stored value, not only
			// 0 or 1, comes back as is.
			return m_nativeObj.getShort(BHBackupMDO.m_isCompressed);
		} catch(RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * Connection wrapper for writing the compression flag.
	 */
	public void setIsCompressed(short resultIsCompressed) throws PDOException {
		Object conn = null; 
		try { 
			conn = ConnectionFactoryHolder.getConnection();
			_setIsCompressed(resultIsCompressed);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) { 
			throw new PDOException(e); 
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public void _setIsCompressed(short resultIsCompressed) throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// Any short is accepted; nothing here restricts the flag to 0 or 1.
			m_nativeObj.setShort(BHBackupMDO.m_isCompressed, resultIsCompressed);
		} catch(RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * Connection wrapper for the include-content flag, stored as a short like the compression
	 * flag.
	 */
	public short getIsIncludeContent() throws PDOException {
		Object conn = null; 
		try { 
			conn = ConnectionFactoryHolder.getConnection();
			return _getIsIncludeContent();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) { 
			throw new PDOException(e); 
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public short _getIsIncludeContent() throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// Primitive short read with no null check.
			return m_nativeObj.getShort(BHBackupMDO.m_isIncludeContent);
		} catch(RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * Connection wrapper; the argument is passed to the twin unchanged.
	 */
	public void setIsIncludeContent(short resultIsIncludeContent) throws PDOException {
		Object conn = null; 
		try { 
			conn = ConnectionFactoryHolder.getConnection();
			_setIsIncludeContent(resultIsIncludeContent);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) { 
			throw new PDOException(e); 
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public void _setIsIncludeContent(short resultIsIncludeContent) throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// Writes whatever short is supplied, with no validation.
			m_nativeObj.setShort(BHBackupMDO.m_isIncludeContent, resultIsIncludeContent);
		} catch(RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * Connection wrapper for the include-metadata flag.
	 */
	public short getIsIncludeMetadata() throws PDOException {
		Object conn = null; 
		try { 
			conn = ConnectionFactoryHolder.getConnection();
			return _getIsIncludeMetadata();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) { 
			throw new PDOException(e); 
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public short _getIsIncludeMetadata() throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// Primitive short read with no null check.
			return m_nativeObj.getShort(BHBackupMDO.m_isIncludeMetadata);
		} catch(RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * Connection wrapper for writing the include-metadata flag.
	 */
	public void setIsIncludeMetadata(short resultIsIncludeMetadata) throws PDOException {
		Object conn = null; 
		try { 
			conn = ConnectionFactoryHolder.getConnection();
			_setIsIncludeMetadata(resultIsIncludeMetadata);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) { 
			throw new PDOException(e); 
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public void _setIsIncludeMetadata(short resultIsIncludeMetadata) throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// Writes whatever short is supplied, with no validation.
			m_nativeObj.setShort(BHBackupMDO.m_isIncludeMetadata, resultIsIncludeMetadata);
		} catch(RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * Connection wrapper for the include-revisions flag.
	 */
	public short getIsIncludeRevisions() throws PDOException {
		Object conn = null; 
		try { 
			conn = ConnectionFactoryHolder.getConnection();
			return _getIsIncludeRevisions();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) { 
			throw new PDOException(e); 
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public short _getIsIncludeRevisions() throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// Primitive short read with no null check.
			return m_nativeObj.getShort(BHBackupMDO.m_isIncludeRevisions);
		} catch(RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * Connection wrapper for writing the include-revisions flag.
	 */
	public void setIsIncludeRevisions(short resultIsIncludeRevisions) throws PDOException {
		Object conn = null; 
		try { 
			conn = ConnectionFactoryHolder.getConnection();
			_setIsIncludeRevisions(resultIsIncludeRevisions);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) { 
			throw new PDOException(e); 
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public void _setIsIncludeRevisions(short resultIsIncludeRevisions) throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// Writes whatever short is supplied, with no validation.
			m_nativeObj.setShort(BHBackupMDO.m_isIncludeRevisions, resultIsIncludeRevisions);
		} catch(RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * Connection wrapper for the include-user flag.
	 */
	public short getIsIncludeUser() throws PDOException {
		Object conn = null; 
		try { 
			conn = ConnectionFactoryHolder.getConnection();
			return _getIsIncludeUser();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) { 
			throw new PDOException(e); 
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public short _getIsIncludeUser() throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// Primitive short read with no null check.
			return m_nativeObj.getShort(BHBackupMDO.m_isIncludeUser);
		} catch(RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * Connection wrapper for writing the include-user flag.
	 */
	public void setIsIncludeUser(short resultIsIncludeUser) throws PDOException {
		Object conn = null; 
		try { 
			conn = ConnectionFactoryHolder.getConnection();
			_setIsIncludeUser(resultIsIncludeUser);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) { 
			throw new PDOException(e); 
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public void _setIsIncludeUser(short resultIsIncludeUser) throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// Writes whatever short is supplied, with no validation.
			m_nativeObj.setShort(BHBackupMDO.m_isIncludeUser, resultIsIncludeUser);
		} catch(RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * Connection wrapper; the result is an Integer because the attribute may be null.
	 */
	public Integer getKeepBackups() throws PDOException {
		Object conn = null; 
		try { 
			conn = ConnectionFactoryHolder.getConnection();
			return _getKeepBackups();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) { 
			throw new PDOException(e); 
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public Integer _getKeepBackups() throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// A stored null yields null; otherwise the int is boxed, so a stored 5 returns Integer
			// 5.
			if ( m_nativeObj.getNull(BHBackupMDO.m_keepBackups)) {
				return null;
			}

			return new Integer(m_nativeObj.getInt(BHBackupMDO.m_keepBackups));
		} catch(RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * Connection wrapper; null is a valid argument and clears the stored value.
	 */
	public void setKeepBackups(Integer resultKeepBackups) throws PDOException {
		Object conn = null; 
		try { 
			conn = ConnectionFactoryHolder.getConnection();
			_setKeepBackups(resultKeepBackups);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) { 
			throw new PDOException(e); 
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public void _setKeepBackups(Integer resultKeepBackups) throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// Null is stored through setNull and returns early, so the auto-unboxing in the setInt
			// call below never meets a null.
			if (resultKeepBackups == null) {
				m_nativeObj.setNull(BHBackupMDO.m_keepBackups);
				return;
			}

			m_nativeObj.setInt(BHBackupMDO.m_keepBackups, resultKeepBackups);
		} catch(RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * Connection wrapper for the key of the modifying user; getModificationUser returns the linked
	 * user object.
	 */
	public Integer getModificationUserId() throws PDOException {
		Object conn = null; 
		try { 
			conn = ConnectionFactoryHolder.getConnection();
			return _getModificationUserId();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) { 
			throw new PDOException(e); 
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public Integer _getModificationUserId() throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// Null-aware read: a stored null gives null, otherwise the int is boxed.
			if ( m_nativeObj.getNull(BHBackupMDO.m_modificationUserId)) {
				return null;
			}

			return new Integer(m_nativeObj.getInt(BHBackupMDO.m_modificationUserId));
		} catch(RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * Connection wrapper for the modification timestamp.
	 */
	public java.util.Date getModificationDate() throws PDOException {
		Object conn = null; 
		try { 
			conn = ConnectionFactoryHolder.getConnection();
			return _getModificationDate();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) { 
			throw new PDOException(e); 
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public java.util.Date _getModificationDate() throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// A stored null gives null; otherwise getTime supplies the Date value.
			if ( m_nativeObj.getNull(BHBackupMDO.m_modificationDate)) {
				return null;
			}

			return m_nativeObj.getTime(BHBackupMDO.m_modificationDate);
		} catch(RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * Connection wrapper; a null date clears the stored value.
	 */
	public void setModificationDate(java.util.Date resultModificationDate) throws PDOException {
		Object conn = null; 
		try { 
			conn = ConnectionFactoryHolder.getConnection();
			_setModificationDate(resultModificationDate);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) { 
			throw new PDOException(e); 
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public void _setModificationDate(java.util.Date resultModificationDate) throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// Null is recorded through setNull and the method returns before setTime is reached.
			if (resultModificationDate == null) {
				m_nativeObj.setNull(BHBackupMDO.m_modificationDate);
				return;
			}

			m_nativeObj.setTime(BHBackupMDO.m_modificationDate, resultModificationDate);
		} catch(RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * Connection wrapper for the generation counter.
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

	/**
	 * _setState compares a snapshot's generation against this value before applying any change.
	 */
	public int _getGeneration() throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			return m_nativeObj.getInt(BHBackupMDO.m_generation);
		} catch(RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * Connection wrapper around the project link traversal.
	 */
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

	public BHProject _getProject() throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// Follows the project link on the native side, then converts the related native object
			// into its typed form.
			NativePObject pobj = m_nativeObj.getRelatedInstance(BHBackupMDO.m_project);
			// The converter's result is cast to BHProject, so it must yield a BHProject for this
			// link or a ClassCastException propagates unwrapped.
			return (BHProject)PDOConverter.getInstance().convertToPDO(pobj);
		} catch(RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * Connection wrapper; null is passed on to the twin and clears the link.
	 */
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

	public void _setProject(BHProject pdo) throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			NativePObject pobj = null;
			// A null argument leaves pobj null, so setRelatedInstance is called with null for the
			// project link.
			if (pdo != null) {
				// The argument must be a BHProjectImpl; any other BHProject implementation raises
				// ClassCastException, which passes through unwrapped as a RuntimeException.
				pobj = ((BHProjectImpl)pdo).getPObject();
			}

			m_nativeObj.setRelatedInstance(BHBackupMDO.m_project, pobj);
		} catch(RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * Connection wrapper around the modifying-user link traversal.
	 */
	public BHUser getModificationUser() throws PDOException {
		Object conn = null; 
		try { 
			conn = ConnectionFactoryHolder.getConnection();
			return _getModificationUser();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) { 
			throw new PDOException(e); 
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public BHUser _getModificationUser() throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// Same traversal as the project link: native related object first, then conversion and
			// a cast to BHUser.
			NativePObject pobj = m_nativeObj.getRelatedInstance(BHBackupMDO.m_modificationUser);
			return (BHUser)PDOConverter.getInstance().convertToPDO(pobj);
		} catch(RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * Connection wrapper; null clears the link.
	 */
	public void setModificationUser(BHUser pdo) throws PDOException {
		Object conn = null; 
		try { 
			conn = ConnectionFactoryHolder.getConnection();
			_setModificationUser(pdo);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) { 
			throw new PDOException(e); 
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public void _setModificationUser(BHUser pdo) throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			NativePObject pobj = null;
			if (pdo != null) {
				// The argument must be a BHUserImpl; other BHUser implementations fail with
				// ClassCastException.
				pobj = ((BHUserImpl)pdo).getPObject();
			}

			m_nativeObj.setRelatedInstance(BHBackupMDO.m_modificationUser, pobj);
		} catch(RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * Connection wrapper around reading the execution collection.
	 */
	public java.util.Collection getExecution() throws PDOException {
		Object conn = null; 
		try { 
			conn = ConnectionFactoryHolder.getConnection();
			return _getExecution();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) { 
			throw new PDOException(e); 
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public java.util.Collection _getExecution() throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// Fetches the native enumeration for the execution relation and has PDOConverter turn
			// it into a Collection of typed objects.
			NativeEnumeration relatedCollection = m_nativeObj.getRelatedCollection(BHBackupMDO.m_execution);
			return PDOConverter.getInstance().convertToPDOCollection(relatedCollection);
		} catch(RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * Connection wrapper; a null collection is rejected by the twin.
	 */
	public void setExecution(java.util.Collection relCltn) throws PDOException {
		Object conn = null; 
		try { 
			conn = ConnectionFactoryHolder.getConnection();
			_setExecution(relCltn);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) { 
			throw new PDOException(e); 
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public void _setExecution(java.util.Collection relCltn) throws PDOException {
		verifyInit();
		// The null-collection check comes before the validity check, so a null argument is
		// reported even on an invalid object.
		if (relCltn == null) {
			throw new PDOException("Null Collection parameter");
		}

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// The whole collection is converted to a native array and handed to
			// setRelatedCollection in one call.
			NativePObject[] pobjs = PDOConverter.getInstance().convertToPObjectArray(relCltn);
			m_nativeObj.setRelatedCollection(BHBackupMDO.m_execution, pobjs);
		} catch(RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * Connection wrapper around adding one execution to the relation.
	 */
	public void addToExecution(BHBackupExecution pdo) throws PDOException {
		Object conn = null; 
		try { 
			conn = ConnectionFactoryHolder.getConnection();
			_addToExecution(pdo);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) { 
			throw new PDOException(e); 
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public void _addToExecution(BHBackupExecution pdo) throws PDOException {
		verifyInit();
		// A null execution is rejected before the validity check and before any cast.
		if (pdo == null) {
			throw new PDOException("Null pdo parameter");
		}

		if ( m_nativeObj == null ) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// The argument must be a BHBackupExecutionImpl; other implementations raise
			// ClassCastException.
			NativePObject pobj = ((BHBackupExecutionImpl)pdo).getPObject();
			m_nativeObj.addRelatedInstance(BHBackupMDO.m_execution, pobj);
		} catch(RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * Connection wrapper around removing one execution from the relation.
	 */
	public void removeFromExecution(BHBackupExecution pdo) throws PDOException {
		Object conn = null; 
		try { 
			conn = ConnectionFactoryHolder.getConnection();
			_removeFromExecution(pdo);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) { 
			throw new PDOException(e); 
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public void _removeFromExecution(BHBackupExecution pdo) throws PDOException {
		verifyInit();
		if (pdo == null) {
			throw new PDOException("Null pdo parameter");
		}

		if ( m_nativeObj == null ) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// The same cast as in the add path, followed by removeRelatedInstance on the execution
			// relation.
			NativePObject pobj = ((BHBackupExecutionImpl)pdo).getPObject();
			m_nativeObj.removeRelatedInstance(BHBackupMDO.m_execution, pobj);
		} catch(RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * Builds the key from getId, which takes its own connection; verifyInit runs first so an
	 * uninitialised framework fails before any connection is taken.
	 */
	public Object getPrimaryKey() throws PDOException {
		verifyInit();
		return new BHBackupKey(getId());
	}

	/**
	 * Connection wrapper around building a state snapshot.
	 */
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

	public EntityState _getState(int stateFlag) throws PDOException {
		verifyInit();
		// Only flags 0 and 1 are accepted; for example, 2 or -1 fail with "Invalid state
		// stateFlag".
		if ((stateFlag < 0) || (stateFlag > 1)) {
			throw new PDOException("Invalid state stateFlag");
		}
		// The snapshot receives this object and the flag; what it captures is decided by
		// BHBackupState.
		return new BHBackupState(this, stateFlag);
	}

	/**
	 * Connection wrapper around applying a state snapshot.
	 */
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

	public void _setState(EntityState state) throws PDOException {
		verifyInit();
		// Only a BHBackupState is accepted; this also rejects null, since instanceof is false for
		// null.
		if (!(state instanceof BHBackupState)) {
			throw new PDOException("State object mismatch");
		}

		try {
			BHBackupState st = (BHBackupState)state;

			// The key check runs only when the snapshot carries an id; a null id skips it. It
			// calls the underscore readers so no further connection is taken.
			if (st.getId() != null) {
				if (st.getId().intValue() != _getId()) {
					throw new PDOException("Primary Key attribute mismatch");
				}
			}

			// Optimistic check: a snapshot generation of 3 against a stored 4 throws before
			// anything is written; a null generation skips the check.
			if (st.getGeneration() != null) {
				if (st.getGeneration().intValue() != _getGeneration()) {
					throw new PDOException("Optimistic control attribute mismatch");
				}
			}

			// The two lists run in parallel: entry i of nullArray says whether node i stands for a
			// null value.
			ArrayList nodeArray = new ArrayList();
			ArrayList nullArray = new ArrayList();
			// 0 is only the placeholder value for nodes whose null flag is TRUE.
			int useDefault = 0;
			boolean isNull = false;

			// A null backup type is simply skipped, whatever getIgnoreNulls says; only the name,
			// keep count and modification date can be written as null.
			if (st.getBackupType() != null) {
				nodeArray.add(new NativeAttrNode(BHBackupMDO.m_backupType, st.getBackupType().intValue()));
				nullArray.add(StateUtil.FALSE);
			}

			if (st.getBackupName() != null) {
				nodeArray.add(new NativeAttrNode(BHBackupMDO.m_backupName, st.getBackupName()));
				nullArray.add(StateUtil.FALSE);
			} else {
				// When nulls are not ignored, a missing name becomes a placeholder node flagged
				// TRUE. For example, with only backupType=2 set and ignoreNulls false, the lists
				// end as four nodes (type, name, keep count, date) with flags FALSE, TRUE, TRUE,
				// TRUE; with ignoreNulls true only the type node remains.
				if (st.getIgnoreNulls() == false) {
					useDefault = 0;
					nodeArray.add(new NativeAttrNode(BHBackupMDO.m_backupName, useDefault));
					nullArray.add(StateUtil.TRUE);
				}
			}

			// A null comment is skipped rather than cleared, matching _setComment's refusal of
			// null.
			if (st.getComment() != null) {
				nodeArray.add(new NativeAttrNode(BHBackupMDO.m_comment, st.getComment()));
				nullArray.add(StateUtil.FALSE);
			}

			// The four flag attributes are added only when present; a null flag leaves the stored
			// value as it is.
			if (st.getIsCompressed() != null) {
				nodeArray.add(new NativeAttrNode(BHBackupMDO.m_isCompressed, st.getIsCompressed().shortValue()));
				nullArray.add(StateUtil.FALSE);
			}

			if (st.getIsIncludeContent() != null) {
				nodeArray.add(new NativeAttrNode(BHBackupMDO.m_isIncludeContent, st.getIsIncludeContent().shortValue()));
				nullArray.add(StateUtil.FALSE);
			}

			if (st.getIsIncludeMetadata() != null) {
				nodeArray.add(new NativeAttrNode(BHBackupMDO.m_isIncludeMetadata, st.getIsIncludeMetadata().shortValue()));
				nullArray.add(StateUtil.FALSE);
			}

			if (st.getIsIncludeRevisions() != null) {
				nodeArray.add(new NativeAttrNode(BHBackupMDO.m_isIncludeRevisions, st.getIsIncludeRevisions().shortValue()));
				nullArray.add(StateUtil.FALSE);
			}

			if (st.getIsIncludeUser() != null) {
				nodeArray.add(new NativeAttrNode(BHBackupMDO.m_isIncludeUser, st.getIsIncludeUser().shortValue()));
				nullArray.add(StateUtil.FALSE);
			}

			// Same null handling as the name: a value when present, otherwise a flagged
			// placeholder unless nulls are ignored.
			if (st.getKeepBackups() != null) {
				nodeArray.add(new NativeAttrNode(BHBackupMDO.m_keepBackups, st.getKeepBackups().intValue()));
				nullArray.add(StateUtil.FALSE);
			} else {
				if (st.getIgnoreNulls() == false) {
					useDefault = 0;
					nodeArray.add(new NativeAttrNode(BHBackupMDO.m_keepBackups, useDefault));
					nullArray.add(StateUtil.TRUE);
				}
			}

			// Same null handling for the modification date; the modifying user and project key are
			// never part of this update.
			if (st.getModificationDate() != null) {
				nodeArray.add(new NativeAttrNode(BHBackupMDO.m_modificationDate, st.getModificationDate()));
				nullArray.add(StateUtil.FALSE);
			} else {
				if (st.getIgnoreNulls() == false) {
					useDefault = 0;
					nodeArray.add(new NativeAttrNode(BHBackupMDO.m_modificationDate, useDefault));
					nullArray.add(StateUtil.TRUE);
				}
			}

			// All collected attributes go to the native object in a single setState call; if none
			// were collected, empty arrays are passed.
			m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(nodeArray), StateUtil.toBooleanArray(nullArray));
		} catch(RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * Guards every accessor by throwing IllegalStateException until the BHBackupMDO descriptors
	 * report initialisation.
	 */
	private void verifyInit() throws IllegalStateException {
		if (!BHBackupMDO.m_initialized) {
			try {
				DDCServiceMgr ddcServiceMgr =  DDCServiceMgr.getInstance();
				// When a service manager exists and reports state 1, the message points to class
				// loader configuration; otherwise, including when getInstance returns null,
				// initialisation is reported as missing or failed.
				if (ddcServiceMgr != null && ddcServiceMgr.getState() == 1) {
					throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");						
				} else {
					throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");					
				}				

			} catch (IllegalStateException ise) {
				// Rethrown as is so the general Exception clause below does not wrap the messages
				// built above.
				throw ise;
			} catch (Exception e) {
				// Any other failure while checking, such as from getInstance, becomes an
				// IllegalStateException carrying only the original message text.
				throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
			}
		}
	}
}
