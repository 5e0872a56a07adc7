package com.adobe.versioncue.model.asset;

import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.PropertyCategoryEnum;
import com.adobe.versioncue.model.accesscontrol.IGroup;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.lock.ILock;
import com.adobe.versioncue.model.utils.IURICache;

import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.Map;

/**
 * <p>IAsset is an object facade that represents a file or folder (container).</p>
 */
public interface IAsset extends IModelObject {

    /**
     * @exclude
     */
    Integer getType() throws ModelException;

    /**
     * getParent and setParent form a pair; setParent is meant only for copy and move.
     */
    IAssetContainer getParent() throws ModelException;

    /**
     * This internal method is used to support an asset copy or move
     *
     * @param newParent
     * @throws ModelException
     * @exclude
     */
    void setParent(IAssetContainer newParent) throws ModelException;

    IProject getProject() throws ModelException;

    /**
     * @exclude
     */
    Integer getProjectId() throws ModelException;

    String getName() throws ModelException;
    /**
     * Names given here do not pass through the normalization that FileAssetFactory applies on
     * creation.
     */
    void setName(String name) throws ModelException;

    /**
     * setCreationDate is for use inside the model only.
     */
    Date getCreationDate() throws ModelException;

    /**
     * @exclude
     *
     * This methods should only be used internally by the model.
     *
     * @param creationDate
     * @throws ModelException
     */
    void setCreationDate(Date creationDate) throws ModelException;
    Date getModificationDate() throws ModelException;
    void setModificationDate(Date modificationDate) throws ModelException;

    /**
     * @return Current Asset generation (which will be increased after every
     *         operation and can be used for change detection)
     * @throws ModelException
     */
    int getGeneration() throws ModelException;

    /**
     * The IURICache overload lets a caller reuse a cache across many assets.
     */
    URI getURI() throws ModelException;

    /**
     * @exclude
     */
    public URI getURI(IURICache cache) throws ModelException;

    /**
     * Reports the soft-delete mark: delete() sets it and undelete() clears it.
     */
    boolean isDeleted() throws ModelException;

    /**
     * Soft-delete the asset by marking it as deleted. This is undoable
     * using undelete().
     *
     * @throws ModelException
     */
    void delete() throws ModelException;

    /**
     * Undelete the asset by marking it as not deleted.
     *
     * @throws ModelException
     */
    void undelete() throws ModelException;

    /**
     * Owner and group supply the user and group classes that IAccessRight's 3-bit fields refer to.
     */
    IUser getOwner() throws ModelException;

    /**
     * @exclude
     */
    IGroup getGroup() throws ModelException;

    /**
     * Category and name together identify a persistent property.
     */
    void setPersistentProperty(PropertyCategoryEnum category, String name, Object value) throws ModelException;
    IAssetProperty[] getPersistentProperties() throws ModelException;
    IAssetProperty getPersistentProperty(PropertyCategoryEnum category, String name) throws ModelException;
    IAssetProperty removePersistentProperty(PropertyCategoryEnum category, String name) throws ModelException;

    /**
     * Raw Map, so the compiler does not check key and value types.
     */
    IAssetProperty[] replacePersistentProperties(PropertyCategoryEnum category, Map properties) throws ModelException;

    /**
     * Container, reference and phantom are separate flags, and isNew is a fourth.
     */
    boolean isContainer() throws ModelException;
    boolean isReference() throws ModelException;
    boolean isPhantom() throws ModelException;
    boolean isNew() throws ModelException;

    /**
     * Copy an asset to a new (already existing) container and name.
     *
     * @throws ModelException
     */
    IAsset copy(final String newName, IAssetContainer newParent, IUser byUser, IAssetCopyHook copyHook) throws ModelException;

    /**
     * @exclude
     */
    int getAccessRight() throws ModelException;

    /**
     * @exclude
     */
    void setAccessRight(int accessRight) throws ModelException;

    /**
     * @exclude
     */
    void accept(IAssetVisitor visitor) throws InvocationTargetException;
    /**
     * With a visitor built on AssetVisitorAdapter, visitAssetContainer answers true unless
     * overridden.
     */
    void accept(IAssetVisitor visitor, boolean fullDepth) throws InvocationTargetException;

    /**
     * unlock needs the user and the key; cancelLock needs only a context string.
     */
    public ILock lock(ILock newLock) throws ModelException;
    public ILock unlock(IUser user, String key, String context) throws ModelException;
    public ILock cancelLock(String context) throws ModelException;

    /**
     * @exclude
     */
    public ILock getLock() throws ModelException;

    /**
     * @exclude
     */
    public void setLock(ILock lock) throws ModelException;

    /**
     * @exclude
     */
    public void removeLock(ILock lock) throws ModelException;

    /**
     * @exclude
     */
    String getBasicCache() throws ModelException;
    /**
     * @exclude
     */
    String getMetadataCache() throws ModelException;
    /**
     * @exclude
     */
    String getContentCache() throws ModelException;
    /**
     * @exclude
     */
    String getXMPCache() throws ModelException;
    /**
     * @exclude
     */
    String getThumbnailCache() throws ModelException;
    /**
     * @exclude
     */
    String getAlternateCache() throws ModelException;
    /**
     * @exclude
     */
    String getVersionsCache() throws ModelException;
}
