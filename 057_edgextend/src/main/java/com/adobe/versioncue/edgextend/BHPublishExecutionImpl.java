/*
 * Exposes the stored attributes and relations of a publish execution record as typed getters and
 * setters over the native object held by the superclass. The attributes are file and byte counts,
 * connection and plugin option strings, and links to a project-to-publish-server, a label and a
 * process log. Each public accessor that has an underscore-prefixed twin opens a connection
 * through ConnectionFactoryHolder, delegates the real work to that twin, and releases the
 * connection in a finally block. Every underscore method first runs verifyInit, which fails while
 * the attribute metadata in BHPublishExecutionMDO is uninitialized. _setState applies a whole
 * BHPublishExecutionState snapshot in one native call after checking its key and generation.
 * Runtime exceptions pass through unchanged, while checked ones are wrapped in PDOException.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHPublishExecutionMDO;
import com.adobe.versioncue.edgextend.internal.PDOConverter;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Adds publish-specific attributes to BHExecutionImpl. Type, start and end dates, and the pending
 * and canceled flags have no accessor in this class; they are written only through _setState.
 */
public class BHPublishExecutionImpl extends BHExecutionImpl implements BHPublishExecution {
	 /**
	  * The lifecycle hooks add no behaviour of their own; each one forwards to BHExecutionImpl and
	  * passes the same flag through unchanged.
	  */
	 public void onCreate() {
		super.onCreate();
	}
	public void onDelete() throws Exception {
		super.onDelete();
	}
	public void onPreCommit(int flag) throws Exception {
		super.onPreCommit(flag);
	}
	public void onPostCommit(int flag) {
		super.onPostCommit(flag);
	}
	public void onRollback(int flag) {
		super.onRollback(flag);
	}

	public BHPublishExecutionImpl() {
	}

	/**
	 * Wraps an existing native object.
	 */
	public BHPublishExecutionImpl(NativePObject pobj) {
		super(pobj);
	}

	/**
	 * Wrapper pattern used by every public accessor below: acquire a connection, call the
	 * underscore twin, and release the connection in finally even when the twin throws. conn stays
	 * null if getConnection itself fails, and that null is still handed to closeConnection.
	 */
	public Integer getProjectToPublishServerId() throws PDOException {
		Object conn = null;

		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getProjectToPublishServerId();
		}
		catch (RuntimeException re) {
			// RuntimeExceptions escape without wrapping, including the IllegalStateException from
			// verifyInit and any ClassCastException. Only checked exceptions become PDOException.
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	    finally {
	        ConnectionFactoryHolder.closeConnection(conn);
	    }

	}

