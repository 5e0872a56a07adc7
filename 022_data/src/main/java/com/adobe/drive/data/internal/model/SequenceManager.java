/*
 * Hands out new integer ids for each kind of model object. Each create method maps to a
 * SequenceEnum value and delegates to the subclass's getNextSequenceNumber. One process-wide
 * instance is kept in a static field: setInstance replaces it, and getInstance returns it, or null
 * until it is set.
 */
package com.adobe.drive.data.internal.model;

import com.adobe.drive.data.model.SequenceEnum;

/**
 * Base class for ID sequences.
 */
public abstract class SequenceManager {

    private static SequenceManager instance;

    /**
     * setInstance must have run first, because no default instance is created.
     */
    public static SequenceManager getInstance() {
        return instance;
    }

    public static void setInstance(SequenceManager instance) {
        SequenceManager.instance = instance;
    }

    protected SequenceManager() {
    }

    public int createAssetId() {
        return getNextSequenceNumber(SequenceEnum.ASSET);
    }

    public int createAssetPropertyId() {
        return getNextSequenceNumber(SequenceEnum.ASSET_PROPERTY);
    }

    public int createLockId() {
        return getNextSequenceNumber(SequenceEnum.LOCK);
    }

    public int createMountPointId() {
        return getNextSequenceNumber(SequenceEnum.MOUNT_POINT);
    }

    public int createResourceId() {
        return getNextSequenceNumber(SequenceEnum.RESOURCE);
    }

    public int createScriptId() {
        return getNextSequenceNumber(SequenceEnum.SCRIPT);
    }

    public int createServerId() {
        return getNextSequenceNumber(SequenceEnum.SERVER);
    }

    public int createThumbnailId() {
        return getNextSequenceNumber(SequenceEnum.THUMBNAIL);
    }

    public int createVersionId() {
        return getNextSequenceNumber(SequenceEnum.ASSET);
    }

    public int createVersionPropertyId() {
        return getNextSequenceNumber(SequenceEnum.VERSION_PROPERTY);
    }

    public int createVNodeId() {
        return getNextSequenceNumber(SequenceEnum.VNODE);
    }

    public int createXMPMetadataId() {
        return getNextSequenceNumber(SequenceEnum.XMP_METADATA);
    }

    public int createIconId() {
        return getNextSequenceNumber(SequenceEnum.ICON);
    }

    public int createMetadataViewId() {
        return getNextSequenceNumber(SequenceEnum.METADATAVIEW);
    }

    /**
     * Subclasses return the next number of the given sequence, and whether the numbers are unique
     * and kept across runs depends entirely on that subclass.
     */
    protected abstract int getNextSequenceNumber(SequenceEnum seq);

}
