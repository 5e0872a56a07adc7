/*
 * Exposes the columns and owner relationship of a persisted BHExecution record as typed properties
 * and forwards its lifecycle callbacks to the HookManager singleton. Each public accessor opens a
 * connection with ConnectionFactoryHolder, calls the underscore-prefixed worker and closes the
 * connection in finally; the worker checks initialization with verifyInit, rejects an object whose
 * inherited m_nativeObj is null, and reads or writes one BHExecutionMDO attribute descriptor on
 * it. Nullable columns map to boxed types or Dates through getNull and setNull, while
 * primitive-typed columns are read and written directly. RuntimeExceptions pass through unchanged;
 * other failures are reported as PDOException.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHExecutionMDO;
import com.adobe.versioncue.edgextend.internal.PDOConverter;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOImpl;
import com.persistence.ddc.ra.ConnectionFactoryHolder;

import java.util.Date;

/**
 * Abstract, so instances come from a concrete subclass; the finders in BHExecutionHomeImpl obtain
 * them by casting what PDOConverter returns.
 */
public abstract class BHExecutionImpl extends PDOImpl implements BHExecution
{

    /**
     * Passes this object to HookManager at creation; the hooks below likewise forward this object
     * and, where given, the change type unchanged.
     */
    public void onCreate()
    {
        HookManager.getInstance().onCreate(this);
    }

    /**
     * Declares throws Exception, so a checked exception raised by the delete hook propagates to
     * the caller of onDelete; onPreCommit does the same, whereas onPostCommit and onRollback
     * declare no checked exceptions.
     */
    public void onDelete()
        throws java.lang.Exception
    {
        HookManager.getInstance().onDelete(this);
    }

    public void onPreCommit(int changeType)
        throws java.lang.Exception
    {
        HookManager.getInstance().onPreCommit(this, changeType);
    }

    public void onPostCommit(int changeType)
    {
        HookManager.getInstance().onPostCommit(this, changeType);
    }

    public void onRollback(int changeType)
    {
        HookManager.getInstance().onRollback(this, changeType);
    }

    public BHExecutionImpl()
    {
    }

    /**
     * Hands the native persistent object to PDOImpl; the workers below operate on the inherited
     * m_nativeObj field.
     */
    public BHExecutionImpl(NativePObject nobj)
    {
        super(nobj);
    }

