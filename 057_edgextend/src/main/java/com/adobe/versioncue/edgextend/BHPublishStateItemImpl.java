/*
 * Exposes one publish-state record's attributes and its two related records through a native
 * persistent object held in the inherited m_nativeObj. Each public accessor gets a connection from
 * ConnectionFactoryHolder, delegates to an underscore-prefixed twin that does the real work, and
 * closes the connection in a finally block. Runtime exceptions pass through unchanged, while
 * checked ones are wrapped in PDOException. Every underscore method first calls verifyInit and
 * then, where it touches the native object, rejects a null one. Lifecycle callbacks forward to the
 * HookManager singleton, and getState/setState move a batch of attributes out of and into a
 * BHPublishStateItemState snapshot.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHPublishStateItemMDO;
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

/**
 * The PDO implementation class for BHPublishStateItem.
 */

public class BHPublishStateItemImpl extends PDOImpl implements BHPublishStateItem {

   /**
    * PDO lifecycle hooks, delegated to the HookManager.
    */

    public void onCreate() {
       // The hook manager is looked up on every call rather than cached, so whatever instance
       // getInstance returns at that moment receives the event; onCreate declares no checked
       // exception, so only runtime failures from the hook can escape.
       IHookManager hook = HookManager.getInstance();
       hook.onCreate(this);
    }
    public void onDelete() throws Exception {
      // Unlike onCreate, any exception from the hook's onDelete propagates to the caller as is,
      // without being wrapped in PDOException.
      IHookManager hook = HookManager.getInstance();
      hook.onDelete(this);
    }
    public void onPreCommit(int operation) throws Exception {
      IHookManager hook = HookManager.getInstance();
      // The operation code is passed to the hook unchanged; this class never inspects it.
      hook.onPreCommit(this, operation);
    }
    public void onPostCommit(int operation) {
      IHookManager hook = HookManager.getInstance();
      hook.onPostCommit(this, operation);
    }
    public void onRollback(int operation) {
      IHookManager hook = HookManager.getInstance();
      hook.onRollback(this, operation);
    }

    /**
     * Default constructor
     */
    public BHPublishStateItemImpl() {
    }
    /**
     * Hands an existing native object to the PDOImpl constructor; every accessor below then works
     * against m_nativeObj.
     */
    public BHPublishStateItemImpl(NativePObject pobj) {
        super(pobj);
    }
  // getters and setters

    /**
     * id getter accessor method
     * @return id
     * @throws PDOException Access to the underlying data object failed.
     */
    public int getId() throws PDOException {
        // Starts as null so the finally block can still call closeConnection if getConnection
        // itself throws; closeConnection may therefore receive null.
        Object conn = null;
        try {
            // The handle is never used directly in this method; it is held open only while _getId
            // reads from the native object, and the same pattern wraps every public accessor.
            conn = ConnectionFactoryHolder.getConnection();
            return _getId();
        } catch (RuntimeException re) {
            // Rethrowing here keeps runtime exceptions, including the IllegalStateException from
            // verifyInit, from being caught by the Exception clause below and wrapped.
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
        finally {
            // Runs on success and on every exception path, so each connection taken above is
            // released exactly once.
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    public int _getId() throws PDOException {
        // Checked before the null test, so an uninitialized metadata class surfaces as
        // IllegalStateException rather than PDOException.
        verifyInit();
        // A null native object makes every underscore accessor fail with the same PDOException
        // instead of a NullPointerException.
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            // Read as a primitive with no null-flag check, unlike the nullable Integer attributes;
            // this value also feeds getPrimaryKey and the key check in _setState.
            return m_nativeObj.getInt(BHPublishStateItemMDO.m_id);
        } catch (RuntimeException re) {
           throw re;
        } catch (Exception e) {
           throw new PDOException(e);
        }
    }
    /**
     * projectToPublishServerId getter accessor method
     * @return projectToPublishServerId, or null if not set
     * @throws PDOException Access to the underlying data object failed.
     */
    public Integer getProjectToPublishServerId() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getProjectToPublishServerId();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    public Integer _getProjectToPublishServerId() throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            // The null flag must be checked first because getInt has no way to express null; with
            // the flag set this returns null rather than some int value.
            if (m_nativeObj.getNull(BHPublishStateItemMDO.m_projectToPublishServerId)) {
                return null;
            } else {
                return new Integer(m_nativeObj.getInt(BHPublishStateItemMDO.m_projectToPublishServerId));
            }
        } catch (RuntimeException re) {
           throw re;
        } catch (Exception e) {
           throw new PDOException(e);
        }
    }

