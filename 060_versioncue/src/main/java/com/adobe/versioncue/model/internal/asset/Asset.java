/*
 * Wraps a persistent BHAsset record as a model asset and implements the behaviour shared by every
 * concrete asset: naming, parent, project, group and owner links, dates, the deleted flag, keyed
 * properties, locks, cache flags, validation and commit hooks. Each accessor reaches the record
 * through _getAsset() and turns a PDOException into a ModelException with the inherited
 * handleException. Setters that change state call assertWriteInvariant first and then touch a
 * numbered flag in CacheFlagManager; createCacheFlag later reads those flags back by the same
 * numbers. Properties go through a lazily built map that the commit, rollback and invalidate hooks
 * drop so it is rebuilt from the record.
 */
package com.adobe.versioncue.model.internal.asset;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.utils.UUIDconcatenate;
import com.adobe.versioncue.core.utils.unicode.Unicode;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.edgextend.BHAsset;
import com.adobe.versioncue.edgextend.BHGroup;
import com.adobe.versioncue.edgextend.BHLock;
import com.adobe.versioncue.edgextend.BHProject;
import com.adobe.versioncue.edgextend.BHUser;
import com.adobe.versioncue.model.IValidatable;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.PropertyCategoryEnum;
import com.adobe.versioncue.model.ValidationException;
import com.adobe.versioncue.model.accesscontrol.IGroup;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.accesscontrol.UserFactory;
import com.adobe.versioncue.model.asset.AssetFactory;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetProperty;
import com.adobe.versioncue.model.asset.IAssetVisitor;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.events.AssetChangeSource;
import com.adobe.versioncue.model.internal.CacheFlagManager;
import com.adobe.versioncue.model.internal.ConversionManager;
import com.adobe.versioncue.model.internal.HookManagerImpl;
import com.adobe.versioncue.model.internal.IPersistenceHook;
import com.adobe.versioncue.model.internal.ModelObject;
import com.adobe.versioncue.model.internal.PDOMap;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.internal.lock.LockHandler;
import com.adobe.versioncue.model.internal.lock.LockStatusPayload;
import com.adobe.versioncue.model.lock.ILock;
import com.adobe.versioncue.model.urlvalidation.ValidateOSURL;
import com.adobe.versioncue.model.urlvalidation.ValidationURLException;
import com.adobe.versioncue.model.utils.IURICache;
import com.adobe.versioncue.model.utils.URICache;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * An asset in the system. This class provides the functionality common to all
 * concrete assets.
 * 
 */
