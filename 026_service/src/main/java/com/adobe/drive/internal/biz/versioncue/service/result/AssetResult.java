/*
 * Takes a snapshot of one model asset into a plain result object. The constructor reads the
 * asset's identity, remote ETag cache keys, version details, properties, path and lock state once,
 * and each getter then returns the stored value without touching the asset again. The static
 * create method is the entry point: it sends project assets to ProjectResult and builds an
 * AssetResult for all others. File assets take their version data from the working copy or the
 * head version, while containers get -1 markers instead. Private helpers copy icons, metadata
 * views and properties into result objects and maps.
 */
package com.adobe.drive.internal.biz.versioncue.service.result;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.utils.Path;
import com.adobe.drive.biz.versioncue.api.service.result.IAssetResult;
import com.adobe.drive.biz.versioncue.api.service.result.IIconImageResult;
import com.adobe.drive.biz.versioncue.api.service.result.IMetadataViewResult;
import com.adobe.drive.data.manager.FSValidator;
import com.adobe.drive.data.model.IIcon;
import com.adobe.drive.data.model.IMetadataView;
import com.adobe.drive.data.model.IModelObjectProperty;
import com.adobe.drive.data.model.asset.AssetTypeEnum;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.ILock;
import com.adobe.drive.data.model.asset.IProject;
import com.adobe.drive.data.model.asset.IVersion;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.model.asset.Visibility;
import com.adobe.drive.model.type.DataType;

import java.util.HashMap;
import java.util.Map;

public class AssetResult implements IAssetResult {
    private final static Logger LOGGER = Logger.getLogger(AssetResult.class);

    private int id;
    /**
     * Stays -1 when the asset has no project id or is itself a project.
     */
    private int projectId = -1;
    private int type;
    private String name;
    private String reference;
    private Path path;
    private long size;
    private long creationDate;
    private long modificationDate;
    private boolean deleted;
    private boolean lockExists;
    private boolean isProtected;
    private String lockOwner;
    private boolean lockOwnerself;
    private int versionNumber;
    private int baseVersionNumber;
    private String versionMimeType;
    private Map<String, Object> properties;
    private Map<String, Object> versionproperties;
    private String comment;
    private String modificationUser;
    private Integer flags;

    // Cache
    private IIconImageResult[] iconImages;
    private IMetadataViewResult[] metadataViews;
    private String basicCache;
    private String contentCache;
    private String propertyCache;
    
    // Version related caches
    private String versionCache;
    /**
     * These three version caches come from the chosen version when it is not a working copy, or
     * from a working copy's base version. They stay null for containers and for a working copy
     * with no base.
     */
    private String versionPropertyCache;
    private String versionThumbnailCache;
    private String versionXmpCache;
    
