package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHProjectSizeMDO;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOImpl;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;

/**
* PDO implementation class for objects of type
* <code>com.adobe.versioncue.BHProjectSize</code>.
*/
public class BHProjectSizeImpl extends PDOImpl implements BHProjectSize {

/**
 * Constructor.
*/
	public BHProjectSizeImpl() {
	}

/**
 * Constructor with a native object reference.
 * @param      pobj     the reference pointing to the internal native object.
*/
	public BHProjectSizeImpl(NativePObject pobj) {
		// Binds this wrapper to an existing native object; the accessors read from and write to it
		// through m_nativeObj.
		super(pobj);
	}

/**
 * Returns the attribute <code>id</code> of this EdgeXtend object.
 * @return     the id attribute value
 * @exception  PDOException  If exception occurs.
*/
	public int getId() throws PDOException {
		// Stays null if getConnection throws, so the finally block then passes null to
		// closeConnection.
		Object conn = null;
		try {
			// The connection is held only for the one read and is closed in finally, whether the
			// read returns or throws.
			conn = ConnectionFactoryHolder.getConnection();
			return _getId();
		} catch (RuntimeException re) {
			// Unchecked exceptions pass through as they are; only checked ones are wrapped in
			// PDOException.
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}
	
	/**
	 * Internal use. <br><br>
	*/
	public int _getId() throws PDOException {
		// Fails with IllegalStateException before m_nativeObj is touched if the metadata class was
		// never initialized.
		verifyInit();
		// A null native object means this wrapper no longer refers to a live entity, so no read is
		// attempted.
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			return m_nativeObj.getInt(BHProjectSizeMDO.m_id);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}
	
/**
 * Returns the attribute <code>contentSize</code> of this EdgeXtend object.
 * @return     the contentSize attribute value
 * @exception  PDOException  If exception occurs.
*/
	public double getContentSize() throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getContentSize();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}
	
	/**
	 * Internal use. <br><br>
	*/
	public double _getContentSize() throws PDOException {
		verifyInit();
		if (m_nativeObj == null) {
			throw new PDOException("Object is no longer valid");
		}
		try {
			return m_nativeObj.getDouble(BHProjectSizeMDO.m_contentSize);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}
	
	/**
	 * Returns the primary key object for this EdgeXtend object.
	 * @return     the key for this EdgeXtend object
	 * @exception  PDOException  if exception occurs
	*/
	public Object getPrimaryKey() throws PDOException {
		verifyInit();
		// getId opens and closes its own connection, so this method needs none of its own.
		return new BHProjectSizeKey(getId());
	}
	
	/**
	 * Returns a non-shared state object that contains the state of the
	 * entity bean.
	 * @param      stateFlag     determines whether the read values can be
	 * cached.
	 * @exception  PDOException  if exception occurs
	*/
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
	 * Internal use. <br><br>
	*/
	public EntityState _getState(int stateFlag) throws PDOException {
		verifyInit();
		// Only flags 0 and 1 are accepted; anything else fails before a state object is built.
		if (stateFlag < 0 || stateFlag > 1) {
			throw new PDOException("Invalid state stateFlag");
		}
		return new BHProjectSizeState(this, stateFlag);
	}
	
	/**
	 * Updates the data in this EdgeXtend object with data from
	 * the specified state data object.
	 * @param      state    an object that contains the data for this
	 * EdgeXtend object.
	 * @exception  PDOException  if exception occurs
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
	 * Internal use. <br><br>
	*/
	public void _setState(EntityState state) throws PDOException {
		verifyInit();
		if ( !(state instanceof BHProjectSizeState)) {
			throw new PDOException("State object mismatch");
		}
		try {
			BHProjectSizeState st = (BHProjectSizeState) state;
			// A null id in the state skips the key check. A non-null id must equal this object's
			// id, because the key cannot be changed through setState.
			if (st.getId() != null && st.getId().intValue() != _getId()) {
				throw new PDOException("Primary Key attribute mismatch");
			}
			boolean isNull;
			int useDefault;
			ArrayList nodeArray = new ArrayList();
			ArrayList nullArray = new ArrayList();
/*
 * Only attributes that have a value in the state object are flushed.
*/
			$label_contentSize_fa: do {
				if (st.getContentSize() == null) {
					break $label_contentSize_fa;
				}
				nodeArray.add(new NativeAttrNode(BHProjectSizeMDO.m_contentSize, st.getContentSize().doubleValue()));
				// nullArray runs parallel to nodeArray, one flag per node, so the two lists must
				// always be appended together.
				nullArray.add(StateUtil.FALSE);
			} while (false);
			
			m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(nodeArray), StateUtil.toBooleanArray(nullArray));
			return;
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}
	
	private void verifyInit() throws IllegalStateException {
		if ( !BHProjectSizeMDO.m_initialized) {
			try {
				DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
				// Both branches throw. Service state 1 while this class's metadata flag is false
				// points to a class loader mismatch. Any other state means initialization did not
				// run or failed.
				if (ddcServiceMgr != null && ddcServiceMgr.getState() == 1) {
					throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
				} else {
					throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
				}
			} catch (IllegalStateException ise) {
				// The exceptions thrown just above are rethrown unchanged, so the catch below only
				// wraps failures from DDCServiceMgr itself.
				throw ise;
			} catch (Exception e) {
				throw new IllegalStateException(new StringBuffer("EdgeXtend unable to determine initialization state: ").append(e.getMessage()).toString());
			}
		}
	}
}