    /**
     * assetVersionId getter accessor method
     * @return assetVersionId, or null if not set
     * @throws PDOException Access to the underlying data object failed.
     */
    public Integer getAssetVersionId() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getAssetVersionId();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    public Integer _getAssetVersionId() throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            // Same nullable pattern as the project-to-publish-server id: a set null flag yields
            // null, otherwise the stored int is boxed.
            if (m_nativeObj.getNull(BHPublishStateItemMDO.m_assetVersionId)) {
                return null;
            } else {
                return new Integer(m_nativeObj.getInt(BHPublishStateItemMDO.m_assetVersionId));
            }
        } catch (RuntimeException re) {
           throw re;
        } catch (Exception e) {
           throw new PDOException(e);
        }
    }

    /**
     * assetVersionGeneration getter accessor method
     * @return assetVersionGeneration
     * @throws PDOException Access to the underlying data object failed.
     */
    public int getAssetVersionGeneration() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getAssetVersionGeneration();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    public int _getAssetVersionGeneration() throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            // A primitive attribute, so it is read directly with no null-flag test.
            return m_nativeObj.getInt(BHPublishStateItemMDO.m_assetVersionGeneration);
        } catch (RuntimeException re) {
           throw re;
        } catch (Exception e) {
           throw new PDOException(e);
        }
    }
    /**
     * assetVersionGeneration setter accessor method
     * @param resultAssetVersionGeneration assetVersionGeneration
     * @throws PDOException Access to the underlying data object failed.
     */
    public void setAssetVersionGeneration(int resultAssetVersionGeneration) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setAssetVersionGeneration(resultAssetVersionGeneration);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    public void _setAssetVersionGeneration(int resultAssetVersionGeneration) throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            // The int parameter cannot be null, so no setNull branch is needed here.
            m_nativeObj.setInt(BHPublishStateItemMDO.m_assetVersionGeneration, resultAssetVersionGeneration);
        } catch (RuntimeException re) {
           throw re;
        } catch (Exception e) {
           throw new PDOException(e);
        }
    }
    /**
     * assetVersionUrl getter accessor method
     * @return assetVersionUrl
     * @throws PDOException Access to the underlying data object failed.
     */
    public String getAssetVersionUrl() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getAssetVersionUrl();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    public String _getAssetVersionUrl() throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            // Read without a null-flag test, matching the setter, which refuses null for this
            // attribute.
            return m_nativeObj.getString(BHPublishStateItemMDO.m_assetVersionUrl);
        } catch (RuntimeException re) {
           throw re;
        } catch (Exception e) {
           throw new PDOException(e);
        }
    }
    /**
     * assetVersionUrl setter accessor method
     * @param resultAssetVersionUrl assetVersionUrl, must not be null
     * @throws PDOException Access to the underlying data object failed.
     */
    public void setAssetVersionUrl(String resultAssetVersionUrl) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setAssetVersionUrl(resultAssetVersionUrl);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    public void _setAssetVersionUrl(String resultAssetVersionUrl) throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            // Null is rejected rather than stored through setNull, unlike deployUrl, whose setter
            // treats null as clearing the attribute.
            if (resultAssetVersionUrl == null) {
                throw new PDOException("Null attribute parameter.");
            }
            m_nativeObj.setString(BHPublishStateItemMDO.m_assetVersionUrl, resultAssetVersionUrl);
        } catch (RuntimeException re) {
           throw re;
        } catch (Exception e) {
           throw new PDOException(e);
        }
    }
    /**
     * deployUrl getter accessor method
     * @return deployUrl, or null if not set
     * @throws PDOException Access to the underlying data object failed.
     */
    public String getDeployUrl() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getDeployUrl();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    public String _getDeployUrl() throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            // deployUrl is nullable: a set null flag returns null without calling getString.
            if (m_nativeObj.getNull(BHPublishStateItemMDO.m_deployUrl)) {
                return null;
            } else {
                return m_nativeObj.getString(BHPublishStateItemMDO.m_deployUrl);
            }
        } catch (RuntimeException re) {
           throw re;
        } catch (Exception e) {
           throw new PDOException(e);
        }
    }
    /**
     * deployUrl setter accessor method
     * @param resultDeployUrl deployUrl, null clears the attribute
     * @throws PDOException Access to the underlying data object failed.
     */
    public void setDeployUrl(String resultDeployUrl) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setDeployUrl(resultDeployUrl);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    public void _setDeployUrl(String resultDeployUrl) throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            // Null maps to setNull, so passing null clears the attribute instead of storing a
            // string value.
            if (resultDeployUrl == null) {
                m_nativeObj.setNull(BHPublishStateItemMDO.m_deployUrl);
            } else {
                m_nativeObj.setString(BHPublishStateItemMDO.m_deployUrl, resultDeployUrl);
            }
        } catch (RuntimeException re) {
           throw re;
        } catch (Exception e) {
           throw new PDOException(e);
        }
    }
    /**
     * generation getter accessor method
     * @return generation
     * @throws PDOException Access to the underlying data object failed.
     */
    public int getGeneration() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getGeneration();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    public int _getGeneration() throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            // No setter exists for generation in this class; _setState reads it to compare against
            // the snapshot's generation before writing anything.
            return m_nativeObj.getInt(BHPublishStateItemMDO.m_generation);
        } catch (RuntimeException re) {
           throw re;
        } catch (Exception e) {
           throw new PDOException(e);
        }
    }

    // navigation
    /**
     * projectToPublishServer getter accessor method
     * @return BHProjectToPublishServer related BHProjectToPublishServer(s)
     * @throws PDOException Access to the underlying data object failed.
     */
    public BHProjectToPublishServer getProjectToPublishServer() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getProjectToPublishServer();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    public BHProjectToPublishServer _getProjectToPublishServer() throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            // The related native object is turned into its PDO by the PDOConverter singleton and
            // cast to the interface; a converter result of another type gives a
            // ClassCastException, which is rethrown unwrapped.
            NativePObject pobj = m_nativeObj.getRelatedInstance(BHPublishStateItemMDO.m_projectToPublishServer);
            return (BHProjectToPublishServer) PDOConverter.getInstance().convertToPDO(pobj);
        } catch (RuntimeException re) {
           throw re;
        } catch (Exception e) {
           throw new PDOException(e);
        }
    }
    /**
     * projectToPublishServer setter accessor method
     * @param pdo BHProjectToPublishServer related BHProjectToPublishServer(s)
     * @throws PDOException Access to the underlying data object failed.
     */
    public void setProjectToPublishServer(BHProjectToPublishServer pdo) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setProjectToPublishServer(pdo);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    public void _setProjectToPublishServer(BHProjectToPublishServer pdo) throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            NativePObject pobj = null;
            // Only BHProjectToPublishServerImpl instances can be linked, because the native object
            // is taken from the implementation class; any other implementation of the interface
            // fails the cast, and a null pdo passes null to setRelatedInstance.
            if (pdo != null) pobj = ((BHProjectToPublishServerImpl)pdo).getPObject();
            m_nativeObj.setRelatedInstance(BHPublishStateItemMDO.m_projectToPublishServer, pobj);
        } catch (RuntimeException re) {
           throw re;
        } catch (Exception e) {
           throw new PDOException(e);
        }
    }
    /**
     * assetVersion getter accessor method
     * @return BHAssetVersion related BHAssetVersion(s)
     * @throws PDOException Access to the underlying data object failed.
     */
    public BHAssetVersion getAssetVersion() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getAssetVersion();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    public BHAssetVersion _getAssetVersion() throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            NativePObject pobj = m_nativeObj.getRelatedInstance(BHPublishStateItemMDO.m_assetVersion);
            // Same conversion path as the project-to-publish-server navigation, through
            // PDOConverter and a cast to BHAssetVersion.
            return (BHAssetVersion) PDOConverter.getInstance().convertToPDO(pobj);
        } catch (RuntimeException re) {
           throw re;
        } catch (Exception e) {
           throw new PDOException(e);
        }
    }
    /**
     * assetVersion setter accessor method
     * @param pdo BHAssetVersion related BHAssetVersion(s)
     * @throws PDOException Access to the underlying data object failed.
     */
    public void setAssetVersion(BHAssetVersion pdo) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setAssetVersion(pdo);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    public void _setAssetVersion(BHAssetVersion pdo) throws PDOException {
        verifyInit();
        if (m_nativeObj == null) {
            throw new PDOException("Object is no longer valid");
        }
        try {
            NativePObject pobj = null;
            // As with the other relation, the argument must be a BHAssetVersionImpl so its native
            // object can be taken; a null pdo passes null through to setRelatedInstance.
            if (pdo != null) pobj = ((BHAssetVersionImpl)pdo).getPObject();
            m_nativeObj.setRelatedInstance(BHPublishStateItemMDO.m_assetVersion, pobj);
        } catch (RuntimeException re) {
           throw re;
        } catch (Exception e) {
           throw new PDOException(e);
        }
    }


  // key and state
    public Object getPrimaryKey() throws PDOException {

        // getId opens and closes its own connection, so this needs none; a record with id 42
        // yields a key equal to any other BHPublishStateItemKey built from 42.
        verifyInit();
        return new BHPublishStateItemKey(getId());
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
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public EntityState _getState(int stateFlag) throws PDOException {

        verifyInit();
        // Only flags 0 and 1 are accepted; for example 2 or -1 throws before any snapshot is
        // built.
        if (stateFlag < 0 || stateFlag > 1) {
            throw new PDOException("Invalid state stateFlag");
        }
        // No connection or native-object check is done here beyond verifyInit; the public getState
        // wrapper supplies the connection.
        return new BHPublishStateItemState(this, stateFlag);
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
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public void _setState(EntityState state) throws PDOException {

        verifyInit();
        // instanceof also fails for null, so a null state is reported as a mismatch rather than
        // causing a NullPointerException.
        if (!(state instanceof BHPublishStateItemState)) {
            throw new PDOException("State object mismatch");
        }
        try {
            // Id and generation in the snapshot serve only as checks and are never written back; a
            // null value in the snapshot skips its check, so a state without them applies
            // unconditionally.
            BHPublishStateItemState st = (BHPublishStateItemState) state;

            // Check for primary key attribute mismatch
            if (st.getId() != null
                  && st.getId().intValue() !=  _getId()) {
                // Example: a snapshot carrying id 7 applied to the record with id 8 throws here,
                // before any attribute is changed.
                throw new PDOException("Primary Key attribute mismatch");
            }
            // Check for optimistic locking control attribute mismatch
            if (st.getGeneration() != null
                  && st.getGeneration().intValue() !=  _getGeneration()) {
                // Example: a snapshot taken at generation 3, applied after the stored generation
                // became 4, throws here and leaves all attributes untouched.
                throw new PDOException("Optimistic control attribute mismatch");
            }
            // The two lists run in parallel: the flag at index i in the null list says whether the
            // node at index i is to be written as null, so every add to one must be matched by an
            // add to the other.
            ArrayList nodeArray = new ArrayList();
            ArrayList nullArray = new ArrayList();
            int useDefault = 0;
            boolean isNull = false;

            // For assetVersionGeneration and assetVersionUrl a null in the snapshot means no
            // change, whatever ignoreNulls says; neither is ever written as null.
            if (st.getAssetVersionGeneration() != null) {
                nodeArray.add(new NativeAttrNode(BHPublishStateItemMDO.m_assetVersionGeneration, st.getAssetVersionGeneration().intValue()));
                nullArray.add(StateUtil.FALSE);
            }
            if (st.getAssetVersionUrl() != null) {
                nodeArray.add(new NativeAttrNode(BHPublishStateItemMDO.m_assetVersionUrl, st.getAssetVersionUrl()));
                nullArray.add(StateUtil.FALSE);
            }
            if (st.getDeployUrl() != null) {
                nodeArray.add(new NativeAttrNode(BHPublishStateItemMDO.m_deployUrl, st.getDeployUrl()));
                nullArray.add(StateUtil.FALSE);
            } else if (!st.getIgnoreNulls()) {
                // The int 0 is the node's value, and the TRUE flag added next marks this attribute
                // to be set to null.
                nodeArray.add(new NativeAttrNode(BHPublishStateItemMDO.m_deployUrl, 0));
                nullArray.add(StateUtil.TRUE);
            }

            // All queued attributes go to the native object in one setState call; with an empty
            // snapshot both arrays are empty and the call still runs.
            m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(nodeArray),
                                 StateUtil.toBooleanArray(nullArray));

        } catch (RuntimeException re) {
           throw re;
        } catch (Exception e) {
           throw new PDOException(e);
        }
    }

   /**
    * Verifies that EdgeXtend has been successfully initialized.
    */
    private void verifyInit() throws IllegalStateException {
        // The static flag on the metadata class decides initialization; when it is set this method
        // returns without any further checks.
        if (!com.adobe.versioncue.edgextend.internal.BHPublishStateItemMDO.m_initialized) {
            try {
                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
                // A service manager that exists and reports state 1 produces the class-loader
                // message; a missing manager or any other state produces the not-initialized
                // message.
                if (ddcServiceMgr != null && ddcServiceMgr.getState() == 1) {
                    throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                } else {
                    throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
                }
            } catch (IllegalStateException ise) {
                // Rethrown so the specific message chosen above is not replaced by the generic one
                // in the next clause.
                throw ise;
            } catch (Exception ex) {
                // Any other failure while querying the service manager is turned into an
                // IllegalStateException that carries the cause's message text.
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + ex.getMessage());
            }
        }
    }
}
