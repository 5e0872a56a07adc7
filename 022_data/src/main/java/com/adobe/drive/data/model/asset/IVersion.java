package com.adobe.drive.data.model.asset;

import com.adobe.drive.data.model.metadata.IXMPMetadata;
import com.adobe.drive.model.collection.ETags;
import com.adobe.drive.model.property.ETag;
import com.adobe.drive.model.type.DataType;

/**
 * A version represents a file content and optional properties.
 *
 * <p>
 *
 * An asset might have several versions.
 */
public interface IVersion extends IModelObject {

    /**
     * @return The vnode id of this version
     */
    VNodeId getVNodeId();

    /**
     * @return The vnode of this version
     */
    IVNode getVNode();

    /**
     * Sets the vnode of this version
     * @param node the new vnode
     */
    void setVNode(IVNode node);

    /**
     * @return The asset that is the parent of this version.
     */
    IAsset getAsset();

    /**
     * @return the remote (transport) id of this version (might be null).
     */
    String getRemoteId();

    /**
     * @param remoteId the remote id of this version.
     */
    void setRemoteId(String remoteId);

    /**
     * @param versionNumber the number of the version this version is based on.
     */
    void setVersionNumber(int versionNumber);

    /**
     * @return the number of the version this version is based on.
     */
    int getVersionNumber();

    /**
     * @return the base version.
     */
    IVersion getBaseVersion();

    /**
     * @param baseVersion the new base version.
     */
    void setBaseVersion(IVersion baseVersion);

    /**
     * @return thumbnail for the specified format, or null if none was found.
     */
    IThumbnail getThumbnail(ThumbnailTypeEnum format);

    /**
     * @return whether this version is a working copy.
     * Compare version.getVersion() == 0 or version == asset.getWorkingCopy().
     */
    boolean isWorkingCopy();

    /**
     * Hides the file unless there is a merge problem with that file. In that
     * case we need to display it because the locks cannot be removed otherwise.
     */
    boolean isExplicit();

    /**
     * @param explicit
     *     If set to false this flag will not be cleared by the transfer
     *     service from the explicitly deleted version, so that sync will not
     *     process it.
     */
    void setExplicit(boolean explicit);

    /**
     * @return true if this version was deleted.
     */
    boolean isDeleted();

    /**
     * @param deleted flag to specify if the version was deleted in another client.
     */
    void setDeleted(boolean deleted);

    /**
     * @param mimetype of the current version.
     */
    void setMimetype(String mimetype);

    /**
     * @return the mimetype of this version.
     */
    String getMimetype();

    /**
     * @param contentSize content size in the server.
     */
    void setContentSize(long contentSize);

    /**
     * @return the size of the file data.
     */
    long getContentSize();

    /**
     * @param thumbnail The thumbnail to add to the version.
     * @return replaced thumbnail or null.
     */
    IThumbnail addThumbnail(IThumbnail thumbnail);

    /**
     * @param type set the thumbnail type.
     * @return the removed thumbnail or null.
     */
    IThumbnail removeThumbnail(ThumbnailTypeEnum type);

    /**
     * @return the modification time.
     */
    long getModificationTime();

    /**
     * @param time the modification time to set.
     */
    void setModificationTime(long time);

    /**
     * @return the name of the user who last modified this version.
     */
    String getModificationUserName();

    // TODO: investigate use.
    void touch();

    /**
     * @param userName the user who last modified the asset.
     */
    void setModificationUserName(String userName);

    /**
     * Adds a new property to the version.
     * @param key the property key.
     * @param value the property value. If null, the property is removed.
     */
    void setProperty(String key, Object value) throws ModelException;

    /**
     * Removes the property with the specified key.
     * @param key the property key to remove.
     */
    void removeProperty(String key);

    /**
     * @return an array holding all the version properties.
     */
    IVersionProperty[] getProperties();

    /**
     * @param key the key of the property to retrieve.
     * @return the property with the given key or null.
     */
    IVersionProperty getProperty(String key);

    /**
     * @return The aggregated set of all version comments. This comment is
     * displayed in the user interface.
     */
    String getComment();

    /**
     * Sets the aggregated set of all version comments. This comment is
     * displayed in the user interface.
     * @param comment the new comment.
     */
    void setComment(String comment);

    /**
     * @return XMP metadata associated with the version.
     */
    IXMPMetadata getXmpMetadata();

    /**
     * @param xmpMetadata the XMP metadata to be associated with the version.
     */
    void setXmpMetadata(IXMPMetadata xmpMetadata);

    /**
     * Per-version ETags with the same shape as those on IAsset. They are keyed by DataType, with
     * local and remote held under separate accessors.
     */
    boolean hasLocalETag(DataType type);

    ETag setLocalETag(DataType dataType, ETag eTag);

    ETag getLocalETag(DataType dataType);

    /**
     * Collection-wide counterpart of setLocalETag.
     */
    ETags setLocalETags(ETags etags);

    ETags getLocalETags();

    boolean hasRemoteETag(DataType type);

    ETag setRemoteETag(DataType dataType, ETag eTag);

    ETag getRemoteETag(DataType dataType);

    /**
     * Collection-wide counterpart of setRemoteETag.
     */
    ETags setRemoteETags(ETags eTags);

    ETags getRemoteETags();

    /**
     * Boxed Integer, so null is distinct from 0. Unboxing a null result into an int throws
     * NullPointerException.
     */
    void setFlags(Integer flags);

    Integer getFlags();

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

    /**
     * @return the remote handle.
     */
    Integer getRemoteFileHandle();

    /**
     * Boxed and nullable. AssetFactory.findVersionByRemoteFileHandle takes an int, so a null
     * handle cannot be looked up that way, and one handle may match several versions.
     */
    void setRemoteFileHandle(Integer remoteFileHandle);
}