    protected AssetResult(IAsset asset) {
        // A missing reference is only logged; construction goes on, and the reference is stored as
        // an empty string further down.
        if (asset.getType() != AssetTypeEnum.PROJECT && asset.getReference() == null) {
            LOGGER.fatal("invalid asset reference: " + asset);
        }

        id = asset.getId();
        type = asset.getType().getType();
        
        Integer prjId =  asset.getProjectId();
        if (prjId != null && (type != AssetTypeEnum.PROJECT.getType() )) {
            projectId = prjId;
        }
        
        // Each cache key is the string form of the asset's remote ETag for that data type, or null
        // when the asset has none.
        basicCache = asset.hasRemoteETag(DataType.BASIC) ? asset.getRemoteETag(DataType.BASIC)
                .toString() : null;
        propertyCache = asset.hasRemoteETag(DataType.ASSET_PROPERTY) ? asset.getRemoteETag(
                DataType.ASSET_PROPERTY).toString() : null;
        contentCache = asset.hasRemoteETag(DataType.CONTENT) ? asset
                .getRemoteETag(DataType.CONTENT).toString() : null;
        deleted = asset.getVisibility() == Visibility.DELETED;
        iconImages = createIconImages(asset);
        metadataViews = createMetadataViews(asset);

        // Containers have no version, so version numbers and size are -1, and comment, user, mime
        // type, flags and version properties stay null.
        if (asset.isContainer()) {
            versionNumber = -1;
            baseVersionNumber = -1;
            size = -1;
            modificationDate = asset.getModificationTime();
        } else {
            IVersion head = asset.getHeadVersion();
            // A working copy takes precedence over the head version when one exists; the assert
            // below only runs when assertions are enabled.
            IVersion version = asset.hasWorkingCopy() ? asset.getWorkingCopy() : head;
            assert version != null : "version != null";
            comment = version.getComment();
            modificationUser = version.getModificationUserName() != null ? version
                    .getModificationUserName() : "";
            if (!version.isWorkingCopy()) {
                versionNumber = version.getVersionNumber();
                baseVersionNumber = versionNumber;
                modificationDate = head != null ? head.getModificationTime() : 0;
                versionPropertyCache = version.hasRemoteETag(DataType.VERSION_PROPERTY) ? version
                        .getRemoteETag(DataType.VERSION_PROPERTY).toString() : null;
                versionThumbnailCache = version.hasRemoteETag(DataType.ICON) ? version
                        .getRemoteETag(DataType.ICON).toString() : null;
                versionXmpCache = version.hasRemoteETag(DataType.XMP) ? version.getRemoteETag(
                        DataType.XMP).toString() : null;
            } else {
                // A working copy reports the number before its own, so one numbered 5 gives 4. Its
                // base version supplies baseVersionNumber and the date; without a base,
                // baseVersionNumber also becomes 4 and the working copy's own time is used.
                versionNumber = version.getVersionNumber() - 1;
                IVersion baseVersion = version.getBaseVersion();
                baseVersionNumber = baseVersion == null ? versionNumber : baseVersion
                        .getVersionNumber();
                modificationDate = baseVersion != null ? baseVersion.getModificationTime() : version
                        .getModificationTime();
                if (baseVersion != null) {
                    versionPropertyCache = baseVersion.hasRemoteETag(DataType.VERSION_PROPERTY) ? baseVersion
                            .getRemoteETag(DataType.VERSION_PROPERTY).toString() : null;
                    versionThumbnailCache = baseVersion.hasRemoteETag(DataType.ICON) ? baseVersion
                            .getRemoteETag(DataType.ICON).toString() : null;
                    versionXmpCache = baseVersion.hasRemoteETag(DataType.XMP) ? baseVersion
                            .getRemoteETag(DataType.XMP).toString() : null;
                }
            }
            // Version properties and flags come from the head even when a working copy supplied
            // the other version fields; with no head they stay null.
            if (head != null) {
                versionproperties = getProperties(head.getProperties());
                flags = head.getFlags();
                // Adds the XMP bit for supported file types that lack it. For example, a.jpg with
                // flags 0 ends with flags 1, while a name with no extension keeps 0.
                if (BridgeXMPExtension.isDefaultXMPPackageNeeded(asset.getName(), flags))
                    flags = BridgeXMPExtension.insertXMPFlag(flags);
            }

            versionMimeType = version.getMimetype() != null ? version.getMimetype()
                    : "";
            // Size is the content size of the chosen version, so for a working copy its own size
            // is reported rather than the head's.
            size = version.getContentSize();
        }
        // Read from the asset itself for both containers and files; hasVersionCaches reports only
        // whether this one key is present.
        versionCache = asset.hasRemoteETag(DataType.VERSION) ? asset.getRemoteETag(DataType.VERSION)
                .toString() : null;
        name = asset.getName();
        reference = asset.getReference() != null ? asset.getReference() : "";
        path = createPath(asset);

        creationDate = asset.getCreationTime();
        properties = getProperties(asset.getProperties());

        lockExists = asset.hasLock();
        // Without a lock, the owner name is an empty string rather than null and lockOwnerself is
        // false.
        if (lockExists) {
            ILock lock = asset.getLock();
            lockOwnerself = lock.isMyLock();
            lockOwner = lock.getOwnerName();
        } else {
            lockOwnerself = false;
            lockOwner = "";
        }

        isProtected = asset.isProtected();
    }

    /**
     * Projects are cast to IProject and become a ProjectResult; every other type, including
     * containers, becomes an AssetResult.
     */
    public static IAssetResult create(IAsset asset) {
        if (asset.getType() == AssetTypeEnum.PROJECT) {
            IProject project = (IProject) asset;
            return new ProjectResult(project);
        } else {
            return new AssetResult(asset);
        }
    }

