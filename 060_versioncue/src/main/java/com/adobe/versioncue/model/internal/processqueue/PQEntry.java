/*
 * Presents a stored BHPQEntry record as a process-queue entry of the model. Each getter and setter
 * reads or writes one field of the record and turns a PDOException into a ModelException through
 * handleException. The setters for asset version, priority and owner, and the property and
 * process-status mutators, first call assertWriteInvariant. Properties live in a PQPropertyMap
 * keyed by property name, created on first use. Its add and remove register the entry in the
 * invalidation map before they change the record's property collection. The process status is held
 * only in memory, and an invalidation with change type 3 fires a queue-entry commit event.
 */
package com.adobe.versioncue.model.internal.processqueue;

import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.edgextend.BHAssetVersion;
import com.adobe.versioncue.edgextend.BHAssetVersionHome;
import com.adobe.versioncue.edgextend.BHAssetVersionKey;
import com.adobe.versioncue.edgextend.BHPQEntry;
import com.adobe.versioncue.edgextend.BHPQProperty;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.events.AssetChangeSource;
import com.adobe.versioncue.model.internal.Helper;
import com.adobe.versioncue.model.internal.HookManagerImpl;
import com.adobe.versioncue.model.internal.IPersistenceHook;
import com.adobe.versioncue.model.internal.ModelObject;
import com.adobe.versioncue.model.internal.PDOMap;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.processqueue.IPQEntry;
import com.adobe.versioncue.model.processqueue.IPQProperty;
import com.adobe.versioncue.model.processqueue.PQFactory;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

import java.util.Collection;
import java.util.Date;

public class PQEntry extends ModelObject implements IPQEntry, IPersistenceHook
{
    /**
     * Null until the first property access; getPropertyMap then builds it once and reuses it for
     * every later call.
     */
    private PDOMap propertyMap;

    /**
     * This field lives only on this object and is never written to the BHPQEntry record. Because
     * it is transient, Java serialization skips it, and a deserialized entry reads back null.
     */
    private transient IStatus processStatus = null;

    public PQEntry(PDO pdo)
    {
        super(pdo);
        try
        {
            // Reading the id here makes a PDO whose id cannot be read fail at construction time. A
            // constructor cannot declare ModelException here, so the error is rethrown unchecked
            // as a BauhausRuntimeException that carries the same status.
            getId(); // validate
        }
        catch (ModelException e)
        {
            throw new BauhausRuntimeException(e.getStatus());
        }
    }

    /* (non-Javadoc)
     * @see com.adobe.versioncue.model.processqueue.IPQEntry#getAssetVersion()
     */
    public IAssetVersion getAssetVersion() throws ModelException
    {
        try
        {
            // The record stores only the asset version's id. Each call therefore looks the version
            // up by primary key and wraps the result as its model interface, so every call does a
            // fresh lookup.
            BHAssetVersionKey assetVersionKey = new BHAssetVersionKey(_getPQEntry().getAssetVersionId());
            BHAssetVersion pdo = (BHAssetVersion) BHAssetVersionHome.getInstance().findByPrimaryKey(assetVersionKey);
            return (IAssetVersion) WrapManager.getInstance().wrapObject(pdo);
        }
        catch (PDOException e)
        {
            throw handleException(e);
        }
    }

    public Integer getAssetVersionId() throws ModelException
    {
        try
        {
            return new Integer(_getPQEntry().getAssetVersionId());
        }
        catch (PDOException e)
        {
            throw handleException(e);
        }
    }

    /* (non-Javadoc)
     * @see com.adobe.versioncue.model.processqueue.IPQEntry#setAssetVersion(com.adobe.versioncue.model.asset.IAssetVersion)
     */
    public void setAssetVersion(IAssetVersion version) throws ModelException
    {
        assertWriteInvariant();
        try
        {
            // The model object is unwrapped to its BHAssetVersion record, and only that record's
            // id is stored on the entry. getAssetVersion later resolves the version again from
            // this id.
            BHAssetVersion pdo = (BHAssetVersion) WrapManager.getInstance().unwrapObject(version);
            _getPQEntry().setAssetVersionId(pdo.getId());
        }
        catch (PDOException e)
        {
            throw handleException(e);
        }
    }

    public Date getScheduledDate() throws ModelException
    {
        try
        {
            return _getPQEntry().getScheduledDate();
        }
        catch (PDOException e)
        {
            throw handleException(e);
        }
    }

