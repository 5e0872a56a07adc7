package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHReviewToUserMDO;
import com.adobe.versioncue.edgextend.internal.PDOConverter;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOImpl;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;

/**
 * Persistent link between one review and one user, keyed by the pair (reviewId, userId). Each
 * public accessor opens a connection and delegates to the underscore method of the same name,
 * which expects the caller to hold one already.
 */
public class BHReviewToUserImpl extends PDOImpl implements BHReviewToUser
{
	/**
	 * Lifecycle callbacks only forward to the HookManager singleton. Exceptions from onDelete and
	 * onPreCommit propagate to the container, while the other three declare none.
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


    /**
     *  Default constructor 
     */ 
    public BHReviewToUserImpl() { 
    }

    /**
     *  Constructor used by internal container services only. 
     */ 
    public BHReviewToUserImpl(NativePObject pobj) { 
        super(pobj); 
    }

    /**
     *  Returns the value of the reviewId key attribute of this
     *  persistent object.
     * 
     *  @exception    PDOException                  If the value cannot be returned by the underlying database
     */
    public int getReviewId() throws PDOException { 
        // If getConnection throws, conn is still null when the finally block passes it to
        // closeConnection. Otherwise the connection is released on every path, including a thrown
        // exception.
        Object conn = null;
        try { 
            conn = ConnectionFactoryHolder.getConnection();
            return _getReviewId(); 
        } catch (RuntimeException re) { 
            // Unchecked exceptions pass through unchanged and only checked ones are wrapped, so
            // callers see a PDOException or a RuntimeException, nothing else.
            throw re; 
        } catch (Exception e) { 
            throw new PDOException(e); 
        } finally { 
            ConnectionFactoryHolder.closeConnection(conn); 
        } 
    } 

    /**
     *  For method documentation see the corresponding BHReviewToUser 
     *  method which this method wraps.
     */ 
    public int _getReviewId() throws PDOException { 
        // This runs before the null check, so an uninitialized runtime reports
        // IllegalStateException rather than "Object is no longer valid".
        verifyInit();
        if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
        // The 0 is never returned on failure, because every failing path below throws.
        int ret = 0;
        try { 
            ret = m_nativeObj.getInt(BHReviewToUserMDO.m_reviewId);

          } catch (RuntimeException re) { 
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } 
        return ret; 
    } 

 
 
    /**
     *  Returns the value of the userId key attribute of this
     *  persistent object.
     * 
     *  @exception    PDOException                  If the value cannot be returned by the underlying database
     */
    public int getUserId() throws PDOException { 
        Object conn = null;
        try { 
            conn = ConnectionFactoryHolder.getConnection();
            return _getUserId(); 
        } catch (RuntimeException re) { 
            throw re; 
        } catch (Exception e) { 
            throw new PDOException(e); 
        } finally { 
            ConnectionFactoryHolder.closeConnection(conn); 
        } 
    } 

    /**
     *  For method documentation see the corresponding BHReviewToUser 
     *  method which this method wraps.
     */ 
    public int _getUserId() throws PDOException { 
        verifyInit();
        if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
        int ret = 0;
        try { 
            ret = m_nativeObj.getInt(BHReviewToUserMDO.m_userId);

          } catch (RuntimeException re) { 
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } 
        return ret; 
    } 

 
  
    /**
     *  Returns the related BHReview instance of this object.
     * 
     *  @exception    PDOException                  If the related instance cannot be returned by the underlying database
     */ 
    public BHReview getReview() throws PDOException {
        Object conn = null;
        try { 
            conn = ConnectionFactoryHolder.getConnection();
            return _getReview(); 
        } catch (RuntimeException re) { 
            throw re; 
        } catch (Exception e) { 
            throw new PDOException(e); 
        } finally { 
            ConnectionFactoryHolder.closeConnection(conn); 
        } 
    } 
  
    /**
     *  For method documentation see the corresponding BHReviewToUser 
     *  method which this method wraps.
     */ 
    public BHReview _getReview()  throws PDOException { 
        verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
        BHReview ret = null; 
        try {
            // The native related instance is converted to its typed PDO. The cast assumes the
            // m_review relation always yields a BHReview.
            NativePObject pobj = m_nativeObj.getRelatedInstance( BHReviewToUserMDO.m_review );
            ret = (BHReview)PDOConverter.getInstance().convertToPDO( pobj );

        } catch (RuntimeException re) { 
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } 
        return (BHReview)ret; 
    } 
  
