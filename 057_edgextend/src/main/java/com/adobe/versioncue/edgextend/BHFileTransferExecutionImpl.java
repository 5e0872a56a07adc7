/*
 * Wraps one persistent file-transfer execution record and exposes its attributes, its two links
 * (to a process log and a project), and whole-state snapshots. Each public accessor obtains a
 * connection from ConnectionFactoryHolder, calls its underscore-prefixed twin, and closes the
 * connection in a finally block. The underscore methods do the work without touching connections.
 * Each first runs verifyInit, then requires the inherited m_nativeObj to be non-null, then reads
 * or writes one attribute on it using a handle from BHFileTransferExecutionMDO. Checked failures
 * are wrapped in PDOException, while runtime exceptions pass through unchanged.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHFileTransferExecutionMDO;
import com.adobe.versioncue.edgextend.internal.PDOConverter;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;

/**
 * Inherits m_nativeObj and the getId, _getId and _getGeneration methods from BHExecutionImpl; the
 * key and state code below depend on them.
 */
public class BHFileTransferExecutionImpl extends BHExecutionImpl
	implements BHFileTransferExecution {

	// BEGIN EXCLUDE FOR CUSTOMIZATION

	/**
		Overriding callback method for Create
	*/
	public void onCreate() {
		// Each lifecycle callback in this block only forwards to BHExecutionImpl with its argument
		// unchanged, so create, delete, commit and rollback behave exactly as in the superclass.
		super.onCreate();
	}


	/**
		Overriding callback method for Delete
	*/
	public void onDelete() throws Exception {
		super.onDelete();
	}


	/**
		Overriding callback method for PreCommit
	*/
	public void onPreCommit(int nChangeType) throws Exception {
		super.onPreCommit(nChangeType);
	}


	/**
		Overriding callback method for PostCommit
	*/
	public void onPostCommit(int nChangeType) {
		super.onPostCommit(nChangeType);
	}


	/**
		Overriding callback method for Rollback
	*/
	public void onRollback(int nChangeType) {
		super.onRollback(nChangeType);
	}


	/*
		Parameterized constructor defined to allow NativePObject instances
		to be wrapped by the implementation wrapper.
	*/


	public BHFileTransferExecutionImpl() {
		super();
	}

	public BHFileTransferExecutionImpl(NativePObject nativeObj) {
		// Hands the given native object to the superclass; every accessor below reaches it as
		// m_nativeObj.
		super(nativeObj);
	}


	public Integer getLogId() throws PDOException {

		// Stays null until a connection is obtained, so if getConnection itself throws, the
		// finally block passes null to closeConnection.
		Object nativeConn = null;
		try {
			// The connection is held only while the single read below runs; every public accessor
			// in this class except getPrimaryKey repeats this open, delegate, close pattern.
			nativeConn = ConnectionFactoryHolder.getConnection();
			return _getLogId();
		}catch (RuntimeException e) {
			// Unchecked exceptions are rethrown as they are; only checked ones reach the next
			// clause, where they are wrapped so callers see one checked type.
			throw e;
		}catch (Exception e) {
			throw new PDOException(e);
		}finally {
			ConnectionFactoryHolder.closeConnection(nativeConn);
		}

	}

	public Integer _getLogId() throws PDOException {

		//Verify static initialization
		verifyInit();

		// A null handle means the wrapper no longer refers to a persistent object. This check
		// comes after verifyInit, so missing metadata surfaces first, as IllegalStateException.
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			// getNull is asked before getInt, so a null column comes back as a null Integer rather
			// than as an int; a stored 42 comes back as Integer 42.
			if (m_nativeObj.getNull(BHFileTransferExecutionMDO.m_logId))
				return null;
			else
				return new Integer(m_nativeObj.getInt(BHFileTransferExecutionMDO.m_logId));
		}catch (RuntimeException e) {
			throw e;
		}catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public Integer getProjectId() throws PDOException {

		Object nativeConn = null;
		try {
			nativeConn = ConnectionFactoryHolder.getConnection();
			return _getProjectId();
		}catch (RuntimeException e) {
			throw e;
		}catch (Exception e) {
			throw new PDOException(e);
		}finally {
			ConnectionFactoryHolder.closeConnection(nativeConn);
		}

	}

	public Integer _getProjectId() throws PDOException {

		//Verify static initialization
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			// Same null-first read as the log id: a null project id column yields null, and any
			// other value is boxed.
			if (m_nativeObj.getNull(BHFileTransferExecutionMDO.m_projectId))
				return null;
			else
				return new Integer(m_nativeObj.getInt(BHFileTransferExecutionMDO.m_projectId));
		}catch (RuntimeException e) {
			throw e;
		}catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public Integer getTransferDirection() throws PDOException {

		Object nativeConn = null;
		try {
			nativeConn = ConnectionFactoryHolder.getConnection();
			return _getTransferDirection();
		}catch (RuntimeException e) {
			throw e;
		}catch (Exception e) {
			throw new PDOException(e);
		}finally {
			ConnectionFactoryHolder.closeConnection(nativeConn);
		}

	}

	public Integer _getTransferDirection() throws PDOException {

		//Verify static initialization
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			// The direction is read the same way, so callers must handle a null Integer before
			// unboxing it.
			if (m_nativeObj.getNull(BHFileTransferExecutionMDO.m_transferDirection))
				return null;
			else
				return new Integer(m_nativeObj.getInt(BHFileTransferExecutionMDO.m_transferDirection));
		}catch (RuntimeException e) {
			throw e;
		}catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public void setTransferDirection(Integer result) throws PDOException {

		Object nativeConn = null;
		try {
			nativeConn = ConnectionFactoryHolder.getConnection();
			_setTransferDirection(result);
		}catch (RuntimeException e) {
			throw e;
		}catch (Exception e) {
			throw new PDOException(e);
		}finally {
			ConnectionFactoryHolder.closeConnection(nativeConn);
		}

	}

	public void _setTransferDirection(Integer result) throws PDOException {

		//Verify static initialization
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			// Null is allowed here and is written as an explicit null column through setNull; a
			// value such as 2 is stored with setInt.
			if (result == null) {
				m_nativeObj.setNull(BHFileTransferExecutionMDO.m_transferDirection);
			} else {
				m_nativeObj.setInt(BHFileTransferExecutionMDO.m_transferDirection, result.intValue());
			}
		}catch (RuntimeException e) {
			throw e;
		}catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public String getConnectionInfo() throws PDOException {

		Object nativeConn = null;
		try {
			nativeConn = ConnectionFactoryHolder.getConnection();
			return _getConnectionInfo();
		}catch (RuntimeException e) {
			throw e;
		}catch (Exception e) {
			throw new PDOException(e);
		}finally {
			ConnectionFactoryHolder.closeConnection(nativeConn);
		}

	}

	public String _getConnectionInfo() throws PDOException {

		//Verify static initialization
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			// The string is returned just as the native object gives it, with no getNull check
			// first, unlike the Integer getters.
			return m_nativeObj.getString(BHFileTransferExecutionMDO.m_connectionInfo);
		}catch (RuntimeException e) {
			throw e;
		}catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public void setConnectionInfo(String result) throws PDOException {

		Object nativeConn = null;
		try {
			nativeConn = ConnectionFactoryHolder.getConnection();
			_setConnectionInfo(result);
		}catch (RuntimeException e) {
			throw e;
		}catch (Exception e) {
			throw new PDOException(e);
		}finally {
			ConnectionFactoryHolder.closeConnection(nativeConn);
		}

	}

	public void _setConnectionInfo(String result) throws PDOException {

		//Verify static initialization
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			if (result == null) {
				// Unlike the transfer direction, connection info cannot be cleared through this
				// setter: a null argument is refused before anything is written.
				throw new PDOException("Null attribute parameter.");
			} else {
				m_nativeObj.setString(BHFileTransferExecutionMDO.m_connectionInfo, result);
			}
		}catch (RuntimeException e) {
			throw e;
		}catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public String getConnectionAddInfo() throws PDOException {

		Object nativeConn = null;
		try {
			nativeConn = ConnectionFactoryHolder.getConnection();
			return _getConnectionAddInfo();
		}catch (RuntimeException e) {
			throw e;
		}catch (Exception e) {
			throw new PDOException(e);
		}finally {
			ConnectionFactoryHolder.closeConnection(nativeConn);
		}

	}

	public String _getConnectionAddInfo() throws PDOException {

		//Verify static initialization
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			// Read like the connection info, with no separate null test.
			return m_nativeObj.getString(BHFileTransferExecutionMDO.m_connectionAddInfo);
		}catch (RuntimeException e) {
			throw e;
		}catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public void setConnectionAddInfo(String result) throws PDOException {

		Object nativeConn = null;
		try {
			nativeConn = ConnectionFactoryHolder.getConnection();
			_setConnectionAddInfo(result);
		}catch (RuntimeException e) {
			throw e;
		}catch (Exception e) {
			throw new PDOException(e);
		}finally {
			ConnectionFactoryHolder.closeConnection(nativeConn);
		}

	}

	public void _setConnectionAddInfo(String result) throws PDOException {

		//Verify static initialization
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			if (result == null) {
				// Same null refusal as the connection info setter, so the only way to change this
				// attribute is to supply a string.
				throw new PDOException("Null attribute parameter.");
			} else {
				m_nativeObj.setString(BHFileTransferExecutionMDO.m_connectionAddInfo, result);
			}
		}catch (RuntimeException e) {
			throw e;
		}catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public java.math.BigDecimal getBytesTransferred() throws PDOException {

		Object nativeConn = null;
		try {
			nativeConn = ConnectionFactoryHolder.getConnection();
			return _getBytesTransferred();
		}catch (RuntimeException e) {
			throw e;
		}catch (Exception e) {
			throw new PDOException(e);
		}finally {
			ConnectionFactoryHolder.closeConnection(nativeConn);
		}

	}

	public java.math.BigDecimal _getBytesTransferred() throws PDOException {

		//Verify static initialization
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			// The stored decimal is returned directly; unlike the Integer getters, there is no
			// getNull check.
			return m_nativeObj.getDecimal(BHFileTransferExecutionMDO.m_bytesTransferred);
		}catch (RuntimeException e) {
			throw e;
		}catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public void setBytesTransferred(java.math.BigDecimal result) throws PDOException {

		Object nativeConn = null;
		try {
			nativeConn = ConnectionFactoryHolder.getConnection();
			_setBytesTransferred(result);
		}catch (RuntimeException e) {
			throw e;
		}catch (Exception e) {
			throw new PDOException(e);
		}finally {
			ConnectionFactoryHolder.closeConnection(nativeConn);
		}

	}

	public void _setBytesTransferred(java.math.BigDecimal result) throws PDOException {

		//Verify static initialization
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			if (result == null) {
				// Null is refused, so an amount of nothing has to be passed as BigDecimal.ZERO
				// rather than null.
				throw new PDOException("Null attribute parameter.");
			} else {
				m_nativeObj.setDecimal(BHFileTransferExecutionMDO.m_bytesTransferred, result);
			}
		}catch (RuntimeException e) {
			throw e;
		}catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public int getFilesTransferredOk() throws PDOException {

		Object nativeConn = null;
		try {
			nativeConn = ConnectionFactoryHolder.getConnection();
			return _getFilesTransferredOk();
		}catch (RuntimeException e) {
			throw e;
		}catch (Exception e) {
			throw new PDOException(e);
		}finally {
			ConnectionFactoryHolder.closeConnection(nativeConn);
		}

	}

	public int _getFilesTransferredOk() throws PDOException {

		//Verify static initialization
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			// Returns a primitive int, so this attribute has no null form on the read side; the
			// result of getInt is returned as it is.
			return m_nativeObj.getInt(BHFileTransferExecutionMDO.m_filesTransferredOk);
		}catch (RuntimeException e) {
			throw e;
		}catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public void setFilesTransferredOk(int result) throws PDOException {

		Object nativeConn = null;
		try {
			nativeConn = ConnectionFactoryHolder.getConnection();
			_setFilesTransferredOk(result);
		}catch (RuntimeException e) {
			throw e;
		}catch (Exception e) {
			throw new PDOException(e);
		}finally {
			ConnectionFactoryHolder.closeConnection(nativeConn);
		}

	}

	public void _setFilesTransferredOk(int result) throws PDOException {

		//Verify static initialization
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			// The parameter is a primitive and cannot be null, so setInt is called without the
			// null branch the object-typed setters need.
			m_nativeObj.setInt(BHFileTransferExecutionMDO.m_filesTransferredOk, result);
		}catch (RuntimeException e) {
			throw e;
		}catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public int getFilesTransferredErr() throws PDOException {

		Object nativeConn = null;
		try {
			nativeConn = ConnectionFactoryHolder.getConnection();
			return _getFilesTransferredErr();
		}catch (RuntimeException e) {
			throw e;
		}catch (Exception e) {
			throw new PDOException(e);
		}finally {
			ConnectionFactoryHolder.closeConnection(nativeConn);
		}

	}

	public int _getFilesTransferredErr() throws PDOException {

		//Verify static initialization
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			// Read the same way as the success count, as a primitive int with no null test.
			return m_nativeObj.getInt(BHFileTransferExecutionMDO.m_filesTransferredErr);
		}catch (RuntimeException e) {
			throw e;
		}catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public void setFilesTransferredErr(int result) throws PDOException {

		Object nativeConn = null;
		try {
			nativeConn = ConnectionFactoryHolder.getConnection();
			_setFilesTransferredErr(result);
		}catch (RuntimeException e) {
			throw e;
		}catch (Exception e) {
			throw new PDOException(e);
		}finally {
			ConnectionFactoryHolder.closeConnection(nativeConn);
		}

	}

	public void _setFilesTransferredErr(int result) throws PDOException {

		//Verify static initialization
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			m_nativeObj.setInt(BHFileTransferExecutionMDO.m_filesTransferredErr, result);
		}catch (RuntimeException e) {
			throw e;
		}catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public BHAbstractProcessLog getProcessLog() throws PDOException {

		Object nativeConn = null;
		try {
			nativeConn = ConnectionFactoryHolder.getConnection();
			return _getProcessLog();
		}catch (RuntimeException e) {
			throw e;
		}catch (Exception e) {
			throw new PDOException(e);
		}finally {
			ConnectionFactoryHolder.closeConnection(nativeConn);
		}

	}

	public BHAbstractProcessLog _getProcessLog() throws PDOException {

		//Verify static initialization
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			//Traverse relationship
			NativePObject relObj = m_nativeObj.getRelatedInstance(BHFileTransferExecutionMDO.m_processLog);
			// The related native object is turned into its wrapper by the shared PDOConverter
			// instance and then cast. If the converter returns a different type, the cast throws
			// ClassCastException, which the runtime clause lets through unchanged.
			return (BHAbstractProcessLog)PDOConverter.getInstance().convertToPDO(relObj);
		}catch (RuntimeException e) {
			throw e;
		}catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public void setProcessLog(BHAbstractProcessLog result) throws PDOException {

		Object nativeConn = null;
		try {
			nativeConn = ConnectionFactoryHolder.getConnection();
			_setProcessLog(result);
		}catch (RuntimeException e) {
			throw e;
		}catch (Exception e) {
			throw new PDOException(e);
		}finally {
			ConnectionFactoryHolder.closeConnection(nativeConn);
		}

	}

	public void _setProcessLog(BHAbstractProcessLog result) throws PDOException {

		//Verify static initialization
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			// Starts as null, so a null result argument leads to null being passed to
			// setRelatedInstance.
			NativePObject relObj = null;
			if (result != null) {
				// The argument must be a BHAbstractProcessLogImpl, because the native object is
				// taken from it with getPObject; any other implementation of the interface fails
				// this cast with ClassCastException.
				BHAbstractProcessLogImpl relPDO = (BHAbstractProcessLogImpl)result;
				relObj = relPDO.getPObject();
			}
			//Set relationship
			m_nativeObj.setRelatedInstance(BHFileTransferExecutionMDO.m_processLog, relObj);
		}catch (RuntimeException e) {
			throw e;
		}catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public BHProject getProject() throws PDOException {

		Object nativeConn = null;
		try {
			nativeConn = ConnectionFactoryHolder.getConnection();
			return _getProject();
		}catch (RuntimeException e) {
			throw e;
		}catch (Exception e) {
			throw new PDOException(e);
		}finally {
			ConnectionFactoryHolder.closeConnection(nativeConn);
		}

	}

	public BHProject _getProject() throws PDOException {

		//Verify static initialization
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			//Traverse relationship
			NativePObject relObj = m_nativeObj.getRelatedInstance(BHFileTransferExecutionMDO.m_project);
			// Same traversal as the process log, cast to BHProject.
			return (BHProject)PDOConverter.getInstance().convertToPDO(relObj);
		}catch (RuntimeException e) {
			throw e;
		}catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public void setProject(BHProject result) throws PDOException {

		Object nativeConn = null;
		try {
			nativeConn = ConnectionFactoryHolder.getConnection();
			_setProject(result);
		}catch (RuntimeException e) {
			throw e;
		}catch (Exception e) {
			throw new PDOException(e);
		}finally {
			ConnectionFactoryHolder.closeConnection(nativeConn);
		}

	}

	public void _setProject(BHProject result) throws PDOException {

		//Verify static initialization
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			NativePObject relObj = null;
			if (result != null) {
				// As with the process log, only a BHProjectImpl is accepted, since its getPObject
				// supplies the native object to link.
				BHProjectImpl relPDO = (BHProjectImpl)result;
				relObj = relPDO.getPObject();
			}
			//Set relationship
			m_nativeObj.setRelatedInstance(BHFileTransferExecutionMDO.m_project, relObj);
		}catch (RuntimeException e) {
			throw e;
		}catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public Object getPrimaryKey() throws PDOException {
		verifyInit();
		// Unlike the other public accessors, this opens no connection of its own; the key simply
		// wraps the value that getId returns.
		return new BHFileTransferExecutionKey(getId());
	}

	public EntityState getState(int stateFlag) throws PDOException {

		Object nativeConn = null;
		try {
			nativeConn = ConnectionFactoryHolder.getConnection();
			return _getState(stateFlag);
		}catch (RuntimeException e) {
			throw e;
		}catch (Exception e) {
			throw new PDOException(e);
		}finally {
			ConnectionFactoryHolder.closeConnection(nativeConn);
		}

	}

	public EntityState _getState(int stateFlag) throws PDOException {
		verifyInit();
		// Only flags 0 and 1 are accepted; 2 or -1 throws before any state object is built. The
		// flag is passed to BHFileTransferExecutionState along with this wrapper.
		if (stateFlag < 0
			|| stateFlag > 1)
			throw new PDOException("Invalid state stateFlag");
		return new BHFileTransferExecutionState(this, stateFlag);
	}

	public void setState(EntityState state) throws PDOException {

		Object nativeConn = null;
		try {
			nativeConn = ConnectionFactoryHolder.getConnection();
			_setState(state);
		}catch (RuntimeException e) {
			throw e;
		}catch (Exception e) {
			throw new PDOException(e);
		}finally {
			ConnectionFactoryHolder.closeConnection(nativeConn);
		}

	}

	public void _setState(EntityState state) throws PDOException {
		//Check static initialization
		verifyInit();
		// Any other EntityState is refused, and so is null, because instanceof is false for null.
		if (!(state instanceof BHFileTransferExecutionState)) {
			throw new PDOException("State object mismatch");
		}
		try {
			BHFileTransferExecutionState s = (BHFileTransferExecutionState)state;
			//Verify either null, or instance match primary key
			if (s.getId() != null && s.getId().intValue() != _getId()) {
				throw new PDOException("Primary Key attribute mismatch");
			}
			//Verify either null, or instance match generation class
			if (s.getGeneration() != null && s.getGeneration().intValue() != _getGeneration()) {
				throw new PDOException("Optimistic control attribute mismatch");
			}
			// The two lists run in parallel: entry i of is_null says whether node i of
			// native_array is a null to write. Both are converted to arrays of equal length for
			// setState.
			ArrayList native_array = new ArrayList();
			ArrayList is_null = new ArrayList();
			int nFromIndex = 0;
			boolean nIsNull = false;
			// Type, wasCanceled, both connection strings, bytes and both file counts are added
			// only when non-null; when one of them is null, no entry is made for it, whatever
			// ignoreNulls says.
			if (s.getType() != null) {
				native_array.add(new NativeAttrNode(BHFileTransferExecutionMDO.m_type, s.getType().intValue()));
				is_null.add(StateUtil.FALSE);
			}
			if (s.getStartDate() != null) {
				native_array.add(new NativeAttrNode(BHFileTransferExecutionMDO.m_startDate, s.getStartDate()));
				is_null.add(StateUtil.FALSE);
			} else if (!s.getIgnoreNulls()) {
				// When ignoreNulls is false, a null start date still gets an entry, with 0 as its
				// value and TRUE in is_null. For example, with ignoreNulls false and only type 3
				// set, the lists become type, startDate, endDate, isPending and transferDirection,
				// with flags FALSE, TRUE, TRUE, TRUE, TRUE.
				native_array.add(new NativeAttrNode(BHFileTransferExecutionMDO.m_startDate, 0));
				is_null.add(StateUtil.TRUE);
			}
			if (s.getEndDate() != null) {
				native_array.add(new NativeAttrNode(BHFileTransferExecutionMDO.m_endDate, s.getEndDate()));
				is_null.add(StateUtil.FALSE);
			} else if (!s.getIgnoreNulls()) {
				native_array.add(new NativeAttrNode(BHFileTransferExecutionMDO.m_endDate, 0));
				is_null.add(StateUtil.TRUE);
			}
			if (s.getIsPending() != null) {
				// isPending is narrowed with shortValue, so its node is built from a short.
				native_array.add(new NativeAttrNode(BHFileTransferExecutionMDO.m_isPending, s.getIsPending().shortValue()));
				is_null.add(StateUtil.FALSE);
			} else if (!s.getIgnoreNulls()) {
				native_array.add(new NativeAttrNode(BHFileTransferExecutionMDO.m_isPending, 0));
				is_null.add(StateUtil.TRUE);
			}
			if (s.getWasCanceled() != null) {
				// wasCanceled is also narrowed to a short, but unlike isPending it has no null
				// entry.
				native_array.add(new NativeAttrNode(BHFileTransferExecutionMDO.m_wasCanceled, s.getWasCanceled().shortValue()));
				is_null.add(StateUtil.FALSE);
			}
			if (s.getTransferDirection() != null) {
				native_array.add(new NativeAttrNode(BHFileTransferExecutionMDO.m_transferDirection, s.getTransferDirection().intValue()));
				is_null.add(StateUtil.FALSE);
			} else if (!s.getIgnoreNulls()) {
				// Transfer direction follows the start-date rule, matching its setter, which also
				// accepts null.
				native_array.add(new NativeAttrNode(BHFileTransferExecutionMDO.m_transferDirection, 0));
				is_null.add(StateUtil.TRUE);
			}
			if (s.getConnectionInfo() != null) {
				native_array.add(new NativeAttrNode(BHFileTransferExecutionMDO.m_connectionInfo, s.getConnectionInfo()));
				is_null.add(StateUtil.FALSE);
			}
			if (s.getConnectionAddInfo() != null) {
				native_array.add(new NativeAttrNode(BHFileTransferExecutionMDO.m_connectionAddInfo, s.getConnectionAddInfo()));
				is_null.add(StateUtil.FALSE);
			}
			if (s.getBytesTransferred() != null) {
				native_array.add(new NativeAttrNode(BHFileTransferExecutionMDO.m_bytesTransferred, s.getBytesTransferred()));
				is_null.add(StateUtil.FALSE);
			}
			if (s.getFilesTransferredOk() != null) {
				native_array.add(new NativeAttrNode(BHFileTransferExecutionMDO.m_filesTransferredOk, s.getFilesTransferredOk().intValue()));
				is_null.add(StateUtil.FALSE);
			}
			if (s.getFilesTransferredErr() != null) {
				native_array.add(new NativeAttrNode(BHFileTransferExecutionMDO.m_filesTransferredErr, s.getFilesTransferredErr().intValue()));
				is_null.add(StateUtil.FALSE);
			}
			// Nothing is written until this single call, so a failed id, generation or type check
			// above leaves the object untouched by this method.
			m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(native_array), StateUtil.toBooleanArray(is_null));
		}catch (RuntimeException e) {
			throw e;
		}catch (Exception e) {
			throw new PDOException(e);
		}
	}

	// END EXCLUDE FOR CUSTOMIZATION

	private void verifyInit() throws java.lang.IllegalStateException {
		// m_initialized is a static flag on the metadata class; every underscore accessor passes
		// through this test before using any BHFileTransferExecutionMDO handle.
		if (!BHFileTransferExecutionMDO.m_initialized) {
			try {
				DDCServiceMgr dsmgr = DDCServiceMgr.getInstance();
				// A manager reporting state 1 selects the class-loader message; a null manager, or
				// any other state, selects the not-initialized message.
				if (dsmgr != null && dsmgr.getState() == 1)
					throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
				else
					throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
			} catch (IllegalStateException ise) {
				// Rethrown as it is, so the two specific messages above are not replaced by the
				// generic one below.
				throw ise;
			} catch (Exception e) {
				// Any other failure while querying the manager becomes an IllegalStateException
				// with that failure's message appended.
				throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
			}
		}
	}

}
