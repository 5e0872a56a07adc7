package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHPQEntryMDO;
import com.adobe.versioncue.edgextend.internal.PDOConverter;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativeEnumeration;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOImpl;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.EntityState;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/**
 * The concrete implementation for the BHPQEntry pdo
 */
public class BHPQEntryImpl extends PDOImpl implements BHPQEntry {

    /**
     * the no-arg constructor
     */
    public BHPQEntryImpl() {

    }

    /**
     * Constructor
     *
     * @param pobj the native level persistence object to back this pdo
     */
    public BHPQEntryImpl(NativePObject pobj) {
        // Backs this pdo with the given native object. All accessors read and write through it.
        super(pobj);
    }


    /**
     * Returns the int representation of the property
     *
     * @return the property value
     */
    public int _getId()
            throws PDOException {
        // Every underscore accessor checks the metadata first and then the backing object. With no
        // backing object, every read and write fails with "Object is no longer valid".
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
            // int attributes are read without a null check, unlike status and the dates.
            return m_nativeObj.getInt(BHPQEntryMDO.m_id);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Get the int representation of the property. it will open and close a new DB connection.
     *
     * @return the property value
     */
    public int getId()
            throws PDOException {
        // Every public accessor follows this pattern: open a connection, call the underscore
        // method, close the connection. The underscore methods open nothing themselves and expect
        // the caller to handle any connection they need.
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getId();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            // Runs on every path. conn is still null if getConnection itself threw, so
            // closeConnection may receive null.
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Returns the int representation of the property
     *
     * @return the property value
     */
    public int _getAssetVersionId()
            throws PDOException {
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
            return m_nativeObj.getInt(BHPQEntryMDO.m_assetVersionId);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Get the int representation of the property. it will open and close a new DB connection.
     *
     * @return the property value
     */
    public int getAssetVersionId()
            throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getAssetVersionId();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Sets the int value for the property
     *
     * @param resultAssetVersionId property new value
     */
    public void _setAssetVersionId(int resultAssetVersionId)
            throws PDOException {
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
            m_nativeObj.setInt(BHPQEntryMDO.m_assetVersionId, resultAssetVersionId);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Sets the int value for the property. it will open and close a new DB connection.
     *
     * @param resultAssetVersionId property new value
     */
    public void setAssetVersionId(int resultAssetVersionId)
            throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setAssetVersionId(resultAssetVersionId);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Returns the int representation of the property
     *
     * @return the property value
     */
    public int _getType()
            throws PDOException {
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
            return m_nativeObj.getInt(BHPQEntryMDO.m_type);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Get the int representation of the property. it will open and close a new DB connection.
     *
     * @return the property value
     */
    public int getType()
            throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getType();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Sets the int value for the property
     *
     * @param resultType property new value
     */
    public void _setType(int resultType)
            throws PDOException {
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
            m_nativeObj.setInt(BHPQEntryMDO.m_type, resultType);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Sets the int value for the property. it will open and close a new DB connection.
     *
     * @param resultType property new value
     */
    public void setType(int resultType)
            throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setType(resultType);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Returns the String representation of the property
     *
     * @return the property value
     */
    public String _getTypeDesc()
            throws PDOException {
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
            return m_nativeObj.getString(BHPQEntryMDO.m_typeDesc);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Get the String representation of the property. it will open and close a new DB connection.
     *
     * @return the property value
     */
    public String getTypeDesc()
            throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getTypeDesc();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Sets the String value for the property
     *
     * @param resultTypeDesc property new value
     */
    public void _setTypeDesc(String resultTypeDesc)
            throws PDOException {
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
            // Unlike status, typeDesc does not accept null. A null argument is rejected and
            // nothing is written.
            if (resultTypeDesc == null)
                throw new PDOException("Null attribute parameter.");
            m_nativeObj.setString(BHPQEntryMDO.m_typeDesc, resultTypeDesc);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Sets the String value for the property. it will open and close a new DB connection.
     *
     * @param resultTypeDesc property new value
     */
    public void setTypeDesc(String resultTypeDesc)
            throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setTypeDesc(resultTypeDesc);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Returns the int representation of the property
     *
     * @return the property value
     */
    public int _getPriority()
            throws PDOException {
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
            return m_nativeObj.getInt(BHPQEntryMDO.m_priority);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Get the int representation of the property. it will open and close a new DB connection.
     *
     * @return the property value
     */
    public int getPriority()
            throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getPriority();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Sets the int value for the property
     *
     * @param resultPriority property new value
     */
    public void _setPriority(int resultPriority)
            throws PDOException {
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
            m_nativeObj.setInt(BHPQEntryMDO.m_priority, resultPriority);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Sets the int value for the property. it will open and close a new DB connection.
     *
     * @param resultPriority property new value
     */
    public void setPriority(int resultPriority)
            throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setPriority(resultPriority);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Returns the String representation of the property
     *
     * @return the property value
     */
    public String _getStatus()
            throws PDOException {
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
            // status is nullable. A database null is checked first and returned as a Java null.
            // typeDesc and owner have no such check.
            if (m_nativeObj.getNull(BHPQEntryMDO.m_status))
                return null;
            return m_nativeObj.getString(BHPQEntryMDO.m_status);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Get the String representation of the property. it will open and close a new DB connection.
     *
     * @return the property value
     */
    public String getStatus()
            throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getStatus();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Sets the String value for the property
     *
     * @param resultStatus property new value
     */
    public void _setStatus(String resultStatus)
            throws PDOException {
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
            // A null status clears the column through setNull instead of being passed to
            // setString.
            if (resultStatus == null) {
                m_nativeObj.setNull(BHPQEntryMDO.m_status);
                return;
            }
            m_nativeObj.setString(BHPQEntryMDO.m_status, resultStatus);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Sets the String value for the property. it will open and close a new DB connection.
     *
     * @param resultStatus property new value
     */
    public void setStatus(String resultStatus)
            throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setStatus(resultStatus);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Returns the String representation of the property
     *
     * @return the property value
     */
    public String _getOwner()
            throws PDOException {
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
            return m_nativeObj.getString(BHPQEntryMDO.m_owner);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Get the String representation of the property. it will open and close a new DB connection.
     *
     * @return the property value
     */
    public String getOwner()
            throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getOwner();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Sets the String value for the property
     *
     * @param resultOwner property new value
     */
    public void _setOwner(String resultOwner)
            throws PDOException {
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
            // owner does not accept null either. The same rule applies as for typeDesc.
            if (resultOwner == null)
                throw new PDOException("Null attribute parameter.");
            m_nativeObj.setString(BHPQEntryMDO.m_owner, resultOwner);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Sets the String value for the property. it will open and close a new DB connection.
     *
     * @param resultOwner property new value
     */
    public void setOwner(String resultOwner)
            throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setOwner(resultOwner);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Returns the Date representation of the property
     *
     * @return the property value
     */
    public Date _getScheduledDate()
            throws PDOException {
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
            // The null check comes before getTime, so a database null is returned as a Java null
            // instead of being read as a time value.
            if (m_nativeObj.getNull(BHPQEntryMDO.m_scheduledDate))
                return null;
            return m_nativeObj.getTime(BHPQEntryMDO.m_scheduledDate);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Get the Date representation of the property. it will open and close a new DB connection.
     *
     * @return the property value
     */
    public Date getScheduledDate()
            throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getScheduledDate();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Sets the Date value for the property
     *
     * @param resultScheduledDate property new value
     */
    public void _setScheduledDate(Date resultScheduledDate)
            throws PDOException {
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
            // A null date clears the column through setNull. A non-null date is stored with
            // setTime. The creation date setter follows the same rule.
            if (resultScheduledDate == null) {
                m_nativeObj.setNull(BHPQEntryMDO.m_scheduledDate);
                return;
            }
            m_nativeObj.setTime(BHPQEntryMDO.m_scheduledDate, resultScheduledDate);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Sets the Date value for the property. it will open and close a new DB connection.
     *
     * @param resultScheduledDate property new value
     */
    public void setScheduledDate(Date resultScheduledDate)
            throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setScheduledDate(resultScheduledDate);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Returns the Date representation of the property
     *
     * @return the property value
     */
    public Date _getCreationDate()
            throws PDOException {
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
            if (m_nativeObj.getNull(BHPQEntryMDO.m_creationDate))
                return null;
            return m_nativeObj.getTime(BHPQEntryMDO.m_creationDate);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Get the Date representation of the property. it will open and close a new DB connection.
     *
     * @return the property value
     */
    public Date getCreationDate()
            throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getCreationDate();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Sets the Date value for the property
     *
     * @param resultCreationDate property new value
     */
    public void _setCreationDate(Date resultCreationDate)
            throws PDOException {
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
            if (resultCreationDate == null) {
                m_nativeObj.setNull(BHPQEntryMDO.m_creationDate);
                return;
            }
            m_nativeObj.setTime(BHPQEntryMDO.m_creationDate, resultCreationDate);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Sets the Date value for the property. it will open and close a new DB connection.
     *
     * @param resultCreationDate property new value
     */
    public void setCreationDate(Date resultCreationDate)
            throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setCreationDate(resultCreationDate);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Returns the int representation of the property
     *
     * @return the property value
     */
    public int _getGeneration()
            throws PDOException {
        // generation has a getter here but no setter. _setState compares against it but never
        // writes it.
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
            return m_nativeObj.getInt(BHPQEntryMDO.m_generation);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Get the int representation of the property. it will open and close a new DB connection.
     *
     * @return the property value
     */
    public int getGeneration()
            throws PDOException {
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
     * Returns the Collection representation of the property
     *
     * @return the property value
     */
    public Collection _getProperties()
            throws PDOException {
        verifyInit();
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
            // The related instances are read from the backing object and converted to pdo objects
            // by PDOConverter. Callers receive those pdo objects, not native ones.
            NativeEnumeration relatedCollection = m_nativeObj.getRelatedCollection(BHPQEntryMDO.m_properties);
            return PDOConverter.getInstance().convertToPDOCollection(relatedCollection);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Get the Collection representation of the property. it will open and close a new DB connection.
     *
     * @return the property value
     */
    public Collection getProperties()
            throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _getProperties();
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Sets the Collection value for the property
     *
     * @param relCltn collection holding BHPQProperty pdo elements
     */
    public void _setProperties(Collection relCltn)
            throws PDOException {
        verifyInit();
        // A null collection is rejected before the validity check on the backing object. So a null
        // argument reports "Null Collection parameter" even on an object that is no longer valid.
        if (relCltn == null)
            throw new PDOException("Null Collection parameter");
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
            NativePObject[] pobjs =
                    PDOConverter.getInstance().convertToPObjectArray(relCltn);
            // The whole converted element array is handed to the relationship in one call, instead
            // of adding the elements one at a time.
            m_nativeObj.setRelatedCollection(BHPQEntryMDO.m_properties, pobjs);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Sets the Collection value for the property. it will open and close a new DB connection.
     *
     * @param relCltn collection holding BHPQProperty pdo elements
     */
    public void setProperties(Collection relCltn)
            throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setProperties(relCltn);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Inserts the given BHPQProperty pdo element to to the Collection
     *
     * @param pdo BHPQProperty pdo objectin the relationship
     */
    public void _addToProperties(BHPQProperty pdo)
            throws PDOException {
        verifyInit();
        if (pdo == null)
            throw new PDOException("Null pdo parameter");
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
            // The cast requires the BHPQPropertyImpl implementation. Any other BHPQProperty
            // implementation raises ClassCastException, which is a RuntimeException and so passes
            // through the catch below unwrapped.
            NativePObject pobj = ((BHPQPropertyImpl) pdo).getPObject();
            m_nativeObj.addRelatedInstance(BHPQEntryMDO.m_properties, pobj);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Insert a new element to the relationship. it will open and close a new DB connection.
     *
     * @param pdo the new element
     */
    public void addToProperties(BHPQProperty pdo)
            throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _addToProperties(pdo);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Removes the given BHPQProperty pdo element from to the Collection
     *
     * @param pdo BHPQProperty pdo objectin the relationship
     */
    public void _removeFromProperties(BHPQProperty pdo)
            throws PDOException {
        verifyInit();
        if (pdo == null)
            throw new PDOException("Null pdo parameter");
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
            // Same cast rule as _addToProperties. A pdo that is not a BHPQPropertyImpl fails with
            // ClassCastException, not PDOException.
            NativePObject pobj = ((BHPQPropertyImpl) pdo).getPObject();
            m_nativeObj.removeRelatedInstance(BHPQEntryMDO.m_properties, pobj);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }

    /**
     * Remove the given element from to the relationship. it will open and close a new DB connection.
     *
     * @param pdo the element to remove
     */
    public void removeFromProperties(BHPQProperty pdo)
            throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _removeFromProperties(pdo);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Return the object primary key.
     *
     * @return the primary key
     */
    public Object getPrimaryKey()
            throws PDOException {
        verifyInit();
        // The key is built through getId, which opens and closes its own connection even when the
        // caller already holds one.
        return new BHPQEntryKey(getId());
    }

    /**
     * Connection-opening wrapper around _getState, with the same exception handling as the
     * property accessors.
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

    public EntityState _getState(int stateFlag) throws PDOException {
        verifyInit();
        // Only flags 0 and 1 are accepted. Any other value is rejected before a state object is
        // built.
        if (stateFlag < 0 || stateFlag > 1)
            throw new PDOException("Invalid state stateFlag");
        return new BHPQEntryState(this, stateFlag);
    }


    /**
     * Connection-opening wrapper around _setState. All attribute reads inside _setState use the
     * underscore forms, so only this one connection is opened.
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
     * Copies the attribute values held in a BHPQEntryState onto the backing object in one setState
     * call. Only BHPQEntryState is accepted. The id and generation in the state are compared with
     * the current values but never written. Every other attribute is written only when the state
     * holds a value for it. A null in the state means "leave unchanged", except for status,
     * scheduledDate and creationDate, where a null is stored as a database null unless the state
     * asks to ignore nulls.
     */
    public void _setState(EntityState state) throws PDOException {
        verifyInit();
        if (!(state instanceof BHPQEntryState))
            throw new PDOException("State object mismatch");
        if (m_nativeObj == null)
            throw new PDOException("Object is no longer valid");
        try {
            BHPQEntryState st = (BHPQEntryState)state;
            // A null id in the state skips the check. A non-null id must equal this object's id,
            // so one entry's state cannot be applied to a different entry. _getId is used rather
            // than getId, so the shown code opens no further connection here.
            if ((st.getId()!=null) && (st.getId().intValue()!=_getId()))
                throw new PDOException("Primary Key attribute mismatch");
            // Optimistic check. The state must carry the same generation this object has now, or
            // nothing is written. The state is then known to be built from the current version. A
            // null generation skips the check.
            if ((st.getGeneration()!=null) && (st.getGeneration().intValue()!=_getGeneration()))
                throw new PDOException("Optimistic control attribute mismatch");

            // nodeArray and nullArray are parallel lists. Element i of nullArray says whether node
            // i is to be stored as null. Every branch below adds exactly one entry to each, so
            // both lists keep the same length and order.
            ArrayList nodeArray = new ArrayList();
            ArrayList nullArray = new ArrayList();
            int useDefault = 0;
            boolean isNull = false;


            // assetVersionId, type, typeDesc, priority and owner have no null branch. A null for
            // any of them in the state always leaves the stored value as it is, whatever
            // getIgnoreNulls returns.
            if (st.getAssetVersionId() != null) {
                nodeArray.add(new NativeAttrNode(BHPQEntryMDO.m_assetVersionId,
                        st.getAssetVersionId().intValue()));
                nullArray.add(StateUtil.FALSE);
            }
            if (st.getType() != null) {
                nodeArray.add(new NativeAttrNode(BHPQEntryMDO.m_type,
                        st.getType().intValue()));
                nullArray.add(StateUtil.FALSE);
            }
            if (st.getTypeDesc() != null) {
                nodeArray.add(new NativeAttrNode(BHPQEntryMDO.m_typeDesc,
                        st.getTypeDesc()));
                nullArray.add(StateUtil.FALSE);
            }
            if (st.getPriority() != null) {
                nodeArray.add(new NativeAttrNode(BHPQEntryMDO.m_priority,
                        st.getPriority().intValue()));
                nullArray.add(StateUtil.FALSE);
            }
            if (st.getStatus() != null) {
                nodeArray.add(new NativeAttrNode(BHPQEntryMDO.m_status,
                        st.getStatus()));
                nullArray.add(StateUtil.FALSE);
            } else if (!st.getIgnoreNulls()) {
                // The value 0 is only a filler for the node. The TRUE flag added just below marks
                // this attribute to be stored as null. The same filler-and-flag pairing is used
                // for scheduledDate and creationDate.
                nodeArray.add(new NativeAttrNode(BHPQEntryMDO.m_status,
                        0));
                nullArray.add(StateUtil.TRUE);
            }
            if (st.getOwner() != null) {
                nodeArray.add(new NativeAttrNode(BHPQEntryMDO.m_owner,
                        st.getOwner()));
                nullArray.add(StateUtil.FALSE);
            }
            if (st.getScheduledDate() != null) {
                nodeArray.add(new NativeAttrNode(BHPQEntryMDO.m_scheduledDate,
                        st.getScheduledDate()));
                nullArray.add(StateUtil.FALSE);
            } else if (!st.getIgnoreNulls()) {
                nodeArray.add(new NativeAttrNode(BHPQEntryMDO.m_scheduledDate,
                        0));
                nullArray.add(StateUtil.TRUE);
            }
            if (st.getCreationDate() != null) {
                nodeArray.add(new NativeAttrNode(BHPQEntryMDO.m_creationDate,
                        st.getCreationDate()));
                nullArray.add(StateUtil.FALSE);
            } else if (!st.getIgnoreNulls()) {
                nodeArray.add(new NativeAttrNode(BHPQEntryMDO.m_creationDate,
                        0));
                nullArray.add(StateUtil.TRUE);
            }


            // All collected attributes go to the backing object in a single call. If the state
            // held no values, both arrays are empty.
            m_nativeObj.setState(StateUtil.toNativeAttrNodeArray(nodeArray),
                    StateUtil.toBooleanArray(nullArray));
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }

    }


    /**
     * Throws an IllegalStateException when the metadata for this pdo has not been initialized
     */
    private void verifyInit() throws IllegalStateException {
        // Every accessor calls this first. It throws an unchecked IllegalStateException, not a
        // PDOException, when the metadata flag for this pdo is not set. Callers that catch only
        // PDOException will not see it.
        if (!BHPQEntryMDO.m_initialized) {
            try {
                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();

                // The message depends on the state reported by DDCServiceMgr, which helps tell a
                // class loader problem apart from a failed or missing initialization. A null
                // manager falls through to the second message.
                if (ddcServiceMgr != null && ddcServiceMgr.getState() == 1)
                    throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                else
                    throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
            } catch (IllegalStateException ise) {
                // Rethrows the two intentional exceptions above unchanged. Without this clause the
                // catch below would replace their messages with the generic one.
                throw ise;
            } catch (Exception e) {
                // Any other failure while querying the manager is reported as an
                // IllegalStateException carrying the original message only. The original exception
                // is not attached as a cause.
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
            }
        }
    }

    /**
     * The lifecycle callbacks pass this object on to HookManager. Only onDelete and onPreCommit
     * may throw a checked exception. onCreate, onPostCommit and onRollback declare none.
     */
    public void onCreate() {
        HookManager.getInstance().onCreate(this);
    }

    public void onDelete() throws Exception {
        HookManager.getInstance().onDelete(this);
    }

    /**
     * An exception from the pre-commit hook propagates to the caller of this callback.
     */
    public void onPreCommit(int changeType) throws Exception {
        HookManager.getInstance().onPreCommit(this, changeType);
    }

    public void onPostCommit(int changeType) {
        HookManager.getInstance().onPostCommit(this, changeType);
    }

    public void onRollback(int changeType) {
        HookManager.getInstance().onRollback(this, changeType);
    }
}
