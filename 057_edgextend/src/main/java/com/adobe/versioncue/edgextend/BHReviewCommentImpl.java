/*
 * Wraps one persisted review-comment record so callers can read and change its columns and linked
 * review and user. Each public accessor takes a connection from ConnectionFactoryHolder, delegates
 * to its underscore-prefixed twin, and releases the connection in a finally block. Each underscore
 * method calls verifyInit, checks that m_nativeObj is still set, and then reads or writes one
 * attribute through a descriptor from BHReviewCommentMDO. Runtime exceptions pass through
 * unchanged and other exceptions are wrapped in PDOException. Lifecycle callbacks are forwarded to
 * the HookManager singleton, and the state methods copy attributes to and from a
 * BHReviewCommentState snapshot.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHReviewCommentMDO;
import com.adobe.versioncue.edgextend.internal.PDOConverter;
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

public class BHReviewCommentImpl extends PDOImpl implements BHReviewComment  {
    /**
     * Each lifecycle callback passes this entity to HookManager. Exceptions thrown by the delete
     * and pre-commit hooks reach the caller, because onDelete and onPreCommit declare Exception
     * and onPostCommit and onRollback do not.
     */
    public void onCreate() {
        HookManager.getInstance().onCreate(this);
    }

    public void onDelete() throws Exception {
        HookManager.getInstance().onDelete(this);
    }

    public void onPreCommit(int changeType) throws Exception {
        HookManager.getInstance().onPreCommit(this, changeType);
    }

    public void onPostCommit(int changeType) {
        HookManager.getInstance().onPostCommit(this, changeType);
    }

    public void onRollback(int changeType) {
        HookManager.getInstance().onRollback(this, changeType);
    }

    public BHReviewCommentImpl() {
         super();
    }

    /**
     * Binds this wrapper to an existing native record. The no-argument constructor leaves
     * m_nativeObj to the superclass.
     */
    public BHReviewCommentImpl(NativePObject pobj) {
        super(pobj);
    }

    public int getId() throws PDOException {
        // Declared before the try so that the finally block can see it. If getConnection throws,
        // closeConnection receives null.
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getId();
        } catch (RuntimeException re) {
            /* preserve exception */
          throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            // Runs on success and on every exception path, so a connection taken for one accessor
            // call is released before the call returns.
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public int _getId() throws PDOException {
        // Must come first: the MDO descriptors used below are only valid after the metadata is
        // initialized, and verifyInit throws IllegalStateException otherwise.
        verifyInit();
        // Guards against an object whose native record has been cleared, so that the attribute
        // read does not throw NullPointerException.
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {	
            return m_nativeObj.getInt(BHReviewCommentMDO.m_id);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

        /*
        **********************************************************************
        Column Mapping
        **********************************************************************
        */
    public int getReviewId() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getReviewId();
        } catch (RuntimeException re) {
            /* preserve exception */
          throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public int _getReviewId() throws PDOException {
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {	
            return m_nativeObj.getInt(BHReviewCommentMDO.m_reviewId);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    public Integer getUserId() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getUserId();
        } catch (RuntimeException re) {
            /* preserve exception */
          throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public Integer _getUserId() throws PDOException {
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {	
            // Checks the null flag before getInt, so an unset user id is returned as null rather
            // than as a number. Otherwise the int is boxed.
            if (m_nativeObj.getNull(BHReviewCommentMDO.m_userId)) return null;
            else return new Integer(m_nativeObj.getInt(BHReviewCommentMDO.m_userId));
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    public String getComment() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getComment();
        } catch (RuntimeException re) {
            /* preserve exception */
          throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public String _getComment() throws PDOException {
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {	
            // The comment is read with getText, while the username below uses getString. A null
            // column is returned as null.
            if (m_nativeObj.getNull(BHReviewCommentMDO.m_comment)) return null;
            else return m_nativeObj.getText(BHReviewCommentMDO.m_comment);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    public void setComment(String resultComment) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setComment(resultComment);
        } catch (RuntimeException re) {
            /* preserve exception */
          throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public void _setComment(String resultComment) throws PDOException {
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {	
            // A null argument clears the column through setNull, which makes comment the one
            // column here that can be reset to null.
            if (resultComment == null)
                m_nativeObj.setNull(BHReviewCommentMDO.m_comment);
            else {
                m_nativeObj.setText(BHReviewCommentMDO.m_comment, resultComment);
            }
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    public Date getModificationDate() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getModificationDate();
        } catch (RuntimeException re) {
            /* preserve exception */
          throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public java.util.Date _getModificationDate() throws PDOException {
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {	
            // Returns the stored time with no null-flag check, unlike the user id and comment
            // getters.
            return m_nativeObj.getTime(BHReviewCommentMDO.m_modificationDate);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    public void setModificationDate(Date resultModificationDate) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setModificationDate(resultModificationDate);
        } catch (RuntimeException re) {
            /* preserve exception */
          throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public void _setModificationDate(Date resultModificationDate) throws PDOException {
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {	
            // Modification date and username refuse null. The caller gets a PDOException with the
            // message "Null attribute parameter." and nothing is written.
            if (resultModificationDate == null)
                throw new PDOException("Null attribute parameter.");
            else {
                m_nativeObj.setTime(BHReviewCommentMDO.m_modificationDate, resultModificationDate);
            }
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    public String getUsername() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getUsername();
        } catch (RuntimeException re) {
            /* preserve exception */
          throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public String _getUsername() throws PDOException {
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {	
            return m_nativeObj.getString(BHReviewCommentMDO.m_username);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    public void setUsername(String resultUsername) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setUsername(resultUsername);
        } catch (RuntimeException re) {
            /* preserve exception */
          throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public void _setUsername(String resultUsername) throws PDOException {
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {	
            if (resultUsername == null)
                throw new PDOException("Null attribute parameter.");
            else {
                m_nativeObj.setString(BHReviewCommentMDO.m_username, resultUsername);
            }
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    public int getGeneration() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getGeneration();
        } catch (RuntimeException re) {
            /* preserve exception */
          throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public int _getGeneration() throws PDOException {
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {	
            // Generation has a getter only. _setState compares it with the snapshot's generation
            // as an optimistic-concurrency check.
            return m_nativeObj.getInt(BHReviewCommentMDO.m_generation);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }
    
	/*
	    **********************************************************************
	    Relationship Mapping
	    **********************************************************************
	    */
	public BHReview getReview() throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getReview();
		} catch (RuntimeException re) {
			/* preserve exception */
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public BHReview _getReview() throws PDOException {
		verifyInit();
		if (m_nativeObj == null)
			throw new PDOException("Object is no longer valid");
		try {	
			// Fetches the linked native record and turns it into its typed wrapper through
			// PDOConverter. The cast assumes the converter returns a BHReview for this relation.
			NativePObject pobj= m_nativeObj.getRelatedInstance(BHReviewCommentMDO.m_review);
			return (BHReview) PDOConverter.getInstance().convertToPDO(pobj);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public void setReview(BHReview pdo) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setReview(pdo);
		} catch (RuntimeException re) {
			/* preserve exception */
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public void _setReview(BHReview pdo) throws PDOException {
		verifyInit();
		if (m_nativeObj == null)
			throw new PDOException("Object is no longer valid");
		try {	
			NativePObject pobj = null;
			// Unwraps the argument by casting it to BHReviewImpl. Any other BHReview
			// implementation throws ClassCastException, which is rethrown unchanged. A null
			// argument passes null on to setRelatedInstance.
			if (pdo != null) pobj = ((BHReviewImpl) pdo).getPObject();
			m_nativeObj.setRelatedInstance(BHReviewCommentMDO.m_review, pobj);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

/*
    **********************************************************************
    Relationship Mapping
    **********************************************************************
    */
public BHUser getUser() throws PDOException {
    Object conn = null;
    try {
        conn = ConnectionFactoryHolder.getConnection();
        return _getUser();
    } catch (RuntimeException re) {
        /* preserve exception */
      throw re;
    } catch (Exception e) {
        throw new PDOException(e);
    } finally {
        ConnectionFactoryHolder.closeConnection(conn);
    }
}

public BHUser _getUser() throws PDOException {
    verifyInit();
    if (m_nativeObj == null)
        throw new PDOException("Object is no longer valid");
    try {	
        // Same lookup as _getReview, but through the user relation descriptor and with a cast to
        // BHUser.
        NativePObject pobj= m_nativeObj.getRelatedInstance(BHReviewCommentMDO.m_user);
        return (BHUser) PDOConverter.getInstance().convertToPDO(pobj);
    } catch (RuntimeException re) {
        throw re;
    } catch (Exception e) {
        throw new PDOException(e);
    }
}

public void setUser(BHUser pdo) throws PDOException {
    Object conn = null;
    try {
        conn = ConnectionFactoryHolder.getConnection();
        _setUser(pdo);
    } catch (RuntimeException re) {
        /* preserve exception */
      throw re;
    } catch (Exception e) {
        throw new PDOException(e);
    } finally {
        ConnectionFactoryHolder.closeConnection(conn);
    }
}

public void _setUser(BHUser pdo) throws PDOException {
    verifyInit();
    if (m_nativeObj == null)
        throw new PDOException("Object is no longer valid");
    try {	
        NativePObject pobj = null;
        // Requires a BHUserImpl so that its native record can be linked. A null user passes null
        // to setRelatedInstance.
        if (pdo != null) pobj = ((BHUserImpl) pdo).getPObject();
        m_nativeObj.setRelatedInstance(BHReviewCommentMDO.m_user, pobj);
    } catch (RuntimeException re) {
        throw re;
    } catch (Exception e) {
        throw new PDOException(e);
    }
}

    /**
     * Builds the key from the public getId, so reading the key takes and releases its own
     * connection.
     */
    public Object getPrimaryKey() throws PDOException {
        verifyInit();
        return new BHReviewCommentKey(getId());
    }    
    /*
        **********************************************************************
        State support
        **********************************************************************
        */
    public EntityState getState(int stateFlag) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getState(stateFlag);
        } catch (RuntimeException re) {
            /* preserve exception */
          throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public EntityState _getState(int stateFlag) throws PDOException {
        verifyInit();
        // Only flags 0 and 1 are accepted. For example, 2 or -1 raises "Invalid state stateFlag"
        // before any snapshot is built.
        if (stateFlag < 0 || stateFlag > 1)
            throw new PDOException("Invalid state stateFlag");

        // The snapshot is built from this entity and the flag. How the flag shapes its content is
        // decided by BHReviewCommentState.
        return new BHReviewCommentState(this, stateFlag);
    }

    public void setState(EntityState state) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setState(state);
        } catch (RuntimeException re) {
            /* preserve exception */
          throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public void _setState(EntityState state) throws PDOException {
        verifyInit();
        // Only snapshots of this entity type can be applied. A snapshot of another entity is
        // refused before any attribute is touched.
        if (!(state instanceof BHReviewCommentState)) {
            throw new PDOException("State object mismatch");
        }

        try {
            BHReviewCommentState st = (BHReviewCommentState) state;
            
            // Id and generation in the snapshot are optional. When present, they must match the
            // stored values. For example, a snapshot with generation 3 applied to a record at
            // generation 4 fails with "Optimistic control attribute mismatch", and because both
            // checks come before any write, nothing changes.
            if (st.getId() != null && st.getId().intValue() != _getId()) {
                throw new PDOException("Primary Key attribute mismatch");
            }
            if (st.getGeneration() != null && st.getGeneration().intValue() != _getGeneration()) {
                throw new PDOException("Optimistic control attribute mismatch");
            }

            // nodeArray and nullArray are kept as parallel lists: each attribute node added is
            // paired with a null flag at the same index.
            ArrayList nodeArray = new ArrayList();
            ArrayList nullArray = new ArrayList();
            int useDefault = 0;
            boolean isNull = false;

            
            // A null date in the snapshot is skipped, so the stored modification date stays as it
            // is. Only non-null values are sent, each flagged FALSE as not null.
            if (st.getModificationDate() != null) {
                nodeArray.add(new NativeAttrNode(BHReviewCommentMDO.m_modificationDate, st.getModificationDate()));
                nullArray.add(StateUtil.FALSE);
            }

            if (st.getUsername() != null) {
                nodeArray.add(new NativeAttrNode(BHReviewCommentMDO.m_username, st.getUsername()));
                nullArray.add(StateUtil.FALSE);
            }

            // Writes the collected date and username in one native call. If the snapshot carries
            // neither, both arrays are empty.
            m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(nodeArray), StateUtil.toBooleanArray(nullArray));
            
            // The comment is applied after the batch through _setComment. A value overwrites the
            // column, and a null clears it only when the snapshot does not ignore nulls. With
            // ignoreNulls set, a null comment leaves the stored text unchanged.
            if (st.getComment() != null) {
                _setComment(st.getComment());
            } else if (!st.getIgnoreNulls()) {
                _setComment(null);
            }
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Verifies that the metadata is initialized.
     *
     * @exception   IllegalStateException  if not initialized
     */
    private void verifyInit() throws IllegalStateException {
	    // When the metadata flag is not set, this method always throws. The message only says
	    // which failure seems likely.
	    if(! BHReviewCommentMDO.m_initialized) {
	        try {
		        DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
		        // A manager that exists and reports state 1 gets the class-loader message. A
		        // missing manager or any other state gets the "not initialized or failed" message.
		        if (ddcServiceMgr != null && ddcServiceMgr.getState() == 1) {	
                    throw new IllegalStateException(
                        "EdgeXtend unable to access initialized metadata: check class loader configuration");
                }
                else {
                    throw new IllegalStateException(
                        "EdgeXtend has not been initialized or initialization has failed");
                }
            }
            catch(IllegalStateException ise) {
                // Rethrown as is, so that the messages built above are not replaced by the generic
                // catch below.
                throw ise;
            }
            catch(Exception e) {
                // Any other failure while asking the manager for its state is turned into an
                // IllegalStateException that carries the cause's message.
                throw new IllegalStateException(
                    "EdgeXtend unable to determine initialization state: " + e.getMessage());
            }
	    }
    }
}
