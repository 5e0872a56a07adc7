/*
 * Wraps one native persistent record as an object with int attributes and a link to a related
 * asset version. Each public accessor opens a connection through ConnectionFactoryHolder, calls
 * its underscore twin, and closes the connection in finally, even when the call throws. Runtime
 * exceptions pass through unchanged and any other exception is wrapped in PDOException. The
 * underscore methods first check that the metadata class is initialized and that m_nativeObj is
 * set, then read or write through the attribute descriptors in BHAssetVersionCacheItemMDO.
 * Whole-record snapshots go out as BHAssetVersionCacheItemState and are written back through
 * _setState.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHAssetVersionCacheItemMDO;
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

public class BHAssetVersionCacheItemImpl extends PDOImpl implements BHAssetVersionCacheItem {

	public BHAssetVersionCacheItemImpl() {
		super();
	}

	/**
	 * Wraps an existing native object; every underscore accessor below works through the
	 * m_nativeObj it stores.
	 */
	public BHAssetVersionCacheItemImpl(NativePObject pobj) {
		super(pobj);
	}

	/**
	 * Same open, delegate, close pattern as every public accessor in this class; the connection is
	 * held only for this one call.
	 */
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
	 * Underscore variants manage no connection, so the caller must already hold one;
	 * BHAssetVersionCacheItemState's entity constructor calls them directly for that reason.
	 */
	public int _getId() throws PDOException {
		verifyInit();
		if (m_nativeObj == null)
			throw new PDOException("Object is no longer valid");
		try {
			// The MDO descriptor picks which native attribute is read; the three cache and flag
			// accessors differ only in this descriptor.
			return m_nativeObj.getInt(BHAssetVersionCacheItemMDO.m_id);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public int getThumbnailCache() throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getThumbnailCache();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public int _getThumbnailCache() throws PDOException {
		verifyInit();
		if (m_nativeObj == null)
			throw new PDOException("Object is no longer valid");
		try {
			return m_nativeObj
					.getInt(BHAssetVersionCacheItemMDO.m_thumbnailCache);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public void setThumbnailCache(int resultThumbnailCache)
			throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setThumbnailCache(resultThumbnailCache);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public void _setThumbnailCache(int resultThumbnailCache)
			throws PDOException {
		verifyInit();
		if (m_nativeObj == null)
			throw new PDOException("Object is no longer valid");
		try {
			m_nativeObj.setInt(BHAssetVersionCacheItemMDO.m_thumbnailCache,
					resultThumbnailCache);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public int getXmpCache() throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getXmpCache();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public int _getXmpCache() throws PDOException {
		verifyInit();
		if (m_nativeObj == null)
			throw new PDOException("Object is no longer valid");
		try {
			return m_nativeObj
					.getInt(BHAssetVersionCacheItemMDO.m_xmpCache);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public void setXmpCache(int resultXmpCache)
			throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setXmpCache(resultXmpCache);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public void _setXmpCache(int resultXmpCache)
			throws PDOException {
		verifyInit();
		if (m_nativeObj == null)
			throw new PDOException("Object is no longer valid");
		try {
			m_nativeObj.setInt(BHAssetVersionCacheItemMDO.m_xmpCache,
					resultXmpCache);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public int getFlags() throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getFlags();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public int _getFlags() throws PDOException {
		verifyInit();
		if (m_nativeObj == null)
			throw new PDOException("Object is no longer valid");
		try {
			return m_nativeObj
					.getInt(BHAssetVersionCacheItemMDO.m_flags);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public void setFlags(int resultFlags)
			throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setFlags(resultFlags);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public void _setFlags(int resultFlags)
			throws PDOException {
		verifyInit();
		if (m_nativeObj == null)
			throw new PDOException("Object is no longer valid");
		try {
			m_nativeObj.setInt(BHAssetVersionCacheItemMDO.m_flags,
					resultFlags);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public BHAssetVersion getVersion() throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _getVersion();
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Returns the linked version by fetching the related native object and turning it into its
	 * public type with the shared PDOConverter instance.
	 */
	public BHAssetVersion _getVersion() throws PDOException {
		verifyInit();
		if (m_nativeObj == null)
			throw new PDOException("Object is no longer valid");
		try {
			NativePObject pobj = m_nativeObj.getRelatedInstance(BHAssetVersionCacheItemMDO.m_version);
			return (BHAssetVersion) PDOConverter.getInstance().convertToPDO(pobj);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	public void setVersion(BHAssetVersion pdo)
			throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setVersion(pdo);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public void _setVersion(BHAssetVersion pdo)
			throws PDOException {
		verifyInit();
		if (m_nativeObj == null)
			throw new PDOException("Object is no longer valid");
		try {
			NativePObject pobj = null;
			// A null argument clears the link. A non-null one must be a BHAssetVersionImpl, or the
			// cast throws ClassCastException, which is rethrown unwrapped.
			if (pdo != null)
				pobj = ((BHAssetVersionImpl) pdo).getPObject();
			m_nativeObj.setRelatedInstance(BHAssetVersionCacheItemMDO.m_version, pobj);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * Builds the key from the public getId, so this call opens and closes its own connection.
	 */
	public Object getPrimaryKey() throws PDOException {
		verifyInit();
		return new BHAssetVersionCacheItemKey(getId());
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
	 * Only flags 0 and 1 pass. The snapshot is built at once by reading id, thumbnail cache, xmp
	 * cache and flags from the native object.
	 */
	public EntityState _getState(int stateFlag) throws PDOException {
		verifyInit();
		if (stateFlag < 0
				|| stateFlag > 1)
			throw new PDOException("Invalid state stateFlag");
		return new BHAssetVersionCacheItemState(this, stateFlag);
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

	/**
	 * Writes the non-null int fields of a state object back in a single native setState call. The
	 * state must be this entity's own state type, and its id must match this entity's id.
	 */
	public void _setState(EntityState state) throws PDOException {
		verifyInit();
		if (!(state instanceof BHAssetVersionCacheItemState))
			throw new PDOException("State object mismatch");
		if (m_nativeObj == null)
			throw new PDOException("Object is no longer valid");
		try {
			BHAssetVersionCacheItemState st = (BHAssetVersionCacheItemState) state;
			// A null id in the state skips this check, so such a state can be applied to any
			// entity. With id 7 against an entity whose id is 8, the call fails.
			if (st.getId() != null
					&& st.getId().intValue() != _getId())
				throw new PDOException("Primary Key attribute mismatch");
			// Parallel lists: entry i of nullArray says whether node i is null. Every entry added
			// here is FALSE, because null fields are left out rather than written as null.
			ArrayList nodeArray = new ArrayList();
			ArrayList nullArray = new ArrayList();
			int useDefault = 0;
			boolean isNull = false;
			// Example: thumbnailCache 5, xmpCache null and flags 2 give two nodes and two FALSE
			// flags, and the native xmp value stays as it was.
			if (st.getThumbnailCache() != null) {
				nodeArray.add(new NativeAttrNode(BHAssetVersionCacheItemMDO.m_thumbnailCache, st.getThumbnailCache().intValue()));
				nullArray.add(StateUtil.FALSE);
			}
			if (st.getXmpCache() != null) {
				nodeArray.add(new NativeAttrNode(BHAssetVersionCacheItemMDO.m_xmpCache, st.getXmpCache().intValue()));
				nullArray.add(StateUtil.FALSE);
			}
			if (st.getFlags() != null) {
				nodeArray.add(new NativeAttrNode(BHAssetVersionCacheItemMDO.m_flags, st.getFlags().intValue()));
				nullArray.add(StateUtil.FALSE);
			}
			// The version link is not part of this write; only the three int attributes can change
			// here.
			m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(nodeArray), StateUtil.toBooleanArray(nullArray));
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			throw new PDOException(e);
		}
	}

	/**
	 * Throws whenever the metadata flag is unset. The message depends on whether the service
	 * manager is missing or in a state other than 1, or whether it is in state 1.
	 */
	private void verifyInit() throws java.lang.IllegalStateException {
		if (!BHAssetVersionCacheItemMDO.m_initialized) {
			try {
				DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
				if (ddcServiceMgr == null
						|| ddcServiceMgr.getState() != 1) {
					throw new IllegalStateException(
							"EdgeXtend has not been initialized or initialization has failed");
				} else {
					throw new IllegalStateException(
							"EdgeXtend unable to access initialized metadata: check class loader configuration");
				}
			} catch (IllegalStateException ise) {
				// Rethrown as is, so only unexpected failures while checking the service manager
				// get the "unable to determine" message.
				throw ise;
			} catch (Exception e) {
				throw new IllegalStateException(
						"EdgeXtend unable to determine initialization state: "
								+ e.getMessage());
			}
		}
	}
}