    private IMetadataViewResult[] createMetadataViews(IAsset asset) {
        IMetadataView[] views = asset.getMetadataViews();
        // A null view array from the asset gives null here, not an empty array; otherwise there is
        // one result per view, in the same order.
        if (views != null) {
            IMetadataViewResult[] result = new IMetadataViewResult[views.length];
            for (int i = 0; i < views.length; i++)
                result[i] = new MetadataViewResult(views[i].getPosition(), views[i].getValue(),
                        views[i].getPath(), views[i].getLocalizeId(), views[i]
                                .getLocalizeDisplayValue());
            return result;
        } else {
            return null;
        }
    }

    private IIconImageResult[] createIconImages(final IAsset asset) {
        try {
            IIcon[] icons = asset.getIcons();
            // No icons gives null rather than an empty array.
            if (icons.length <= 0)
                return null;

            IIconImageResult[] result = new IIconImageResult[icons.length];

            for (int i = 0; i < icons.length; i++) {
                IIcon icon = icons[i];
                result[i] = new IconImagesResult(icon.getRemoteIconId(), icon.getFormat(), icon
                        .getWidth(), icon.getHeight(), icon.getDataBytes());

            }
            return result;
        } catch (ModelException e) {
            // A ModelException while reading icons is logged and treated like having no icons, so
            // building the result still succeeds.
            LOGGER.error("Caught ModelException", e);
            return null;
        }
    }

    public String getBasicCache() {
        return basicCache;
    }

    public String getPropertyCache() {
        return propertyCache;
    }

    public boolean hasVersionCaches() {
        return versionCache != null;
    }

    public String getVersionCache() {
        return versionCache;
    }

    public String getContentCache() {
        return contentCache;
    }

    public String getVersionPropertyCache() {
        return versionPropertyCache;
    }

    public String getVersionXmpCache() {
        return versionXmpCache;
    }

    public String getVersionThumbnailCache() {
        return versionThumbnailCache;
    }

    public IIconImageResult[] getIconImages() {
        return iconImages;
    }

    public IMetadataViewResult[] getMetadataViews() {
        return metadataViews;
    }

    public int getId() {
        return id;
    }

    public int getProjectId() {
        return projectId;
    }
    
    public int getVersionNumber() {
        return versionNumber;
    }

    public int getBaseVersionNumber() {
        return baseVersionNumber;
    }

    public String getComment() {
        return comment;
    }

    public String getModificationUser() {
        return modificationUser;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public long getCreationDate() {
        return creationDate;
    }

    public long getModificationDate() {
        return modificationDate;
    }

    public long getSize() {
        return size;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isLockExists() {
        return lockExists;
    }

    public boolean isLockOwnerSelf() {
        return lockOwnerself;
    }

    public String getLockOwner() {
        return lockOwner;
    }

    public boolean isProtected() {
        return isProtected;
    }

    /**
     * Computed on each call from the stored name rather than cached at construction.
     */
    public boolean isOSFile() {
        return FSValidator.isLocalOnly(name);
    }

    public Path getPath() {
        return path;
    }

    public String getReference() {
        return reference;
    }

    public String getVersionMimeType() {
        return versionMimeType;
    }

    /**
     * Returns the internal map itself, not a copy.
     */
    public Map<String, Object> getProperties() {
        return properties;
    }

    public Map<String, Object> getVersionProperties() {
        return versionproperties;
    }

    public Integer getFlags() {
        return flags;
    }

    private Path createPath(final IAsset asset) {
        // Appends the asset path to its mount point's local path, then forces folder form for
        // containers and file form otherwise.
        Path localPath = asset.getMountPoint().getLocalPath();
        Path assetPath = localPath.append(asset.getPath());
        return asset.isContainer() ? assetPath.forcePathToFolder() : assetPath.forcePathToFile();
    }

    private Map<String, Object> getProperties(final IModelObjectProperty[] modProperties) {
        Map<String, Object> props = null;
        // A null property array yields a null map and an empty array an empty map; when two
        // properties share a key, the later one overwrites the earlier.
        if (modProperties != null) {
            props = new HashMap<String, Object>();
            for (int i = 0; i < modProperties.length; i++)
                props.put(modProperties[i].getKey(), modProperties[i].getValue());
        }
        return props;
    }
}