    /**
     *  Returns the related BHUser instance of this object.
     * 
     *  @exception    PDOException                  If the related instance cannot be returned by the underlying database
     */ 
    public BHUser getUser() throws PDOException {
        Object conn = null;
        try { 
            conn = ConnectionFactoryHolder.getConnection();
            return _getUser(); 
        } catch (RuntimeException re) { 
            throw re; 
        } catch (Exception e) { 
            throw new PDOException(e); 
        } finally { 
            ConnectionFactoryHolder.closeConnection(conn); 
        } 
    } 
  
    /**
     *  For method documentation see the corresponding BHReviewToUser 
     *  method which this method wraps.
     */ 
    public BHUser _getUser()  throws PDOException { 
        verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
        BHUser ret = null; 
        try {
            NativePObject pobj = m_nativeObj.getRelatedInstance( BHReviewToUserMDO.m_user );
            ret = (BHUser)PDOConverter.getInstance().convertToPDO( pobj );

        } catch (RuntimeException re) { 
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } 
        return (BHUser)ret; 
    } 
  

    /**
     *  Returns the object key which represents this object's unique identity
     */
    public Object getPrimaryKey() throws PDOException { 
        verifyInit();
        // This goes through the public getters, so reading the key opens and closes two
        // connections. The result equals any other key holding the same two ids.
        return new BHReviewToUserKey(getReviewId(), getUserId()); 
    } 

  
    /**
     *  Return the object state from an instance of this PDO impl.
     */ 
    public EntityState getState(int state) throws PDOException { 
        Object conn = null;
        try { 
            conn = ConnectionFactoryHolder.getConnection();
            return _getState(state); 
        } catch (RuntimeException re) { 
            throw re; 
        } catch (Exception e) { 
            throw new PDOException(e); 
        } finally { 
            ConnectionFactoryHolder.closeConnection(conn); 
        } 
    } 

    /**
     *  For method documentation see the corresponding BHReviewToUser 
     *  method which this method wraps.
     */ 
    public EntityState _getState(int state) throws PDOException { 
        verifyInit(); 
        // Only state flags 0 and 1 are accepted; getStateCollection checks the same range.
        if (state < 0 ||
            state > 1) { 
            throw new PDOException("Invalid state stateFlag"); 
        } 
        // The snapshot carries only the two key values; its relationship fields stay null.
        return new BHReviewToUserState(this, state); 
    } 

 
  
    /**
     *  Populate this PDO with its state.
     */ 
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

    /**
     *  For method documentation see the corresponding BHReviewToUser 
     *  method which this method wraps.
     */ 
    public void _setState(EntityState state) throws PDOException { 
        verifyInit(); 

        // The exact state type is required. A null state also fails here, because instanceof is
        // false for null.
        if (!(state instanceof BHReviewToUserState)) { 
            throw new PDOException("State object mismatch"); 
        } 
        try { 
            BHReviewToUserState st = (BHReviewToUserState) state; 
            // A null key in the state means "not specified" and is skipped. A non-null key must
            // equal this object's, so setState can never change the primary key.
            if (st.getReviewId() != null && st.getReviewId().intValue() !=  
                    _getReviewId()) { 
                throw new PDOException("Primary Key attribute mismatch"); 
            } 
            if (st.getUserId() != null && st.getUserId().intValue() !=  
                    _getUserId()) { 
                throw new PDOException("Primary Key attribute mismatch"); 
            } 
            // Attribute nodes and their null flags are kept as parallel lists. Both stay empty
            // here, so the native call receives zero-length arrays.
            ArrayList nodeArray = new ArrayList();
            ArrayList nullArray = new ArrayList();
            int default_method = 0;
            boolean default_isNull = false; 

            // Convert values to attr/value pairs
            boolean[] nullarray = StateUtil.toBooleanArray(nullArray); 
            m_nativeObj.setState( StateUtil.toNativeAttrNodeArray( nodeArray ),
					 nullarray );

      } catch (RuntimeException re) { 
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } 
    } 
                                                                                           

    /**
     * Does nothing once the entity metadata is initialized. Otherwise it always throws
     * IllegalStateException, choosing the message by whether the DDC service manager is missing or
     * not in state 1.
     */
    private void verifyInit() throws IllegalStateException {
        if (!BHReviewToUserMDO.m_initialized) {
            try {
                DDCServiceMgr sm = DDCServiceMgr.getInstance();
                if (sm == null || sm.getState() != 1) {
                    throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");                
                }
                // Reached when the service manager reports state 1 but the metadata flag is still
                // false.
                throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
            }
            catch (IllegalStateException ise) {
                // Rethrown so that the specific messages above are not replaced by the generic one
                // below.
                throw ise;
            }
            catch (Exception e) {
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: "+e.getMessage());
            }
        }
    }
}