    /* (non-Javadoc)
     * @see com.adobe.versioncue.model.processqueue.IPQEntry#setScheduledDate(java.util.Date)
     */
    public void setScheduledDate(Date scheduleDate) throws ModelException
    {
        // This null check is an assert, so it runs only when assertions are enabled. Unlike the
        // other setters, this one does not call assertWriteInvariant.
        assert(scheduleDate != null) : "scheduleDate != null";
        try
        {
            _getPQEntry().setScheduledDate(scheduleDate);
        }
        catch (PDOException e)
        {
            throw handleException(e);
        }
    }

    public Date getCreationDate() throws ModelException
    {
        try
        {
            return _getPQEntry().getCreationDate();
        }
        catch (PDOException e)
        {
            throw handleException(e);
        }
    }

    /* (non-Javadoc)
     * @see com.adobe.versioncue.model.processqueue.IPQEntry#getPQProperties()
     */
    public IPQProperty[] getPQProperties() throws ModelException
    {
        PDOMap map = getPropertyMap();
        // The result is built from the values of the property map, which are the PQProperty
        // objects of this entry.
        Collection col = map.values();

        // The array is sized to the collection, so toArray fills it exactly and returns it.
        return (IPQProperty[]) col.toArray(new IPQProperty[col.size()]);
    }

    /* (non-Javadoc)
     * @see com.adobe.versioncue.model.processqueue.IPQEntry#getPQProperty(java.lang.String)
     */
    public IPQProperty getPQProperty(String key) throws ModelException
    {
        // setPQProperty treats a null result of this lookup as "no property with that key".
        return (IPQProperty) getPropertyMap().get(key);
    }

    public Integer getPriority() throws ModelException
    {
        try
        {
            return new Integer(_getPQEntry().getPriority());
        }
        catch (PDOException e)
        {
            throw handleException(e);
        }
    }
    /* (non-Javadoc)
     * @see com.adobe.versioncue.model.processqueue.IPQEntry#setPriority(int)
     */
    public void setPriority(int priority) throws ModelException
    {
        assertWriteInvariant();
        try
        {
            _getPQEntry().setPriority(priority);
        }
        catch (PDOException e)
        {
            throw handleException(e);
        }
    }

    public String getStatus() throws ModelException
    {
        try
        {
            return _getPQEntry().getStatus();
        }
        catch (PDOException e)
        {
            throw handleException(e);
        }
    }

    public Integer getType() throws ModelException
    {
        try
        {
            return new Integer(_getPQEntry().getType());
        }
        catch (PDOException e)
        {
            throw handleException(e);
        }
    }

    public String getTypeDescription() throws ModelException
    {
        try
        {
            return _getPQEntry().getTypeDesc();
        }
        catch (PDOException e)
        {
            throw handleException(e);
        }
    }

    /* (non-Javadoc)
     * @see com.adobe.versioncue.model.processqueue.IPQEntry#removePQProperty(java.lang.String)
     */
    public IPQProperty removePQProperty(String key) throws ModelException
    {
        assertWriteInvariant();
        // The property map is created on demand, so removing a key before any other property
        // access first loads the map from the record.
        PDOMap map = getPropertyMap();
        IPQProperty property = (IPQProperty) map.remove(key);
        return property;
    }

    public void setPQProperty(String key, Object value) throws ModelException
    {
        assertWriteInvariant();
        PDOMap properties = getPropertyMap();
        // A property that already exists keeps its object and gets only a new value. Only a
        // missing key leads to a new property.
        PQProperty property = (PQProperty) properties.get(key);
        if (property != null)
        {
            property.setValue(value);
        }
        else
        {
            // The factory creates the new property for this entry, named by the key. The value is
            // then set on it, and it is added to the map.
            property = (PQProperty) PQFactory.createProperty(null, this, key);
            property.setValue(value);
            // The map key is taken from getName(), which matches how PQPropertyMap.createKey keys
            // property records by name.
            properties.put(property.getName(), property);
        }
    }

    public String toString()
    {
        try
        {
            // If any getter throws ModelException, the text of that exception is returned in place
            // of the description.
            StringBuffer b = new StringBuffer();

            b.append(Helper.getClassName(this.getClass())).append(" { ");
            b.append(", type = ").append(getType());
            b.append(" (").append(getTypeDescription()).append(')');
            b.append(", status = ").append(getStatus());
            b.append(" }");

            return b.toString();
        }
        catch (ModelException e)
        {
            return e.toString();
        }
    }

