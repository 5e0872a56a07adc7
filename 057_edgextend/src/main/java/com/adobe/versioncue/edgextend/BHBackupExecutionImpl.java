/*
 * Wraps a native persistent object that holds one backup execution record and exposes its columns
 * and two relations (process log and backup) as typed properties. Most operations come in pairs:
 * the plain method obtains a connection from ConnectionFactoryHolder, calls the
 * underscore-prefixed variant, and always releases the connection in its finally block. Each
 * underscore variant first runs verifyInit, then rejects a missing native object, then reads or
 * writes one attribute keyed by a BHBackupExecutionMDO field. Runtime exceptions pass through
 * unchanged, while other exceptions are wrapped in PDOException. _setState writes a whole
 * BHBackupExecutionState snapshot in one call, after checking its key and generation against this
 * object.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHBackupExecutionMDO;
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
 * m_nativeObj, getId, _getId and _getGeneration are inherited; the type, start date, end date,
 * pending and canceled attributes are written here only through _setState and have no accessors in
 * this class.
 */
public class BHBackupExecutionImpl extends BHExecutionImpl implements BHBackupExecution
{
    /**
     * Called when a PDO is created
     */
    public void onCreate()
    {
        // Only delegates to the superclass, so creating a backup execution does exactly what
        // creating a base execution does.
        super.onCreate();
    }

    /**
     * Called when a PDO is deleted
     */
    public void onDelete() throws Exception
    {
        super.onDelete();
    }

    /**
     * Called before commit()
     */
    public void onPreCommit( int stateFlags_ ) throws Exception
    {
        // The state flags go to the superclass unchanged; no backup-specific check runs before
        // commit, so a null comment or file name is not rejected at this point.
        super.onPreCommit( stateFlags_ );
    }

    /**
     * Called after commit()
     */
    public void onPostCommit( int stateFlags_ )
    {
        super.onPostCommit( stateFlags_ );
    }

    /**
     * Called when rollback occurs
     */
    public void onRollback( int stateFlags_ )
    {
        // Rollback handling is left entirely to the superclass; no attribute cached in this class
        // needs restoring, because every value is read from m_nativeObj on each call.
        super.onRollback( stateFlags_ );
    }

    public BHBackupExecutionImpl ()
    {
        // No native object is supplied here, so the accessors rely on m_nativeObj being set later
        // and throw "Object is no longer valid" while it is null.
        super( );
    }

    public BHBackupExecutionImpl (com.persistence.container.internal.NativePObject nativeObj)
    {
        // Hands the existing native object to the superclass, which is where m_nativeObj, read by
        // every underscore accessor, is kept.
        super( nativeObj );
    }

    public Integer getLogId( ) throws PDOException
    {
        // Declared outside the try so the finally block can release it; if getConnection itself
        // throws, closeConnection is still called, with null.
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection( );
            // The connection is not passed to _getLogId; it is only held open for the length of
            // the call and released afterwards.
            return _getLogId( );
        }
        catch (RuntimeException re)
        {
            // This catch must come before catch (Exception), otherwise runtime exceptions such as
            // IllegalStateException from verifyInit would be wrapped in PDOException.
            throw re;
        }
        catch (Exception e)
        {
            // Any checked failure from the connection or the read reaches the caller as a
            // PDOException, matching the method's throws clause.
            throw new PDOException(e);
        }
        finally
        {
            // Runs on success and on every exception path, so each call releases the connection it
            // obtained.
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }

