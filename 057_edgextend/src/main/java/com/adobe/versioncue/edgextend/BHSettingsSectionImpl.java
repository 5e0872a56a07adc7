/*
 * Wraps one stored settings-section record as an object whose attributes are read and written
 * through the native persistent object m_nativeObj inherited from PDOImpl, addressed by the
 * attribute descriptors in BHSettingsSectionMDO. Each public accessor opens a connection, calls
 * the underscore-prefixed variant of the same name and closes the connection. Each underscore
 * variant first checks that the metadata is initialized and that m_nativeObj is present, then
 * touches the native attribute. getState and setState move several attributes at once through a
 * BHSettingsSectionState snapshot, and the lifecycle callbacks hand the entity to the HookManager
 * singleton.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHSettingsSectionMDO;
import com.adobe.versioncue.edgextend.internal.PDOConverter;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOImpl;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;

public class BHSettingsSectionImpl extends PDOImpl implements BHSettingsSection
{
    /**
     * Each lifecycle callback passes this entity, plus the change type where it has one, to the
     * shared HookManager instance; onDelete and onPreCommit let its exceptions reach the caller,
     * while the other three declare none.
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
     * Unlike the other constructor, this one hands no native object to the superclass.
     */
    public BHSettingsSectionImpl() { }
    
    /**
     * The given native object is the one every accessor below reads from and writes to.
     */
    public BHSettingsSectionImpl(NativePObject pobj) {
        super(pobj);
    }
    
    /**
     * Native id accessor with internal transactional support.
     * 
     * @return int
     * @throws PDOException
     */
    public int getId() throws PDOException {
        // conn starts as null, so if getConnection itself throws, the finally block still runs and
        // calls closeConnection with null.
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // The connection is held only for the duration of this delegated call and is closed in
            // finally on both success and failure.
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
     * Native id accessor without transactional support.
     * 
     * @return int
     * @throws PDOException
     */
    public int _getId() throws PDOException {
        // Throws IllegalStateException before any native access when the metadata was never
        // initialized, so the null check below is not reached in that case.
        verifyInit();
        // A missing native object is reported as a PDOException rather than left to fail inside
        // the native call.
        if (m_nativeObj == null) throw new PDOException("Object is no longer valid");
        try {
            // The id is read as a primitive int, so unlike settingsId it has no null case.
            return m_nativeObj.getInt(BHSettingsSectionMDO.m_id);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }
  
    /**
     * Accessor with internal transactional support.
     * 
     * @return java.lang.Integer
     * @throws PDOException
     */
    public Integer getSettingsId() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getSettingsId();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
  
    /**
     * Internal accessor.
     * 
     * @return java.lang.Integer
     * @throws PDOException
     */
    public Integer _getSettingsId() throws PDOException {
        verifyInit();
        if (m_nativeObj == null) throw new PDOException("Object is no longer valid");
        try {
            // The null flag is checked first so a null column gives null rather than an int; a
            // stored 7 returns Integer 7, a stored null returns null.
            if (m_nativeObj.getNull(BHSettingsSectionMDO.m_settingsId)) return null;
            return new Integer(m_nativeObj.getInt(BHSettingsSectionMDO.m_settingsId));
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }
  
    /**
     * Accessor with internal transactional support.
     * 
     * @return java.lang.String
     * @throws PDOException
     */
    public String getName() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getName();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
  
    /**
     * Internal accessor.
     * 
     * @return java.lang.String
     * @throws PDOException
     */
    public String _getName() throws PDOException {
        verifyInit();
        if (m_nativeObj == null) throw new PDOException("Object is no longer valid");
        try {
            // Name is read without a null check, unlike stringValue, because the setter below
            // never stores a null name.
            return m_nativeObj.getString(BHSettingsSectionMDO.m_name);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }
  
    /**
     * Setter with internal transactional support.
     * 
     * @param java.lang.String resultName
     * @throws PDOException
     */
    public void setName(java.lang.String resultName) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setName(resultName);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
  
    /**
     * Internal setter.
     * 
     * @param java.lang.String resultName
     * @throws PDOException
     */
    public void _setName(java.lang.String resultName) throws PDOException {
        verifyInit();
        if (m_nativeObj == null) throw new PDOException("Object is no longer valid");
        try {
            // Null names are refused before setString runs, so a rejected call leaves the stored
            // name unchanged.
            if (resultName == null) throw new PDOException("Null attribute parameter.");
            m_nativeObj.setString(BHSettingsSectionMDO.m_name, resultName);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }
  
    /**
     * Accessor with internal transactional support.
     * 
     * @return java.lang.String
     * @throws PDOException
     */
    public String getStringValue() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getStringValue();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
  
    /**
     * Internal accessor.
     * 
     * @return java.lang.String
     * @throws PDOException
     */
    public String _getStringValue() throws PDOException {
        verifyInit();
        if (m_nativeObj == null) throw new PDOException("Object is no longer valid");
        try {
            // A null column is reported as null before the string is read, matching the setter
            // that may store null.
            if (m_nativeObj.getNull(BHSettingsSectionMDO.m_stringValue)) return null;
            return m_nativeObj.getString(BHSettingsSectionMDO.m_stringValue);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }
  
    /**
     * Setter with internal transactional support.
     * 
     * @param java.lang.String resultStringValue
     * @throws PDOException
     */
    public void setStringValue(java.lang.String resultStringValue) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setStringValue(resultStringValue);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
  
    /**
     * Internal setter.
     * 
     * @param java.lang.String resultStringValue
     * @throws PDOException
     */
    public void _setStringValue(java.lang.String resultStringValue) throws PDOException {
        verifyInit();
        if (m_nativeObj == null) throw new PDOException("Object is no longer valid");
        try {
            // Null is accepted here and clears the attribute through setNull instead of being
            // refused as name and long string are.
            if (resultStringValue == null) m_nativeObj.setNull(BHSettingsSectionMDO.m_stringValue);
            else m_nativeObj.setString(BHSettingsSectionMDO.m_stringValue, resultStringValue);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }
  
    /**
     * Accessor with internal transactional support.
     * 
     * @return java.lang.String
     * @throws PDOException
     */
    public String getLongStringValue() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getLongStringValue();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
  
    /**
     * Internal accessor.
     * 
     * @return java.lang.String
     * @throws PDOException
     */
    public String _getLongStringValue() throws PDOException {
        verifyInit();
        if (m_nativeObj == null) throw new PDOException("Object is no longer valid");
        try {
            // The long string is read through the text accessors, getText and setText, rather than
            // getString and setString.
            return m_nativeObj.getText(BHSettingsSectionMDO.m_longStringValue);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }
  
    /**
     * Setter with internal transactional support.
     * 
     * @param java.lang.String resultLongStringValue
     * @throws PDOException
     */
    public void setLongStringValue(java.lang.String resultLongStringValue) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setLongStringValue(resultLongStringValue);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
  
    /**
     * Internal setter.
     * 
     * @param java.lang.String resultLongStringValue
     * @throws PDOException
     */
    public void _setLongStringValue(java.lang.String resultLongStringValue) throws PDOException {
        verifyInit();
        if (m_nativeObj == null) throw new PDOException("Object is no longer valid");
        try {
            // Null is refused before setText runs, so the stored long string stays as it was.
            if (resultLongStringValue == null) throw new PDOException("Null attribute parameter.");
            m_nativeObj.setText(BHSettingsSectionMDO.m_longStringValue, resultLongStringValue);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }
  
    /**
     * Native generation accessor with internal transactional support.
     * 
     * @return int
     * @throws PDOException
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
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
  
    /**
     * Native generation accessor without transactional support.
     * 
     * @return int
     * @throws PDOException
     */
    public int _getGeneration() throws PDOException {
        verifyInit();
        if (m_nativeObj == null) throw new PDOException("Object is no longer valid");
        try {
            // This value is what _setState compares against to detect a snapshot taken before a
            // later change.
            return m_nativeObj.getInt(BHSettingsSectionMDO.m_generation);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }
  
    /**
     * Accessor with internal transactional support.
     * 
     * @return com.adobe.versioncue.edgextend.BHSettings
     * @throws PDOException
     */
    public com.adobe.versioncue.edgextend.BHSettings getSettings() throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getSettings();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
  
    /**
     * Internal accessor.
     * 
     * @return com.adobe.versioncue.edgextend.BHSettings
     * @throws PDOException
     */
    public com.adobe.versioncue.edgextend.BHSettings _getSettings() throws PDOException {
        verifyInit();
        if (m_nativeObj == null) throw new PDOException("Object is no longer valid");
        try {
            // The related native object is turned into its PDO form by the PDOConverter singleton
            // and cast to BHSettings.
            NativePObject pobj = m_nativeObj.getRelatedInstance(BHSettingsSectionMDO.m_settings);
            return (BHSettings) PDOConverter.getInstance().convertToPDO(pobj);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }
  
    /**
     * Setter with internal transactional support.
     * 
     * @param com.adobe.versioncue.edgextend.BHSettings pdo
     * @throws PDOException
     */
    public void setSettings(com.adobe.versioncue.edgextend.BHSettings pdo) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setSettings(pdo);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
  
    /**
     * Internal setter.
     * 
     * @param com.adobe.versioncue.edgextend.BHSettings pdo
     * @throws PDOException
     */
    public void _setSettings(com.adobe.versioncue.edgextend.BHSettings pdo) throws PDOException {
        verifyInit();
        if (m_nativeObj == null) throw new PDOException("Object is no longer valid");
        try {
            NativePObject pobj = null;
            // A non-null argument must be a BHSettingsImpl, or the cast throws ClassCastException,
            // which passes through unwrapped; a null argument hands null to setRelatedInstance.
            if (pdo != null) pobj = ((BHSettingsImpl)pdo).getPObject();
            m_nativeObj.setRelatedInstance(BHSettingsSectionMDO.m_settings, pobj);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    } 
    /**
     * Get primary key instance.
     * 
     */
    public Object getPrimaryKey() throws PDOException {
        verifyInit();
        // Goes through getId, the connection-opening accessor, and wraps the int id in a new key,
        // so two calls return equal but distinct keys.
        return new BHSettingsSectionKey(getId());
    }
    
    /**
     * Get an EntityState.
     * 
     * @return com.persistence.ddc.state.EntityState
     * @throws PDOException
     */
    public com.persistence.ddc.state.EntityState getState(int stateFlag) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // The snapshot is built while this connection is open, since the state constructor
            // calls several underscore accessors in a row.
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
     * Internal accessor.
     * 
     * @return com.adobe.versioncue.edgextend.BHSettingsSectionState
     * @throws PDOException
     */
    public com.persistence.ddc.state.EntityState _getState(int stateFlag) throws PDOException {
        verifyInit();
        // Only 0 and 1 are accepted, so -1 or 2 throws; with flag 1 the snapshot also loads the
        // long string value, while flag 0 leaves it null.
        if (stateFlag < 0 || stateFlag > 1)
            throw new PDOException("Invalid state stateFlag");
        // The state constructor copies id, settings id, name, string value and generation from
        // this entity through the underscore accessors.
        return new BHSettingsSectionState(this, stateFlag);
    }
  
  
    /**
     * Set an EntityState.
     * 
     * @param com.persistence.ddc.state.EntityState
     * @throws PDOException
     */
    public void setState(com.persistence.ddc.state.EntityState state) throws PDOException {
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
     * Internal state setter.
     * 
     * @param com.adobe.versioncue.edgextend.BHSettingsSectionState s
     * @throws PDOException
     */
    public void _setState(com.persistence.ddc.state.EntityState state) throws PDOException {
        verifyInit();
        BHSettingsSectionState s;
        // Any other EntityState implementation, or null, is rejected before any attribute is read
        // or written.
        if (state instanceof BHSettingsSectionState) {
            s = (BHSettingsSectionState) state;
        } else {
            throw new PDOException("State object mismatch");
        }
        try {
            // A null id in the snapshot skips this check; otherwise it must match, so a state with
            // id 5 applied to the entity with id 6 throws.
            if (s.getId() != null && s.getId().intValue() != _getId())
                throw new PDOException("Primary Key attribute mismatch");
            // Optimistic check: a snapshot carrying generation 3 is refused once the stored
            // generation is no longer 3; a null generation skips it.
            if (s.getGeneration() != null && s.getGeneration().intValue() != _getGeneration())
                throw new PDOException("Optimistic control attribute mismatch");
            // The long string refuses null, so a null one that is not ignored is rejected before
            // any attribute changes.
            if (s.getLongStringValue() == null && !s.getIgnoreNulls())
                throw new PDOException("Null attribute parameter.");
            // Index i of nodeArray and of nullArray describe the same attribute, so entries are
            // always added in pairs; only name and string value go through this batch, while id,
            // generation and settings id are only compared or not touched.
            ArrayList nodeArray = new ArrayList();
            ArrayList nullArray = new ArrayList();
            boolean isNull = false;
            int useDefault = 0;
            // A null name is never written, whatever ignoreNulls says, since the name attribute
            // refuses null.
            if (s.getName() != null) {
                nodeArray.add(new NativeAttrNode(BHSettingsSectionMDO.m_name, s.getName()));
                nullArray.add(StateUtil.FALSE);
            }
            // A non-null string value is written with its null flag cleared.
            if (s.getStringValue() != null) {
                nodeArray.add(new NativeAttrNode(BHSettingsSectionMDO.m_stringValue, s.getStringValue()));
                nullArray.add(StateUtil.FALSE);
            } else {
                // With ignoreNulls set, a null string value is left out of the batch, so the
                // stored value stays as it was.
                if (!s.getIgnoreNulls()) {
                    // placeholder value; the attribute is flagged as null
                    nodeArray.add(new NativeAttrNode(BHSettingsSectionMDO.m_stringValue, 0));
                    nullArray.add(StateUtil.TRUE);
                }
            }
            // Name and string value are written together in one native call, before the long
            // string.
            m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(nodeArray), StateUtil.toBooleanArray(nullArray));
            // The long string is written separately through _setLongStringValue, which repeats the
            // initialization and validity checks.
            if (s.getLongStringValue() != null) {
                _setLongStringValue(s.getLongStringValue());
            } else {
                if (!s.getIgnoreNulls()) {
                    _setLongStringValue(null);
                }
            }
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }
  
    /**
     * Verify that the metadata is initialized.  If uninitialized throw an IllegalStateException.
     * 
     * @throws java.lang.IllegalStateException
     */
    private void verifyInit() throws java.lang.IllegalStateException {
        // The flag is a static field of the metadata class, so this check covers every instance of
        // this class at once.
        if (!BHSettingsSectionMDO.m_initialized) {
            try {
                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
                // When a service manager exists and reports state 1, the message points at class
                // loader configuration; otherwise it reports missing or failed initialization.
                if (ddcServiceMgr != null && ddcServiceMgr.getState() == 1) {
                    throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                } else {
                    throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
                }
            } catch (IllegalStateException ise) {
                throw ise;
            } catch (Exception e) {
                // Failures while querying the service manager are turned into
                // IllegalStateException as well, keeping the message of the original exception.
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
            }
        }
    }
    
}
