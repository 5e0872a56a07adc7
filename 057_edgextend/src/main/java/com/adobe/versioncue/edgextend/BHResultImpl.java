/*
 * Wraps one native persistent object, m_nativeObj inherited from PDOImpl, and exposes its int id
 * and its nullable decimal result. As in the home class, each public method holds a connection
 * around an underscore method, which checks initialization and that the native object is still
 * present. getState builds a BHResultState from this object, while setState turns a BHResultState
 * into parallel arrays of attribute nodes and null flags and applies them in one native setState
 * call.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHResultMDO;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOImpl;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Persistent object implementation for the persistence capable class
 * BHResult.
 */
public class BHResultImpl extends PDOImpl implements BHResult {
    public BHResultImpl() {
        super();
    }

    public BHResultImpl(NativePObject pobj) {
        super(pobj);
    }

    public int getId() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getId();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * A null native object means the wrapper no longer refers to stored data, so every underscore
     * accessor here rejects it with PDOException.
     */
    public int _getId() throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }

        try {
            return m_nativeObj.getInt(BHResultMDO.m_id);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    public BigDecimal getResult() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getResult();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public BigDecimal _getResult() throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }

        try {
            // The null flag is read first, so a stored null is returned as Java null and
            // getDecimal is never called for it.
            if (m_nativeObj.getNull(BHResultMDO.m_result)) {
                return null;
            } else {
                return m_nativeObj.getDecimal(BHResultMDO.m_result);
            }
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    public void setResult(BigDecimal resultResult) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setResult(resultResult);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public void _setResult(BigDecimal resultResult) throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }

        try {
            // A null argument is stored through setNull, which marks the column null instead of
            // writing a decimal.
            if (resultResult == null) {
                m_nativeObj.setNull(BHResultMDO.m_result);
            } else {
                m_nativeObj.setDecimal(BHResultMDO.m_result, resultResult);
            }
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Builds a new key from getId, which opens and closes its own connection.
     */
    public Object getPrimaryKey() throws PDOException {
        verifyInit();
        return new BHResultKey(getId());
    }

    public EntityState getState(int stateFlag) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getState(stateFlag);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Only flags 0 and 1 are accepted, so a flag of 2 or -1 throws PDOException. The state is
     * built from this object by the BHResultState constructor.
     */
    public EntityState _getState(int stateFlag) throws PDOException {
        verifyInit();
        if (stateFlag >= 0
                && stateFlag <= 1) {
            return new BHResultState(this, stateFlag);
        } else {
            throw new PDOException("Invalid state stateFlag");
        }
    }

    public void setState(EntityState state) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setState(state);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public void _setState(EntityState state) throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        if (!(state instanceof BHResultState)) {
            throw new PDOException("State object mismatch");
        }
        try {
            BHResultState st = (BHResultState) state;

            // A state without an id is allowed, but a non-null id must equal this object's id. For
            // example, a state with id 5 applied to object 7 is rejected before anything is
            // written.
            if (st.getId() != null && st.getId().intValue() != _getId()) {
                throw new PDOException("Primary Key attribute mismatch");
            }
            // nodeArray and nullArray stay parallel: the null flag for each node is stored at the
            // same index as the node.
            ArrayList nodeArray = new ArrayList();
            ArrayList nullArray = new ArrayList();
            int useDefault = 0;
            boolean isNull = false;
            if (st.getResult() != null) {
                nodeArray.add(new NativeAttrNode(BHResultMDO.m_result, st
                        .getResult()));
                nullArray.add(StateUtil.FALSE);
            } else {
                // With ignoreNulls false, a null result is sent as a node with value 0 and null
                // flag TRUE, so the stored result becomes null. With ignoreNulls true the field is
                // skipped and keeps its stored value.
                if (st.getIgnoreNulls() == false) {
                    nodeArray.add(new NativeAttrNode(BHResultMDO.m_result, 0));
                    nullArray.add(StateUtil.TRUE);
                }
            }

            // A single call applies every collected node. If the state has no result and ignores
            // nulls, the arrays are empty.
            m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(nodeArray),
                    StateUtil.toBooleanArray(nullArray));
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Uses the same initialization check and messages as the home class, so any accessor fails
     * with IllegalStateException before touching m_nativeObj when BHResultMDO is not initialized.
     */
    private void verifyInit() throws IllegalStateException {
        if (!BHResultMDO.m_initialized) {
            try {
                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
                if (ddcServiceMgr != null
                        && ddcServiceMgr.getState() == 1) {
                    throw new java.lang.IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                } else {
                    throw new java.lang.IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
                }
            } catch (java.lang.IllegalStateException ise) {
                throw ise;
            } catch (java.lang.Exception e) {
                throw new java.lang.IllegalStateException("EdgeXtend unable to determine initialization state: "
                        + e.getMessage());
            }
        }
    }
}
