package com.adobe.drive.data.model.asset;

import com.adobe.csi.utils.Path;
import com.adobe.drive.data.model.IIcon;
import com.adobe.drive.data.model.IMetadataView;
import com.adobe.drive.data.model.IScript;
import com.adobe.drive.model.collection.ETags;
import com.adobe.drive.model.property.ETag;
import com.adobe.drive.model.type.DataType;

import java.io.InputStream;

/**
 * An asset represents a file container. It has exactly one head {@link
 * IVersion} and optionally one working copy {@link IVersion}. The head version
 * always exists, and represents the latest committed version of the file. The
 * head version must not be modified. The working copy version is optional. If
 * it exists, it represents a version of the file containing local
 * modifications that have not yet being committed to the transport system.
 *
 * <p>
 *
 * The working copy versioning model allows to keep track of local changes, and
 * allows to implement the merge algorithm.
 *
 * @see IVersion
 **/
public interface IAsset extends IModelObject {

    /**
     * @return the specific vnodeId of this asset
     */
    VNodeId getVNodeId();

    /**
     * @return The specific vnode of this asset based on the version that is the head.
     */
    IVNode getVNode();

    /**
     * Sets the vnode to the asset
     * @param node the new vnode for this asset
     */
    void setVNode(IVNode node);

    /**
     * @return the server to which this asset is attached.
     */
    IMountPoint getMountPoint();

    /**
     * @return the server id to which this asset is attached.
     */
    int getMountPointId();

    /**
     * @return the id of remote asset.
     */
    String getRemoteId();

    /**
     * @param remoteId the new remote id.
     */
    void setRemoteId(String remoteId);

    /**
     * @param remoteType the new remote type.
     */
    void setRemoteType(String remoteType);

    /**
     * @return the head version.
     */
    IVersion getHeadVersion();

    /**
     * @param version the new head version.
     */
    void setHeadVersion(IVersion version);

    /**
     * @return true if the asset has a working copy.
     */
    boolean hasWorkingCopy();

    /**
     * Creates a new working copy version and sets it.
     * @return the new created working copy or the existing working copy if
     *     there was already one.
     */
    IVersion createWorkingCopy() throws ModelException;

    /**
     * Removes the working copy.
     *
     * @return the removed working copy or null if there was no working copy.
     * present
     */
    IVersion removeWorkingCopy() throws ModelException;

    /**
     * @return the working copy version if any or null.
     */
    IVersion getWorkingCopy();

    /**
     * Sets the asset working copy.
     * @param workingCopy the version to set as working copy.
     */
    void setWorkingCopy(IVersion workingCopy);

    /**
     * Swaps the working copy of the given asset with this one.
     * @param asset the asset to swap local changes with.
     */
    void swapWorkingCopy(IAsset asset);

    void snapin(IAsset localAsset);

    /**
     * @return a list of all versions of this asset. Essentially the base version, the head version and the working copy
     * version. Working copy can be null.
     */
    IVersion[] getVersions();

    /**
     * @return True if the asset has been locked by the user.
     */
    boolean hasLock();

    /**
     * @return <code>null</code> if the asset was not locked by the user.
     */
    ILock getLock();

    /**
     * @param lock The new asset lock.
     */
    void setLock(ILock lock);

    /**
     * Removes the asset lock.
     *
     * @return the removed lock.
     */
    ILock removeLock();

    /**
     * Returns the fixed enum type. For that enum, isContainer is true only for PROJECT and
     * FILE_CONTAINER.
     */
    AssetTypeEnum getType();

    /**
     * A free-form string set through setRemoteType, separate from the enum returned by getType.
     */
    String getRemoteType();

    /**
     * @return the project id of associated project, if this is a ProjectAsset,
     *         null otherwise.
     */
    Integer getProjectId();

    /**
     * Sets the property of the asset.
     * @param key the key of the property to set.
     * @param value the value of the property to set. If the value is null, the
     *              property is removed.
     */
    void setProperty(String key, Object value) throws ModelException;

    /**
     * Removes the property with the specified key.
     * @param key the key of the property to remove.
     */
    void removeProperty(String key);

    /**
     * @return the array of all the asset properties.
     */
    IAssetProperty[] getProperties();

    /**
     * @param key the key of the property.
     * @return return the property object.
     */
    IAssetProperty getProperty(String key);