    /* (non-Javadoc)
     * @see com.adobe.versioncue.model.processqueue.IPQEntry#getOwner()
     */
    public String getOwner() throws ModelException
    {
        try
        {
            return _getPQEntry().getOwner();
        }
        catch (PDOException e)
        {
            throw handleException(e);
        }
    }

    /* (non-Javadoc)
     * @see com.adobe.versioncue.model.processqueue.IPQEntry#setOwner(java.lang.String)
     */
    public void setOwner(String owner) throws ModelException
    {
        assertWriteInvariant();
        try
        {
            _getPQEntry().setOwner(owner);
        }
        catch (PDOException e)
        {
            throw handleException(e);
        }
    }

    public void setProcessStatus(IStatus status)
    {
        this.assertWriteInvariant();
        processStatus = status;
    }

    public IStatus getProcessStatus()
    {
        return processStatus;
    }

    public void onInvalidate(int changeType)
    {
        // Only change type 3 triggers the commit event. The other three persistence hooks below
        // have empty bodies.
        if (changeType == 3)
        {
            AssetChangeSource.fireQueueEntryCommit(this);
        }
    }

    public void onPostCommit(int changeType)
    {
    }

    public void onPreCommit(int changeType)
    {
    }

    public void onRollback(int changeType)
    {
    }

    protected Integer internalGetId() throws ModelException
    {
        try
        {
            // The primary id of the record, boxed. The constructor calls getId() to validate the
            // entry.
            return new Integer(_getPQEntry().getId());
        }
        catch (PDOException e)
        {
            throw handleException(e);
        }
    }

    private BHPQEntry _getPQEntry()
    {
        // The PDO held by ModelObject is cast to BHPQEntry. A PQEntry built on any other PDO type
        // fails here with a ClassCastException on its first field access.
        return (BHPQEntry) _getPDO();
    }

    private PDOMap getPropertyMap() throws ModelException
    {
        // The map is created lazily from the record's property collection, only once per PQEntry.
        if (propertyMap == null)
        {
            propertyMap = new PQPropertyMap(_getPQEntry());
        }
        return propertyMap;
    }

    /**
     * Connects PDOMap to the entry's property records. Keys are property names from createKey, the
     * contents come from getProperties, and changes go through addToProperties and
     * removeFromProperties on the owning BHPQEntry.
     */
    private static class PQPropertyMap extends PDOMap
    {
        public PQPropertyMap(PDO pdo) throws ModelException
        {
            super(pdo);
        }

        /**
         * @see com.adobe.versioncue.model.internal.PDOMap#createKey(com.persistence.ddc.pdo.PDO)
         */
        protected Object createKey(PDO pdo) throws ModelException
        {
            try
            {
                // The name of the property record is the map key. Lookups by name in getPQProperty
                // and setPQProperty depend on this.
                return ((BHPQProperty) pdo).getName();
            }
            catch (PDOException e)
            {
                throw ModelException.wrap(e);
            }
        }

        /**
         * @see com.adobe.versioncue.model.internal.PDOMap#getCollection()
         */
        protected Collection getCollection() throws ModelException
        {
            try
            {
                return ((BHPQEntry) getPDO()).getProperties();
            }
            catch (PDOException e)
            {
                throw ModelException.wrap(e);
            }
        }

        /**
         * @see com.adobe.versioncue.model.internal.PDOMap#addToCollection(com.persistence.ddc.pdo.PDO)
         */
        protected void addToCollection(PDO pdo) throws ModelException
        {
            try
            {
                // Before the collection changes, the owning entry record is registered with the
                // hook manager's invalidation map under change type 1. removeFromCollection does
                // the same before it removes a property.
                HookManagerImpl.getInstance().addToInvalidationMap(getPDO(), 1);
                ((BHPQEntry) getPDO()).addToProperties((BHPQProperty) pdo);
            }
            catch (PDOException e)
            {
                throw ModelException.wrap(e);
            }
        }

        /**
         * @see com.adobe.versioncue.model.internal.PDOMap#removeFromCollection(com.persistence.ddc.pdo.PDO)
         */
        protected void removeFromCollection(PDO pdo) throws ModelException
        {
            try
            {
                HookManagerImpl.getInstance().addToInvalidationMap(getPDO(), 1);
                ((BHPQEntry) getPDO()).removeFromProperties((BHPQProperty) pdo);
            }
            catch (PDOException e)
            {
                throw ModelException.wrap(e);
            }
        }
    }
}
