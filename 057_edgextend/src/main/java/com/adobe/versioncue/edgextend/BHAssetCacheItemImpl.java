/*
 * Wraps a stored native object as a typed entity with an integer id, five integer cache counters
 * and a link to a related asset. Each field is read or written through a handle taken from the
 * metadata class. Each public accessor opens a connection from the connection factory holder,
 * calls its underscore twin, and closes the connection in a finally block. The underscore methods
 * do the work without opening a connection and first check that the metadata has been initialized.
 * State objects move values in bulk: one is created for a flag of 0 or 1, and applying one writes
 * only its non-null fields in a single native call.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHAssetCacheItemMDO;
import com.adobe.versioncue.edgextend.internal.PDOConverter;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOImpl;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;

/**
 * The connection-wrapped accessors and their underscore counterparts share m_nativeObj from
 * PDOImpl. When m_nativeObj is null, each per-field underscore method throws PDOException instead
 * of touching it.
 */
public class BHAssetCacheItemImpl extends PDOImpl implements BHAssetCacheItem {
    public BHAssetCacheItemImpl() {
    }

    public BHAssetCacheItemImpl(NativePObject pobj) {
        super(pobj);
    }

    /**
     * Holds a connection for the length of the read. Runtime exceptions pass through unchanged,
     * checked ones are wrapped in PDOException, and the connection is closed even on failure. Each
     * public accessor below follows this same pattern.
     */
    public int getId() throws PDOException {
        Object conn = null;
        try {
            // If getConnection throws, conn stays null and closeConnection is still called, with
            // null.
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            return _getId();
        } catch (RuntimeException re) {
            // Unchecked exceptions are rethrown before the generic catch so they are not wrapped a
            // second time.
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Opens no connection of its own, so _setState and the public getId can call it while a
     * connection is already held. verifyInit runs before the validity check, so missing metadata
     * surfaces as IllegalStateException rather than PDOException.
     */
    public int _getId() throws PDOException {
        verifyInit();
        // A null native object means this entity can no longer be read or written; the same check
        // recurs in each field accessor.
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            // The handle m_id from the metadata class selects which stored integer is returned.
            return m_nativeObj.getInt(BHAssetCacheItemMDO.m_id);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    public int getBasicCache() throws PDOException {
        Object conn = null;
        try {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            return _getBasicCache();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public int _getBasicCache() throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            return m_nativeObj.getInt(BHAssetCacheItemMDO.m_basicCache);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * The value is passed to the native object as given; no range or sign check happens at this
     * level.
     */
    public void setBasicCache(int resultBasicCache) throws PDOException {
        Object conn = null;
        try {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            _setBasicCache(resultBasicCache);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public void _setBasicCache(int resultBasicCache) throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            m_nativeObj.setInt(BHAssetCacheItemMDO.m_basicCache, resultBasicCache);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * The metadata, content, alternate and versions counters below follow the same getter and
     * setter pattern as the basic cache counter. Each pair is keyed by its own field handle in the
     * metadata class.
     */
    public int getMetadataCache() throws PDOException {
        Object conn = null;
        try {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            return _getMetadataCache();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public int _getMetadataCache() throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            return m_nativeObj.getInt(BHAssetCacheItemMDO.m_metadataCache);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    public void setMetadataCache(int resultMetadataCache) throws PDOException {
        Object conn = null;
        try {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            _setMetadataCache(resultMetadataCache);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public void _setMetadataCache(int resultMetadataCache) throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            m_nativeObj.setInt(BHAssetCacheItemMDO.m_metadataCache, resultMetadataCache);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    public int getContentCache() throws PDOException {
        Object conn = null;
        try {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            return _getContentCache();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public int _getContentCache() throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            return m_nativeObj.getInt(BHAssetCacheItemMDO.m_contentCache);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    public void setContentCache(int resultContentCache) throws PDOException {
        Object conn = null;
        try {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            _setContentCache(resultContentCache);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public void _setContentCache(int resultContentCache) throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            m_nativeObj.setInt(BHAssetCacheItemMDO.m_contentCache, resultContentCache);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    public int getAlternateCache() throws PDOException {
        Object conn = null;
        try {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            return _getAlternateCache();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public int _getAlternateCache() throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            return m_nativeObj.getInt(BHAssetCacheItemMDO.m_alternateCache);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    public void setAlternateCache(int resultAlternateCache) throws PDOException {
        Object conn = null;
        try {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            _setAlternateCache(resultAlternateCache);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public void _setAlternateCache(int resultAlternateCache) throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            m_nativeObj.setInt(BHAssetCacheItemMDO.m_alternateCache, resultAlternateCache);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    public int getVersionsCache() throws PDOException {
        Object conn = null;
        try {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            return _getVersionsCache();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public int _getVersionsCache() throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            return m_nativeObj.getInt(BHAssetCacheItemMDO.m_versionsCache);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    public void setVersionsCache(int resultVersionsCache) throws PDOException {
        Object conn = null;
        try {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            _setVersionsCache(resultVersionsCache);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public void _setVersionsCache(int resultVersionsCache) throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            m_nativeObj.setInt(BHAssetCacheItemMDO.m_versionsCache, resultVersionsCache);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Returns the related asset as a typed object; the lookup and conversion happen in _getAsset.
     */
    public BHAsset getAsset() throws PDOException {
        Object conn = null;
        try {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            return _getAsset();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public BHAsset _getAsset() throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            // Fetches the linked native object through the relation handle m_asset. PDOConverter's
            // singleton then turns it into its typed wrapper, which is cast to BHAsset; a failed
            // cast is a RuntimeException and propagates unwrapped.
            NativePObject pobj = m_nativeObj.getRelatedInstance(BHAssetCacheItemMDO.m_asset);
            return (BHAsset) PDOConverter.getInstance().convertToPDO(pobj);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Delegates to _setAsset inside a connection; a null argument is accepted.
     */
    public void setAsset(BHAsset pdo) throws PDOException {
        Object conn = null;
        try {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            _setAsset(pdo);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public void _setAsset(BHAsset pdo) throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            // A null asset passes null to setRelatedInstance. Otherwise the argument must be a
            // BHAssetImpl, because its native object is taken out by a cast; any other BHAsset
            // implementation fails with ClassCastException.
            NativePObject pobj = null;
            if (pdo != null) {
                pobj = (((BHAssetImpl) pdo).getPObject());
            }
            m_nativeObj.setRelatedInstance(BHAssetCacheItemMDO.m_asset, pobj);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * The key is built from the stored id. getId opens and closes its own connection, so the
     * caller does not need to hold one.
     */
    public Object getPrimaryKey() throws PDOException {
        verifyInit();
        return new BHAssetCacheItemKey(getId());
    }

    public com.persistence.ddc.state.EntityState getState(int stateFlag) throws PDOException {
        Object conn = null;
        try {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            return _getState(stateFlag);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * A new state object bound to this entity is created only after the flag passes the range
     * check, so a flag of 2 throws before any state exists.
     */
    public com.persistence.ddc.state.EntityState _getState(int stateFlag) throws PDOException {
        verifyInit();
        // only state flags 0 and 1 are supported
        if ((stateFlag < 0) || (stateFlag > 1)) {
            throw new PDOException("Invalid state stateFlag");
        }
        return new BHAssetCacheItemState(this, stateFlag);
    }

    /**
     * Connection wrapper for _setState; every field the state carries is applied in one native
     * setState call.
     */
    public void setState(com.persistence.ddc.state.EntityState state) throws PDOException {
        Object conn = null;
        try {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            _setState(state);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Sends only the attributes that are non-null in the given state, each paired with a FALSE
     * null marker. A field left null in the state is simply absent from the update arrays.
     */
    public void _setState(com.persistence.ddc.state.EntityState state) throws PDOException {
        verifyInit();
        // Any other EntityState implementation is rejected, and so is null, since instanceof is
        // false for null. The fields are read through BHAssetCacheItemState getters.
        if (!(state instanceof BHAssetCacheItemState)) {
            throw new PDOException("State object mismatch");
        }
        try {
            BHAssetCacheItemState st = (BHAssetCacheItemState) state;
            // The id cannot be changed through state: a non-null id must equal the stored one,
            // while a null id skips the check. For example, a state carrying id 7 applied to
            // entity 5 throws. The underscore form is used so no second connection is opened.
            if (st.getId() != null && st.getId().intValue() != _getId()) {
                throw new PDOException("Primary Key attribute mismatch");
            }
            // nodeArray and nullArray must stay in step, because the i-th null flag belongs to the
            // i-th attribute node. A new field has to add to both lists.
            ArrayList nodeArray = new ArrayList();
            ArrayList nullArray = new ArrayList();
            int useDefault = 0;
            boolean isNull = false;
            if (st.getBasicCache() != null) {
                nodeArray.add(new NativeAttrNode(BHAssetCacheItemMDO.m_basicCache, st.getBasicCache().intValue()));
                nullArray.add(StateUtil.FALSE);
            }
            if (st.getMetadataCache() != null) {
                nodeArray.add(new NativeAttrNode(BHAssetCacheItemMDO.m_metadataCache, st.getMetadataCache().intValue()));
                nullArray.add(StateUtil.FALSE);
            }
            if (st.getContentCache() != null) {
                nodeArray.add(new NativeAttrNode(BHAssetCacheItemMDO.m_contentCache, st.getContentCache().intValue()));
                nullArray.add(StateUtil.FALSE);
            }
            if (st.getAlternateCache() != null) {
                nodeArray.add(new NativeAttrNode(BHAssetCacheItemMDO.m_alternateCache, st.getAlternateCache().intValue()));
                nullArray.add(StateUtil.FALSE);
            }
            if (st.getVersionsCache() != null) {
                nodeArray.add(new NativeAttrNode(BHAssetCacheItemMDO.m_versionsCache, st.getVersionsCache().intValue()));
                nullArray.add(StateUtil.FALSE);
            }
            // Both lists are converted to arrays and handed over together. If all five counters in
            // the state are null, both arrays are empty.
            m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(nodeArray), StateUtil.toBooleanArray(nullArray));
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Called by every underscore method and by getPrimaryKey. It returns at once when the metadata
     * class reports initialization; otherwise it always throws IllegalStateException, with a
     * message chosen by the service manager's state.
     */
    private void verifyInit() throws IllegalStateException {
        if (BHAssetCacheItemMDO.m_initialized) {
            return;
        }
        try {
            DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
            // When the manager exists and reports state 1, the message points at class loader
            // configuration. A null manager, or any other state, gets the not-initialized message.
            if (ddcServiceMgr != null &&
                ddcServiceMgr.getState() == 1) {
                String mess =
                    "EdgeXtend unable to access initialized metadata: check class loader configuration";
                throw new IllegalStateException(mess);
            } else {
                String mess = "EdgeXtend has not been initialized or initialization has failed";
                throw new IllegalStateException(mess);
            }
        } catch (IllegalStateException ise) {
            throw ise;
        } catch (Exception err) {
            throw new IllegalStateException("EdgeXtend unable to determine initialization state: " +
                                            err.getMessage());
        }
    }

}
