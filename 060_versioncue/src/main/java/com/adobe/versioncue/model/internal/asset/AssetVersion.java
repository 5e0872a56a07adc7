/*
 * Adapts one persistent BHAssetVersion record to the model's asset-version interface.
 * Version-specific fields (mime type, physical location, dates, pending, deleted, read-only,
 * content size, changelist, labels, metadata, thumbnails, version properties) are read and written
 * directly on the record, and each PDOException is turned into a ModelException by
 * handleException. Asset-wide attributes such as name, parent, locks, access rights, URI and asset
 * properties are handed to the owning versioned asset, which getAsset wraps on each call. Content
 * bytes go through the SystemContentHandler singleton, and the result of each write is recorded
 * back as physical location and content size. The object caches its version id, its pending flag
 * and a lazily built property map, and the persistence hooks clear parts of that state after
 * commit, rollback or invalidation.
 */
package com.adobe.versioncue.model.internal.asset;

import com.adobe.versioncue.core.IAdaptable;
import com.adobe.versioncue.core.utils.IWriteInfo;
import com.adobe.versioncue.core.utils.UUIDconcatenate;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.edgextend.BHAsset;
import com.adobe.versioncue.edgextend.BHAssetVersion;
import com.adobe.versioncue.edgextend.BHChangelist;
import com.adobe.versioncue.edgextend.BHLabelToVersion;
import com.adobe.versioncue.edgextend.BHReview;
import com.adobe.versioncue.edgextend.BHThumbnail;
import com.adobe.versioncue.edgextend.BHXMPMetadata;
import com.adobe.versioncue.model.IModelObjectProperty;
import com.adobe.versioncue.model.IValidatable;
import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.PropertyCategoryEnum;
import com.adobe.versioncue.model.ValidationException;
import com.adobe.versioncue.model.accesscontrol.IGroup;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.AssetFactory;
import com.adobe.versioncue.model.asset.ChangelistFactory;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetCopyHook;
import com.adobe.versioncue.model.asset.IAssetProperty;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IAssetVersionProperty;
import com.adobe.versioncue.model.asset.IAssetVisitor;
import com.adobe.versioncue.model.asset.IChangelist;
import com.adobe.versioncue.model.asset.ILabel;
import com.adobe.versioncue.model.asset.IMimeType;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.IThumbnail;
import com.adobe.versioncue.model.asset.IVersionedAsset;
import com.adobe.versioncue.model.asset.events.AssetChangeSource;
import com.adobe.versioncue.model.content.ISystemContentHandler;
import com.adobe.versioncue.model.content.SystemContentHandler;
import com.adobe.versioncue.model.internal.CacheFlagManager;
import com.adobe.versioncue.model.internal.ConversionManager;
import com.adobe.versioncue.model.internal.Helper;
import com.adobe.versioncue.model.internal.IPersistenceHook;
import com.adobe.versioncue.model.internal.ModelObject;
import com.adobe.versioncue.model.internal.PDOMap;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.lock.ILock;
import com.adobe.versioncue.model.metadata.IXMPMetadata;
import com.adobe.versioncue.model.review.IReview;
import com.adobe.versioncue.model.utils.IURICache;
import com.adobe.versioncue.utils.content.IContentInput;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

/**
 * See the model API (IAssetVersion) for contracts.
 */
