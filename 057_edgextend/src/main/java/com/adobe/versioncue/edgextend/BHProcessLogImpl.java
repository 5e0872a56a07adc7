package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHProcessLogMDO;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;

/**
 *  PDO object delegate to abstract class imp that adds app logic hooks for processlog table
 */

public class BHProcessLogImpl extends BHAbstractProcessLogImpl implements BHProcessLog {
    /**
     * Runs after the base class's create hook. Adding logic below the super call keeps the base
     * setup first.
     */
    public void onCreate() {
        super.onCreate();
    }

    public void onDelete() throws Exception {
        super.onDelete();
    }

    public void onPreCommit(int behavior) throws Exception {
        super.onPreCommit(behavior);
    }

    public void onPostCommit(int behavior) {
        super.onPostCommit(behavior);
    }

    public void onRollback(int behavior) {
        super.onRollback(behavior);
    }

    public BHProcessLogImpl() {
        super();
    }

    public BHProcessLogImpl (NativePObject pobj) {
        super(pobj);
    }

    /**
     * Builds a new key object from the current id on each call. Fails fast with
     * IllegalStateException if the metadata is not initialized.
     */
    public Object getPrimaryKey() throws PDOException {
        verifyInit();

        return new BHProcessLogKey(getId());
    }

    /**
     * Return a new state objects containing the current state of this PDO.
     *
     * @param recurse Flag indicating recursive state copy from the PDO.
     *
     * @return EntityState A Java State representation of this PDO.
     *
     * @throws PDOException Indicates a failure condition in the PDO update.
     */
    public EntityState getState(int recurse) throws PDOException {
        Object conn = null;

        // The connection is held for the whole state copy and is always released in finally, even
        // when the copy throws.
        try {
            // get database connection
            conn = ConnectionFactoryHolder.getConnection();

            // invoke method that does the work
            return _getState(recurse);
        } catch (RuntimeException e) {
            // Unchecked exceptions, including the IllegalStateException from verifyInit, pass
            // through unwrapped. Only checked exceptions become PDOException.
            throw e;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Return a new state objects containing the current state of this PDO.
     *
     * @param recurse Flag indicating recursive state copy from the PDO.
     *
     * @return EntityState A Java State representation of this PDO.
     *
     * @throws PDOException Indicates a failure condition in the PDO update.
     */
    public EntityState _getState(int recurse) throws PDOException {
        verifyInit();

        // Only 0 and 1 are accepted. A value of 1 also copies the log data into the state.
        if ((recurse < 0) || (recurse > 1)) {
            throw new PDOException("Invalid state stateFlag");
        }

        return new BHProcessLogState(this, recurse);
    }

    /**
     * Update this PDO to match the state of the provided State object.
     *
     * @param state A Java State representation of this PDO.
     *
     * @throws PDOException Indicates a failure condition in the PDO update.
     */
    public void setState(EntityState state) throws PDOException {
        Object conn = null;

        try {
            // get database connection
            conn = ConnectionFactoryHolder.getConnection();

            // invoke method that does the work
            _setState(state);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Update this PDO to match the state of the provided State object.
     *
     * @param state A Java State representation of this PDO.
     *
     * @throws PDOException Indicates a failure condition in the PDO update.
     */
    public void _setState(EntityState state) throws PDOException {
        verifyInit();

        // Only a BHProcessLogState can be applied. Any other EntityState, or null, is rejected
        // before anything is written.
        if (state instanceof BHProcessLogState == false) {
            throw new PDOException("State object mismatch");
        }

        try {
            BHProcessLogState st = (BHProcessLogState)state;

            // A null id skips the key check, so states built without an id can be applied to any
            // entity.
            if (st.getId() != null) {
                if (st.getId().intValue() != _getId()) {
                    throw new PDOException("Primary Key attribute mismatch");
                }
            }

            // Optimistic check. A state read at one generation is refused once the entity has
            // moved to another. States from the public constructors carry a null generation and
            // skip this check.
            if (st.getGeneration() != null) {
                if (st.getGeneration().intValue() != _getGeneration()) {
                    throw new PDOException(
                        "Optimistic control attribute mismatch");
                }
            }

            ArrayList nodeArray = new ArrayList();
            ArrayList nullArray = new ArrayList();
            int useDefault = 0;
            boolean isNull = false;

            // nodeArray and nullArray are filled in step, so index i in both refers to the same
            // attribute. With ignoreNulls false, a null field becomes a placeholder 0 flagged
            // TRUE. For example, type 5 with a null columnDefintion gives nodes [type=5,
            // columnDefintion=0] and flags [FALSE, TRUE].
            if (st.getType() != null) {
                nodeArray.add(new NativeAttrNode(BHProcessLogMDO.m_type,
                        st.getType().intValue()));
                nullArray.add(StateUtil.FALSE);
            } else if (!st.getIgnoreNulls()) {
                nodeArray.add(new NativeAttrNode(BHProcessLogMDO.m_type, 0));
                nullArray.add(StateUtil.TRUE);
            }

            if (st.getColumnDefintion() != null) {
                nodeArray.add(new NativeAttrNode(BHProcessLogMDO.m_columnDefintion,
                        st.getColumnDefintion()));
                nullArray.add(StateUtil.FALSE);
            } else if (!st.getIgnoreNulls()) {
                nodeArray.add(new NativeAttrNode(BHProcessLogMDO.m_columnDefintion, 0));
                nullArray.add(StateUtil.TRUE);
            }

            // numRows is only written when present. A null numRows leaves the stored value as it
            // is, whatever ignoreNulls says.
            if (st.getNumRows() != null) {
                nodeArray.add(new NativeAttrNode(BHProcessLogMDO.m_numRows,
                        st.getNumRows().intValue()));
                nullArray.add(StateUtil.FALSE);
            }

            if (st.getDateFirstEntry() != null) {
                nodeArray.add(new NativeAttrNode(BHProcessLogMDO.m_dateFirstEntry,
                        st.getDateFirstEntry()));
                nullArray.add(StateUtil.FALSE);
            } else if (!st.getIgnoreNulls()) {
                nodeArray.add(new NativeAttrNode(BHProcessLogMDO.m_dateFirstEntry, 0));
                nullArray.add(StateUtil.TRUE);
            }

            if (st.getDateLastEntry() != null) {
                nodeArray.add(new NativeAttrNode(BHProcessLogMDO.m_dateLastEntry,
                        st.getDateLastEntry()));
                nullArray.add(StateUtil.FALSE);
            } else if (!st.getIgnoreNulls()) {
                nodeArray.add(new NativeAttrNode(BHProcessLogMDO.m_dateLastEntry, 0));
                nullArray.add(StateUtil.TRUE);
            }

            // All gathered attributes are applied in one call. If ignoreNulls is true and every
            // field is null, both arrays are empty.
            m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(nodeArray),
                StateUtil.toBooleanArray(nullArray));

            // log data is written separately from the other attributes
            if (st.getLogData() != null) {
                // Runs only after the other attributes were set. A null logData clears it unless
                // ignoreNulls is true.
                _setLogData(st.getLogData());
            } else if (!st.getIgnoreNulls()) {
                _setLogData(null);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Verify that EdgeXtend has been properly initialized
     *
     * @exception IllegalStateException Indicates that EdgeXtend is not
     *                                  initialized.
     */
    private void verifyInit() throws IllegalStateException {
        // Only uninitialized metadata raises an error. Once initialized, this is a single flag
        // read.
        if (BHProcessLogMDO.m_initialized == false) {
            try {
                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();

                // A service manager in state 1 while this class sees uninitialized metadata points
                // to a class loader mismatch rather than a failed start.
                if ((ddcServiceMgr != null) &&
                        (ddcServiceMgr.getState() == 1)) {
                    throw new IllegalStateException(
                        "EdgeXtend unable to access initialized metadata: check class loader configuration");
                } else {
                    throw new IllegalStateException(
                        "EdgeXtend has not been initialized or initialization has failed");
                }
            } catch (IllegalStateException ise) {
                // Rethrown as is, so the specific message above is not replaced by the generic one
                // below.
                throw ise;
            } catch (Exception e) {
                throw new IllegalStateException(
                    "EdgeXtend unable to determine initialization state: " +
                    e.getMessage());
            }
        }
    }
}