public abstract class Asset extends ModelObject
        implements IAsset, IValidatable, IPersistenceHook {
    /**
     * The maximum length allowed for an asset name, in characters.
     */
    public static final int MAX_ASSET_NAME_LEN = 240;

    /**
     * The default access right for new assets.
     */
    public static final int DEFAULT_ACCESS_RIGHT = 508;

    /**
     * A map with all persistent properties.
     */
    @SuppressWarnings("unchecked")
    private PDOMap persistentProperties;

    /** Marks a new asset that has not yet been committed to the database. */
    @SuppressWarnings("unchecked")
    private transient boolean isNewAsset = false;

    /**
     * Flag to prevent creation date from being overridden by on-the-fly
     * creation date rules in onPreCommit()
     */
    private boolean externalCreationDate;

    /**
     * Flag to prevent modification date from being overridden by on-the-fly
     * modification date rules in onPreCommit()
     */
    private boolean externalModificationDate;

    /**
     * Creates an asset backed by the given PDO.
     * 
     * @param pdo
     *            the PDO
     */
    public Asset(final PDO pdo) {
        // The PDO is held by ModelObject; every later access reaches it through _getAsset(), which
        // casts it to BHAsset.
        super(pdo);
    }

    public Integer getType() throws ModelException {
        try {
            // Boxes the record's primitive type code. validate() compares this value with 3 to
            // decide whether a parent is required.
            return new Integer(_getAsset().getType());
        } catch (final PDOException e) {
            throw handleException(e);
        }
    }

    public String getName() throws ModelException {
        try {
            return _getAsset().getName();
        } catch (final PDOException e) {
            throw handleException(e);
        }
    }

    public void setName(final String name) throws ModelException {
        // Write methods check the invariant before touching the record, so a failed check leaves
        // the record unchanged.
        assertWriteInvariant();
        assert name != null : "name != null";
        assert name.indexOf('/') == -1 : "name.indexOf('/') == -1";
        try {
            // The record stores the Unicode-normalized form of the name. The OS URL validation
            // below runs on this asset after the new name is already set.
            _getAsset().setName(Unicode.normalized(name));
            ValidateOSURL.getInstance().validate(this, true);
            // The length test uses the argument as passed, not the normalized string stored above.
            // With MAX_ASSET_NAME_LEN at 240, a 241-character name fails here.
            if (name.length() > MAX_ASSET_NAME_LEN) {
                // throw exception if new name exceeds max length
                throw new ValidationURLException(
                        "Asset name of '" + name + "' exceeds the limit of "
                                + MAX_ASSET_NAME_LEN + " characters");
            }
            // Flag 1 is the same number getBasicCache passes to createCacheFlag. Flag 2 on the
            // parent matches getContentCache, because renaming a child changes the parent's
            // listing.
            CacheFlagManager.getInstance().touch(this, 1);
            final IAsset parent = getParent();
            if (parent != null) {
                CacheFlagManager.getInstance().touch(parent, 2);
            }
        } catch (final PDOException e) {
            throw handleException(e);
        }
    }

    public IAssetContainer getParent() throws ModelException {
        try {
            // WrapManager turns the raw parent record into its model object. The cast assumes any
            // parent record wraps to an IAssetContainer.
            return (IAssetContainer) WrapManager.getInstance().wrapObject(_getAsset().getParent());
        } catch (final PDOException e) {
            throw handleException(e);
        }
    }

    public void setParent(final IAssetContainer parent)
            throws ModelException {
        assertWriteInvariant();

        try {
            // A null parent unwraps to the PDO passed to setParent. In that case the project and
            // group below are left as they are.
            final BHAsset pdo = (BHAsset) WrapManager.getInstance().unwrapObject(parent);
            final HookManagerImpl instance = HookManagerImpl.getInstance();
            // The old parent is registered for invalidation before the link is re-pointed. After
            // setParent the old parent could no longer be read from this record.
            instance.addToInvalidationMap(_getAsset().getParent(), 1);
            _getAsset().setParent(pdo);
            CacheFlagManager.getInstance().touch(this, 1);
            if (parent != null) {
                // assign the new parent's project and group to this new child
                // asset as well
                this.setProject(parent.getProject());
                this.setGroup(parent.getGroup());
                CacheFlagManager.getInstance().touch(parent, 2);
            }
        } catch (final PDOException e) {
            throw handleException(e);
        }
    }

    public IProject getProject() throws ModelException {
        try {
            return (IProject) WrapManager.getInstance().wrapObject(_getAsset().getProject());
        } catch (final PDOException e) {
            throw handleException(e);
        }
    }

    public Integer getProjectId() throws ModelException {
        try {
            return _getAsset().getProjectId();
        } catch (final PDOException e) {
            throw handleException(e);
        }
    }

    public void setProject(final IProject project) throws ModelException {
        assertWriteInvariant();

        try {
            // The model project is unwrapped to its BHProject record before being stored.
            // getProject() wraps it back on read.
            final BHProject pdo = (BHProject) WrapManager.getInstance().unwrapObject(project);
            _getAsset().setProject(pdo);
            CacheFlagManager.getInstance().touch(this, 1);
        } catch (final PDOException e) {
            throw handleException(e);
        }
    }

    public Date getCreationDate() throws ModelException {
        try {
            return _getAsset().getCreationDate();
        } catch (final PDOException e) {
            throw handleException(e);
        }
    }

    public void setCreationDate(final Date creationDate)
            throws ModelException {
        try {
            _getAsset().setCreationDate(creationDate);

            // set flag to prevent overriding of this creation date
            externalCreationDate = true;

            CacheFlagManager.getInstance().touch(this, 1);
        } catch (final PDOException e) {
            throw handleException(e);
        }
    }

    public Date getModificationDate() throws ModelException {
        try {
            return _getAsset().getModificationDate();
        } catch (final PDOException e) {
            throw handleException(e);
        }
    }

    public void setModificationDate(final Date modificationDate)
            throws ModelException {
        try {
            _getAsset().setModificationDate(modificationDate);

            // set flag to prevent overriding of this modification date
            externalModificationDate = true;

            CacheFlagManager.getInstance().touch(this, 1);
        } catch (final PDOException e) {
            throw handleException(e);
        }
    }

    public int getGeneration() throws ModelException {
        try {
            return _getAsset().getGeneration();
        } catch (final PDOException e) {
            throw handleException(e);
        }
    }

    public final URI getURI() throws ModelException {
        // URICache.NONE is the cache passed when the caller supplies none. Whether it stores
        // anything depends on that implementation.
        return getURI(URICache.NONE);
    }

    public URI getURI(final IURICache cache) throws ModelException {
        try {
            // On a miss, the URI is built from the parent's URI, fetched through the same cache,
            // with this asset's name appended as one path segment. For example, a parent path
            // /proj/folder and name a.psd give /proj/folder/a.psd. The result is stored under this
            // record so later lookups hit.
            URI myURI = cache.findURI(_getAsset());
            if (myURI == null) {
                myURI = cache.getURI(_getAsset().getParent());
                Path path = myURI.getPath();
                path = path.append(Path.newInstance(getName(), false));
                myURI = myURI.replacePath(path);
                cache.putURI(_getAsset(), myURI);
            }
            return myURI;
        } catch (final PDOException e) {
            throw handleException(e);
        }
    }

    public boolean isDeleted() throws ModelException {
        try {
            // The record keeps the flag as a short. ConversionManager maps it to a boolean and
            // back in setDeleted.
            final boolean deleted = ConversionManager.getInstance().shortValueToBooleanValue(
                    _getAsset().getDeleted());
            return deleted;
        } catch (final PDOException e) {
            throw handleException(e);
        }
    }

    public IUser getOwner() throws ModelException {
        try {
            final BHUser pdo = _getAsset().getOwner();
            // Wraps the owner record. validate() and onPreCommit test the owner through getOwnerId
            // and getOwner.
            return (IUser) WrapManager.getInstance().wrapObject(pdo);
        } catch (final PDOException e) {
            throw handleException(e);
        }
    }

    public IGroup getGroup() throws ModelException {
        try {
            final BHGroup pdo = _getAsset().getGroup();
            return (IGroup) WrapManager.getInstance().wrapObject(pdo);
        } catch (final PDOException e) {
            throw handleException(e);
        }
    }

    public void setGroup(final IGroup group) throws ModelException {
        assertWriteInvariant();

        try {
            // Same unwrap, store and touch pattern as setProject and setOwner. Each of these
            // touches flag 1.
            final BHGroup pdo = (BHGroup) WrapManager.getInstance().unwrapObject(group);
            _getAsset().setGroup(pdo);
            CacheFlagManager.getInstance().touch(this, 1);
        } catch (final PDOException e) {
            throw handleException(e);
        }
    }

    public void setOwner(final IUser owner) throws ModelException {
        assertWriteInvariant();
        try {
            final BHUser pdo = (BHUser) WrapManager.getInstance().unwrapObject(owner);
            _getAsset().setOwner(pdo);
            CacheFlagManager.getInstance().touch(this, 1);
        } catch (final PDOException e) {
            throw handleException(e);
        }
    }

    public void setPersistentProperty(final PropertyCategoryEnum category,
            final String key, final Object value) throws ModelException {
        assertWriteInvariant();
        assert category != null : "category != null";
        assert key != null : "key != null";
        assert value != null : "value != null";
        try {
            final PDOMap properties = getPersistentPropertyMap();
            // Properties are keyed as category#name. An existing entry is updated in place;
            // otherwise a new AssetProperty bound to this asset is created and added.
            AssetProperty property = (AssetProperty) properties.get(createPropertyKey(category, key));
            if (property != null) {
                property.setValue(value);
            } else {
                property = (AssetProperty) AssetFactory.createAssetProperty(null,
                        this, category, key);
                property.setValue(value);
                // The key is rebuilt from the created property's own category and name, so it
                // matches what getPersistentProperty will look up.
                properties.put(createPropertyKey(property.getCategory(),
                        property.getName()), property);
            }
            // Flag 3 is the number getMetadataCache reads, so any property change counts against
            // that flag.
            CacheFlagManager.getInstance().touch(this, 3);
        } catch (final PDOException e) {
            throw handleException(e);
        }
    }

    public void addPersistentProperty(final AssetProperty property)
            throws ModelException {
        // The key and map are fetched before the write invariant is checked. A duplicate key is
        // caught only by the assertion, so it is checked only when assertions are enabled.
        final String createPropertyKey = this.createPropertyKey(
                property.getCategory(), property.getName());
        final PDOMap properties = getPersistentPropertyMap();
        assertWriteInvariant();
        assert !properties.containsKey(createPropertyKey) : "!properties.containsKey(property.getName()";
        try {
            properties.put(createPropertyKey, property);
            CacheFlagManager.getInstance().touch(this, 3);
        } catch (final PDOException e) {
            throw handleException(e);
        }
    }

    public IAssetProperty getPersistentProperty(
            final PropertyCategoryEnum category, final String key)
            throws ModelException {
        try {
            final PDOMap properties = getPersistentPropertyMap();
            // Returns null when no property has this category and name. No entry is created here.
            return (IAssetProperty) properties.get(createPropertyKey(category,
                    key));
        } catch (final PDOException e) {
            throw handleException(e);
        }
    }

    public IAssetProperty[] getPersistentProperties() throws ModelException {
        try {
            // Reads the collection straight from the record and wraps it, rather than going
            // through the cached persistentProperties map.
            Collection tempResult = _getAsset().getAssetProperties();
            tempResult = WrapManager.getInstance().wrapCollection(tempResult);
            return (IAssetProperty[]) tempResult.toArray(new IAssetProperty[tempResult.size()]);
        } catch (final PDOException e) {
            throw handleException(e);
        }
    }

    public IAssetProperty removePersistentProperty(
            final PropertyCategoryEnum category, final String key)
            throws ModelException {
        assertWriteInvariant();
        assert category != null : "category != null";
        assert key != null : "key != null";
        try {
            final PDOMap properties = getPersistentPropertyMap();
            // Returns the removed property, or null if none matched. Flag 3 is touched even when
            // nothing was removed.
            final IAssetProperty prop = (IAssetProperty) properties.remove(createPropertyKey(
                    category, key));
            CacheFlagManager.getInstance().touch(this, 3);
            return prop;
        } catch (final PDOException e) {
            throw handleException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public IAssetProperty[] replacePersistentProperties(
            final PropertyCategoryEnum category, Map newProperties)
            throws ModelException {
        assertWriteInvariant();
        assert category != null : "category != null";
        assert newProperties != null : "newProperties != null";
        try {
            boolean changed = false;
            // The caller's map is copied because matched names are removed from it below. Its keys
            // are plain property names, not category#name keys.
            newProperties = new HashMap(newProperties);
            // update existing properties, collect those that are no longer present
            final PDOMap properties = getPersistentPropertyMap();
            final ArrayList resultList = new ArrayList(properties.size());
            for (final Iterator it = properties.values().iterator(); it.hasNext();) {
                final AssetProperty property = (AssetProperty) it.next();
                // Only properties of the given category take part; others stay untouched. changed
                // is set for every property of that category, even when the new value equals the
                // old.
                if (property.getCategory().equals(category)) {
                    final String propertyName = property.getName();
                    final Object newValue = newProperties.get(propertyName);
                    // A missing name, or a name mapped to null, means deletion. For example,
                    // existing {a=1, b=2} with new {b=3, c=4} collects a, sets b to 3 and creates
                    // c in the next loop.
                    if (newValue == null) {
                        // property has been deleted
                        resultList.add(property);
                    } else {
                        // property has been updated
                        property.setValue(newValue);
                        // Removing the updated name leaves in the copy only the names that must be
                        // created.
                        newProperties.remove(propertyName);
                    }
                    changed = true;
                }
            }

            // add all remaining properties
            for (final Iterator it = newProperties.entrySet().iterator(); it.hasNext();) {
                final Map.Entry entry = (Map.Entry) it.next();
                final AssetProperty property = (AssetProperty) AssetFactory.createAssetProperty(null,
                        this, category, (String) entry.getKey());
                property.setValue(entry.getValue());
                properties.put(createPropertyKey(category,
                        (String) entry.getKey()), property);
                changed = true;
            }

            // remove all properties that are in the result list
            final AssetProperty[] result = new AssetProperty[resultList.size()];
            // Removal is deferred until both loops finish, so the map is not changed while its
            // values iterator is running. The removed properties are also the method's result.
            resultList.toArray(result);
            for (int i = 0; i < result.length; i++) {
                properties.remove(createPropertyKey(category,
                        result[i].getName()));
                changed = true;
            }

            // An empty category with an empty map leaves changed false, so flag 3 is not touched.
            if (changed) {
                CacheFlagManager.getInstance().touch(this, 3);
            }
            return result;
        } catch (final PDOException e) {
            throw handleException(e);
        }
    }

    public boolean isContainer() throws ModelException {
        // Base assets report false for isContainer, isReference and isPhantom. accept() uses
        // isPhantom to decide whether to skip visiting.
        return false;
    }

    public boolean isReference() throws ModelException {
        return false;
    }

    public boolean isPhantom() throws ModelException {
        return false;
    }

    public void setDeleted(final Boolean deleted) throws ModelException {
        assertWriteInvariant();
        assert deleted != null : "deleted != null";

        try {
            // Nothing is written or touched when the stored short already equals the converted
            // value. Repeated calls therefore do not stamp the parent again.
            final short newShortValue = ConversionManager.getInstance().booleanValueToShortValue(
                    deleted);
            final short oldShortValue = _getAsset().getDeleted();

            // the deleted flag is stored as a short value
            if (newShortValue != oldShortValue) {
                _getAsset().setDeleted(newShortValue);

                CacheFlagManager.getInstance().touch(this, 1);

                // mark the parent's content as changed
                final IAsset parent = getParent();
                if (parent != null) {
                    CacheFlagManager.getInstance().touch(parent, 2);
                    // Going through the parent's setter sets that parent's external modification
                    // date flag, so its next onPreCommit keeps this date.
                    parent.setModificationDate(new Date());
                }
            }
        } catch (final PDOException e) {
            throw handleException(e);
        }
    }

    public void delete() throws ModelException {
        assertWriteInvariant();
        // The deleted event fires even when the asset was already deleted and setDeleted wrote
        // nothing.
        setDeleted(Boolean.TRUE);

        // fire event for Asset who was deleted
        AssetChangeSource.fireAssetDeletedNonPermanent("com.adobe.versioncue.model", "delete", this);
    }

    public void undelete() throws ModelException {
        assertWriteInvariant();

        // The asset is restored first, then the parent chain is walked upward through
        // parent.undelete(false) while deleted ancestors are found.
        setDeleted(Boolean.FALSE);

        // when undeleting, also undelete parent containers, if necessary
        final IAssetContainer parent = getParent();
        if (parent != null && parent.isDeleted()) {
            parent.undelete(false);
        }
    }

    public boolean isNew() {
        return this.isNewAsset;
    }

    public void setIsNew(final boolean value) {
        assertWriteInvariant();

        // The flag is transient, so it is not carried with the persisted fields. Nothing in this
        // class resets it after commit.
        this.isNewAsset = value;
    }

    /**
     * Accepts the visitor's visit. This calls IAssetVisitor.visitAsset().
     * 
     * @param visitor
     *            the visitor
     * @throws InvocationTargetException
     *             if an error occurs while executing the visitor
     */
    public void accept(final IAssetVisitor visitor)
            throws InvocationTargetException {
        accept(visitor, false);
    }

    /**
     * Accepts the visitor's visit. This calls IAssetVisitor.visitAsset().
     * 
     * @param visitor
     *            the visitor
     * @param inclPhantoms
     *            include all phantom assets
     * @throws InvocationTargetException
     *             if an error occurs while executing the visitor
     */
    public void accept(final IAssetVisitor visitor,
            final boolean inclPhantoms) throws InvocationTargetException {
        try {
            // Phantom assets are skipped unless requested. A ModelException, whether from
            // isPhantom or from the visitor, is wrapped in InvocationTargetException to match the
            // declared exception.
            if (inclPhantoms || !isPhantom()) {
                visitor.visitAsset(this);
            }
        } catch (final ModelException e) {
            throw new InvocationTargetException(e);
        }
    }

    public ILock lock(final ILock lockRequest) throws ModelException {
        assertWriteInvariant();
        final LockHandler lh = LockHandler.getInstance();
        // Locking is serialized on the LockHandler singleton. The nested unlock below synchronizes
        // on the same monitor again, which Java allows because the monitor is reentrant.
        synchronized (lh) {
            try {
                final ILock lock = lh.lock(this, lockRequest);
                this.setLock(lock);
                return lock;
            } catch (final BauhausException e) {
                final IStatus status = e.getStatus();
                // Assumes the failure status carries a LockStatusPayload. The list of timed-out
                // locks comes from this first failure and is not refreshed by the retries.
                final LockStatusPayload payload = (LockStatusPayload) status.getPayload();
                // attempt to remove timed out locks (twice)
                for (int cnt = 2; cnt-- > 0;) {
                    final List timedOutLock = payload.getTimeoutLocks();
                    if (timedOutLock != null) {
                        for (int i = 0, size = timedOutLock.size(); i < size; ++i) {
                            final ILock lock = (ILock) timedOutLock.get(i);
                            lock.getAsset().unlock(
                                    lock.getOwner(),
                                    lock.getIdent(),
                                    "revision created due to locktimeout");
                            try {
                                final ILock lock1 = lh.lock(this, lockRequest);
                                this.setLock(lock1);
                                return lock1;
                            } catch (final BauhausException b) {
                                // try the next timed out lock
                            }
                        }
                    }
                }
                // When every retry fails, or no timed-out locks were reported, the original
                // failure status is rethrown.
                throw new ModelException(status);
            }
        }
    }

    public ILock unlock(final IUser user, final String lockIdent,
            final String checkinComment) throws ModelException {
        assertWriteInvariant();
        final LockHandler lh = LockHandler.getInstance();
        synchronized (lh) {
            // The handler releases by identifier. The user and comment arguments are not passed on
            // here.
            final ILock oldLock = lh.unlock(this, lockIdent);
            this.removeLock(oldLock);
            return oldLock;
        }
    }

    public ILock cancelLock(final String lockIdent) throws ModelException {
        assertWriteInvariant();
        final LockHandler lh = LockHandler.getInstance();
        synchronized (lh) {
            // Performs the same release steps as unlock, without a user or comment.
            final ILock oldLock = lh.unlock(this, lockIdent);
            this.removeLock(oldLock);
            return oldLock;
        }
    }

    public ILock getLock() throws ModelException {
        try {
            final BHLock pdo = _getAsset().getLock();
            return (ILock) WrapManager.getInstance().wrapObject(pdo);
        } catch (final PDOException e) {
            throw handleException(e);
        }
    }

    public void setLock(final ILock lock) throws ModelException {
        assertWriteInvariant();
        assert lock != null : "lock != null";
        try {
            // Any current lock is detached from this record first; removeLock ignores a null. The
            // new lock is then stored, and it is linked back to this asset.
            removeLock(this.getLock());
            final BHLock pdo = (BHLock) WrapManager.getInstance().unwrapObject(lock);
            _getAsset().setLock(pdo);
            lock.setAsset(this);
            CacheFlagManager.getInstance().touch(this, 1);
        } catch (final PDOException e) {
            throw handleException(e);
        }
    }

    public void removeLock(final ILock lock) throws ModelException {
        assertWriteInvariant();
        try {
            // Whatever lock the record holds is cleared. The argument only decides whether
            // anything is done, not which lock is removed.
            if (lock != null) {
                _getAsset().setLock(null);
                CacheFlagManager.getInstance().touch(this, 1);
            }
        } catch (final PDOException e) {
            throw handleException(e);
        }
    }

    public int getAccessRight() throws ModelException {
        try {
            return _getAsset().getAccessRight();
        } catch (final PDOException e) {
            throw handleException(e);
        }
    }

    public void setAccessRight(final int accessRight) throws ModelException {
        assertWriteInvariant();

        try {
            _getAsset().setAccessRight(accessRight);
            CacheFlagManager.getInstance().touch(this, 1);
        } catch (final PDOException e) {
            throw handleException(e);
        }
    }

    public String getBasicCache() throws ModelException {
        // Cache strings have the form id-flag. For example, asset id 42 with flag value 7 gives
        // 42-7. Flags 1, 2, 3 and 5 are served; XMP, thumbnail and versions return null here.
        return createCacheFlag(1);
    }

    public String getContentCache() throws ModelException {
        return createCacheFlag(2);
    }

    public String getMetadataCache() throws ModelException {
        return createCacheFlag(3);
    }

    public String getXMPCache() throws ModelException {
        return null;
    }

    public String getThumbnailCache() throws ModelException {
        return null;
    }

    public String getAlternateCache() throws ModelException {
        return createCacheFlag(5);
    }

    public String getVersionsCache() throws ModelException {
        return null;
    }

    public void validate() throws ModelException, ValidationException {
        // Checks run in order: name length, then parent, then owner. The first failure throws, and
        // every failure uses error code 0.
        if (getName().length() > MAX_ASSET_NAME_LEN) {
            throw new ValidationException(0,
                    "name too long: " + Integer.toString(getName().length())
                            + '>' + Integer.toString(MAX_ASSET_NAME_LEN));
        }
        // assets of type 3 need no parent
        if (getType().intValue() != 3
                && getParentId() == null) {
            throw new ValidationException(0,
                    "Asset does not have a parent.");
        } else if (getOwnerId() == null) {
            final String message = "Asset does not have an owner assigned.";
            throw new ValidationException(0,
                    message);
        }
    }

    public void onPreCommit(final int changeType) throws ModelException {
        try {
            switch (changeType) {
                // Both dates get the same Date instance unless set through the public setters.
                // Both flags are then cleared, so the next commit stamps automatically again.
                case 0 : {
                    final Date now = new Date();
                    if (!externalCreationDate) {
                        _getAsset().setCreationDate(now);
                    }
                    if (!externalModificationDate) {
                        _getAsset().setModificationDate(now);
                    }

                    externalCreationDate = false;
                    externalModificationDate = false;
                    break;
                }
                case 2 : {
                    // fall back to the system user if no owner is set
                    if (this.getOwner() == null) {
                        // The owner is looked up by the name system. setOwner checks the write
                        // invariant and touches flag 1 as usual.
                        final IUser system = UserFactory.findByName(null, "system");
                        this.setOwner(system);
                    }

                    final Date now = new Date();
                    if (!externalModificationDate) {
                        _getAsset().setModificationDate(now);
                    }
                    externalModificationDate = false;
                    break;
                }
                // Other change types leave dates, owner and flags unchanged.
                default : // nothing to do
                    break;
            }
        } catch (final PDOException e) {
            throw handleException(e);
        }
    }

    public void onPostCommit(final int changeType) throws ModelException {
        // Dropping the cached map forces getPersistentPropertyMap to rebuild it from the record on
        // next use. onRollback does the same.
        this.persistentProperties = null;
    }

    public void onRollback(final int changeType) throws ModelException {
        this.persistentProperties = null;
    }

    public void onInvalidate(final int changeType) throws ModelException {
        // The map is told about the change type before it is dropped. A map that was never built
        // needs no invalidation.
        if (this.persistentProperties != null) {
            this.persistentProperties.invalidate(changeType);
            this.persistentProperties = null;
        }
    }

    /**
     * The Global ID of an asset is the global ID of the model object
     * concatenated with the asset's project ID.
     */
    public String getGlobalID() throws ModelException {
        // The inherited global ID is combined with the record's project ID through
        // UUIDconcatenate.projectId.
        final String globalId = super.getGlobalID();
        return UUIDconcatenate.projectId(globalId,
                _getAsset().getProjectId());
    }

    protected Integer internalGetId() throws ModelException {
        try {
            // Boxes the record's primitive ID. createCacheFlag prints it through getId() as the
            // prefix of every cache string.
            return new Integer(_getAsset().getId());
        } catch (final PDOException e) {
            throw handleException(e);
        }
    }

    /**
     * Returns the asset as a BHAsset PDO
     * 
     * @return asset as BHAsset PDO
     */
    private BHAsset _getAsset() {
        // A backing PDO that is not a BHAsset causes a ClassCastException here, on first use
        // rather than at construction.
        return (BHAsset) this._getPDO();
    }

    @SuppressWarnings("unchecked")
    private PDOMap getPersistentPropertyMap() throws ModelException {
        // Built on first use and kept until a commit, rollback or invalidate clears the field.
        if (this.persistentProperties == null) {
            this.persistentProperties = new AssetPropertyMap(_getAsset());
        }
        return this.persistentProperties;
    }

    private String createPropertyKey(final PropertyCategoryEnum category,
            final String key) {
        // For example, if a category prints as C, the key title becomes C#title. Keys therefore
        // stay distinct across categories even when names repeat.
        return category.toString() + '#' + key;
    }

    /**
     * Creates a cache flag from this asset and the given cache flag type.
     * 
     * @param cacheFlag
     *            one of the cache flag types
     * @return the created cache flag
     * @throws ModelException
     *             if access to the model fails or an unspecified technical
     *             problem occurs
     */
    private String createCacheFlag(final int cacheFlag)
            throws ModelException {
        final CacheFlagManager cacheFlagManager = CacheFlagManager.getInstance();
        // The asset ID and the flag value are joined with a dash. A change only shows up in this
        // string after a touch with the same flag number.
        return String.valueOf(getId()) + '-'
                + String.valueOf(cacheFlagManager.retrieveCacheFlag(this,
                        cacheFlag));
    }

    /**
     * Returns the ID of this asset's parent.
     * 
     * @return the ID of this asset's parent
     * @throws ModelException
     *             if an unspecified technical problem occurs
     */
    private Integer getParentId() throws ModelException {
        try {
            return _getAsset().getParentId();
        } catch (final PDOException e) {
            throw handleException(e);
        }
    }

    /**
     * Return the ID of this asset's owner.
     * 
     * @return the ID of this asset's owner
     * @throws ModelException
     *             if an unspecified technical problem occurs
     */
    private Integer getOwnerId() throws ModelException {
        try {
            // The owner ID is read from the record's user ID. validate() treats null as no owner.
            return _getAsset().getUserId();
        } catch (final PDOException e) {
            throw handleException(e);
        }
    }

    static Class classForName(final String className) {
        try {
            return Class.forName(className);
        } catch (final ClassNotFoundException e) {
            // ClassNotFoundException is rethrown as an unchecked NoClassDefFoundError with the
            // original as its cause, so callers need no checked handling.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

}
