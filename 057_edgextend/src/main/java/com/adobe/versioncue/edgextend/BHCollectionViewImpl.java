/*
 * BHCollectionViewImpl reads the persisted attributes of a native object and moves them to and
 * from a BHCollectionViewState snapshot. Each public method opens a connection through
 * ConnectionFactoryHolder, delegates to its underscore twin, and closes the connection in a
 * finally block. The underscore methods do the real work: verifyInit checks that the metadata is
 * loaded, then the method reads or writes m_nativeObj by a BHCollectionViewMDO descriptor.
 * Unchecked exceptions pass through unchanged, while checked ones are wrapped in PDOException.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHCollectionViewMDO;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;

/**
 * BHCollectionViewImpl is the implementation of the BHCollectionView 
 * PDO interface.
 */

public class
BHCollectionViewImpl
    extends com.persistence.ddc.pdo.PDOImpl
    implements com.adobe.versioncue.edgextend.BHCollectionView
{
    // Constructors
    public  BHCollectionViewImpl()
    {
    }

    /**
     * Hands the native object to the PDOImpl superclass; the no-argument constructor above passes
     * nothing.
     */
    public  BHCollectionViewImpl(NativePObject pobj)
    {
        super(pobj);
    }

    // Public 

    public int getId()
        throws PDOException
    {
        Object conn = null;
        try
        {      
            // The connection is held only while the underscore getter runs, and the finally block
            // closes it whether the read returns or throws.
            conn = ConnectionFactoryHolder.getConnection();
            return _getId();
        }
        catch (RuntimeException re)
        {
            // Unchecked exceptions, including the IllegalStateException from verifyInit, are
            // rethrown as they are, so only checked exceptions reach the PDOException wrapper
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
        // Fails with IllegalStateException before m_nativeObj is touched if the metadata class has
        // not been initialized.
        verifyInit();
        // A null native object is reported as a PDOException rather than a NullPointerException.
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }       
        try
        {
            // The attribute is located by its metadata descriptor, so this read depends on
            // BHCollectionViewMDO having been initialized.
            return m_nativeObj.getInt(BHCollectionViewMDO.m_id);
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

    public  String getCollectionSize()
        throws PDOException
    {
        Object conn = null;
        try
        {      
            conn = ConnectionFactoryHolder.getConnection();
            return _getCollectionSize();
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

    public String _getCollectionSize()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }       
        try
        {
            // Returned as stored, with no conversion; the state snapshot keeps it as a String.
            return m_nativeObj.getString(BHCollectionViewMDO.m_collectionSize);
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

    public  String getIsPreferred()
        throws PDOException
    {
        Object conn = null;
        try
        {      
            conn = ConnectionFactoryHolder.getConnection();
            return _getIsPreferred();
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

    public String _getIsPreferred()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }       
        try
        {
            return m_nativeObj.getString(BHCollectionViewMDO.m_isPreferred);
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

    public int getCollID()
        throws PDOException
    {
        Object conn = null;
        try
        {      
            conn = ConnectionFactoryHolder.getConnection();
            return _getCollID();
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

    public int _getCollID()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }       
        try
        {
            // Read as a primitive int, which BHCollectionViewState boxes into an Integer when it
            // takes a snapshot.
            return m_nativeObj.getInt(BHCollectionViewMDO.m_collID);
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

    public int getCollGeneration()
        throws PDOException
    {
        Object conn = null;
        try
        {      
            conn = ConnectionFactoryHolder.getConnection();
            return _getCollGeneration();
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

    public int _getCollGeneration()
        throws PDOException
    {
        verifyInit();
        if (m_nativeObj == null)
        {
            throw new PDOException("Object is no longer valid");
        }       
        try
        {
            // Read the same way as collID, as a primitive int that the state snapshot boxes.
            return m_nativeObj.getInt(BHCollectionViewMDO.m_collGeneration);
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

    public Object getPrimaryKey()
        throws PDOException
    {
        verifyInit();
            // Goes through the public getId, so it opens its own connection. The key holds only
            // the int id, and BHCollectionViewKey.equals compares that id, so two views with id 5
            // give equal keys.
            return new BHCollectionViewKey(getId());
    }

    public com.persistence.ddc.state.EntityState getState(int stateFlag)      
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

    public com.persistence.ddc.state.EntityState _getState(int stateFlag)     
        throws PDOException
    {
        verifyInit();
        // Only flags 0 and 1 are accepted; a flag of 2 or -1 throws.
        // BHCollectionViewState.getStateCollection enforces the same range.
        if ((stateFlag < 0) || (stateFlag > 1))
            throw new PDOException("Invalid state stateFlag");

        // That constructor reads every attribute through the underscore getters, so it opens no
        // connection of its own and relies on the one getState holds.
        return new BHCollectionViewState(this, stateFlag);
    }

    public void setState(com.persistence.ddc.state.EntityState state)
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

    public void _setState(com.persistence.ddc.state.EntityState state)     
        throws PDOException
    {
        verifyInit();
        // A null state also fails this test, because instanceof is false for null.
        if (!(state instanceof BHCollectionViewState))
            throw new PDOException("State object mismatch");

        try
        {
            // The id is compared but never added to the node list, so setState cannot change the
            // primary key. A null id skips the comparison entirely.
            BHCollectionViewState st = (BHCollectionViewState) state;
            
            // If there is an id set in the state, make sure 
            // it matches the state object being set. 
            
            if ((st.getId() != null) && (st.getId().intValue() != _getId()))
                throw new PDOException("Primary Key attribute mismatch");

            // Create an array of attrs that are not null     
            // NativeAttrNode, and a corresponding array of
            // booleans that indicates which attributes in 
            // the state are null.

            ArrayList nodeArray = new ArrayList();
            // Each node added below is matched by one FALSE entry, so the two lists stay the same
            // length and aligned index by index.
            ArrayList nullArray = new ArrayList();
            final int useDefault = 0;
            final boolean isNull = false;

            // Null attributes in the state are left out rather than written as null. For example,
            // a state holding only collID = 7 produces one node and one FALSE flag, and only
            // collID is updated.
            if (st.getCollectionSize() != null)
            {
                nodeArray.add(new NativeAttrNode(BHCollectionViewMDO.m_collectionSize, st.getCollectionSize()));
                nullArray.add(StateUtil.FALSE);
            }

            if (st.getIsPreferred() != null)
            {
                nodeArray.add(new NativeAttrNode(BHCollectionViewMDO.m_isPreferred, st.getIsPreferred()));
                nullArray.add(StateUtil.FALSE);
            }

            if (st.getCollID() != null)
            {
                // The Integer is unboxed before the node is built, matching the int reads in
                // _getCollID.
                nodeArray.add(new NativeAttrNode(BHCollectionViewMDO.m_collID, st.getCollID().intValue()));
                nullArray.add(StateUtil.FALSE);
            }

            if (st.getCollGeneration() != null)
            {
                // Unboxed to int in the same way as collID; this is the last optional attribute
                // before the arrays are passed to the native object.
                nodeArray.add(new NativeAttrNode(BHCollectionViewMDO.m_collGeneration, st.getCollGeneration().intValue()));
                nullArray.add(StateUtil.FALSE);
            }

            // Now call setState on the NativePObject interface
            // and allow it to take care of the rest.
            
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

    private void verifyInit()
        throws IllegalStateException
    {
        // When the metadata flag is unset, this method always throws; the branches below only
        // choose the message.
        if (!BHCollectionViewMDO.m_initialized)
        {
            try 
            {
                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
                // A missing service manager, or a state other than 1, is reported as failed
                // framework initialization. State 1 means the framework did start, so the metadata
                // is taken to be out of reach of this class.
                if (ddcServiceMgr == null || ddcServiceMgr.getState() != 1)
                {
                    throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
                }
                else 
                {
                    throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                }
            }
            catch (IllegalStateException ise)
            {
                // Rethrown here so that the catch-all below does not wrap the message chosen
                // above.
                throw ise;
            }
            catch (Exception e)
            {
                // Any other failure while querying DDCServiceMgr becomes an IllegalStateException
                // that carries the cause's message but not the cause itself.
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
            }
        }
    }
}
