/*
 * Wraps one native persistent object as a BHSequence, reading name and seqNo and writing seqNo
 * through the inherited m_nativeObj. Public accessors open a connection through
 * ConnectionFactoryHolder, delegate to underscore-prefixed twins and close it in finally, wrapping
 * checked failures in PDOException. Snapshots come from getState and are applied with setState, in
 * which the name acts as the fixed primary key and only seqNo is written.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHSequenceMDO;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOImpl;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;

public class BHSequenceImpl extends PDOImpl
    implements BHSequence
{

    public BHSequenceImpl()
    {
    }

    /**
     * The home class's create methods use this constructor to wrap the native object they have
     * just created.
     */
    public BHSequenceImpl(NativePObject pobj)
    {
        super(pobj);
    }

    public String getName()
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getName();
        }
        catch(RuntimeException re)
        {
            throw re;
        }
        catch(Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Each accessor fails with "Object is no longer valid" when m_nativeObj is null, before it
     * touches the native layer.
     */
    public String _getName()
        throws PDOException
    {
        verifyInit();
        if(m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try
        {
            return m_nativeObj.getString(BHSequenceMDO.m_name);
        }
        catch(RuntimeException re)
        {
            throw re;
        }
        catch(Exception e)
        {
            throw new PDOException(e);
        }
    }

    public int getSeqNo()
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _getSeqNo();
        }
        catch(RuntimeException re)
        {
            throw re;
        }
        catch(Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public int _getSeqNo()
        throws PDOException
    {
        verifyInit();
        if(m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try
        {
            // The value comes from the native object on each call and is not cached in this
            // wrapper.
            return m_nativeObj.getInt(BHSequenceMDO.m_seqNo);
        }
        catch(RuntimeException re)
        {
            throw re;
        }
        catch(Exception e)
        {
            throw new PDOException(e);
        }
    }

    public void setSeqNo(int resultSeqNo)
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            _setSeqNo(resultSeqNo);
        }
        catch(RuntimeException re)
        {
            throw re;
        }
        catch(Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Only seqNo can be changed in place; the name, from which getPrimaryKey builds the key, has
     * no setter.
     */
    public void _setSeqNo(int resultSeqNo)
        throws PDOException
    {
        verifyInit();
        if(m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try
        {
            m_nativeObj.setInt(BHSequenceMDO.m_seqNo, resultSeqNo);
        }
        catch(RuntimeException re)
        {
            throw re;
        }
        catch(Exception e)
        {
            throw new PDOException(e);
        }
    }

    public Object getPrimaryKey()
        throws PDOException
    {
        verifyInit();
        // Calls the public getName, so building the key opens and closes its own connection.
        return new BHSequenceKey(getName());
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
        catch(RuntimeException re)
        {
            throw re;
        }
        catch(Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Only flags 0 and 1 are accepted, so for example 2 or -1 raise PDOException. A valid flag is
     * passed to the BHSequenceState constructor together with this object.
     */
    public EntityState _getState(int stateFlag)
        throws PDOException
    {
        verifyInit();
        if(stateFlag < 0 || stateFlag > 1)
            throw new PDOException("Invalid state stateFlag");
        else
            return new BHSequenceState(this, stateFlag);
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
        catch(RuntimeException re)
        {
            throw re;
        }
        catch(Exception e)
        {
            throw new PDOException(e);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * The state must be a BHSequenceState. A non-null name must equal the current name, so a state
     * cannot move the record to another key; a null name skips the check. For example, name "x"
     * against a current "x" with seqNo 5 sends one seqNo node with a FALSE null flag, while a null
     * seqNo sends empty arrays.
     */
    public void _setState(EntityState state)
        throws PDOException
    {
        verifyInit();
        if(!(state instanceof BHSequenceState))
            throw new PDOException("State object mismatch");
        try
        {
            BHSequenceState st = (BHSequenceState)state;
            if(st.getName() != null && !st.getName().equals(_getName()))
                throw new PDOException("Primary Key attribute mismatch");
            ArrayList nodeArray = new ArrayList();
            ArrayList nullArray = new ArrayList();
            int useDefault = 0;
            boolean isNull = false;
            if(st.getSeqNo() != null)
            {
                nodeArray.add(new NativeAttrNode(BHSequenceMDO.m_seqNo, st.getSeqNo().intValue()));
                // nullArray runs parallel to nodeArray with one flag per node, here marking seqNo
                // as not null.
                nullArray.add(StateUtil.FALSE);
            }
            m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(nodeArray), StateUtil.toBooleanArray(nullArray));
        }
        catch(RuntimeException re)
        {
            throw re;
        }
        catch(Exception e)
        {
            throw new PDOException(e);
        }
    }

    /**
     * Performs the same check as the home class: it throws IllegalStateException while the
     * metadata is uninitialized, with the message chosen by the service manager's state, and it
     * turns any other lookup failure into that same exception type.
     */
    private void verifyInit()
        throws IllegalStateException
    {
        if(!BHSequenceMDO.m_initialized)
            try
            {
                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
                if(ddcServiceMgr != null && ddcServiceMgr.getState() == 1)
                    throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                else
                    throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
            }
            catch(IllegalStateException ise)
            {
                throw ise;
            }
            catch(Exception e)
            {
                throw new IllegalStateException((new StringBuffer("EdgeXtend unable to determine initialization state: ")).append(e.getMessage()).toString());
            }
    }
}
