/*
 * Wraps a stored schema-version record held in a native persistence object and exposes its id,
 * version and creation date. Each public accessor, including getState and setState, opens a
 * connection through ConnectionFactoryHolder, delegates to its underscore-prefixed twin, and
 * closes the connection in a finally block. The underscore methods first check that the
 * BHSchemaVersionMDO metadata is initialized and that the native object is still present, then
 * read or write the attribute named by the matching metadata field. getState and setState move all
 * attributes at once through a BHSchemaVersionState snapshot.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHSchemaVersionMDO;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOImpl;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;
import java.util.Date;

/**
 * Implementation class specifies additional instance methods for use internally by the DDC framework and (optionally) in customized PDO implementations.
 */
public class BHSchemaVersionImpl
    extends PDOImpl
    implements BHSchemaVersion
{
    /**
     * Default constructor.
     */
    public BHSchemaVersionImpl()
    {
    }

    /**
     * Creates a PDO wrapping the given native object.
     */
    public BHSchemaVersionImpl(NativePObject pobj)
    {
        super(pobj);
    }

    /**
     * Implements getId while holding a connection from ConnectionFactoryHolder.
     * @see BHSchemaVersion#getId BHSchemaVersion.getId
     */
    public int getId()
        throws PDOException
    {
        Object conn = null;
        try
        {
            // conn stays null if getConnection throws, and that null is what the finally block
            // passes to closeConnection.
            conn = ConnectionFactoryHolder.getConnection();
            return _getId();
        }
        catch (RuntimeException re)
        {
            // PDOException is unchecked, since BHSchemaVersionState.getStateCollection throws it
            // without a throws clause. This clause therefore rethrows PDOExceptions from the
            // delegate and IllegalStateException from verifyInit unwrapped, so only checked
            // exceptions reach the wrapping clause below.
            throw re;
        }
        catch (Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            // Runs on success and failure alike, so the connection taken for this one call is
            // released before the result or exception leaves.
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Reads id from the native object.
     */
    public int _getId()
        throws PDOException
    {
        // The metadata check comes before the native-object check, so an uninitialized framework
        // reports IllegalStateException rather than "no longer valid".
        verifyInit();

        // A null native object means this wrapper has no stored record behind it, so the read
        // fails before touching metadata.
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }

        try
        {
            // The attribute is addressed by the metadata descriptor BHSchemaVersionMDO.m_id rather
            // than by a name string.
            return m_nativeObj.getInt(BHSchemaVersionMDO.m_id);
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
     * Implements getVersion while holding a connection from ConnectionFactoryHolder.
     * @see BHSchemaVersion#getVersion BHSchemaVersion.getVersion
     */
    public String getVersion()
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getVersion();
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
     * Reads version from the native object.
     */
    public String _getVersion()
        throws PDOException
    {
        verifyInit();

        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }

        try
        {
            return m_nativeObj.getString(BHSchemaVersionMDO.m_version);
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
     * Implements setVersion while holding a connection from ConnectionFactoryHolder.
     * @see BHSchemaVersion#setVersion BHSchemaVersion.setVersion
     */
    public void setVersion(String resultVersion)
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setVersion(resultVersion);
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
     * Writes version to the native object; null is rejected.
     */
    public void _setVersion(String resultVersion)
        throws PDOException
    {
        verifyInit();

        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }

        try
        {
            // The null check sits inside the try, but because PDOException is unchecked it leaves
            // through the RuntimeException clause with its message intact, not re-wrapped.
            if (resultVersion == null)
            {
                throw new PDOException("Null attribute parameter.");
            }
            m_nativeObj.setString(BHSchemaVersionMDO.m_version, resultVersion);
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
     * Implements getCreationDate while holding a connection from ConnectionFactoryHolder.
     * @see BHSchemaVersion#getCreationDate BHSchemaVersion.getCreationDate
     */
    public Date getCreationDate()
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getCreationDate();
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
     * Reads creationDate from the native object.
     */
    public Date _getCreationDate()
        throws PDOException
    {
        verifyInit();

        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }

        try
        {
            // The creation date is stored as a time attribute, so getTime and setTime are the
            // matching native calls.
            return m_nativeObj.getTime(BHSchemaVersionMDO.m_creationDate);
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
     * Implements setCreationDate while holding a connection from ConnectionFactoryHolder.
     * @see BHSchemaVersion#setCreationDate BHSchemaVersion.setCreationDate
     */
    public void setCreationDate(Date resultCreationDate)
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setCreationDate(resultCreationDate);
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
     * Writes creationDate to the native object; null is rejected.
     */
    public void _setCreationDate(Date resultCreationDate)
        throws PDOException
    {
        verifyInit();

        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }

        try
        {
            if (resultCreationDate == null)
            {
                throw new PDOException("Null attribute parameter.");
            }
            m_nativeObj.setTime(BHSchemaVersionMDO.m_creationDate, resultCreationDate);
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
     * Get primary key object of this instance.
     */
    public Object getPrimaryKey()
        throws PDOException
    {
        verifyInit();

        // Goes through the public getId, so it takes its own connection. The key compares equal to
        // any other BHSchemaVersionKey holding the same id.
        return new BHSchemaVersionKey(getId());
    }

    /**
     * Implements getState while holding a connection from ConnectionFactoryHolder.
     * @see BHSchemaVersion#getState BHSchemaVersion.getState
     */
    public EntityState getState(int stateFlag)
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getState(stateFlag);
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
     * Builds a state object for this instance; stateFlag must be 0 or 1.
     */
    public EntityState _getState(int stateFlag)
        throws PDOException
    {
        verifyInit();

        // Only 0 and 1 pass. A flag of 2 or -1 throws here, before any attribute is read.
        if (stateFlag < 0 ||
            stateFlag > 1)
        {
            throw new PDOException("Invalid state stateFlag");
        }

        // The state constructor calls _getId, _getVersion and _getCreationDate directly, so all
        // three reads run under the connection held by getState.
        return new BHSchemaVersionState(this, stateFlag);
    }

    /**
     * Implements setState while holding a connection from ConnectionFactoryHolder.
     * @see BHSchemaVersion#setState BHSchemaVersion.setState
     */
    public void setState(EntityState state)
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setState(state);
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
     * Applies the non-null attributes of the given state to the native object.
     * A primary key in the state must match this instance's id.
     */
    public void _setState(EntityState state)
        throws PDOException
    {
        verifyInit();

        // A null state also fails this instanceof test and is reported as a mismatch.
        if (!(state instanceof BHSchemaVersionState))
        {
            throw new PDOException("State object mismatch");
        }

        try
        {
            BHSchemaVersionState st = (BHSchemaVersionState) state;

            // A state without an id skips the key check. For example, a state id of 5 against an
            // entity id of 7 throws here, before anything is written.
            if (st.getId() != null && st.getId().intValue() != _getId())
            {
                throw new PDOException("Primary Key attribute mismatch");
            }

            ArrayList nodeArray = new ArrayList();
            ArrayList nullArray = new ArrayList();
            int useDefault = 0;
            boolean isNull = false;

            // Only non-null attributes become nodes, so a null in the state leaves that stored
            // attribute unchanged. Each node is paired with a FALSE null flag at the same index,
            // which keeps the two lists parallel. With version set and creation date null, both
            // arrays hold one entry.
            if (st.getVersion() != null)
            {
                nodeArray.add(new NativeAttrNode(BHSchemaVersionMDO.m_version,
                                                 st.getVersion()));
                nullArray.add(StateUtil.FALSE);
            }
            if (st.getCreationDate() != null)
            {
                nodeArray.add(new NativeAttrNode(BHSchemaVersionMDO.m_creationDate,
                                                 st.getCreationDate()));
                nullArray.add(StateUtil.FALSE);
            }
            // If the state carries neither attribute, empty arrays are passed and no attribute is
            // written.
            m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(nodeArray),
                                 StateUtil.toBooleanArray(nullArray));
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
     * Called by the accessors to verify that metadata has been initialized for this class.
     * If not, throws a descriptive exception indicating that EdgeXtend hasn't started.
     * @exception IllegalStateException if metadata for the class has not been initialized.
     */
    private void verifyInit()
        throws IllegalStateException
    {
        // m_initialized is a static flag on the metadata class, so this check reflects framework
        // start-up for every instance, not just this one.
        if (!BHSchemaVersionMDO.m_initialized)
        {
            try
            {
                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
                // The service manager's state picks the message. A manager that exists and reports
                // 1 points to class-loader configuration; no manager, or any other state, gives
                // the not-initialized message.
                if (ddcServiceMgr != null && ddcServiceMgr.getState() ==
                    1)
                {
                    throw new IllegalStateException(
                        "EdgeXtend unable to access initialized metadata: check class loader configuration");
                }
                else
                {
                    throw new IllegalStateException(
                        "EdgeXtend has not been initialized or initialization has failed");
                }
            }
            catch (IllegalStateException ise)
            {
                // Rethrown as is so that the specific messages above are not replaced by the
                // generic wrapper below.
                throw ise;
            }
            catch (Exception e)
            {
                // Any other failure while querying DDCServiceMgr still surfaces as
                // IllegalStateException, with the cause's message appended.
                throw new IllegalStateException(
                    "EdgeXtend unable to determine initialization state: " +
                    e.getMessage());
            }
        }
    }
}
