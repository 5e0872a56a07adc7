/*
 * Implements the file-transfer log entity on top of a native persistent object held in
 * m_nativeObj, moving whole-entity snapshots in and out as BHFileTransferLogState objects. The
 * public getState and setState hold a connection from ConnectionFactoryHolder around their
 * underscore counterparts, which do the work. Each of these, and getPrimaryKey, first calls
 * verifyInit, so nothing is read or written before the metadata class reports itself initialized.
 * _setState checks the key and generation before writing any attribute, then writes the scalar
 * attributes in one batch and the log data separately.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHFileTransferLogMDO;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;

/**
 * Implementation class for business interface <code>BHFileTransferLog</code>.
 */
public class BHFileTransferLogImpl extends BHAbstractProcessLogImpl implements BHFileTransferLog {

    /**
     * The lifecycle hooks add nothing of their own and pass each call straight to the superclass.
     */
    public void onCreate()
    {
        super.onCreate();
    }

    public void onDelete() throws Exception
    {
        super.onDelete();
    }

    public void onPreCommit(int changeType) throws Exception
    {
        super.onPreCommit(changeType);
    }

    public void onPostCommit(int changeType)
    {
        super.onPostCommit(changeType);
    }

    public void onRollback(int changeType)
    {
        super.onRollback(changeType);
    }

    /**
     * Default constructor.
     */
    public BHFileTransferLogImpl() {
    } // ctor

    /**
     * Main constructor.
     */
    public BHFileTransferLogImpl(NativePObject pobj) {
        super(pobj);
    } // ctor

    /**
     * Get primary key Object for this instance.
     */
    public Object getPrimaryKey() throws PDOException {
        verifyInit();
        return new BHFileTransferLogKey(getId());
    } // getPrimaryKey

    /**
     * Get state of this instance.
     */
    public EntityState getState(int stateFlag) throws PDOException {
        
        // The connection is held only for the duration of the call, and the finally block closes
        // it whether the call returns or throws. RuntimeExceptions, including the
        // IllegalStateException from verifyInit, pass through unchanged, while checked exceptions
        // are wrapped in a PDOException.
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

    } // getState

    /**
     * Get state of this instance.
     */
    public EntityState _getState(int stateFlag) throws PDOException {

        verifyInit();

        // Only flags 0 and 1 are accepted; for example, 2 or -1 is rejected before any snapshot is
        // built.
        if (!(0 <= stateFlag && stateFlag <= 1)) {
            throw new PDOException("Invalid state stateFlag");
        }

        return new BHFileTransferLogState(this,stateFlag);
    } // _getState


    /**
     * Set state of this instance.
     * 
     */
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

    } // setState

    /**
     * Set state of this instance.
     * 
     */
     public void _setState(EntityState state) throws PDOException 

    {
        verifyInit();

        if (!(state instanceof BHFileTransferLogState)) {
            throw new PDOException("State object mismatch");
        }

        try {
            BHFileTransferLogState st = (BHFileTransferLogState) state;

            // A null id or generation in the state skips its check, so a state without them can
            // update any instance. A non-null value must equal the current one; for example, a
            // state built while the generation was 3 is refused once the stored generation is 4.
            if (st.getId()!=null && st.getId().intValue() !=  _getId()) {
                throw new PDOException("Primary Key attribute mismatch");
            }

            if (st.getGeneration()!=null && st.getGeneration().intValue() !=  _getGeneration()) {
                throw new PDOException("Optimistic control attribute mismatch");
            }

            // These are parallel lists: entry i of nullArray tells whether node i stands for a
            // null. For example, with type 5, numRows 10, the other fields null and ignoreNulls
            // false, the nodes are type 5, columnDefintion 0, numRows 10, dateFirstEntry 0 and
            // dateLastEntry 0, and the flags are false, true, false, true, true.
            ArrayList nodeArray = new ArrayList();
            ArrayList nullArray = new ArrayList();

            int useDefault = 0;
            boolean isNull = false;

            if (st.getType()!= null) {
                nodeArray.add(new NativeAttrNode(BHFileTransferLogMDO.m_type,st.getType().intValue()));
                nullArray.add(StateUtil.FALSE);
            }
            else if (!st.getIgnoreNulls()) {
                nodeArray.add(new NativeAttrNode(BHFileTransferLogMDO.m_type,0));
                nullArray.add(StateUtil.TRUE);
            }

            if (st.getColumnDefintion()!= null) {
                nodeArray.add(new NativeAttrNode(BHFileTransferLogMDO.m_columnDefintion,st.getColumnDefintion()));
                nullArray.add(StateUtil.FALSE);
            }
            else if (!st.getIgnoreNulls()) {
                nodeArray.add(new NativeAttrNode(BHFileTransferLogMDO.m_columnDefintion,0));
                nullArray.add(StateUtil.TRUE);
            }

            if (st.getNumRows()!= null) {
                nodeArray.add(new NativeAttrNode(BHFileTransferLogMDO.m_numRows,st.getNumRows().intValue()));
                nullArray.add(StateUtil.FALSE);
            }

            if (st.getDateFirstEntry()!= null) {
                nodeArray.add(new NativeAttrNode(BHFileTransferLogMDO.m_dateFirstEntry,st.getDateFirstEntry()));
                nullArray.add(StateUtil.FALSE);
            }
            else if (!st.getIgnoreNulls()) {
                nodeArray.add(new NativeAttrNode(BHFileTransferLogMDO.m_dateFirstEntry,0));
                nullArray.add(StateUtil.TRUE);
            }

            if (st.getDateLastEntry()!= null) {
                nodeArray.add(new NativeAttrNode(BHFileTransferLogMDO.m_dateLastEntry,st.getDateLastEntry()));
                nullArray.add(StateUtil.FALSE);
            }
            else if (!st.getIgnoreNulls()) {
                nodeArray.add(new NativeAttrNode(BHFileTransferLogMDO.m_dateLastEntry,0));
                nullArray.add(StateUtil.TRUE);
            }

            m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(nodeArray), StateUtil.toBooleanArray(nullArray));

            // Log data goes through _setLogData after the batch rather than into the node list. It
            // follows the same null rule: it is cleared only when ignoreNulls is false.
            if (st.getLogData()!= null) {
                _setLogData(st.getLogData());
            }
            else if (!st.getIgnoreNulls()) {
                _setLogData(null);
            }

        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new PDOException(e);
        }


    } // _setState


    private void verifyInit() throws IllegalStateException
    {
        // Exactly one of three messages is thrown, depending on whether the service manager can be
        // reached and what state it reports.
        if (!(BHFileTransferLogMDO.m_initialized)) {

            try {
                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
                // state 1: the service manager is up, so the metadata is not visible from here
                if (ddcServiceMgr != null && ddcServiceMgr.getState() == 1)
                    throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                else
                    throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
            }
            catch (IllegalStateException ise) {
                // This is re-thrown as is, so the two messages above are not replaced by the
                // generic catch below.
                throw ise;
            }
            catch (Exception e) {
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
            }
        }
    }

}