    /**
     * Connection pattern shared by all public accessors: the connection is held for the duration
     * of the worker call and released in finally, also when the worker throws.
     */
    public int getId()
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getId();
        }
        catch (RuntimeException re)
        {
            // Runtime exceptions, such as IllegalStateException from verifyInit or a failure
            // inside the native layer, are rethrown unchanged; only checked exceptions are wrapped
            // below.
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public int _getId()
        throws PDOException
    {
        // Each worker checks initialization before anything else, so a call before the metadata is
        // loaded fails with IllegalStateException rather than touching m_nativeObj.
        verifyInit();
        // A null native object means this PDO no longer refers to stored data, and every worker
        // refuses to read or write it.
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try
        {
            // The id is read as a primitive int without a getNull check; this class offers no
            // setter for it.
            return m_nativeObj.getInt(BHExecutionMDO.m_id);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

    public int getType()
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getType();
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
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public int _getType()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try
        {
            return m_nativeObj.getInt(BHExecutionMDO.m_type);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

    /**
     * Writes the type column directly as an int; this column has no null form in this class.
     */
    public void setType(int resulttype)
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setType(resulttype);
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
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public void _setType(int resulttype)
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try
        {
            m_nativeObj.setInt(BHExecutionMDO.m_type, resulttype);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

    public Integer getOwnerId()
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getOwnerId();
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
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Checks getNull before reading so that a stored null comes back as null rather than as an
     * int; a stored 42 comes back as Integer 42. Only a getter exists here for the owner id.
     */
    public Integer _getOwnerId()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try
        {
            if (m_nativeObj.getNull(BHExecutionMDO.m_ownerId))
                return null;
            else
                return new Integer(m_nativeObj.getInt(BHExecutionMDO.m_ownerId));
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

    public Date getStartDate()
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getStartDate();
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
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public Date _getStartDate()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try
        {
            // A null start date column yields null; otherwise the stored time is returned as a
            // Date.
            if (m_nativeObj.getNull(BHExecutionMDO.m_startDate))
                return null;
            else
                return m_nativeObj.getTime(BHExecutionMDO.m_startDate);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

    public void setStartDate(Date resultstartdate)
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setStartDate(resultstartdate);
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
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public void _setStartDate(Date resultstartdate)
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try
        {
            // A null argument stores SQL null through setNull instead of passing null to setTime,
            // so setStartDate(null) clears the column.
            if (resultstartdate == null)
                m_nativeObj.setNull(BHExecutionMDO.m_startDate);
            else
                m_nativeObj.setTime(BHExecutionMDO.m_startDate, resultstartdate);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

    public Date getEndDate()
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getEndDate();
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
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public Date _getEndDate()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try
        {
            // Mirrors the start date read: a null column gives null.
            if (m_nativeObj.getNull(BHExecutionMDO.m_endDate))
                return null;
            else
                return m_nativeObj.getTime(BHExecutionMDO.m_endDate);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

    public void setEndDate(Date resultenddate)
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setEndDate(resultenddate);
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
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public void _setEndDate(Date resultenddate)
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try
        {
            // Same null handling as the start date: null clears the column, any other Date is
            // written with setTime.
            if (resultenddate == null)
                m_nativeObj.setNull(BHExecutionMDO.m_endDate);
            else
                m_nativeObj.setTime(BHExecutionMDO.m_endDate, resultenddate);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

    public Short getIsPending()
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getIsPending();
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
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public Short _getIsPending()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try
        {
            // The pending flag is nullable and surfaces as a boxed Short, so callers must handle
            // null as well as numeric values.
            if (m_nativeObj.getNull(BHExecutionMDO.m_isPending))
                return null;
            else
                return new Short(m_nativeObj.getShort(BHExecutionMDO.m_isPending));
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

    public void setIsPending(Short resultispending)
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setIsPending(resultispending);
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
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public void _setIsPending(Short resultispending)
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try
        {
            // Null is written as SQL null; otherwise the Short is unboxed with shortValue before
            // setShort.
            if (resultispending == null)
                m_nativeObj.setNull(BHExecutionMDO.m_isPending);
            else
                m_nativeObj.setShort(BHExecutionMDO.m_isPending, resultispending.shortValue());
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

    public short getWasCanceled()
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getWasCanceled();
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
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public short _getWasCanceled()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try
        {
            // Unlike the pending flag, the canceled flag is read as a primitive short with no
            // getNull check, so it has no null form here.
            return m_nativeObj.getShort(BHExecutionMDO.m_wasCanceled);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

    public void setWasCanceled(short resultwascanceled)
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setWasCanceled(resultwascanceled);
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
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public void _setWasCanceled(short resultwascanceled)
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try
        {
            // Writes the primitive short as given; no range check is applied.
            m_nativeObj.setShort(BHExecutionMDO.m_wasCanceled, resultwascanceled);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

    public int getGeneration()
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getGeneration();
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
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Generation is exposed read-only: the class reads it as a primitive int and defines no
     * setter.
     */
    public int _getGeneration()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try
        {
            return m_nativeObj.getInt(BHExecutionMDO.m_generation);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

    public BHUser getOwner()
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getOwner();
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
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public BHUser _getOwner()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try
        {
            // Follows the m_owner relationship to the related native object and converts it
            // through PDOConverter, casting the result to BHUser; this relationship has its own
            // descriptor, separate from the m_ownerId column returned by getOwnerId.
            NativePObject pobj = m_nativeObj.getRelatedInstance(BHExecutionMDO.m_owner);
            return (BHUser)PDOConverter.getInstance().convertToPDO(pobj);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

    public void setOwner(BHUser pdoobj)
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setOwner(pdoobj);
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
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public void _setOwner(BHUser pdoobj)
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try
        {
            // Starts null so that passing a null owner clears the relationship.
            NativePObject nobj = null;
            if (pdoobj != null)
                nobj = ((BHUserImpl)pdoobj).getPObject();
            m_nativeObj.setRelatedInstance(BHExecutionMDO.m_owner, nobj);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
    }

    /**
     * Same initialization guard as in BHExecutionHomeImpl: returns only when the BHExecutionMDO
     * metadata is marked initialized and otherwise throws IllegalStateException with a message
     * chosen from the DDCServiceMgr state.
     */
    private void verifyInit()
        throws IllegalStateException
    {
        if (BHExecutionMDO.m_initialized)
            return;
        try
        {
            DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
            // State 1 selects the class-loader message; a null manager or any other state selects
            // the not-initialized message.
            if (ddcServiceMgr != null && ddcServiceMgr.getState() == 1)
                throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
            else
                throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
        }
        catch (IllegalStateException ise)
        {
            // Rethrown so the catch-all below does not replace these specific messages with the
            // generic one.
            throw ise;
        }
        catch (Exception e)
        {
            // Reached only if getting or querying the manager throws; its message is appended.
            throw new IllegalStateException(new StringBuffer().append("EdgeXtend unable to determine initialization state: ").append(e.getMessage()).toString());
        }
    }
}