public class AssetVersion extends ModelObject
                          implements IAssetVersion, IAdaptable, IPersistenceHook, IValidatable
{
    /**
     * The given persistence object goes to the base class; _getAssetVersion later casts the base
     * class's PDO to BHAssetVersion, so a record of another type would fail on first access.
     */
    public AssetVersion(final PDO baseBH)
    {
        super(baseBH);
    }

    /**
     * Every mutator here calls assertWriteInvariant before touching the record. After the new
     * type's name is stored, cache flag 1 of the owning asset is touched, so cache strings derived
     * from that flag change; the touch is skipped if no asset is returned.
     */
    public void setMimeType(IMimeType mimetype)
        throws ModelException
    {
        assertWriteInvariant();
        assert mimetype != null : "mimetype != null";
        try
        {
            _getAssetVersion().setMimetype(mimetype.getName());
            // The mimetype changed, so touch the owning asset's cache flag.
            Asset asset = (Asset) getAsset();
            if(asset != null)
            {
                CacheFlagManager.getInstance().touch(asset, 1);
            }
        }
        catch(PDOException e)
        {
            throw handleException(e);
        }
    }

    /**
     * Only the type's name is persisted, so each call builds a fresh MimeType from the stored name
     * rather than returning the object passed to setMimeType.
     */
    public IMimeType getMimeType()
        throws ModelException
    {
        try
        {
            return new MimeType(_getAssetVersion().getMimetype());
        }
        catch(PDOException e)
        {
            throw handleException(e);
        }
    }

    public Integer getVersionId()
        throws ModelException
    {
        // The id is read from the record once and cached in versionId; later calls, equals and
        // hashCode use the cached value, and none of the hooks below reset it.
        if(versionId == null)
        {
            try
            {
                versionId = new Integer(_getAssetVersion().getId());
            }
            catch(PDOException e)
            {
                throw handleException(e);
            }
        }
        return versionId;
    }

    /**
     * The generation stored on this version's record, unlike getGeneration further down, which
     * returns the owning asset's generation.
     */
    public int getVersionGeneration()
        throws ModelException
    {
        try
        {
            return _getAssetVersion().getGeneration();
        }
        catch(PDOException e)
        {
            throw handleException(e);
        }
    }

    public Integer getType()
        throws ModelException
    {
        // Type, name and parent belong to the asset, so every version of one asset reports the
        // same values.
        return getAsset().getType();
    }

    public String getName()
        throws ModelException
    {
        return getAsset().getName();
    }

    /**
     * Renaming a version renames its asset, and with it every version that reads its name through
     * getAsset.
     */
    public void setName(String name)
        throws ModelException
    {
        // save name to prop Asset
        getAsset().setName(name);
    }

    /**
     * Set by internalSaveContent from the access URI of the written content; validate rejects a
     * committed, undeleted version whose location is still null.
     */
    public String getPhysicalLocation()
        throws ModelException
    {
        try
        {
            return _getAssetVersion().getPhysicalLoc();
        }
        catch(PDOException e)
        {
            throw handleException(e);
        }
    }

    public void setPhysicalLocation(String location)
        throws ModelException
    {
        assertWriteInvariant();
        try
        {
            _getAssetVersion().setPhysicalLoc(location);
        }
        catch(PDOException e)
        {
            throw handleException(e);
        }
    }

    public IAssetContainer getParent()
        throws ModelException
    {
        return getAsset().getParent();
    }

    public void setParent(IAssetContainer parent)
        throws ModelException
    {
        // save parent to prop Asset
        getAsset().setParent(parent);
    }

    public IProject getProject()
        throws ModelException
    {
        return getAsset().getProject();
    }

    public Integer getProjectId()
        throws ModelException
    {
        return getAsset().getProjectId();
    }

    public Date getCreationDate()
        throws ModelException
    {
        try
        {
            return _getAssetVersion().getCreationDate();
        }
        catch(PDOException e)
        {
            throw handleException(e);
        }
    }

    public Date getModificationDate()
        throws ModelException
    {
        try
        {
            return _getAssetVersion().getModificationDate();
        }
        catch(PDOException e)
        {
            throw handleException(e);
        }
    }

    public int getGeneration()
        throws ModelException
    {
        return getAsset().getGeneration();
    }

    public URI getURI()
        throws ModelException
    {
        return getAsset().getURI();
    }

    public URI getURI(IURICache cache)
        throws ModelException
    {
        return getAsset().getURI(cache);
    }

    public boolean isDeleted()
        throws ModelException
    {
        try
        {
            // The flag is persisted as a short and turned into a boolean by ConversionManager, the
            // same conversion markAsDeleted and markAsUndeleted use when writing it.
            short shortValue = _getAssetVersion().getDeleted();
            return ConversionManager.getInstance().shortValueToBooleanValue(shortValue);
        }
        catch(PDOException e)
        {
            throw handleException(e);
        }
    }

    /**
     * @see com.adobe.versioncue.model.asset.IAsset#delete()
     */
   public void delete()
   {
      // Versions are not deleted through this entry point; the stored deleted flag is changed
      // through setDeleted instead.
      throw new UnsupportedOperationException();
   }

   /**
    * @see com.adobe.versioncue.model.asset.IAsset#undelete()
    */
   public void undelete()
   {
      throw new UnsupportedOperationException();
   }

    public IUser getOwner()
        throws ModelException
    {
        // The owner is the owner of the changelist this version was committed with, not the
        // asset's owner.
        return getChangelist().getOwner();
    }

    public IGroup getGroup()
        throws ModelException
    {
        return getAsset().getGroup();
    }

    public void setPersistentProperty(PropertyCategoryEnum category, String key, Object value)
        throws ModelException
    {
      // These persistent properties are stored on the asset and shared by all its versions;
      // version-only properties use the setVersionPersistentProperty family, keyed on this record.
      getAsset().setPersistentProperty(category, key, value);
    }

    public IAssetProperty getPersistentProperty(PropertyCategoryEnum category, String key)
        throws ModelException
    {
      return getAsset().getPersistentProperty(category, key);
    }

    public IAssetProperty[] getPersistentProperties()
        throws ModelException
    {
      return getAsset().getPersistentProperties();
    }

    public IAssetProperty removePersistentProperty(PropertyCategoryEnum category, String key)
        throws ModelException
    {
      return getAsset().removePersistentProperty(category, key);
    }

    public IAssetProperty[] replacePersistentProperties(PropertyCategoryEnum category, Map properties)
        throws ModelException
    {
      return getAsset().replacePersistentProperties(category, properties);
    }

    public boolean isContainer()
        throws ModelException
    {
        // A version is always a plain leaf entry: never a container, reference or phantom.
        return false;
    }

    public boolean isReference()
        throws ModelException
    {
        return false;
    }

    public boolean isPhantom()
        throws ModelException
    {
        return false;
    }

    public void accept(IAssetVisitor visitor)
        throws InvocationTargetException
    {
        // The visitor walks the owning asset; since this signature only allows
        // InvocationTargetException, a ModelException from getAsset or the walk is wrapped in one.
        try
        {
            getAsset().accept(visitor);
        }
        catch(ModelException e)
        {
            throw new InvocationTargetException(e);
        }
    }

    public void accept(IAssetVisitor visitor, boolean inclPhantoms)
        throws InvocationTargetException
    {
        try
        {
            getAsset().accept(visitor, inclPhantoms);
        }
        catch(ModelException e)
        {
            throw new InvocationTargetException(e);
        }
    }

    public IAsset copy(String name, IAssetContainer destination, IUser owner, IAssetCopyHook hook)
        throws ModelException
    {
        return getAsset().copy(name, destination, owner, hook);
    }

    public int getAccessRight()
        throws ModelException
    {
        return getAsset().getAccessRight();
    }

    public void setAccessRight(int accessRight)
        throws ModelException
    {
        getAsset().setAccessRight(accessRight);
    }

    public boolean isNew()
        throws ModelException
    {
        return getAsset().isNew();
    }

    public ILock lock(ILock lockInfo)
        throws ModelException
    {
        return getAsset().lock(lockInfo);
    }

    public ILock unlock(IUser user, String lockIdent, String comment)
        throws ModelException
    {
        return getAsset().unlock(user, lockIdent, comment);
    }

    /**
     * For a working copy, a changelist is created that holds only this version and the given
     * comment and user; for a version that already has a changelist the call does nothing.
     */
    public void unlockVersion(IUser user, String comment)
        throws ModelException
    {
        assertWriteInvariant();
        if(isWorkingCopy())
        {
            // This will create the changelist.
            ChangelistFactory.create(comment, user, new IAssetVersion[]
            {
                this
            });
        }
    }

    public ILock cancelLock(String identifier)
        throws ModelException
    {
        return getAsset().cancelLock(identifier);
    }

    public ILock getLock()
        throws ModelException
    {
        return getAsset().getLock();
    }

    public void removeLock(ILock lock)
        throws ModelException
    {
        getAsset().removeLock(lock);
    }

    public void setLock(ILock lock)
        throws ModelException
    {
        getAsset().setLock(lock);
    }

    // -- IVersionedAsset -------------------------------------------------------------------

    public IVersionedAsset getAsset()
        throws ModelException
    {
        try
        {
            // The record's BHAsset is wrapped into a model object on every call; nearly all
            // asset-level methods in this class depend on this lookup.
            BHAsset pdo = _getAssetVersion().getAsset();
            return (IVersionedAsset) WrapManager.getInstance().wrapObject(pdo);
        }
        catch(PDOException e)
        {
            throw handleException(e);
        }
    }

    public void setAsset(IVersionedAsset asset)
        throws ModelException
    {
        assertWriteInvariant();
        assert asset != null : "asset != null";
        try
        {
            // The model object is unwrapped to its BHAsset record, which is what the version
            // record links to.
            BHAsset pdo = (BHAsset) WrapManager.getInstance().unwrapObject(asset);
            _getAssetVersion().setAsset(pdo);
        }
        catch(PDOException e)
        {
            throw handleException(e);
        }
    }

    public Integer getVersion()
        throws ModelException
    {
        try
        {
            // The version number is the one set by setVersion, not the record id returned by
            // getVersionId.
            return new Integer(_getAssetVersion().getVersion());
        }
        catch(PDOException e)
        {
            throw handleException(e);
        }
    }

    public void setVersion(Integer version)
        throws ModelException
    {
        assertWriteInvariant();
        assert version != null : "version != null";
        try
        {
            _getAssetVersion().setVersion(version);
        }
        catch(PDOException e)
        {
            throw handleException(e);
        }
    }

    public boolean isWorkingCopy()
        throws ModelException
    {
        try
        {
            // A version counts as a working copy exactly while its record has no changelist id;
            // setChangelist ends that state.
            return _getAssetVersion().getChangelistId() == null;
        }
        catch(PDOException e)
        {
            throw handleException(e);
        }
    }

    public IChangelist getChangelist()
        throws ModelException
    {
        try
        {
            BHChangelist pdo = _getAssetVersion().getChangelist();
            return (IChangelist) WrapManager.getInstance().wrapObject(pdo);
        }
        catch(PDOException e)
        {
            throw handleException(e);
        }
    }

    public ILabel[] getLabels()
        throws ModelException
    {
        try
        {
            // Labels are reached through BHLabelToVersion link records: each link's label is
            // wrapped, so an empty link collection yields an empty array.
            Collection temp = _getAssetVersion().getLabelToVersions();
            ArrayList result = new ArrayList(temp.size());
            Iterator it = temp.iterator();
            BHLabelToVersion pdo;
            while(it.hasNext())
            {
                pdo = (BHLabelToVersion) it.next();
                result.add(WrapManager.getInstance().wrapObject(pdo.getLabel()));
            }
            return (ILabel[]) result.toArray(new ILabel[result.size()]);
        }
        catch(PDOException e)
        {
            throw handleException(e);
        }
    }

    public void setChangelist(IChangelist changelist)
        throws ModelException
    {
        assertWriteInvariant();
        // The assertion lets a version be attached to a changelist only once, because after
        // linking isWorkingCopy returns false.
        assert isWorkingCopy() : "isWorkingCopy()";
        try
        {
            // - link the current modifiable version object with the supplied changelist
            BHChangelist pdo = (BHChangelist) WrapManager.getInstance().unwrapObject(changelist);
            _getAssetVersion().setChangelist(pdo);
            // - repoint the asset's head to this version
            ((VersionedAsset) getAsset()).setHead(this);
        }
        catch(PDOException e)
        {
            throw handleException(e);
        }
    }

    public void setPending(boolean newPending)
        throws ModelException
    {
        // The new value is written to the record as a short and the cached Boolean is replaced, so
        // isPending answers from the cache without another record read.
        assertWriteInvariant();
        try
        {
            ConversionManager conversionManager = ConversionManager.getInstance();
            if(pending == null)
            {
                short shortValue = _getAssetVersion().getPending();
                pending = new Boolean(conversionManager.shortValueToBooleanValue(shortValue));
            }
            _getAssetVersion().setPending(conversionManager.booleanValueToShortValue(newPending));
            pending = newPending ? Boolean.TRUE : Boolean.FALSE;
        }
        catch(PDOException e)
        {
            throw handleException(e);
        }
    }

    public boolean isPending()
        throws ModelException
    {
        try
        {
            // The pending flag is read once and cached; onInvalidate resets it to null so the next
            // call rereads the record.
            if(pending == null)
            {
                short shortValue = _getAssetVersion().getPending();
                boolean booleanValue = ConversionManager.getInstance().shortValueToBooleanValue(shortValue);
                pending = booleanValue ? Boolean.TRUE : Boolean.FALSE;
            }
            return pending.booleanValue();
        }
        catch(PDOException e)
        {
            throw handleException(e);
        }
    }

    public IXMPMetadata getMetadata()
        throws ModelException
    {
        try
        {
            // Returns the wrapped metadata record currently linked to this version.
            BHXMPMetadata pdo = _getAssetVersion().getXmpMetadata();
            return (IXMPMetadata) WrapManager.getInstance().wrapObject(pdo);
        }
        catch(PDOException e)
        {
            throw handleException(e);
        }
    }

    public IXMPMetadata setMetadata(IXMPMetadata metadata)
        throws ModelException
    {
        assertWriteInvariant();
        assert metadata != null : "metadata != null";
        try
        {
            // The current metadata is captured before it is replaced, so the method returns the
            // previous metadata: replacing A with B returns the wrapped A.
            final BHXMPMetadata result = _getAssetVersion().getXmpMetadata();
            BHXMPMetadata pdo = (BHXMPMetadata) WrapManager.getInstance().unwrapObject(metadata);
            _getAssetVersion().setXmpMetadata(pdo);
            // The metadata changed, so update the cache flags of this version and its asset.
            final CacheFlagManager cacheFlagManager = CacheFlagManager.getInstance();
            cacheFlagManager.touch(this, 1);
            cacheFlagManager.setFlag(this, 0, true);
            if(getAsset() != null)
            {
                CacheFlagManager.getInstance().touch(getAsset(), 4);
            }
            return (IXMPMetadata) WrapManager.getInstance().wrapObject(result);
        }
        catch(PDOException e)
        {
            throw handleException(e);
        }
    }

    public IAssetVersionProperty[] getVersionPersistentProperties()
        throws ModelException
    {
        try
        {
            // Read straight from the record's property collection, not from the cached
            // versionPropertyMap, so it reflects whatever the record holds at call time.
            Collection tempResult = _getAssetVersion().getVersionProperties();
            tempResult = WrapManager.getInstance().wrapCollection(tempResult);
            IAssetVersionProperty[] result = new IAssetVersionProperty[tempResult.size()];
            return (IAssetVersionProperty[]) tempResult.toArray(result);
        }
        catch(PDOException e)
        {
            throw handleException(e);
        }
    }

    /** 
     * Sets or updates a version property.
     */
    public void setVersionPersistentProperty(PropertyCategoryEnum category, String key, Object value)
        throws ModelException
    {
        // Properties are found in the cached map under a composite key of category string, '#',
        // and key; an existing entry has its value replaced, otherwise a new property is created
        // for this version and added under the same key.
        assertWriteInvariant();
        assert key != null : "key != null";
        assert value != null : "value != null";
        AssetVersionProperty property;
        /* ALGORITHM
         * Get property map, check if property exists
         * - yes: update it and __leave__
         * - no:  create a new one and add it to the map.
         */
        PDOMap properties = getVersionPropertyMap();
        property = (AssetVersionProperty) properties.get(createPropertyKey(category, key));
        if(property != null)
        {
            property.setValue(value);
        }
        else
        {
            // create and set value
            property = AssetFactory
                                                          .createAssetVersionProperty(null,this,
                                                                                     category, key);
            property.setValue(value);
            properties.put(createPropertyKey(property.getCategory(), property.getName()), property);
        }
    }

    // -- internal utilities --------------------------------------------------

    /**
    * Call this method to add a property manually
    * 
    */
    public void addVersionPersistentProperty(AssetVersionProperty property)
        throws ModelException
    {
        // The property is stored under the composite key built from its own category and name, the
        // same form the other version-property methods look up.
        PDOMap properties = getVersionPropertyMap();
        assertWriteInvariant();
        assert !properties.containsKey(property.getName()) : "!properties.containsKey(property.getName()";
        properties.put(createPropertyKey(property.getCategory(), property.getName()), property);
    }

    /**
     * Public method to get the value of a version property by its name.
     * 
     */
    public Object getVersionPersistentPropertyValue(PropertyCategoryEnum category, String key)
        throws ModelException
    {
        // Because setVersionPersistentProperty asserts a non-null value, a null result here means
        // no property exists for that category and key.
        assert key != null : "key != null";
        AssetVersionProperty property = (AssetVersionProperty) getVersionPropertyMap().get(
                                                                                           createPropertyKey(category, key));
        if(property == null)
        {
            return null;
        }
        return property.getValue();
    }

    public IModelObjectProperty removeVersionPersistentProperty(PropertyCategoryEnum category, String key)
        throws ModelException
    {
        assertWriteInvariant();
        assert key != null : "key != null";
        // Returns the removed property, or null when nothing was stored under the composite key.
        Object result = getVersionPropertyMap().remove(createPropertyKey(category, key));
        return (IModelObjectProperty) result;
    }

    /**
     * @return the <b>copy</b> of the internal property map; not as efficient as the methods described above. should be
     *         used with caution.
     */
    public AssetVersionProperty[] getAssetVersionProperties()
        throws ModelException
    {
        // The array is built from the map's current values, so later changes to the map do not
        // show in an array already returned.
        Collection col = getVersionPropertyMap().values();
        return (AssetVersionProperty[]) col.toArray(new AssetVersionProperty[col.size()]);
    }

    /**
     * Warning! Equality implies same class and same id.
     */
    public boolean equals(Object other)
    {
        // Two versions are equal only when both are AssetVersion instances of the exact same class
        // with equal version ids; a failure reading either id makes them unequal.
        if(other == this)
        {
            return true;
        }
        if(!(other instanceof AssetVersion))
        {
            return false;
        }
        try
        {
            Integer id1 = getVersionId();
            Integer id2 = ((IAssetVersion) other).getVersionId();
            return id1.equals(id2) && getClass().equals(other.getClass());
        }
        catch(ModelException e)
        {
            return false;
        }
    }

    public int hashCode()
    {
        try
        {
            // Hashes the cached version id, matching equals; if the id cannot be read, the
            // identity hash is used instead.
            return getVersionId().hashCode();
        }
        catch(ModelException e)
        {
            return System.identityHashCode(this);
        }
    }

    /** 
     * For debugging purposes.
     * 
     */
    public String toString()
    {
        // Prints class name, asset id, asset name and version number; if any read fails, the
        // exception's own text is returned instead.
        try
        {
            StringWriter result = new StringWriter();
            PrintWriter writer = new PrintWriter(result);
            IVersionedAsset asset = getAsset();
            writer.print(Helper.getClassName(getClass()) + " { ");
            writer.print("Id = " + (asset != null ? asset.getId() : null));
            writer.print(", Name = " + (asset != null ? asset.getName() : null));
            writer.print(", Version = " + getVersion());
            writer.print(" }");
            return result.toString();
        }
        catch(ModelException e)
        {
            return e.toString();
        }
    }

    /**
     * Sets the creation date to the assetVersion.
     * @param creationDate the new creation date
     * @throws ModelException if the update fails.
     */
    public void setCreationDate(Date creationDate) throws ModelException
    {
        // Marking the date as external keeps onPreCommit from overwriting it with the commit time;
        // the mark is cleared at the next pre-commit of change type 0.
        assertWriteInvariant();
        try
        {
            _getAssetVersion().setCreationDate(creationDate);
            externalCreationDate = true;
        }
        catch(PDOException exception)
        {
            throw handleException(exception);
        }
    }

    public void setModificationDate(Date modificationDate) throws ModelException
    {
        // As with the creation date, the external mark protects this value from the pre-commit
        // timestamp for change types 0 and 2, and is then cleared.
        assertWriteInvariant();
        try
        {
            _getAssetVersion().setModificationDate(modificationDate);
            externalModificationDate = true;
        }
        catch(PDOException exception)
        {
            throw handleException(exception);
        }
    }

    /**
     * Put some data into the physical repository.
     * @see com.adobe.versioncue.model.asset.IAssetVersion#saveContent(InputStream,Long)
     */
    public IWriteInfo saveContent(InputStream data, Long dataSize)
        throws ModelException, IOException
    {
        // The content-saved event is fired in the finally block, so listeners are notified even
        // when the write throws.
        assertWriteInvariant();
        try
        {
            return internalSaveContent(data, dataSize);
        }
        finally
        {
            AssetChangeSource.fireContentSaved("com.adobe.versioncue.model", "saveContent", this);
        }
    }

    public IWriteInfo duplicateContent(final IAssetVersion version)
        throws ModelException, IOException
    {
        // The source's content, size and mime type are copied; the mime type is set before saving,
        // and getContent on the source fires its about-to-read event.
        assertWriteInvariant();
        try
        {
            InputStream data = version.getContent();
            long dataSize = version.getContentSize();
            setMimeType(version.getMimeType());
            return internalSaveContent(data, new Long(dataSize));
        }
        finally
        {
            AssetChangeSource.fireContentSaved("com.adobe.versioncue.model", "duplicateContent", this);
        }
    }

    public IWriteInfo duplicatePlainContent(final IAssetVersion version)
        throws ModelException, IOException
    {
        // Unlike duplicateContent, the source is read through the content handler directly, so no
        // about-to-read event is fired for it and no content-saved event is fired for this
        // version.
        assertWriteInvariant();
        IContentInput contentInput = null;
        try
        {
            ISystemContentHandler contentHandler = getContentHandler();
            contentInput = contentHandler.get(version);
            InputStream data = contentInput.getInputStream();
            long dataSize = version.getContentSize();
            setMimeType(version.getMimeType());
            return internalSaveContent(data, new Long(dataSize));
        }
        finally
        {
            // The content input taken from the handler is released here whether the copy succeeds
            // or fails.
            if(contentInput != null)
            {
                contentInput.release();
            }
        }
    }

    public void removeContent()
        throws ModelException
    {
        // Deletion is handed to the content handler asynchronously; neither the physical location
        // nor the deleted flag of this record is changed.
        assertWriteInvariant();
        assert !isDeleted() : "!isDeleted()";
        ISystemContentHandler contentHandler = getContentHandler();
        contentHandler.deleteAsync(this);
    }

    public InputStream getContent()
        throws ModelException, IOException
    {
        // Listeners are told before the read starts, so they see the event even if fetching the
        // content fails.
        AssetChangeSource.fireAboutToRead("com.adobe.versioncue.model", "getContent", this);
        IContentInput contentInput = null;
        try
        {
            ISystemContentHandler contentHandler = getContentHandler();
            contentInput = contentHandler.get(this);
            return contentInput.getInputStream();
        }
        finally
        {
            if(contentInput != null)
            {
                contentInput.release();
            }
        }
    }

    public long getContentSize()
        throws ModelException
    {
        try
        {
            // A record with no stored size reports 0, the same as empty content.
            BigDecimal contentSize = _getAssetVersion().getContentSize();
            return (contentSize != null ? contentSize.longValue() : 0);
        }
        catch(PDOException e)
        {
            throw handleException(e);
        }
    }

    public void setContentSize(long size)
        throws ModelException
    {
        assertWriteInvariant();
        try
        {
            // The size passes through a double into the BigDecimal; for example 1024 bytes is
            // stored as 1024.
            _getAssetVersion().setContentSize(new BigDecimal((double) size));
        }
        catch(PDOException e)
        {
            throw handleException(e);
        }
    }

    public void setDeleted(boolean deleted)
        throws ModelException
    {
        assertWriteInvariant();
        // Dispatches to the package-level markers, which write the boolean as a short through
        // ConversionManager.
        if(deleted)
        {
            markAsDeleted();
        }
        else
        {
            markAsUndeleted();
        }
    }

    public IAssetVersionProperty getVersionPersistentProperty(PropertyCategoryEnum category, String key)
        throws ModelException
    {
        assert category != null : "category != null";
        assert key != null : "key != null";
        // The key is turned into the composite category-and-key form before the map lookup, as in
        // the other version-property methods.
        key = createPropertyKey(category, key);
        return (IAssetVersionProperty) getVersionPropertyMap().get(key);
    }

    public void touch()
        throws ModelException
    {
        assertWriteInvariant();
        try
        {
            // The date is set without the external mark, so a pre-commit of change type 0 or 2
            // replaces it with the commit time.
            _getAssetVersion().setModificationDate(new Date());
        }
        catch(PDOException e)
        {
            throw handleException(e);
        }
    }

    public String getGlobalID()
        throws ModelException
    {
        // The base class's global id is combined with the project's id, so the result depends on
        // the project found through the asset.
        String globalId = super.getGlobalID();
        return UUIDconcatenate.projectId(globalId, getProject().getId());
    }

    public IReview getReviewForMe()
        throws ModelException
    {
        try
        {
            // Only the first review of the collection is returned, or null when there is none.
            BHReview[] reviews =
                (BHReview[]) _getAssetVersion().getReviewsForMe().toArray(new BHReview[0]);
            return reviews.length > 0 ? (IReview) WrapManager.getInstance().wrapObject(reviews[0]) : null;
        }
        catch(PDOException e)
        {
            throw handleException(e);
        }
    }

    public IReview getReviewWithMe()
        throws ModelException
    {
        try
        {
            BHReview[] reviews =
                (BHReview[]) _getAssetVersion().getReviewsWithMe().toArray(new BHReview[0]);
            return reviews.length > 0 ? (IReview) WrapManager.getInstance().wrapObject(reviews[0]) : null;
        }
        catch(PDOException e)
        {
            throw handleException(e);
        }
    }

    // IAsset extension ------------------------------------------------------

    public String getBasicCache()
        throws ModelException
    {
        // Basic, metadata, content, alternate and versions cache strings are the asset's; only the
        // XMP and thumbnail caches are computed per version.
        return getAsset().getBasicCache();
    }

    public String getMetadataCache()
        throws ModelException
    {
        return getAsset().getMetadataCache();
    }

    public String getContentCache()
        throws ModelException
    {
        return getAsset().getContentCache();
    }

    public String getXMPCache()
        throws ModelException
    {
        // Uses flag 1, the flag setMetadata touches on this version.
        return createCacheFlag(1);
    }

    public String getThumbnailCache()
        throws ModelException
    {
        // Uses flag 2, the flag addThumbnails touches on this version.
        return createCacheFlag(2);
    }

    public String getAlternateCache()
        throws ModelException
    {
        return getAsset().getAlternateCache();
    }

    public String getVersionsCache()
        throws ModelException
    {
        return getAsset().getVersionsCache();
    }

    public IThumbnail[] getThumbnails()
        throws ModelException
    {
        try
        {
            // Thumbnails linked to this version's record, each wrapped as a model object.
            Collection tempResult = _getAssetVersion().getThumbnails();
            tempResult = WrapManager.getInstance().wrapCollection(tempResult);
            IThumbnail[] result = new IThumbnail[tempResult.size()];
            return (IThumbnail[]) tempResult.toArray(result);
        }
        catch(PDOException e)
        {
            throw handleException(e);
        }
    }

    public void addThumbnails(IThumbnail[] thumbnails)
        throws ModelException
    {
        assertWriteInvariant();
        assert thumbnails != null : "thumbnails != null";
        try
        {
            // Each thumbnail is unwrapped to its BHThumbnail record before being added to this
            // version.
            for(int i = 0;i < thumbnails.length;i++)
            {
                _getAssetVersion().addToThumbnails(
                                                   (BHThumbnail) WrapManager.getInstance().unwrapObject(thumbnails[i]));
            }
            // An empty array adds nothing and leaves both cache flags untouched; otherwise version
            // flag 2 and asset flag 4 are touched once for the whole batch.
            if(thumbnails.length > 0)
            {
                CacheFlagManager.getInstance().touch(this, 2);
                CacheFlagManager.getInstance().touch(getAsset(), 4);
            }
        }
        catch(PDOException e)
        {
            throw handleException(e);
        }
    }

    public boolean isReadOnly()
        throws ModelException
    {
        // Read-only is stored as a short and converted like the deleted and pending flags.
        short shortValue = _getAssetVersion().getReadOnly();
        return ConversionManager.getInstance().shortValueToBooleanValue(shortValue);
    }

    public void setReadOnly(boolean readOnly)
        throws ModelException
    {
        assertWriteInvariant();
        short shortValue = ConversionManager.getInstance().booleanValueToShortValue(readOnly);
        _getAssetVersion().setReadOnly(shortValue);
    }

    // --IPersistenceHook -------------------------------------------------------------------------

    public void onPreCommit(int changeType)
        throws ModelException
    {
        // For change type 0 both dates get the commit time unless set externally; for change type
        // 2 only the modification date does; other change types leave the dates alone.
        try
        {
            java.util.Date now = null;
            switch(changeType)
            {
                case 0:
                    now = new java.util.Date();
                    if(!externalCreationDate)
                    {
                        _getAssetVersion().setCreationDate(now);
                    }
                    if(!externalModificationDate)
                    {
                        _getAssetVersion().setModificationDate(now);
                    }
                    // The external marks are cleared after use, so an explicit date only survives
                    // the next matching commit.
                    externalCreationDate = false;
                    externalModificationDate = false;
                    break;
                case 2:
                    now = new java.util.Date();
                    if(!externalModificationDate)
                    {
                        _getAssetVersion().setModificationDate(now);
                    }
                    externalModificationDate = false;
                    break;
                default:
                    break;
            }
        }
        catch(PDOException e)
        {
            throw handleException(e);
        }
    }

    public void onPostCommit(int changeType)
    {
        // The property map is dropped after commit and after rollback, so the next access rebuilds
        // it from the record.
        versionPropertyMap = null;
    }

    public void onRollback(int changeType)
    {
        versionPropertyMap = null;
    }

    public void onInvalidate(int changeType)
        throws ModelException
    {
        // The map is told the change type before it is dropped; the pending cache is reset too,
        // but the cached version id is kept.
        if(versionPropertyMap != null)
        {
            versionPropertyMap.invalidate(changeType);
            versionPropertyMap = null;
        }
        pending = null;
    }

    // -- IValidatable --------------------------------------------------------
    public void validate()
        throws ModelException, ValidationException
    {
        // Only committed, undeleted versions need a physical location: a working copy or a deleted
        // version without one passes, while a committed version without one fails with code 0.
        if(getPhysicalLocation() == null && !isDeleted() && !isWorkingCopy())
        {
            throw new ValidationException(0,
                                          "Asset Version is not deleted but has no physicalID");
        }
    }

    protected Integer internalGetId()
        throws ModelException
    {
        try
        {
            // Returns the asset id stored on the version record, not the version's own id from
            // getVersionId.
            return _getAssetVersion().getAssetId();
        }
        catch(PDOException e)
        {
            throw handleException(e);
        }
    }

    // -- internal calls ------------------------------------------------------

    /**
     * Package local method for internal use.
     * 
     */
    void markAsDeleted()
        throws ModelException
    {
        // Writes the deleted flag as true through the same boolean-to-short conversion isDeleted
        // reads back.
        assertWriteInvariant();
        try
        {
            short shortValue = ConversionManager.getInstance().booleanValueToShortValue(true);
            _getAssetVersion().setDeleted(shortValue);
        }
        catch(PDOException e)
        {
            throw handleException(e);
        }
    }

    /**
     * Package local method for internal use.
     * 
     */
    void markAsUndeleted()
        throws ModelException
    {
        // Writes the deleted flag as false, the counterpart of markAsDeleted.
        assertWriteInvariant();
        try
        {
            short shortValue = ConversionManager.getInstance().booleanValueToShortValue(false);
            _getAssetVersion().setDeleted(shortValue);
        }
        catch(PDOException e)
        {
            throw handleException(e);
        }
    }

    /**
     * Implementation of {@link #saveContent(InputStream,Long)}.
     * 
     */
    private IWriteInfo internalSaveContent(InputStream data, Long dataSize)
        throws ModelException, IOException
    {
        // The handler writes the bytes first; only on success are the access URI and written byte
        // count recorded as physical location and content size, so a failed write leaves both
        // unchanged.
        assertWriteInvariant();
        ISystemContentHandler contentHandler = getContentHandler();
        IWriteInfo result = contentHandler.create(this, data, dataSize);
        // set the physical location
        setPhysicalLocation(result.getAccessURI());
        // set the bytecount
        setContentSize(result.getWrittenBytes());
        return result;
    }

    private ISystemContentHandler getContentHandler()
        throws ModelException
    {
        try
        {
            // A runtime failure while getting the handler is logged as fatal and rethrown
            // unchanged.
            return SystemContentHandler.getInstance();
        }
        catch(RuntimeException exception)
        {
            String message = "Error retrieve SystemContentHandler.";
            Model.getInstance().getLog().fatal(this, message, exception);
            throw exception;
        }
    }

    /**
     * @return Returns pdo as BHAssetVersion.
     */
    private BHAssetVersion _getAssetVersion()
    {
        // Casts the base class's PDO to the version record type that every accessor here works on.
        PDO pdo = _getPDO();
        assert pdo != null : "pdo != null";
        return (BHAssetVersion) pdo;
    }

    /**
     * 
     * @return Returns to VersionProperty map.
     * @throws ModelException
     */
    private PDOMap getVersionPropertyMap()
        throws ModelException
    {
        // The map is built on first use and reused until a commit, rollback or invalidation hook
        // sets it back to null.
        if(versionPropertyMap == null)
        {
            versionPropertyMap = new AssetVersionPropertyMap(_getAssetVersion());
        }
        return versionPropertyMap;
    }

    /**
     * Helper method to retrieve the 'versionProperty' key.
     * 
     * @param category the property category
     * @param key the id of the property
     * @return the generated API key
     */
    private String createPropertyKey(PropertyCategoryEnum category, String key)
    {
        // For example, key author in a category whose string is X becomes X#author.
        return new StringBuffer(category.toString()).append('#').append(key).toString();
    }

    /**
     * 
     * @param cacheFlag
     * @return Returns a CacheFlag.
     * @throws ModelException
     *             <ul>
     *             <li> If CacheFlagManager cannot retrive cacheFlag.
     *             </ul>
     */
    private String createCacheFlag(int cacheFlag)
        throws ModelException
    {
        // Joins the version id and the stored flag value with '-', so id 42 with flag value 7
        // yields 42-7.
        final CacheFlagManager cacheFlagManager = CacheFlagManager.getInstance();
        return new StringBuffer().append(String.valueOf(getVersionId())).append('-').append(
                                                                                            String.valueOf(cacheFlagManager.retrieveCacheFlag(this, cacheFlag))).toString();
    }

    /**
     * Lazy cache of version properties keyed by composite key; cleared by the persistence hooks.
     */
    private PDOMap versionPropertyMap;

    /**
     * Cached pending flag; null means not yet read or invalidated.
     */
    private Boolean pending;

    /**
     * True while an explicitly set creation date must survive the next pre-commit.
     */
    private boolean externalCreationDate;

    /**
     * True while an explicitly set modification date must survive the next pre-commit.
     */
    private boolean externalModificationDate;

    /**
     * Cached record id, read once by getVersionId and used by equals, hashCode and
     * createCacheFlag.
     */
    private Integer versionId;

}
