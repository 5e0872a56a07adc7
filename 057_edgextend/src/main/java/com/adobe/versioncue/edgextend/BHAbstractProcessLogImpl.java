/*
 * Wraps one persistent process-log record, kept in the inherited m_nativeObj, and exposes its
 * scalar columns, its two single-valued links and one multi-valued link as typed Java values. Each
 * public accessor obtains a connection from ConnectionFactoryHolder, calls its underscore-prefixed
 * twin, and releases the connection in a finally block. The underscore methods do the same work
 * without touching connections. Every underscore method first runs verifyInit, which throws
 * IllegalStateException when the BHAbstractProcessLogMDO metadata is not initialized, and then
 * rejects a null m_nativeObj with PDOException. Checked failures from the native layer are wrapped
 * in PDOException, while RuntimeExceptions pass through unchanged.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHAbstractProcessLogMDO;
import com.adobe.versioncue.edgextend.internal.PDOConverter;
import com.persistence.container.internal.NativeEnumeration;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOImpl;
import com.persistence.ddc.ra.ConnectionFactoryHolder;

import java.util.Collection;
import java.util.Date;

/**
 * Abstract parent for process log objects
 */
public abstract class BHAbstractProcessLogImpl extends PDOImpl
    implements BHAbstractProcessLog
{

    /**
     * Each lifecycle callback below only passes this object, plus any event code it receives, to
     * the HookManager singleton. The create, delete, commit and rollback behaviour is decided
     * there, not in this class.
     */
    public void onCreate()
    {
        HookManager.getInstance().onCreate(this);
    }

    /**
     * Any exception the delete hook throws propagates to the caller unchanged, because this method
     * neither catches nor wraps it.
     */
    public void onDelete() throws Exception
    {
        HookManager.getInstance().onDelete(this);
    }

    /**
     * The event code is forwarded untouched, and a failure in the hook propagates out of the
     * pre-commit step.
     */
    public void onPreCommit(int eventType) throws Exception
    {
        HookManager.getInstance().onPreCommit(this,eventType);
    }

    /**
     * Unlike the pre-commit and delete callbacks, this one declares no checked exceptions, so only
     * unchecked failures from the hook can escape it.
     */
    public void onPostCommit(int success)
    {
        HookManager.getInstance().onPostCommit(this, success);
    }

    public void onRollback(int eventType)
    {
        HookManager.getInstance().onRollback(this, eventType);
    }

    public BHAbstractProcessLogImpl()
    {
    }

    /**
     * Builds the wrapper around an already existing native persistent object, which is handed to
     * the PDOImpl constructor.
     */
    public BHAbstractProcessLogImpl(NativePObject pobj)
    {
        super(pobj);
    }

    /**
     * Returns the primary key column. The class has no setter for it, so the id is only read here.
     */
    public int getId() throws PDOException
    {
        // Starting at null lets the finally block call closeConnection even when getConnection
        // itself throws, in which case null is passed.
        Object conn = null;
        try{
            conn = ConnectionFactoryHolder.getConnection();
            return _getId();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            // Runs on both success and failure, so the connection is released after the value has
            // been computed or the exception raised.
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Reads the id as a primitive with no null check. Whatever getInt yields for the column is
     * returned as is.
     */
    public int _getId() throws PDOException
    {
        // verifyInit runs before the null check, so missing metadata is reported as
        // IllegalStateException even when the native object is also gone.
        verifyInit();
        // A null native object means the wrapper can no longer be read or written; every
        // underscore method applies this same guard.
        if(m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
            return m_nativeObj.getInt(BHAbstractProcessLogMDO.m_id);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    public Integer getType() throws PDOException
    {
        Object conn = null;
        try{
            conn = ConnectionFactoryHolder.getConnection();
            return _getType();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Maps a SQL null to a Java null rather than 0. For example, a stored 3 comes back as Integer
     * 3, and an empty column comes back as null.
     */
    public Integer _getType() throws PDOException
    {
        verifyInit();
        if(m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
            // getNull has to be checked first because getInt returns a primitive and cannot
            // express an absent value.
            if ( m_nativeObj.getNull(BHAbstractProcessLogMDO.m_type) )
            {
                return null;
            } else {
                return new Integer(m_nativeObj.getInt(BHAbstractProcessLogMDO.m_type));
            }
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    public void setType(Integer resultType) throws PDOException
    {
        Object conn = null;
        try{
            conn = ConnectionFactoryHolder.getConnection();
            _setType(resultType);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * A null argument clears the column through setNull. Any other value is unboxed and written as
     * an int.
     */
    public void _setType(Integer resultType) throws PDOException
    {
        verifyInit();
        if(m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
            if ( resultType == null)
            {
                m_nativeObj.setNull(BHAbstractProcessLogMDO.m_type);
            } else {
                m_nativeObj.setInt(BHAbstractProcessLogMDO.m_type, resultType.intValue());
            }
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    public String getColumnDefintion() throws PDOException
    {
        Object conn = null;
        try{
            conn = ConnectionFactoryHolder.getConnection();
            return _getColumnDefintion();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Same null-to-null mapping as the type column, but the value is read as a string.
     */
    public String _getColumnDefintion() throws PDOException
    {
        verifyInit();
        if(m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
            if ( m_nativeObj.getNull(BHAbstractProcessLogMDO.m_columnDefintion) )
            {
                return null;
            } else {
                return m_nativeObj.getString(BHAbstractProcessLogMDO.m_columnDefintion);
            }
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    public void setColumnDefintion(String resultColumnDefintion) throws PDOException
    {
        Object conn = null;
        try{
            conn = ConnectionFactoryHolder.getConnection();
            _setColumnDefintion(resultColumnDefintion);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * A null argument stores a database null rather than an empty string.
     */
    public void _setColumnDefintion(String resultColumnDefintion) throws PDOException
    {
        verifyInit();
        if(m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
            if ( resultColumnDefintion == null)
            {
                m_nativeObj.setNull(BHAbstractProcessLogMDO.m_columnDefintion);
            } else {
                m_nativeObj.setString(BHAbstractProcessLogMDO.m_columnDefintion, resultColumnDefintion);
            }
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    public String getLogData() throws PDOException
    {
        Object conn = null;
        try{
            conn = ConnectionFactoryHolder.getConnection();
            return _getLogData();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * The log data goes through the native text accessor, getText, rather than getString as the
     * column definition does. Null is mapped the same way.
     */
    public String _getLogData() throws PDOException
    {
        verifyInit();
        if(m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
            if ( m_nativeObj.getNull(BHAbstractProcessLogMDO.m_logData) )
            {
                return null;
            } else {
                return m_nativeObj.getText(BHAbstractProcessLogMDO.m_logData);
            }
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    public void setLogData(String resultLogData) throws PDOException
    {
        Object conn = null;
        try{
            conn = ConnectionFactoryHolder.getConnection();
            _setLogData(resultLogData);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * This setter must stay paired with the text accessor. A null argument clears the column, and
     * any other value is written with setText.
     */
    public void _setLogData(String resultLogData) throws PDOException
    {
        verifyInit();
        if(m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
            if ( resultLogData == null)
            {
                m_nativeObj.setNull(BHAbstractProcessLogMDO.m_logData);
            } else {
                m_nativeObj.setText(BHAbstractProcessLogMDO.m_logData, resultLogData);
            }
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    public int getNumRows() throws PDOException
    {
        Object conn = null;
        try{
            conn = ConnectionFactoryHolder.getConnection();
            return _getNumRows();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Row count is a primitive int, so there is no null branch. Whatever getInt yields for the
     * column is returned.
     */
    public int _getNumRows() throws PDOException
    {
        verifyInit();
        if(m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
            return m_nativeObj.getInt(BHAbstractProcessLogMDO.m_numRows);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    public void setNumRows(int resultNumRows) throws PDOException
    {
        Object conn = null;
        try{
            conn = ConnectionFactoryHolder.getConnection();
            _setNumRows(resultNumRows);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Because the parameter is primitive, there is no way to store a null row count through this
     * method.
     */
    public void _setNumRows(int resultNumRows) throws PDOException
    {
        verifyInit();
        if(m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
            m_nativeObj.setInt(BHAbstractProcessLogMDO.m_numRows, resultNumRows);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    public Date getDateFirstEntry() throws PDOException
    {
        Object conn = null;
        try{
            conn = ConnectionFactoryHolder.getConnection();
            return _getDateFirstEntry();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Returns the stored timestamp as a java.util.Date via getTime, or null when the column is
     * null.
     */
    public Date _getDateFirstEntry() throws PDOException
    {
        verifyInit();
        if(m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
            if ( m_nativeObj.getNull(BHAbstractProcessLogMDO.m_dateFirstEntry) )
            {
                return null;
            } else {
                return m_nativeObj.getTime(BHAbstractProcessLogMDO.m_dateFirstEntry);
            }
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    public void setDateFirstEntry(java.util.Date resultDateFirstEntry) throws PDOException
    {
        Object conn = null;
        try{
            conn = ConnectionFactoryHolder.getConnection();
            _setDateFirstEntry(resultDateFirstEntry);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * A null date clears the column, and any other date is written with setTime.
     */
    public void _setDateFirstEntry(java.util.Date resultDateFirstEntry) throws PDOException
    {
        verifyInit();
        if(m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
            if ( resultDateFirstEntry == null)
            {
                m_nativeObj.setNull(BHAbstractProcessLogMDO.m_dateFirstEntry);
            } else {
                m_nativeObj.setTime(BHAbstractProcessLogMDO.m_dateFirstEntry, resultDateFirstEntry);
            }
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    public Date getDateLastEntry() throws PDOException
    {
        Object conn = null;
        try{
            conn = ConnectionFactoryHolder.getConnection();
            return _getDateLastEntry();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Mirrors the first-entry reader for the last-entry column, with the same null handling.
     */
    public Date _getDateLastEntry() throws PDOException
    {
        verifyInit();
        if(m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
            if ( m_nativeObj.getNull(BHAbstractProcessLogMDO.m_dateLastEntry) )
            {
                return null;
            } else {
                return m_nativeObj.getTime(BHAbstractProcessLogMDO.m_dateLastEntry);
            }
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    public void setDateLastEntry(java.util.Date resultDateLastEntry) throws PDOException
    {
        Object conn = null;
        try{
            conn = ConnectionFactoryHolder.getConnection();
            _setDateLastEntry(resultDateLastEntry);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Mirrors the first-entry writer. A null argument clears the last-entry column.
     */
    public void _setDateLastEntry(java.util.Date resultDateLastEntry) throws PDOException
    {
        verifyInit();
        if(m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
            if ( resultDateLastEntry == null)
            {
                m_nativeObj.setNull(BHAbstractProcessLogMDO.m_dateLastEntry);
            } else {
                m_nativeObj.setTime(BHAbstractProcessLogMDO.m_dateLastEntry, resultDateLastEntry);
            }
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    public int getGeneration() throws PDOException
    {
        Object conn = null;
        try{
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
     * The generation is only read in this class, since no setter for it exists here.
     */
    public int _getGeneration() throws PDOException
    {
        verifyInit();
        if(m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
            return m_nativeObj.getInt(BHAbstractProcessLogMDO.m_generation);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    public BHBackupExecution getBackupExecution() throws PDOException
    {
        Object conn = null;
        try{
            conn = ConnectionFactoryHolder.getConnection();
            return _getBackupExecution();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Fetches the linked native object and turns it into a wrapper through the PDOConverter
     * singleton. If the converter returns a different wrapper type, the cast throws a
     * ClassCastException, which passes through unwrapped.
     */
    public BHBackupExecution _getBackupExecution() throws PDOException
    {
        verifyInit();
        if(m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
            NativePObject pobj = m_nativeObj.getRelatedInstance(BHAbstractProcessLogMDO.m_backupExecution);
            return (BHBackupExecution)PDOConverter.getInstance().convertToPDO(pobj);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    public void setBackupExecution(BHBackupExecution pdo) throws PDOException
    {
        Object conn = null;
        try{
            conn = ConnectionFactoryHolder.getConnection();
            _setBackupExecution(pdo);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * A null argument clears the link by passing a null native object. A non-null argument must be
     * a BHBackupExecutionImpl so that its underlying PObject can be extracted.
     */
    public void _setBackupExecution(BHBackupExecution pdo) throws PDOException
    {
        verifyInit();
        if(m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
            NativePObject pobj = null;
            if( pdo != null )
            {
                // The cast fails with an unwrapped ClassCastException for any other implementation
                // of the interface.
                pobj = ((BHBackupExecutionImpl)pdo).getPObject();
            }
            m_nativeObj.setRelatedInstance(BHAbstractProcessLogMDO.m_backupExecution,pobj);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    public BHFileTransferExecution getFileExecution() throws PDOException
    {
        Object conn = null;
        try{
            conn = ConnectionFactoryHolder.getConnection();
            return _getFileExecution();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Same lookup-and-convert path as the backup link, applied to the file transfer link.
     */
    public BHFileTransferExecution _getFileExecution() throws PDOException
    {
        verifyInit();
        if(m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
            NativePObject pobj = m_nativeObj.getRelatedInstance(BHAbstractProcessLogMDO.m_fileExecution);
            return (BHFileTransferExecution)PDOConverter.getInstance().convertToPDO(pobj);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    public void setFileExecution(BHFileTransferExecution pdo) throws PDOException
    {
        Object conn = null;
        try{
            conn = ConnectionFactoryHolder.getConnection();
            _setFileExecution(pdo);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * A null argument clears the file link. A non-null argument must be a
     * BHFileTransferExecutionImpl.
     */
    public void _setFileExecution(BHFileTransferExecution pdo) throws PDOException
    {
        verifyInit();
        if(m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
            NativePObject pobj = null;
            if( pdo != null )
            {
                pobj = ((BHFileTransferExecutionImpl)pdo).getPObject();
            }
            m_nativeObj.setRelatedInstance(BHAbstractProcessLogMDO.m_fileExecution,pobj);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    public Collection getPublishExecutions() throws PDOException
    {
        Object conn = null;
        try{
            conn = ConnectionFactoryHolder.getConnection();
            return _getPublishExecutions();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Reads the multi-valued link as a native enumeration, and PDOConverter converts all of it
     * into a Collection of wrappers.
     */
    public Collection _getPublishExecutions() throws PDOException
    {
        verifyInit();
        if(m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
            NativeEnumeration e = m_nativeObj.getRelatedCollection(BHAbstractProcessLogMDO.m_publishExecutions);
            return PDOConverter.getInstance().convertToPDOCollection(e);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    public void setPublishExecutions(Collection relCltn) throws PDOException
    {
        Object conn = null;
        try{
            conn = ConnectionFactoryHolder.getConnection();
            _setPublishExecutions(relCltn);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Unlike the single-valued setters, a null collection is rejected rather than treated as
     * clearing the link. The collection is converted to a native array and handed over in one
     * setRelatedCollection call.
     */
    public void _setPublishExecutions(Collection relCltn) throws PDOException
    {
        verifyInit();
        // The argument is checked after verifyInit but before the validity guard. A null
        // collection on an invalid object therefore reports the null parameter.
        if(relCltn == null)
            throw new PDOException("Null Collection parameter");
        if(m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
            NativePObject pobjArray[] = PDOConverter.getInstance().convertToPObjectArray(relCltn);
            m_nativeObj.setRelatedCollection(BHAbstractProcessLogMDO.m_publishExecutions, pobjArray);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    public void addToPublishExecutions(BHPublishExecution pdo) throws PDOException
    {
        Object conn = null;
        try{
            conn = ConnectionFactoryHolder.getConnection();
            _addToPublishExecutions(pdo);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Adds one element to the publish link. A null argument is rejected, and the element must be a
     * BHPublishExecutionImpl so that its PObject can be passed on.
     */
    public void _addToPublishExecutions(BHPublishExecution pdo) throws PDOException
    {
        verifyInit();

        if(pdo == null)
            throw new PDOException("Null pdo parameter");
        if(m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
            NativePObject pobj = ((BHPublishExecutionImpl)pdo).getPObject();
            m_nativeObj.addRelatedInstance(BHAbstractProcessLogMDO.m_publishExecutions, pobj);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    public void removeFromPublishExecutions(BHPublishExecution pdo) throws PDOException
    {
        Object conn = null;
        try{
            conn = ConnectionFactoryHolder.getConnection();
            _removeFromPublishExecutions(pdo);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * The counterpart of the add method. It applies the same null rejection and cast, then calls
     * removeRelatedInstance on the publish link.
     */
    public void _removeFromPublishExecutions(BHPublishExecution pdo) throws PDOException
    {
        verifyInit();

        if(pdo == null)
            throw new PDOException("Null pdo parameter");
        if(m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
            NativePObject pobj = ((BHPublishExecutionImpl)pdo).getPObject();
            m_nativeObj.removeRelatedInstance(BHAbstractProcessLogMDO.m_publishExecutions, pobj);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }


    /**
     * Does nothing while the metadata flag is set. Otherwise it always throws
     * IllegalStateException and picks the message from the service manager's state. For example, a
     * manager in state 1 yields the class-loader message, while a null manager or any other state
     * yields the not-initialized message.
     */
    private void verifyInit()
        throws IllegalStateException
    {
        if( !BHAbstractProcessLogMDO.m_initialized )
        {
            try{
                DDCServiceMgr mgr = DDCServiceMgr.getInstance();
                // state 1: the service manager itself reports it is initialized
                if( mgr != null && mgr.getState() == 1 )
                {
                    // This message is used when the manager reports itself initialized but the
                    // flag seen by this class is still false.
                    throw new  IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                } else {
                    throw new  IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
                }
            } catch (IllegalStateException ise) {
                throw ise;
            } catch (Exception e) {
                // Any other failure, from getInstance or getState, becomes an
                // IllegalStateException with the cause's message appended.
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
            }
        }
    }

}