    /**
     * Encoded string representing the asset's reference. A reference is composed by three elements, the access key
     * (based on the generating server), the project and the asset. The reference can be then used as a URI and shared
     * physically and dynamically
     *
     * @return the complete reference format or <code>null</code> if not set yet.
     */
    String getReference();

    /**
     * Sets the reference of the asset. First has to be composed the proper {@link SpaceRef} and then the corresponding
     * information can be added in the form of <i>drive://drive/access_key/project$asset-id</i>
     *
     * @param reference to be associated.
     */
    void setReference(String reference);

    /**
     * @return the name of the asset.
     */
    String getName();

    /**
     * @return computed name hash
     */
    int getNameHash();

    /**
     * @param name the name to set to the asset.
     */
    void setName(String name);

    /**
     * @return true if the asset is a container, false otherwise.
     */
    boolean isContainer();

    /**
     * @return the creation time.
     */
    long getCreationTime();

    /**
     * @return the modification time.
     */
    long getModificationTime();

    /**
     * @param time the modification time to set.
     */
    void setModificationTime(long time);

    void touch();

    /**
     * @return the path within the local folder.
     */
    Path getPath();

    /**
     * @return the id of asset's parent container id, null if is a root.
     */
    Integer getParentId();

    /**
     * @return the parent container or null if no parent.
     */
    IAsset getParent();

    /**
     * @param parent the parent asset.
     */
    void setParent(IAsset parent);

    /**
     * This flag is just used for batch load and should be removed from asset after loading.
     *
     * @param deleted
     * @deprecated do not use
     */
    @Deprecated
    void setDeleted(boolean deleted);

    /**
     * @param projectId the project associated to this asset.
     */
    void setProjectId(Integer projectId);

    /**
     * Display summary. The lock itself, if any, is read through getLock.
     */
    LockState getLockState();

    Visibility getVisibility();

    /**
     * Visibility values are also what the paged AssetFactory.findChildren filters on.
     */
    void setVisibility(Visibility visibility);

    boolean isListed();

    boolean isAccessible();

    boolean isProtected();

    void setProtected(boolean isProtected);

    IAsset getLinkedAsset();

    void setLinkedAsset(IAsset linkedAsset);

    void cutLink();

    /**
     * Local and remote ETags have separate accessors, each keyed by DataType. The same DataType
     * can therefore hold a different ETag on each side.
     */
    boolean hasLocalETag(DataType type);

    ETag setLocalETag(DataType dataType, ETag eTag);

    ETag getLocalETag(DataType dataType);

    /**
     * Collection-wide counterpart of setLocalETag.
     */
    ETags setLocalETags(ETags etags);

    ETags getLocalETags();

    boolean hasRemoteETag(DataType dataType);

    ETag setRemoteETag(DataType dataType, ETag eTag);

    ETag getRemoteETag(DataType headContent);

    /**
     * Collection-wide counterpart of setRemoteETag.
     */
    ETags setRemoteETags(ETags remoteEtags);

    ETags getRemoteETags();

    /**
     * Several scripts may exist per ScriptTypeEnum, but removeScript takes only the type. There is
     * no way to remove a single script.
     */
    IScript[] getScripts(ScriptTypeEnum scriptType);

    IScript addScript(ScriptTypeEnum scriptType, String sha1, boolean external, InputStream content) throws ModelException;

    void removeScript(ScriptTypeEnum scriptType);

    IIcon[] getIcons();

    /**
     * Takes and returns an array despite the singular name.
     */
    IIcon[] setIIcon(IIcon[] icon);

    IMetadataView[] getMetadataViews();

    /**
     * Like setIIcon, this returns an array rather than void.
     */
    IMetadataView[] setMetadataViews(IMetadataView[] metadataViews);

    /**
     * @param time1 the first time to compare. Positive or negative number. Unit: second.
     * @param time2 the second time to compare. Positive or negative number. Unit: millisecond.
     * @return true: if time1 equals to time2. false: if time1 not equal to time2.
     *
     * Cause the fileTime are SecondsSince1601 for some platforms , so convert to
     * MillisSecondsSince1601 and do the time compare. It should be transparent
     * to other code, so put here.
     */
    boolean isFileTimeEqual(long time1, long time2);
}
