/*
 * Gives persistence-object access to one association between a label and an asset version, reading
 * through a native object supplied by the persistence layer. Each public accessor takes a
 * connection from ConnectionFactoryHolder, delegates to an underscore-prefixed twin that does the
 * work, and closes the connection in a finally block. The twins do no connection handling of their
 * own. Each twin first runs verifyInit, and the attribute and relation twins also reject a null
 * m_nativeObj. Lifecycle callbacks are forwarded to the HookManager singleton, and state snapshots
 * travel in and out as BHLabelToVersionState objects.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHLabelToVersionMDO;
import com.adobe.versioncue.edgextend.internal.PDOConverter;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOImpl;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;

public class BHLabelToVersionImpl extends PDOImpl implements BHLabelToVersion
{
    /**
     * Forwards creation of this entity to the HookManager singleton; the callbacks below do the
     * same for delete, pre-commit, post-commit and rollback, passing this object and the change
     * type through untouched.
     */
    public void onCreate()
    {
        HookManager.getInstance().onCreate(this);
    }

    public void onDelete() throws Exception
    {
        HookManager.getInstance().onDelete(this);
    }

    /**
     * Exceptions thrown by the hook during pre-commit propagate to the caller, while the
     * post-commit and rollback callbacks declare none.
     */
    public void onPreCommit(int changeType) throws Exception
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

    /**
     * Builds an instance without a native object argument; the constructor below hands an existing
     * NativePObject to PDOImpl instead.
     */
    public BHLabelToVersionImpl()
    {
        super();
    }

    public BHLabelToVersionImpl(NativePObject pobj)
    {
        super(pobj);
    }

    /**
     * The connection is taken before the read and released in finally even when the read throws;
     * RuntimeExceptions pass through unchanged while checked ones are wrapped in PDOException, the
     * same pattern every public accessor here follows.
     */
    public int getLabelId() throws PDOException
    {
        Object conn = null;
        
        try
        {
            // If getConnection itself throws, conn is still null and that null is what
            // closeConnection receives.
            conn = ConnectionFactoryHolder.getConnection();
            return _getLabelId();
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
     * Reads the label id straight from the native object using the attribute descriptor held in
     * BHLabelToVersionMDO; it is called both from getLabelId and from _setState and _getState's
     * snapshot constructor.
     */
    public int _getLabelId() throws PDOException
    {
        verifyInit();
        
        // m_nativeObj is inherited from PDOImpl; once it is null, reads fail with this
        // PDOException rather than a NullPointerException.
        if(m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            return m_nativeObj.getInt(BHLabelToVersionMDO.m_labelId);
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

    public int getVersionId() throws PDOException
    {
        Object conn = null;
        
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getVersionId();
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
     * Same read as _getLabelId for the version half of the composite key.
     */
    public int _getVersionId() throws PDOException
    {
        verifyInit();
        
        if(m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        try
        {
            return m_nativeObj.getInt(BHLabelToVersionMDO.m_versionId);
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

    public BHLabel getLabel() throws PDOException
    {
        Object conn = null;
        
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getLabel();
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
     * Follows the label relation on the native object and turns the resulting native instance into
     * its typed entity through the PDOConverter singleton; the cast relies on the converter
     * yielding a BHLabel for this relation.
     */
    public BHLabel _getLabel() throws PDOException
    {
        verifyInit();
        
        if(m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        
        try
        {
            NativePObject pobj = m_nativeObj.getRelatedInstance(BHLabelToVersionMDO.m_label);
            return (BHLabel) PDOConverter.getInstance().convertToPDO(pobj);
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

    public BHAssetVersion getVersion() throws PDOException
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
     * Same relation walk for the version side, with the result cast to BHAssetVersion.
     */
    public BHAssetVersion _getVersion() throws PDOException
    {
        verifyInit();
        
        if(m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }
        
        try
        {
            NativePObject pobj = m_nativeObj.getRelatedInstance(BHLabelToVersionMDO.m_version);
            return (BHAssetVersion) PDOConverter.getInstance().convertToPDO(pobj);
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

    // From PDO
    public Object getPrimaryKey() throws PDOException
    {
        // Fails before any connection work when the metadata is uninitialized.
        verifyInit();
        
        // The key fields come through the public getters, so building one key opens and closes two
        // connections in turn; the key equals any other key with the same label and version ids.
        return new BHLabelToVersionKey(
            getLabelId(), 
            getVersionId());
    }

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
     * The snapshot is built by the package constructor of BHLabelToVersionState, which copies the
     * two key ids from this entity through the underscore readers.
     */
    public EntityState _getState(int stateFlag)
        throws PDOException
    {
        verifyInit();
        
        // Only flags 0 and 1 are accepted; getStateCollection applies the same range.
        if ((stateFlag < 0) || (stateFlag > 1))
        {
            throw new PDOException("Invalid state stateFlag");
        }
        else
        {
            return new BHLabelToVersionState( this, stateFlag );
        }
    }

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
     * Accepts only a BHLabelToVersionState, and its key ids, when present, must equal this
     * entity's, so a state cannot change the composite key.
     */
    public void _setState(EntityState s)
        throws PDOException
    {
        verifyInit();
        
        if (!(s instanceof BHLabelToVersionState))
        {
            throw new PDOException("State object mismatch");
        }
        
        try
        {
            BHLabelToVersionState st = (BHLabelToVersionState) s;
            
            // A null id in the state skips its check: state ids 7 and null against entity ids 7
            // and 9 pass, while 8 and null fail with the mismatch message.
            if (st.getLabelId() != null && st.getLabelId().intValue() != _getLabelId())
            {
                throw new PDOException("Primary Key attribute mismatch");
            }
            if (st.getVersionId() != null && st.getVersionId().intValue() != _getVersionId())
            {
                throw new PDOException("Primary Key attribute mismatch");
            }
            
            ArrayList nodeArray = new ArrayList();
            ArrayList nullArray = new ArrayList();
            
            int useDefault = 0;
            boolean isNull = false;

            // StateUtil converts the node list and the null-flag list into the array forms the
            // native setState takes.
            m_nativeObj.setState(
                StateUtil.toNativeAttrNodeArray(nodeArray),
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
     * Does nothing once BHLabelToVersionMDO reports itself initialized; otherwise it always throws
     * IllegalStateException, with the message chosen by what the service manager reports.
     */
    private void verifyInit()
        throws IllegalStateException
    {
        if (!BHLabelToVersionMDO.m_initialized)
        {
            try 
            {
                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
                // A non-null service manager in state 1 while the metadata flag is still false
                // gives the class-loader message; a null manager or any other state gives the
                // plain not-initialized message.
                if (ddcServiceMgr != null && ddcServiceMgr.getState() == 1)
                {
                    throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                }
                throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
            }
            catch (IllegalStateException ise)
            {
                // Rethrown as is so the catch-all below does not rewrap the two messages just
                // built.
                throw ise;
            }
            catch (Exception e)
            {
                // Any other failure while querying the service manager becomes an
                // IllegalStateException carrying only that failure's message, not the exception
                // itself.
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());            
            }
        }
    }
}