    public Integer _getLogId( ) throws PDOException
    {
        // verifyInit throws IllegalStateException, a runtime exception, so it escapes the callers'
        // catch blocks without wrapping.
        verifyInit();
        // A null native object means this wrapper no longer refers to a stored record; every
        // underscore accessor fails with the same message in that case.
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // The null flag is checked first because getInt returns a primitive and cannot express
            // a missing value; a null column gives null, while a stored 42 gives Integer 42.
            if ( m_nativeObj.getNull( BHBackupExecutionMDO.m_logId ) )
                return null;
            return new Integer( m_nativeObj.getInt(
                BHBackupExecutionMDO.m_logId ) );
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException( e );
        }
    }

    public Integer getBackupId( ) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection( );
            return _getBackupId( );
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }

    public Integer _getBackupId( ) throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Same pattern as _getLogId: null is returned for a null column so callers can tell
            // "unset" apart from a stored 0.
            if ( m_nativeObj.getNull( BHBackupExecutionMDO.m_backupId ) )
                return null;
            return new Integer( m_nativeObj.getInt(
                BHBackupExecutionMDO.m_backupId ) );
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException( e );
        }
    }

    public String getComment( ) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection( );
            return _getComment( );
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }

    public String _getComment( ) throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Unlike the integer getters, no null flag is consulted; whatever getString returns
            // for the column is handed back as is.
            return m_nativeObj.getString(
                BHBackupExecutionMDO.m_comment );
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException( e );
        }
    }

    public void setComment( String resultComment ) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection( );
            _setComment( resultComment );
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }

    public void _setComment( String resultComment ) throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // A null comment is rejected instead of being written, so this setter cannot clear the
            // column; only _setState can leave it unchanged, and none of these methods can set it
            // to null.
            if (resultComment == null)
            {
                throw new PDOException("Null attribute parameter.");
            }
            m_nativeObj.setString(
                BHBackupExecutionMDO.m_comment, resultComment );
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException( e );
        }
    }

    public int getAssetsInBackup( ) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection( );
            return _getAssetsInBackup( );
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }

    public int _getAssetsInBackup( ) throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // No null check is made here, in contrast with _getLogId; the primitive return type
            // cannot carry null, so a null column comes back as whatever getInt yields.
            return (m_nativeObj.getInt(
                BHBackupExecutionMDO.m_assetsInBackup ));
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException( e );
        }
    }

    public void setAssetsInBackup( int resultAssetsInBackup ) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection( );
            _setAssetsInBackup( resultAssetsInBackup );
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }

    public void _setAssetsInBackup( int resultAssetsInBackup ) throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // A primitive int cannot be null, so no argument guard is needed before writing.
            m_nativeObj.setInt(
                BHBackupExecutionMDO.m_assetsInBackup, resultAssetsInBackup );
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException( e );
        }
    }

    public int getContainersInBackup( ) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection( );
            return _getContainersInBackup( );
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }

    public int _getContainersInBackup( ) throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            return (m_nativeObj.getInt(
                BHBackupExecutionMDO.m_containersInBackup ));
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException( e );
        }
    }

    public void setContainersInBackup( int resultContainersInBackup ) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection( );
            _setContainersInBackup( resultContainersInBackup );
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }

    public void _setContainersInBackup( int resultContainersInBackup ) throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Written with setInt exactly like assets in backup; any int value, including 0 or a
            // negative number, is stored without a range check.
            m_nativeObj.setInt(
                BHBackupExecutionMDO.m_containersInBackup, resultContainersInBackup );
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException( e );
        }
    }

    public String getBackupFileName( ) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection( );
            return _getBackupFileName( );
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }

    public String _getBackupFileName( ) throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            return m_nativeObj.getString(
                BHBackupExecutionMDO.m_backupFileName );
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException( e );
        }
    }

    public void setBackupFileName( String resultBackupFileName ) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection( );
            _setBackupFileName( resultBackupFileName );
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }

    public void _setBackupFileName( String resultBackupFileName ) throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Same rule as _setComment: a null file name is refused with "Null attribute
            // parameter." rather than stored.
            if (resultBackupFileName == null)
            {
                throw new PDOException("Null attribute parameter.");
            }
            m_nativeObj.setString(
                BHBackupExecutionMDO.m_backupFileName, resultBackupFileName );
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException( e );
        }
    }

    public BigDecimal getBackupSize( ) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection( );
            return _getBackupSize( );
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }

    public BigDecimal _getBackupSize( ) throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // The size is read as a BigDecimal through getDecimal, so the exact stored value is
            // returned with no rounding to a primitive type.
            return m_nativeObj.getDecimal(
                BHBackupExecutionMDO.m_backupSize );
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException( e );
        }
    }

    public void setBackupSize( BigDecimal resultBackupSize ) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection( );
            _setBackupSize( resultBackupSize );
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }

    public void _setBackupSize( BigDecimal resultBackupSize ) throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // A null size is rejected before setDecimal is reached, so the stored size can be
            // changed but not cleared through this setter.
            if (resultBackupSize == null)
            {
                throw new PDOException("Null attribute parameter.");
            }
            m_nativeObj.setDecimal(
                BHBackupExecutionMDO.m_backupSize, resultBackupSize );
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException( e );
        }
    }

    public BHAbstractProcessLog getProcessLog( ) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection( );
            return _getProcessLog( );
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }

    public BHAbstractProcessLog _getProcessLog( ) throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            // Follows the relation to the native object of the related process log; the result is
            // handed to the converter without a null check.
            NativePObject pobj =
                m_nativeObj.getRelatedInstance( BHBackupExecutionMDO.m_processLog );
            // PDOConverter turns the native object into its wrapper; if the result is not a
            // BHAbstractProcessLog the cast throws ClassCastException, which passes through
            // unwrapped.
            return (BHAbstractProcessLog) PDOConverter.getInstance( ).convertToPDO( pobj );
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException( e );
        }
    }

    public void setProcessLog( BHAbstractProcessLog pdo ) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection( );
            _setProcessLog( pdo );
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }

    public void _setProcessLog( BHAbstractProcessLog pdo ) throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            NativePObject pobj = null;
            // A null argument is allowed and leaves pobj null, so calling this with null writes a
            // null relation instead of failing.
            if (pdo != null)
            {
                // The argument must actually be a BHAbstractProcessLogImpl, because only that
                // class is asked for its native object; any other implementation of the interface
                // fails here with ClassCastException.
                pobj = ((BHAbstractProcessLogImpl) pdo).getPObject( );
            }
            // The relation stores the native object, not the wrapper, so the link follows the
            // underlying record.
            m_nativeObj.setRelatedInstance( BHBackupExecutionMDO.m_processLog, pobj );
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException( e );
        }
    }

    public BHBackup getBackup( ) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection( );
            return _getBackup( );
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }

    public BHBackup _getBackup( ) throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            NativePObject pobj =
                m_nativeObj.getRelatedInstance( BHBackupExecutionMDO.m_backup );
            // Converted and cast the same way as the process log; a converter result of another
            // type fails with ClassCastException.
            return (BHBackup) PDOConverter.getInstance( ).convertToPDO( pobj );
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException( e );
        }
    }

    public void setBackup( BHBackup pdo ) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection( );
            _setBackup( pdo );
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }

    public void _setBackup( BHBackup pdo ) throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            NativePObject pobj = null;
            if (pdo != null)
            {
                // As with the process log, only BHBackupImpl instances are accepted, while null
                // passes through and is written as a null relation.
                pobj = ((BHBackupImpl) pdo).getPObject( );
            }
            m_nativeObj.setRelatedInstance( BHBackupExecutionMDO.m_backup, pobj );
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException( e );
        }
    }

    public Object getPrimaryKey( ) throws PDOException
    {
        // No connection is obtained for the key; only initialization is verified before getId is
        // called.
        verifyInit();
        // The key holds just the id, so two wrappers with the same id produce keys built from the
        // same value.
        return new BHBackupExecutionKey( getId( ) );
    }

    public EntityState getState( int stateFlag ) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection( );
            return _getState( stateFlag );
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }

    public EntityState _getState( int stateFlag ) throws PDOException
    {
        verifyInit();
        // Only flags 0 and 1 are accepted; for example, a flag of 2 or -1 throws PDOException
        // before any state object is built.
        if (stateFlag < 0 || stateFlag > 1)
            throw new PDOException( "Invalid state stateFlag" );
        // The state object is built from this wrapper and the flag, so the snapshot's contents
        // depend on which of the two flags was given.
        return new BHBackupExecutionState( this, stateFlag );
    }

    public void setState( EntityState state ) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection( );
            _setState( state );
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection( conn );
        }
    }

    public void _setState( EntityState state ) throws PDOException
    {
        verifyInit();
        // A state from another entity type is refused before any attribute is touched, which also
        // rejects null.
        if (!(state instanceof BHBackupExecutionState))
            throw new PDOException(
                "State object mismatch" );
        try
        {
            BHBackupExecutionState st = (BHBackupExecutionState) state;
            // A null id in the state skips the check; a non-null id must equal this object's id,
            // so a snapshot of one record cannot be applied to another.
            if ((st.getId( ) != null) && (st.getId( ).intValue( ) != _getId( )))
                throw new PDOException(
                    "Primary Key attribute mismatch" );
            // Optimistic check: a state carrying generation 3 fails if this object is now at
            // generation 4, so changes made since the snapshot are not overwritten.
            if ((st.getGeneration( ) != null) && (st.getGeneration( ).intValue( ) != _getGeneration( )))
                throw new PDOException(
                    "Optimistic control attribute mismatch" );
            // The two lists run in parallel: entry i of nullArray says whether node i means a null
            // value, and every add to nodeArray below is paired with exactly one add to nullArray.
            ArrayList nodeArray = new ArrayList( );
            ArrayList nullArray = new ArrayList( );
            int useDefault = 0;
            boolean isNull = false;
            // A null type is always skipped, whatever the ignore-nulls setting, so the type can be
            // changed here but never cleared.
            if (st.getType( ) != null)
            {
                nodeArray.add( new NativeAttrNode( BHBackupExecutionMDO.m_type, (st.getType( )).intValue( ) ) );
                nullArray.add( StateUtil.FALSE );
            }
            if (st.getStartDate( ) != null)
            {
                nodeArray.add( new NativeAttrNode( BHBackupExecutionMDO.m_startDate, st.getStartDate( ) ) );
                nullArray.add( StateUtil.FALSE );
            }
            else if (!st.getIgnoreNulls( ))
            {
                // With ignore-nulls off, a null start date is written as a placeholder 0 flagged
                // TRUE, which clears the column instead of leaving it untouched.
                nodeArray.add( new NativeAttrNode( BHBackupExecutionMDO.m_startDate, 0 ) );
                nullArray.add( StateUtil.TRUE );
            }
            if (st.getEndDate( ) != null)
            {
                nodeArray.add( new NativeAttrNode( BHBackupExecutionMDO.m_endDate, st.getEndDate( ) ) );
                nullArray.add( StateUtil.FALSE );
            }
            else if (!st.getIgnoreNulls( ))
            {
                nodeArray.add( new NativeAttrNode( BHBackupExecutionMDO.m_endDate, 0 ) );
                nullArray.add( StateUtil.TRUE );
            }
            // Pending is stored as a short; like the dates, a null value clears the column unless
            // ignore-nulls is on.
            if (st.getIsPending( ) != null)
            {
                nodeArray.add( new NativeAttrNode( BHBackupExecutionMDO.m_isPending, (st.getIsPending( )).shortValue( ) ) );
                nullArray.add( StateUtil.FALSE );
            }
            else if (!st.getIgnoreNulls( ))
            {
                nodeArray.add( new NativeAttrNode( BHBackupExecutionMDO.m_isPending, 0 ) );
                nullArray.add( StateUtil.TRUE );
            }
            // From here on, null fields are skipped unconditionally, so canceled, comment, counts,
            // file name and size keep their stored values when the state leaves them null.
            if (st.getWasCanceled( ) != null)
            {
                nodeArray.add( new NativeAttrNode( BHBackupExecutionMDO.m_wasCanceled, (st.getWasCanceled( )).shortValue( ) ) );
                nullArray.add( StateUtil.FALSE );
            }
            if (st.getComment( ) != null)
            {
                nodeArray.add( new NativeAttrNode( BHBackupExecutionMDO.m_comment, st.getComment( ) ) );
                nullArray.add( StateUtil.FALSE );
            }
            if (st.getAssetsInBackup( ) != null)
            {
                nodeArray.add( new NativeAttrNode( BHBackupExecutionMDO.m_assetsInBackup, (st.getAssetsInBackup( )).intValue( ) ) );
                nullArray.add( StateUtil.FALSE );
            }
            if (st.getContainersInBackup( ) != null)
            {
                nodeArray.add( new NativeAttrNode( BHBackupExecutionMDO.m_containersInBackup, (st.getContainersInBackup( )).intValue( ) ) );
                nullArray.add( StateUtil.FALSE );
            }
            if (st.getBackupFileName( ) != null)
            {
                nodeArray.add( new NativeAttrNode( BHBackupExecutionMDO.m_backupFileName, st.getBackupFileName( ) ) );
                nullArray.add( StateUtil.FALSE );
            }
            if (st.getBackupSize( ) != null)
            {
                nodeArray.add( new NativeAttrNode( BHBackupExecutionMDO.m_backupSize, st.getBackupSize( ) ) );
                nullArray.add( StateUtil.FALSE );
            }
            // Example: with ignore-nulls off, type 2, start date null and comment "x", the arrays
            // hold nodes type=2, startDate=0 and comment="x", with null flags FALSE, TRUE and
            // FALSE, and all of them are applied in one setState call.
            m_nativeObj.setState(
                StateUtil.toNativeAttrNodeArray( nodeArray ),
                StateUtil.toBooleanArray( nullArray ) );
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException( e );
        }
    }

    private void verifyInit() throws IllegalStateException
    {
        // Nothing is checked once the metadata flag is set; when it is not set, this method always
        // throws, and the branch below only picks the message.
        if (!BHBackupExecutionMDO.m_initialized)
        {
            try
            {
                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
                // A missing service manager, or one whose state is anything other than 1, is
                // reported as failed initialization.
                if ((ddcServiceMgr == null) || (ddcServiceMgr.getState() != 1))
                {
                    throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
                }
                else
                {
                    // Reached when the manager reports state 1 but the metadata flag seen by this
                    // class is still false, so the message points to class loading rather than
                    // startup.
                    throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                }
            }
            catch (IllegalStateException ise)
            {
                // Rethrown as is, so the message chosen above is not replaced by the generic one
                // below.
                throw ise;
            }
            catch (Exception e)
            {
                // Any other exception, for example from getInstance, becomes an
                // IllegalStateException carrying the original message, keeping this method's
                // runtime-only failure contract.
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
            }
        }    
    }
}