	public Integer _getProjectToPublishServerId() throws PDOException {
		// verifyInit runs before the null check, so a metadata problem surfaces as
		// IllegalStateException rather than as an invalid-object PDOException.
		verifyInit();

		// A null native object is treated as no longer valid. The accessor fails with PDOException
		// instead of dereferencing it.
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// Nullable attribute: getNull is tested first, so a stored null comes back as null
			// instead of whatever getInt would yield. Otherwise the int is boxed; for example, a
			// stored 12 returns Integer 12.
			return (m_nativeObj.getNull(BHPublishExecutionMDO.m_projectToPublishServerId)) ? null:new Integer(m_nativeObj.getInt(BHPublishExecutionMDO.m_projectToPublishServerId));
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public Integer getLabelId() throws PDOException {
		Object conn = null;

		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getLabelId();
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
	 * Label id reader; it follows the same null-aware read as _getProjectToPublishServerId.
	 */
	public Integer _getLabelId() throws PDOException {
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// A stored null returns null, not zero.
			return (m_nativeObj.getNull(BHPublishExecutionMDO.m_labelId)) ? null:new Integer(m_nativeObj.getInt(BHPublishExecutionMDO.m_labelId));
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public Integer getLogId() throws PDOException {
		Object conn = null;

		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getLogId();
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
	 * Log id reader; a stored null likewise comes back as null rather than a number.
	 */
	public Integer _getLogId() throws PDOException {
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			return (m_nativeObj.getNull(BHPublishExecutionMDO.m_logId)) ? null:new Integer(m_nativeObj.getInt(BHPublishExecutionMDO.m_logId));
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public int getFilesToTransfer() throws PDOException {
		Object conn = null;

		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getFilesToTransfer();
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

	public int _getFilesToTransfer() throws PDOException {
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// Read as a primitive int with no getNull check, unlike the Integer getters above, so
			// this method can never return null.
			return m_nativeObj.getInt(BHPublishExecutionMDO.m_filesToTransfer);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * Public setter wrapper. The connection is opened and closed around the single write done by
	 * _setFilesToTransfer.
	 */
	public void setFilesToTransfer(int resultFilesToTransfer) throws PDOException {
		Object conn = null;

		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setFilesToTransfer(resultFilesToTransfer);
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

	public void _setFilesToTransfer(int resultFilesToTransfer) throws PDOException {
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// The parameter is a primitive, so there is no null check. Any int, including zero or
			// a negative value, is written as given.
			m_nativeObj.setInt(BHPublishExecutionMDO.m_filesToTransfer, resultFilesToTransfer);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public int getFilesTransferred() throws PDOException {
		Object conn = null;

		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getFilesTransferred();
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
	 * Transferred-file count reader, with the same primitive read and no null handling.
	 */
	public int _getFilesTransferred() throws PDOException {
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			return m_nativeObj.getInt(BHPublishExecutionMDO.m_filesTransferred);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public void setFilesTransferred(int resultFilesTransferred) throws PDOException {
		Object conn = null;

		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setFilesTransferred(resultFilesTransferred);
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
	 * Writes the transferred-file count. The value is not compared against filesToTransfer or any
	 * other attribute.
	 */
	public void _setFilesTransferred(int resultFilesTransferred) throws PDOException {
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			m_nativeObj.setInt(BHPublishExecutionMDO.m_filesTransferred, resultFilesTransferred);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public BigDecimal getBytesTransferred() throws PDOException {
		Object conn = null;

		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getBytesTransferred();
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

	public BigDecimal _getBytesTransferred() throws PDOException {
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// The BigDecimal from getDecimal is returned directly with no getNull test, unlike the
			// Integer getters.
			return m_nativeObj.getDecimal(BHPublishExecutionMDO.m_bytesTransferred);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public void setBytesTransferred(BigDecimal resultBytesTransferred) throws PDOException {
		Object conn = null;

		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setBytesTransferred(resultBytesTransferred);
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
	 * Byte-count writer. Unlike the int setters, it must guard against a null argument because
	 * BigDecimal is a reference type.
	 */
	public void _setBytesTransferred(BigDecimal resultBytesTransferred) throws PDOException {
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// Null is rejected before anything is written, so the stored byte count stays as it
			// was.
			if (resultBytesTransferred == null) {
				throw new PDOException("Null attribute parameter.");
			}
			m_nativeObj.setDecimal(BHPublishExecutionMDO.m_bytesTransferred, resultBytesTransferred);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public int getFilesTransferredError() throws PDOException {
		Object conn = null;

		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getFilesTransferredError();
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

	public int _getFilesTransferredError() throws PDOException {
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// Error count, read as a primitive like the other counters.
			return m_nativeObj.getInt(BHPublishExecutionMDO.m_filesTransferredError);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public void setFilesTransferredError(int resultFilesTransferredError) throws PDOException {
		Object conn = null;

		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setFilesTransferredError(resultFilesTransferredError);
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
	 * Writes the error count as given; its relation to the transferred counts is not enforced.
	 */
	public void _setFilesTransferredError(int resultFilesTransferredError) throws PDOException {
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			m_nativeObj.setInt(BHPublishExecutionMDO.m_filesTransferredError, resultFilesTransferredError);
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
			// The string from getString is returned as stored, with no null test or trimming.
			return m_nativeObj.getString(BHPublishExecutionMDO.m_connectionUrl);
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
	 * URL writer. This method does not validate the format of the URL.
	 */
	public void _setConnectionUrl(String resultConnectionUrl) throws PDOException {
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// Only null is refused. An empty string passes this check and is stored.
			if (resultConnectionUrl == null) {
				throw new PDOException("Null attribute parameter.");
			}
			m_nativeObj.setString(BHPublishExecutionMDO.m_connectionUrl, resultConnectionUrl);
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
			// The relative path is returned exactly as it was stored.
			return m_nativeObj.getString(BHPublishExecutionMDO.m_connectionRelPath);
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
	 * Relative path writer. It follows the same null rule as _setConnectionUrl.
	 */
	public void _setConnectionRelPath(String resultConnectionRelPath) throws PDOException {
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// A null path throws before the write; an empty path is accepted.
			if (resultConnectionRelPath == null) {
				throw new PDOException("Null attribute parameter.");
			}
			m_nativeObj.setString(BHPublishExecutionMDO.m_connectionRelPath, resultConnectionRelPath);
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
			// The options string is returned as is. It is not parsed into separate options here.
			return m_nativeObj.getString(BHPublishExecutionMDO.m_connectionOptions);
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

	public void _setConnectionOptions(String resultConnectionOptions) throws PDOException {
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// Null options are refused, while an empty options string is stored.
			if (resultConnectionOptions == null) {
				throw new PDOException("Null attribute parameter.");
			}
			m_nativeObj.setString(BHPublishExecutionMDO.m_connectionOptions, resultConnectionOptions);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public String getPluginOptions() throws PDOException {
		Object conn = null;

		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getPluginOptions();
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

	public String _getPluginOptions() throws PDOException {
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// The plugin options come back as a single raw string.
			return m_nativeObj.getString(BHPublishExecutionMDO.m_pluginOptions);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public void setPluginOptions(String resultPluginOptions) throws PDOException {
		Object conn = null;

		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setPluginOptions(resultPluginOptions);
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

	public void _setPluginOptions(String resultPluginOptions) throws PDOException {
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// As with the other string setters, only null is rejected.
			if (resultPluginOptions == null) {
				throw new PDOException("Null attribute parameter.");
			}
			m_nativeObj.setString(BHPublishExecutionMDO.m_pluginOptions, resultPluginOptions);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * Relation getter wrapper. The same connection handling applies as for the plain attributes.
	 */
	public BHProjectToPublishServer getProjectToPublishServer() throws PDOException {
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

	public BHProjectToPublishServer _getProjectToPublishServer() throws PDOException {
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// getRelatedInstance fetches the linked native object, and PDOConverter turns it into
			// its typed PDO form. If the converter yields another type, the cast throws
			// ClassCastException, which passes through unchanged.
			NativePObject pobj = m_nativeObj.getRelatedInstance(BHPublishExecutionMDO.m_projectToPublishServer);
			return (BHProjectToPublishServer)PDOConverter.getInstance().convertToPDO(pobj);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public void setProjectToPublishServer(BHProjectToPublishServer pdo) throws PDOException {
		Object conn = null;

		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setProjectToPublishServer(pdo);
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
	 * Links this execution to a project-to-publish-server, or passes null when pdo is null.
	 */
	public void _setProjectToPublishServer(BHProjectToPublishServer pdo) throws PDOException {
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			NativePObject pobj = null;
			if (pdo != null) {
				// Only BHProjectToPublishServerImpl instances can be linked, because the cast is
				// how the native object is reached. Any other implementation of the interface
				// throws ClassCastException.
				pobj = ((BHProjectToPublishServerImpl)pdo).getPObject();
			}

			// When pdo is null, pobj stays null and that null is handed to setRelatedInstance.
			m_nativeObj.setRelatedInstance(BHPublishExecutionMDO.m_projectToPublishServer, pobj);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public BHLabel getLabel() throws PDOException {
		Object conn = null;

		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getLabel();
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

	public BHLabel _getLabel() throws PDOException {
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// Label relation. The native object is fetched and converted exactly as for the
			// project-to-publish-server link.
			NativePObject pobj = m_nativeObj.getRelatedInstance(BHPublishExecutionMDO.m_label);
			return (BHLabel)PDOConverter.getInstance().convertToPDO(pobj);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public void setLabel(BHLabel pdo) throws PDOException {
		Object conn = null;

		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setLabel(pdo);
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

	public void _setLabel(BHLabel pdo) throws PDOException {
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			NativePObject pobj = null;
			if (pdo != null) {
				// Only BHLabelImpl can be unwrapped here; a null label leaves pobj null for
				// setRelatedInstance.
				pobj = ((BHLabelImpl)pdo).getPObject();
			}

			m_nativeObj.setRelatedInstance(BHPublishExecutionMDO.m_label, pobj);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public BHAbstractProcessLog getProcessLog() throws PDOException {
		Object conn = null;

		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getProcessLog();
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

	public BHAbstractProcessLog _getProcessLog() throws PDOException {
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			// Reads the process log relation and casts the converted object to the abstract log
			// type. This allows any BHAbstractProcessLog the converter produces.
			NativePObject pobj = m_nativeObj.getRelatedInstance(BHPublishExecutionMDO.m_processLog);
			return (BHAbstractProcessLog)PDOConverter.getInstance().convertToPDO(pobj);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public void setProcessLog(BHAbstractProcessLog pdo) throws PDOException {
		Object conn = null;

		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setProcessLog(pdo);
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

	public void _setProcessLog(BHAbstractProcessLog pdo) throws PDOException {
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		try {
			NativePObject pobj = null;
			if (pdo != null) {
				// The argument must extend BHAbstractProcessLogImpl so that its native object can
				// be reached. Other implementations throw ClassCastException.
				pobj = ((BHAbstractProcessLogImpl)pdo).getPObject();
			}

			m_nativeObj.setRelatedInstance(BHPublishExecutionMDO.m_processLog, pobj);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * Builds the key from getId without opening a connection itself, and without the null
	 * native-object check used by the accessors. verifyInit still guards the metadata.
	 */
	public Object getPrimaryKey() throws PDOException {
		verifyInit();
		return new BHPublishExecutionKey(getId());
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
	 * Only flags 0 and 1 are accepted; for example, 2 or -1 throws PDOException before any state
	 * object is built. The accepted flag is passed to BHPublishExecutionState together with this
	 * object.
	 */
	public EntityState _getState(int stateFlag) throws PDOException {
		verifyInit();
		if (stateFlag < 0 || stateFlag > 1) {
			throw new PDOException("Invalid state stateFlag");
		}

		return new BHPublishExecutionState(this, stateFlag);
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

	public void _setState(EntityState state) throws PDOException {
		verifyInit();

		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}

		// Only a BHPublishExecutionState can be applied. Any other EntityState, or a null state,
		// fails here before anything is written.
		if (!(state instanceof BHPublishExecutionState)) {
			throw new PDOException("State object mismatch");
		}

		try {
			BHPublishExecutionState st = (BHPublishExecutionState)state;
			// A state that carries an id must match this record's id. For example, a state with id
			// 7 applied to record 9 throws, while a null id skips the check.
			if (st.getId() != null && st.getId().intValue() != _getId()) {
				throw new PDOException("Primary Key attribute mismatch");
			}

			// The generation acts as an optimistic check: a state carrying generation 3 is refused
			// when the record reports 4. A null generation skips the check.
			if (st.getGeneration() != null && st.getGeneration().intValue() != _getGeneration()) {
				throw new PDOException("Optimistic control attribute mismatch");
			}

			// These are parallel lists: the NativeAttrNode at index i pairs with the Boolean null
			// flag at index i. Every branch below therefore adds to both lists exactly once, which
			// keeps their lengths equal.
			ArrayList nodeArray = new ArrayList();
			ArrayList nullArray = new ArrayList();

			int useDefault = 0;
			boolean isNull = false;

			// Type is written only when present. A null type is skipped regardless of
			// getIgnoreNulls.
			if (st.getType() != null) {
				nodeArray.add(new NativeAttrNode(BHPublishExecutionMDO.m_type, st.getType().intValue()));
				nullArray.add(StateUtil.FALSE);
			}

			// Dates and the pending flag handle null in two ways. With ignoreNulls set, a null
			// leaves the attribute untouched; otherwise a placeholder 0 node is added and the TRUE
			// flag marks it as null.
			if (st.getStartDate() != null) {
				nodeArray.add(new NativeAttrNode(BHPublishExecutionMDO.m_startDate, st.getStartDate()));
				nullArray.add(StateUtil.FALSE);
			}
			else if (!st.getIgnoreNulls()){
				nodeArray.add(new NativeAttrNode(BHPublishExecutionMDO.m_startDate, 0));
				nullArray.add(StateUtil.TRUE);
			}

			if (st.getEndDate() != null) {
				nodeArray.add(new NativeAttrNode(BHPublishExecutionMDO.m_endDate, st.getEndDate()));
				nullArray.add(StateUtil.FALSE);
			}
			else if (!st.getIgnoreNulls()){
				nodeArray.add(new NativeAttrNode(BHPublishExecutionMDO.m_endDate, 0));
				nullArray.add(StateUtil.TRUE);
			}

			if (st.getIsPending() != null) {
				nodeArray.add(new NativeAttrNode(BHPublishExecutionMDO.m_isPending, st.getIsPending().shortValue()));
				nullArray.add(StateUtil.FALSE);
			}
			else if (!st.getIgnoreNulls()){
				nodeArray.add(new NativeAttrNode(BHPublishExecutionMDO.m_isPending, 0));
				nullArray.add(StateUtil.TRUE);
			}

			// From here on, a null value is always skipped, even when ignoreNulls is false. These
			// attributes therefore cannot be cleared through a state object.
			if (st.getWasCanceled() != null) {
				nodeArray.add(new NativeAttrNode(BHPublishExecutionMDO.m_wasCanceled, st.getWasCanceled().shortValue()));
				nullArray.add(StateUtil.FALSE);
			}

			if (st.getFilesToTransfer() != null) {
				nodeArray.add(new NativeAttrNode(BHPublishExecutionMDO.m_filesToTransfer, st.getFilesToTransfer().intValue()));
				nullArray.add(StateUtil.FALSE);
			}

			if (st.getFilesTransferred() != null) {
				nodeArray.add(new NativeAttrNode(BHPublishExecutionMDO.m_filesTransferred, st.getFilesTransferred().intValue()));
				nullArray.add(StateUtil.FALSE);
			}

			// The byte count goes in as the BigDecimal object itself, not through intValue like
			// the counters.
			if (st.getBytesTransferred() != null) {
				nodeArray.add(new NativeAttrNode(BHPublishExecutionMDO.m_bytesTransferred, st.getBytesTransferred()));
				nullArray.add(StateUtil.FALSE);
			}

			if (st.getFilesTransferredError() != null) {
				nodeArray.add(new NativeAttrNode(BHPublishExecutionMDO.m_filesTransferredError, st.getFilesTransferredError().intValue()));
				nullArray.add(StateUtil.FALSE);
			}

			if (st.getConnectionUrl() != null) {
				nodeArray.add(new NativeAttrNode(BHPublishExecutionMDO.m_connectionUrl, st.getConnectionUrl()));
				nullArray.add(StateUtil.FALSE);
			}

			if (st.getConnectionRelPath() != null) {
				nodeArray.add(new NativeAttrNode(BHPublishExecutionMDO.m_connectionRelPath, st.getConnectionRelPath()));
				nullArray.add(StateUtil.FALSE);
			}

			if (st.getConnectionOptions() != null) {
				nodeArray.add(new NativeAttrNode(BHPublishExecutionMDO.m_connectionOptions, st.getConnectionOptions()));
				nullArray.add(StateUtil.FALSE);
			}

			if (st.getPluginOptions() != null) {
				nodeArray.add(new NativeAttrNode(BHPublishExecutionMDO.m_pluginOptions, st.getPluginOptions()));
				nullArray.add(StateUtil.FALSE);
			}

			// All collected attributes are written in one setState call. Example: with ignoreNulls
			// false, connectionUrl "x" and every other value null, the nodes are startDate,
			// endDate, isPending and connectionUrl, with flags TRUE, TRUE, TRUE and FALSE. With
			// ignoreNulls true, only the connectionUrl node and its FALSE flag remain.
			m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(nodeArray), StateUtil.toBooleanArray(nullArray));
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * Guards every underscore method. It does nothing once BHPublishExecutionMDO reports
	 * initialization, and otherwise always throws IllegalStateException with one of three
	 * messages.
	 */
	private void verifyInit() throws IllegalStateException {
		if (!BHPublishExecutionMDO.m_initialized) {
			try {
				DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
				// Service is running, yet this class loader sees uninitialized metadata
				if ((ddcServiceMgr != null) && (ddcServiceMgr.getState() == 1)) {
					throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
				}
				// Reached when the manager is null or reports any state other than 1.
				throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
			}
			catch (IllegalStateException ise) {
				// Rethrown as is, so that the two specific messages above are not replaced by the
				// generic one below.
				throw ise;
			}
			catch (Exception e) {
				// Any other failure while querying the manager, such as an exception from
				// getInstance, is reported with its message appended.
				throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
			}
		}
	}
}
