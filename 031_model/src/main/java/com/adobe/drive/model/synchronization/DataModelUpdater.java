/*
 * Applies update recipes to the persisted asset model: it finds or creates the asset matching a
 * recipe's remote id or path, moves or renames it, then copies locks, modification times,
 * visibility, properties, eTags, thumbnails and XMP onto the asset and its versions.
 * internalUpdateAsset drives each update and ends by calling updateVersion, which picks, creates
 * or reuses the version matching the recipe's number and keeps the working copy numbered after the
 * head. Discarded model objects are handed to the persistence runner's current unit of work for
 * deletion, and changes are announced to the interests manager as asset events. Deletion helpers
 * remove folder trees bottom-up and separate permanent removal from a soft-delete flag.
 */
package com.adobe.drive.model.synchronization;

import com.adobe.csi.core.logging.Level;
import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.core.observer.IPublisher;
import com.adobe.csi.utils.Path;
import com.adobe.drive.connector.api.recipe.BasicData;
import com.adobe.drive.connector.api.recipe.IdentificationData;
import com.adobe.drive.connector.api.recipe.PropertyData;
import com.adobe.drive.connector.api.recipe.UpdateRecipe;
import com.adobe.drive.connector.api.recipe.XMPData;
import com.adobe.drive.data.internal.model.Asset;
import com.adobe.drive.data.internal.model.FileUtil;
import com.adobe.drive.data.model.EventData;
import com.adobe.drive.data.model.asset.AssetFactory;
import com.adobe.drive.data.model.asset.AssetReferenceFactory;
import com.adobe.drive.data.model.asset.AssetTypeEnum;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IAssetProperty;
import com.adobe.drive.data.model.asset.IAssetReference;
import com.adobe.drive.data.model.asset.IModelObject;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.IProject;
import com.adobe.drive.data.model.asset.IThumbnail;
import com.adobe.drive.data.model.asset.IVersion;
import com.adobe.drive.data.model.asset.IVersionProperty;
import com.adobe.drive.data.model.asset.LockState;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.model.asset.MountPointFactory;
import com.adobe.drive.data.model.asset.ThumbnailFactory;
import com.adobe.drive.data.model.asset.ThumbnailTypeEnum;
import com.adobe.drive.data.model.asset.Visibility;
import com.adobe.drive.data.model.metadata.IXMPMetadata;
import com.adobe.drive.data.model.metadata.MetadataFactory;
import com.adobe.drive.data.model.metadata.XMPMetadataTypeEnum;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.manager.interests.IInterestsManager;
import com.adobe.drive.manager.interests.InterestsUtil;
import com.adobe.drive.model.collection.ETags;
import com.adobe.drive.model.collection.Flags;
import com.adobe.drive.model.context.Context;
import com.adobe.drive.model.context.IProcessInfo;
import com.adobe.drive.model.exception.AdobeDriveRuntimeException;
import com.adobe.drive.model.property.ETag;
import com.adobe.drive.model.property.Icon;
import com.adobe.drive.model.property.Lock;
import com.adobe.drive.model.property.MimeType;
import com.adobe.drive.model.property.User;
import com.adobe.drive.model.type.DataType;
import com.adobe.drive.model.type.Flag;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Update the data model (creation/deletion of assets, update of properties...) from update recipes.
 */
public class DataModelUpdater {

    private static final Logger LOGGER = Logger.getLogger(DataModelUpdater.class);
    /**
     * Name of the protected, unlisted folder created under a mount point's root container when
     * that root container is created.
     */
    private static final String VERSIONS_FOLDER_NAME = ".versions";
    /**
     * Separator inside compound remote types of the form type,objectId:id; getObjectType returns
     * the part before it and getObjectId the part after it.
     */
    private static final String OBJECT_ID_SUFFIX = ",objectId:";
    /**
     * Source of the current unit of work, to which discarded locks, working copies, thumbnails,
     * XMP metadata and assets are handed for deletion.
     */
    private IPersistenceRunner persistenceRunner;
    /**
     * Receives the asset, refresh and server events built by the fire methods and the refresh
     * logic.
     */
    private IInterestsManager eventHandler;
    /**
     * Notified when a project is created; may be null, in which case project creation only logs a
     * warning.
     */
    private IPublisher publisher;

    public DataModelUpdater(IPersistenceRunner persistenceRunner, IInterestsManager eventHandler,
            IPublisher publisher) {
        super();
        this.persistenceRunner = persistenceRunner;
        this.eventHandler = eventHandler;
        this.publisher = publisher;
    }

    /**
     * Finds or creates the asset described by the recipe on the given mount point and applies the
     * recipe to it. Returns null when the recipe is ignored (a deletion reported for a local-only
     * file at the same path) or when the found asset has no resolvable path. convertLocalFile lets
     * a FILE_LOCAL asset at the recipe path become a remote FILE instead of being replaced;
     * freezeWorkingCopy is forwarded to the version update.
     */
    public IAsset updateAsset(int mountPointId, UpdateRecipe recipe, boolean convertLocalFile,
                              boolean freezeWorkingCopy) {
        // The internal method takes the two flags in the opposite order; they are passed by
        // matching name, not by position.
        return internalUpdateAsset(mountPointId, recipe, freezeWorkingCopy, convertLocalFile);
    }

    /**
     * Applies the version part of a recipe to an asset and returns whether anything changed that
     * callers should announce.
     */
    public boolean updateVersion(IAsset asset, UpdateRecipe recipe, boolean freezeWorkingCopy) {
        return internalUpdateVersion(asset, recipe, freezeWorkingCopy);
    }

    private boolean internalUpdateVersion(IAsset asset, UpdateRecipe recipe, boolean freezeWorkingCopy) {
        assert asset != null : "asset != null";
        assert recipe != null : "recipe != null";
        boolean changed = false;
        IdentificationData identificationData = recipe.getIdentificationData();
        ETags eTags = identificationData.getETags();
        // The version eTag is stored on the asset before any early return, so it is recorded even
        // for containers or a version number of 0.
        copyETagToAsset(asset, DataType.VERSION, eTags);
        boolean ignoreVersion = false;
        // Only FILE assets carry versions here; containers and local files go straight to the
        // working-copy handling below.
        if (asset.getType() != AssetTypeEnum.FILE) {
            ignoreVersion = true;
        }
        // a version number of 0 means there is no version to update
        if (!ignoreVersion && identificationData.getVersionNumber().equals(0)) {
            ignoreVersion = true;
        }
        if (ignoreVersion) {
            // Even with no version to apply, a file locked by the current user gets a working copy
            // if it lacks one; createWorkingCopy checks the remaining conditions itself.
            if (asset.getLockState() == LockState.LOCKED_BY_ME) {
                createWorkingCopy(asset);
            }
            return false;
        }
        // For a deleted file whose working copy has the same number as the incoming version, the
        // working copy is discarded now, so the steps below treat the incoming number as an
        // ordinary version.
        if (asset.getVisibility() == Visibility.DELETED && asset.getType() == AssetTypeEnum.FILE
            && asset.hasWorkingCopy()
            && identificationData.getVersionNumber().intValue() == asset.getWorkingCopy().getVersionNumber()) {
            IVersion wc = asset.removeWorkingCopy();
            persistenceRunner.currentUnitOfWork().deleteObject(wc);
        }
        assert identificationData.getVersionNumber() != null : "dto.getVersionNumber() != null";
        // Both numbers default to 0 when there is no head or no working copy, so any positive
        // incoming number becomes the new head.
        int hdNumber = 0;
        int wcNumber = 0;
        Asset as = (Asset) asset;
        if (asset.getHeadVersion() != null) {
            hdNumber = asset.getHeadVersion().getVersionNumber();
        }
        IVersion wc = asset.getWorkingCopy();
        if (wc != null) {
            wcNumber = wc.getVersionNumber();
        }
        // we pluck the WC out, because it's version number is meaningless (and we'll reinsert it later)
        if (wc != null) {
            as.removeVersion(wc);
        }
        IVersion version = null;
        // Keyed by version number and built after the working copy was removed, so it holds only
        // real versions; if two versions share a number, the last one iterated is kept.
        Map<Integer, IVersion> versions = new TreeMap<Integer, IVersion>();
        for (IVersion v : asset.getVersions()) {
            versions.put(v.getVersionNumber(), v);
        }
        // if freezeWorkingCopy is true, then the WC should be successfully updated
        // (because it has a cache of all XMP data), and then it should be "frozen", meaning we
        // should remove it from the Asset
        // Depending on the next request, we will reuse this as the future working copy, or reincarnate
        // it as a new working copy
        if (identificationData.getVersionNumber().intValue() == wcNumber && freezeWorkingCopy) {
            version = wc;
            wc = null;
            as.addVersion(version, false);
            if (LOGGER.isLogging(Level.DEBUG)) {
                LOGGER.debug("updateVersion - using working copy " + version);
            }
        }
        // we look for an existing version with the same number
        if (version == null) {
            // Used when the working copy was not frozen into this number.
            version = versions.get(identificationData.getVersionNumber());
            if (LOGGER.isLogging(Level.DEBUG) && version != null) {
                LOGGER.debug("updateVersion - using existing version " + version);
            }
        }
        // we create a new version
        if (version == null) {
            // Created only when neither the frozen working copy nor an existing version matches.
            // It is detached right after creation and added back once its number is set, so the
            // asset holds it under its final number. It also enters the local map, which the
            // working-copy renumbering check below consults.
            version = AssetFactory.createVersion(asset, false);
            as.removeVersion(version);
            version.setVersionNumber(identificationData.getVersionNumber());
            // version has to be added into the asset in order to be found in a subsequent special case check
            as.addVersion(version, false);
            versions.put(version.getVersionNumber(), version);
            if (LOGGER.isLogging(Level.DEBUG)) {
                LOGGER.debug("updateVersion - created new version " + version + " of " + version.getAsset());
            }
        }
        // The version's remote id is the id part of the compound remote type; it becomes null when
        // the type lacks the ,objectId: separator.
        version.setRemoteId(getObjectId(identificationData.getRemoteAssetType()));
        // the end result is that we have to update the headversion
        if (identificationData.getVersionNumber().intValue() > hdNumber) {
            asset.setHeadVersion(version);
            hdNumber = identificationData.getVersionNumber();
            // notify Bridge so it refreshes the asset
            if (isBridgeBrowsing()) {
                eventHandler.offerEvents(InterestsUtil.createAssetEvent(EventData.EventType.ASSET_REFRESH, asset,
                    15));
            }
        }
        if (updateVersionSections(version, recipe)) {
            changed = true;
        }
        // A recipe with basic data but no lock means the file is no longer locked, so the plucked
        // working copy is dropped instead of being reinserted.
        if (recipe.hasBasicData()) {
            BasicData basicData = recipe.getBasicData();
            Lock lock = basicData.getLock();
            if (lock == null) {
                persistenceRunner.currentUnitOfWork().deleteObject(wc);
                wc = null;
            }
        }
        // Example: head 3, working copy 4, recipe brings version 4 without freezing: 4 is now a
        // real version, so the working copy moves to 5. Had the recipe brought 3, the working copy
        // would keep number 4.
        if (wc != null) {
            if (versions.containsKey(wcNumber)) {
                wc.setVersionNumber(hdNumber + 1);
            }
            as.addVersion(wc, false);
            asset.setWorkingCopy(wc);
        } else if (asset.getLockState() == LockState.LOCKED_BY_ME) {
            createWorkingCopy(asset);
            changed = true;
        }
        return changed;
    }

    /**
     * Creates a working copy only when the asset has none, is VISIBLE, and is either locked by the
     * current user or a FILE_LOCAL asset; returns whether one was created.
     */
    public boolean createWorkingCopy(IAsset asset) {
        // if the asset is a local file migrating to a remote file, then we have to
        // create a working copy because it's essential to record the user's modifications
        if (!asset.hasWorkingCopy()
            && ((asset.getLockState() == LockState.LOCKED_BY_ME || asset.getType() == AssetTypeEnum.FILE_LOCAL))
            && asset.getVisibility() == Visibility.VISIBLE) {
            asset.createWorkingCopy();
            if (LOGGER.isLogging(Level.DEBUG)) {
                StringBuilder msg = new StringBuilder(100);
                msg.append("createWorkingCopy - ").append(asset.getWorkingCopy());
                msg.append(" created for ").append(asset);
                LOGGER.debug(msg);
            }
            return true;
        }
        return false;
    }

    /**
     * Deletes a FILE_CONTAINER's subtree before the container itself: files are deleted directly,
     * subfolders are collected and then handled recursively, and the parent goes last. Assets of
     * other types are deleted alone; a null parent is ignored.
     */
    public void deleteRecursive(IAsset parent, boolean permanent) {
        if (parent == null) {
            return;
        }
        // delete folders and their children from the inside out
        if (parent.getType() == AssetTypeEnum.FILE_CONTAINER) {
            List<IAsset> folders = new LinkedList<IAsset>();
            IAsset[] children = AssetFactory.findChildren(parent);
            for (IAsset child : children) {
                if (child.isContainer()) {
                    folders.add(child);
                } else {
                    deleteAsset(child, permanent);
                }
            }
            for (IAsset folder : folders) {
                deleteRecursive(folder, permanent);
            }
        }
        deleteAsset(parent, permanent);
    }

    /**
     * Permanent deletion, or any deletion of a FILE_LOCAL asset, cuts the asset's link, removes it
     * through the unit of work and fires a deleted event; otherwise the asset is only flagged
     * deleted and a changed event is fired.
     */
    public void deleteAsset(IAsset asset, boolean permanent) {
        if (permanent || asset.getType() == AssetTypeEnum.FILE_LOCAL) {
            asset.cutLink();
            persistenceRunner.currentUnitOfWork().deleteObject(asset);
            fireAssetDeletedEvent(asset);
        } else {
            asset.setDeleted(true);
            fireAssetChangedEvent(asset);
        }
    }

    /**
     * Resolution order: by remote id first. When that fails, an asset already at the recipe path
     * is converted (a local file with convertLocalFile set), replaced, or causes the recipe to be
     * ignored; only then is a new asset created. An asset found by id at a different path is moved
     * and renamed. Afterwards eTags, remote type, basic data, properties and versions are applied,
     * and an existing asset gets one changed event if anything changed.
     */
    private IAsset internalUpdateAsset(int mountPointId, UpdateRecipe recipe,
                                       boolean freezeWorkingCopy, boolean convertLocalFile) {
        assert recipe != null : "recipe != null";
        assert recipe.getIdentificationData() != null : "recipe.getIdentificationData()";
        IAsset asset;
        IdentificationData identificationData = recipe.getIdentificationData();
        String remoteId = identificationData.getAssetId();
        Path assetUri = identificationData.getAssetUri();
        // A fresh Path is built from the URI's segments; path is null only when the recipe carries
        // no URI.
        Path path = assetUri != null ? Path.newInstance(assetUri.segments()) : null;
        boolean newAsset = false;
        boolean fireEvent = false;
        asset = AssetFactory.findAssetByRemoteId(mountPointId, remoteId);
        // Create the asset
        if (asset == null) {
            // Sometimes we need to delete the existing asset first.
            // I.e. in case the user delete one item and create a new one
            // with the same name. We need to delete the asset to not
            // get duplication.
            if (path != null) {
                IAsset replacedAsset = AssetFactory.findAssetByPath(mountPointId, path);
                if (replacedAsset != null) {
                    // The local file keeps its identity and model data; it only becomes a FILE and
                    // gets the remote id, so no delete and recreate takes place.
                    if (convertLocalFile && replacedAsset.getType() == AssetTypeEnum.FILE_LOCAL) {
                        asset = replacedAsset;
                        ((Asset) asset).changeType(AssetTypeEnum.FILE);
                        asset.setRemoteId(identificationData.getAssetId());
                    } else {
                        // A deletion reported for a path held by a local-only file is ignored and
                        // null is returned, so the local file survives.
                        if (recipe.hasBasicData()
                            && recipe.getBasicData().getVisibility() == com.adobe.drive.model.type.Visibility.DELETED
                            && replacedAsset.getType() == AssetTypeEnum.FILE_LOCAL) {
                            // ignore this event
                            return null;
                        }
                        String replName = replacedAsset.getName();
                        String name = path.lastSegment();
                        // Names that differ only by case are rejected: an existing Report.pdf and
                        // an incoming report.pdf throw, while an exact match falls through to
                        // replacement.
                        if (!replName.equals(name) && replName.equalsIgnoreCase(name)) {
                            LOGGER.error("The asset name " + path.lastSegment()
                                         + " is in conflict with the asset " + replacedAsset
                                         + ", please note file names are case insensitive");
                            throw new AdobeDriveRuntimeException("The asset name "
                                                                 + path.lastSegment()
                                                                 + " is in conflict with the asset "
                                                                 + replacedAsset
                                                                 + ", please note file names are case insensitive");
                        }
                        // do not remove first level asset
                        if (path.segmentCount() != 1) {
                            deleteRecursive(replacedAsset, true);
                        }
                    }
                }
            }
            if (asset == null) {
                // The parent is taken from the path's parent folder, which must already exist or
                // updateParentHierarchy throws.
                asset = createAsset(mountPointId, recipe);
                if (!path.isRoot()) {
                    updateParentHierarchy(asset, path.removeLastSegment());
                }
                // Marked so that no changed event is fired for a freshly created asset at the end
                // of this method.
                newAsset = true;
                if (LOGGER.isLogging(Level.DEBUG)) {
                    LOGGER.debug("internalUpdateAsset - created " + asset);
                }
            }
        } else {
            Path assetPath = null;
            // check if getPath is possible, could happen if the asset does not belong to any mountpoint
            try {
                assetPath = asset.getPath();
            } catch (Exception e) {
                if (LOGGER.isLogging(Level.DEBUG)) {
                    LOGGER.debug("internalUpdateAsset - getPath error: " + asset);
                }
                return null;
            }
            // Move or rename: an asset already occupying the target path is removed permanently
            // first, then the name and parent are taken from the new path.
            if (!assetPath.equals(path)) {
                IAsset exists = AssetFactory.findAssetByPath(asset.getMountPointId(), path);
                if (exists != null) {
                    deleteRecursive(exists, true);
                }
                asset.setName(path.lastSegment());
                // A renamed top-level folder also renames its project to the first path segment
                // and records the project's local path with FileUtil.
                if (asset.isContainer() && assetPath.segmentCount() == 1) {
                    assert asset.getType() != AssetTypeEnum.PROJECT : "asset should be a FILE_CONTAINER, "
                                                                      + "probably to fix in the VC-Handler factory";
                    IAsset project = AssetFactory.findAssetById(asset.getProjectId());
                    project.setName(path.firstSegment());
                    FileUtil.addToPathSet(project.getMountPoint().getLocalPath().append(project.getPath())
                        .toString());
                }
                updateParentHierarchy(asset, path.removeLastSegment());
                fireEvent = true;
            } else if (asset.isContainer() && assetPath.segmentCount() == 1) {
                FileUtil.addToPathSet(asset.getMountPoint().getLocalPath().append(asset.getPath())
                    .toString());
            }
        }
        ETags eTags = identificationData.getETags();
        // The content eTag is copied for every recipe; basic and property eTags are copied only
        // when their section is present.
        copyETagToAsset(asset, DataType.CONTENT, eTags);
        // Stores only the object-type part: folder,objectId:42 stores folder, and a value without
        // the separator stores null. For a new asset this overwrites the full compound value set
        // by createAsset.
        asset.setRemoteType(getObjectType(identificationData.getRemoteAssetType()));
        // update basic info
        if (recipe.hasBasicData()) {
            BasicData basicData = recipe.getBasicData();
            copyETagToAsset(asset, DataType.BASIC, eTags);
            if (updateLock(asset, basicData.getLock())) {
                fireEvent = true;
            }
            Long mtime = basicData.getModificationDate();
            if (mtime != null) {
                // isFileTimeEqual decides whether the times differ enough to count; only then is
                // the time set and an event due.
                if (!asset.isFileTimeEqual(mtime, asset.getModificationTime())) {
                    asset.setModificationTime(mtime);
                    fireEvent = true;
                }
            }
            // True only when the recipe flips the deleted state: a deleted asset reported visible,
            // or a non-deleted asset reported deleted. Any other combination leaves visibility
            // alone.
            if ((asset.getVisibility() == Visibility.DELETED
                 && basicData.getVisibility() == com.adobe.drive.model.type.Visibility.VISIBLE)
                || (asset.getVisibility() != Visibility.DELETED && basicData.getVisibility() == com.adobe.drive.model.type.Visibility.DELETED)) {
                asset.setDeleted(basicData.getVisibility() == com.adobe.drive.model.type.Visibility.DELETED);
                // After setDeleted(true), an asset still marked DELETE_PENDING is forced to
                // DELETED.
                if (asset.getVisibility() == Visibility.DELETE_PENDING
                    && basicData.getVisibility() == com.adobe.drive.model.type.Visibility.DELETED) {
                    asset.setVisibility(Visibility.DELETED);
                }
                fireEvent = true;
                IAsset parent = asset;
                // Walks up from the asset: every ancestor visited is touched and announced; the
                // walk stops at the first ancestor not marked DELETED, and each DELETED ancestor
                // passed on the way is restored.
                while ((parent = parent.getParent()) != null) {
                    // touch
                    parent.touch();
                    fireAssetChangedEvent(parent);
                    if (parent.getVisibility() != Visibility.DELETED) {
                        break;
                    }
                    parent.setDeleted(false);
                }
            }
            // For a top-level folder, the recipe comment becomes the project's info text; a null
            // comment is passed through as is.
            if (path.segmentCount() == 1 && asset.getType() == AssetTypeEnum.FILE_CONTAINER) {
                IProject project = (IProject) AssetFactory.findAssetById(asset.getProjectId());
                if (project != null) {
                    project.setInfoText(basicData.getComment());
                }
            }
        }
        // update asset properties
        if (recipe.hasPropertyData()) {
            copyETagToAsset(asset, DataType.ASSET_PROPERTY, eTags);
            if (updateProperties(asset, recipe.getPropertyData())) {
                fireEvent = true;
            }
        }
        // update version informations
        if (updateVersion(asset, recipe, freezeWorkingCopy)) {
            fireEvent = true;
        }
        if (!newAsset && fireEvent) {
            fireAssetChangedEvent(asset);
        }
        return asset;
    }


    /**
     * Builds the model object for a recipe, then sets parent, project, remote id, remote type and
     * visibility. A FILE_CONTAINER with one path segment becomes a project plus its root container
     * under the virtual root; the root path becomes a protected root container with a hidden
     * .versions folder; other paths become plain containers. Asset types other than FILE and
     * FILE_CONTAINER throw IllegalStateException.
     */
    private IAsset createAsset(int mountPointId, UpdateRecipe recipe) {
        assert recipe != null : "recipe != null";
        boolean isProjectRootContainer = false;
        IAsset asset = null;
        IdentificationData identificationData = recipe.getIdentificationData();
        BasicData basicData = recipe.getBasicData();
        Path assetUri = identificationData.getAssetUri();
        Path path = assetUri != null ? Path.newInstance(assetUri.segments()) : null;
        String name = path.lastSegment();
        // Without basic data the current time is used; with basic data the creation date may still
        // be null.
        Long creationDate = (basicData != null) ? basicData.getCreationDate() : System
            .currentTimeMillis();
        // creation date can be null
        IMountPoint mountPoint = MountPointFactory.findMountPointById(mountPointId);
        // we create a new asset
        switch (identificationData.getAssetType()) {
            case FILE:
                asset = AssetFactory.createAsset(mountPoint, name, creationDate);
                break;

            case FILE_CONTAINER:
                if (path.segmentCount() == 1) {
                    // create project
                    IAsset virtualRoot = AssetFactory.findAssetByPath(mountPoint.getId(), Path.ROOT);
                    IProject project = AssetFactory.createProject(mountPoint, name, creationDate);
                    String infoText = "";
                    if (basicData != null)
                        infoText = basicData.getComment();
                    project.setInfoText(infoText);
                    project.setShared(true);
                    IAsset rootContainer = AssetFactory.createAssetContainer(mountPoint,
                        path.lastSegment(), creationDate);
                    // The root container takes the project's name, and the project records it as
                    // its root container.
                    rootContainer.setName(project.getName());
                    rootContainer.setParent(virtualRoot);
                    rootContainer.setProjectId(project.getId());
                    project.setRootContainer(rootContainer);
                    // Refreshing the local folder and touching the virtual root make the new
                    // project appear in the file system.
                    FileUtil.refreshFolder(mountPoint.getLocalPath().append(project.getPath()));
                    virtualRoot.touch();
                    asset = rootContainer;
                    isProjectRootContainer = true;
                    if (publisher != null) {
                        publisher.notify("provider.projectCreated", project.getId());
                    } else {
                        LOGGER.warn("Publisher is null");
                    }
                } else if (path.isRoot()) {
                    name = Path.ROOT.toString();
                    asset = AssetFactory.createAssetContainer(mountPoint, name, creationDate);
                    asset.setProtected(true);
                    // The .versions folder gets creation time 0, is protected, and is UNLISTED.
                    IAsset dotVersions = AssetFactory.createAssetContainer(mountPoint,
                        VERSIONS_FOLDER_NAME, 0L);
                    dotVersions.setParent(asset);
                    dotVersions.setProtected(true);
                    dotVersions.setVisibility(Visibility.UNLISTED);
                } else {
                    asset = AssetFactory.createAssetContainer(mountPoint, name, creationDate);
                }
                break;
            default:
                throw new IllegalStateException("Unknown asset type: "
                                                + identificationData.getAssetType());
        }

        // Project root containers already have their parent and project id, so only other assets
        // resolve them here.
        if (!isProjectRootContainer) {
            // set parent
            String parentId = identificationData.getParentId();
            IAsset parent = null;
            if (parentId != null)
                parent = AssetFactory.findAssetByRemoteId(mountPointId, parentId);
            Integer projectId = null;
            if (parent != null) {
                // A parent of type PROJECT is not set as the asset's parent; only its project id
                // is taken.
                if (parent.getType() != AssetTypeEnum.PROJECT) {
                    asset.setParent(parent);
                }
                projectId = parent.getProjectId();
            } else if (!path.isRoot()) {
                // Sometimes we have no parentId for projects, we use the firstSegment for the search.
                IAsset project = AssetFactory.findProjectByName(mountPointId, path.firstSegment());
                if (project != null) {
                    projectId = project.getId();
                }
            }
            asset.setProjectId(projectId);
        }
        asset.setRemoteId(identificationData.getAssetId());
        // Stores the full compound remote type; internalUpdateAsset later replaces it with the
        // object-type part.
        asset.setRemoteType(identificationData.getRemoteAssetType());
        asset.setDeleted(false);
        return asset;
    }

    /**
     * Applies the recipe lock to a FILE asset and returns whether the lock changed. No lock
     * removes a stored one; a lock whose token differs from the stored one, or any lock when none
     * is stored, replaces it with one built from the token, the owner's display name and whether
     * the owner is the current user. Other asset types are never changed.
     */
    private boolean updateLock(IAsset asset, Lock lock) {
        if (asset.getType() != AssetTypeEnum.FILE) {
            return false;
        }
        if (lock == null) {
            if (asset.hasLock()) {
                persistenceRunner.currentUnitOfWork().deleteObject(asset.removeLock());
                if (LOGGER.isLogging(Level.DEBUG)) {
                    LOGGER.debug("updateLock - updated lock on " + asset);
                }
                return true;
            }
        } else {
            // Locks are compared by token only, so an owner change under the same token is not
            // applied.
            if (!asset.hasLock() || !asset.getLock().getLockToken().equals(lock.getLockToken().getToken())) {
                if (asset.hasLock()) {
                    persistenceRunner.currentUnitOfWork().deleteObject(asset.removeLock());
                }
                boolean isMyLock = lock.isLockOwnerCurrentUser();
                asset.setLock(AssetFactory.createLock(lock.getLockToken().getToken(), lock
                    .getLockOwner().getDisplayName(), isMyLock));
                if (LOGGER.isLogging(Level.DEBUG)) {
                    LOGGER.debug("updateLock - updated lock on " + asset);
                }
                return true;
            }
        }
        return false;
    }


    /**
     * Copies the recipe's basic, icon, version-property and XMP sections onto one version and
     * returns whether anything counted as a change. Mime type, size, comment, modification time
     * and modifying user count only when non-null and different; flags and the deleted flag are
     * set on every call without counting.
     */
    private boolean updateVersionSections(IVersion version, UpdateRecipe recipe) {
        assert version != null : "version != null";
        assert recipe != null : "recipe != null";
        boolean changed = false;
        IdentificationData identificationData = recipe.getIdentificationData();
        ETags eTags = identificationData.getETags();
        if (recipe.hasBasicData()) {
            BasicData basicData = recipe.getBasicData();
            MimeType mimeType = basicData.getMimeType();
            if (mimeType != null) {
                if (!mimeType.toString().equals(version.getMimetype())) {
                    version.setMimetype(mimeType.toString());
                    changed = true;
                }
            }
            Long contentSize = basicData.getFileSize();
            if (contentSize != null) {
                if (contentSize.longValue() != version.getContentSize()) {
                    version.setContentSize(contentSize);
                    changed = true;
                }
            }
            String comment = basicData.getComment();
            if (comment != null) {
                if (!comment.equals(version.getComment())) {
                    version.setComment(comment);
                    changed = true;
                }
            }
            Long mtime = basicData.getModificationDate();
            if (mtime != null) {
                if (!version.isFileTimeEqual(mtime, version.getModificationTime())) {
                    version.setModificationTime(mtime);
                    changed = true;
                }
            }
            // getFlags returns null when the recipe has no flags, and that null is stored as is.
            version.setFlags(getFlags(basicData));
            User user = basicData.getModificationUser();
            if (user != null) {
                String modificationUserName = user.getDisplayName();
                if (modificationUserName != null) {
                    if (!modificationUserName.equals(version.getModificationUserName())) {
                        version.setModificationUserName(modificationUserName);
                        changed = true;
                    }
                }
            }
            // The version follows the recipe visibility on every update; any value other than
            // DELETED clears the flag.
            version.setDeleted(basicData.getVisibility() == com.adobe.drive.model.type.Visibility.DELETED);
            if (changed && LOGGER.isLogging(Level.DEBUG)) {
                LOGGER.debug("updateVersionSections - updated basic info on " + version
                             + " of " + version.getAsset());
            }
        }

        // Thumbnail updates never set changed.
        if (recipe.hasIconData()) {
            copyETagToVersion(version, DataType.ICON, eTags);
            for (Icon icon : recipe.getIconData().getIcons()) {
                // An icon without data clears both the SMALL and PREVIEW thumbnails and deletes
                // them through the unit of work.
                if (icon.getData() == null) {

                    IThumbnail oldSmallThumb = version.removeThumbnail(ThumbnailTypeEnum.SMALL);
                    IThumbnail oldPreviewThumb = version
                        .removeThumbnail(ThumbnailTypeEnum.PREVIEW);
                    if (oldSmallThumb != null) {
                        persistenceRunner.currentUnitOfWork().deleteObject(oldSmallThumb);
                    }
                    if (oldPreviewThumb != null) {
                        persistenceRunner.currentUnitOfWork().deleteObject(oldPreviewThumb);
                    }
                } else {
                    MimeType mimeType = icon.getMimeType();
                    assert mimeType != null : "mimeType != null";
                    ByteBuffer buffer = icon.getData();
                    // Copies the buffer's remaining bytes; get advances its position, so the
                    // buffer is left with nothing remaining.
                    byte[] bytes = new byte[buffer.remaining()];
                    buffer.get(bytes);
                    IThumbnail newNail = ThumbnailFactory.createThumbnail(icon.getWidth(),
                        icon.getHeight(), icon.getMimeType().toString(), bytes);
                    // Every icon with data is stored as the SMALL thumbnail; addThumbnail returns
                    // the thumbnail it displaced, which is then deleted.
                    newNail.setType(ThumbnailTypeEnum.SMALL);
                    IThumbnail oldNail = version.addThumbnail(newNail);
                    if (oldNail != null) {
                        persistenceRunner.currentUnitOfWork().deleteObject(oldNail);
                    }
                }
                if (LOGGER.isLogging(Level.DEBUG)) {
                    LOGGER.debug("updateThumbnail - updated thumbnail on " + version);
                }
            }
        }
        // The version-property eTag is copied even when the recipe has no version properties.
        copyETagToVersion(version, DataType.VERSION_PROPERTY, eTags);
        if (recipe.hasVersionPropertyData()) {
            if (updateProperties(version, recipe.getVersionPropertyData()))
                changed = true;
        }
        if (recipe.hasXMPData()) {
            XMPData xmpData = recipe.getXMPData();
            copyETagToVersion(version, DataType.XMP, eTags);
            // XMP always counts as a change; updateXmp's result is ignored here since it is always
            // true.
            updateXmp(version, xmpData);
            changed = true;
        }
        return changed;
    }

    /**
     * Makes the asset's properties match the recipe and returns whether any were set or removed.
     * Each recipe key is removed from oldProps, so what remains afterwards is the set the recipe
     * no longer carries. Serializable list values are compared after decoding the stored bytes and
     * written back serialized; other values are compared with equals, and a null new value is
     * always written.
     */
    private boolean updateProperties(IAsset asset, PropertyData propertyData) {

        boolean fireEvent = false;

        // properties to delete from asset
        Map<String, Object> oldProps = new TreeMap<String, Object>();
        for (IAssetProperty oldProp : asset.getProperties()) {
            oldProps.put(oldProp.getKey(), oldProp.getValue());
        }

        // new properties
        Map<String, Object> newProps = propertyData.getProperties();

        // loop in the new properties
        if (newProps != null) {
            for (Map.Entry<String, Object> newProp : newProps.entrySet()) {
                String newPropKey = newProp.getKey();
                // remove both fetches the old value and marks the key as still present in the
                // recipe.
                Object oldValue = oldProps.remove(newPropKey);
                Object newPropValue = newProp.getValue();
                if (newPropValue instanceof List<?> && newPropValue instanceof Serializable) {
                    // Stored lists are kept as bytes; a decoding failure gives null, which never
                    // equals the new list, so the list is rewritten.
                    if (oldValue instanceof byte[]) {
                        oldValue = getListFromBytes((byte[]) oldValue);
                    }
                    if (!newPropValue.equals(oldValue)) {

                        setListProperty(asset, newPropKey, newPropValue);
                        fireEvent = true;
                    }
                } else if (newPropValue == null || !newPropValue.equals(oldValue)) {
                    asset.setProperty(newPropKey, newPropValue);
                    fireEvent = true;
                }
            }
        }
        // remove from asset properties that have not been found on the new property set
        for (String name : oldProps.keySet()) {
            if (!name.startsWith("adfs_x_attr:") && !name.startsWith("LiveEdit:")) {
                asset.removeProperty(name);
                fireEvent = true;
            }
        }
        return fireEvent;
    }

    /**
     * Same matching as the asset variant, applied to version properties, with the same two
     * prefixes kept.
     */
    private boolean updateProperties(IVersion version, PropertyData propertyData) {

        boolean fireEvent = false;

        // properties to delete from version
        Map<String, Object> oldProps = new TreeMap<String, Object>();
        for (IVersionProperty oldProp : version.getProperties()) {
            oldProps.put(oldProp.getKey(), oldProp.getValue());
        }

        // new properties
        Map<String, Object> newProps = propertyData.getProperties();

        // loop in the new properties
        if (newProps != null) {
            for (Map.Entry<String, Object> newProp : newProps.entrySet()) {
                String newPropKey = newProp.getKey();
                Object oldValue = oldProps.remove(newPropKey);
                Object newPropValue = newProp.getValue();
                if (newPropValue instanceof List<?> && newPropValue instanceof Serializable) {
                    if (oldValue instanceof byte[]) {
                        oldValue = getListFromBytes((byte[]) oldValue);
                    }
                    if (!newPropValue.equals(oldValue)) {
                        setListProperty(version, newPropKey, newPropValue);
                        fireEvent = true;
                    }
                } else if (newPropValue == null || !newPropValue.equals(oldValue)) {
                    version.setProperty(newPropKey, newPropValue);
                    fireEvent = true;
                }
            }
        }
        // remove from version properties that have not been found on the new property set
        for (String name : oldProps.keySet()) {
            if (!name.startsWith("adfs_x_attr:") && !name.startsWith("LiveEdit:")) {
                version.removeProperty(name);
                fireEvent = true;
            }
        }
        return fireEvent;
    }

    /**
     * Replaces the version's XMP: the old metadata goes to the unit of work, and EMBEDDED metadata
     * is built from the content's UTF-8 bytes when there is content. A null content sets no new
     * metadata. Always returns true.
     */
    private boolean updateXmp(IVersion version, XMPData data) {
        IXMPMetadata oldXmp = version.getXmpMetadata();
        if (oldXmp != null) {
            persistenceRunner.currentUnitOfWork().deleteObject(oldXmp);
        }
        String content = data.getContent();
        if (content != null) {
            XMPMetadataTypeEnum mType = XMPMetadataTypeEnum.EMBEDDED;
            try {
                byte[] contentArray = content.getBytes("UTF-8");
                version.setXmpMetadata(MetadataFactory.createXMPMetadata(mType, contentArray));
            } catch (UnsupportedEncodingException e) {
                // A utf-8 encoding must always exist.
            }

        }
        if (LOGGER.isLogging(Level.DEBUG)) {
            LOGGER.debug("updateXmp - updated XMP on " + version);
        }
        return true;
    }

    /**
     * Whether the current request is a GetChildren operation issued by a Bridge process.
     */
    private boolean isBridgeBrowsing() {
        // Stays false unless a context exists, its operation value is a String equal to
        // GetChildren ignoring case, and the executable's file name contains bridge ignoring case.
        Boolean isBridgeBrowsing = false;
        if (Context.hasContext()) {
            Context context = Context.currentContext();
            IProcessInfo procInfo = context.getProcessInfo();
            File procFile = procInfo != null ? procInfo.getExecutablePath() : null;
            Object operation = context.get("operation");
            if ((operation instanceof String) && (procFile != null)
                && (procFile.getName().toLowerCase().contains("bridge"))) {
                isBridgeBrowsing = ((String) operation).equalsIgnoreCase("GetChildren");
            }
        }
        return isBridgeBrowsing;
    }

    /**
     * Moves the asset under the asset found at parentPath, throwing when no such parent exists. On
     * an actual change the old parent is touched and announced; the new parent is always touched,
     * but its changed event is skipped while such a listing process is browsing. An asset with a
     * remote id gets its reference recomputed.
     */
    public void updateParentHierarchy(IAsset asset, Path parentPath) {
        IAsset newParent = AssetFactory.findAssetByPath(asset.getMountPointId(), parentPath);
        if (newParent == null) {
            throw new AdobeDriveRuntimeException("Failed to retrieve parent (path=" + parentPath.toString() + ")");
        }
        if (asset.getParent() != newParent) {
            IAsset oldParent = asset.getParent();
            asset.setParent(newParent);
            if (oldParent != null) {
                oldParent.touch();
                fireAssetChangedEvent(oldParent);
            }
        }
        newParent.touch();
        if (!isBridgeBrowsing()) {
            fireAssetChangedEvent(newParent);
        }
        // if change of remote id update reference
        if (asset.getRemoteId() != null) {
            IAssetReference reference = AssetReferenceFactory.createAssetReference(asset);
            asset.setReference(reference.getReference());
        }
    }

    /**
     * Like updateParentHierarchy but takes the parent directly, always announces the new parent,
     * and also fires a changed event for the asset itself.
     */
    public void updateParent(IAsset asset, IAsset newParent) {
        assert asset != null : "asset != null";
        assert newParent != null : "newParent != null";
        IAsset oldParent = null;
        if (asset.getParent() != newParent) {
            oldParent = asset.getParent();
            asset.setParent(newParent);
        }
        if (oldParent != null) {
            oldParent.touch();
            fireAssetChangedEvent(oldParent);
        }
        newParent.touch();
        fireAssetChangedEvent(newParent);
        // if change of remote id update reference
        if (asset.getRemoteId() != null) {
            IAssetReference reference = AssetReferenceFactory.createAssetReference(asset);
            asset.setReference(reference.getReference());
        }
        fireAssetChangedEvent(asset);
    }

    /**
     * Order: the project's horizontal references are removed first (a failure is only logged),
     * then the root container tree and the project are deleted permanently, the virtual root is
     * touched, and a server-changed event refreshes the server view.
     */
    public void deleteProject(IProject project) {

        try {
            AssetFactory.killHorizontalRefs(project.getId());
        } catch (ModelException e) {
            LOGGER.error("Error killing horizontal refs", e);
        }
        deleteRecursive(project.getRootContainer(), true);
        deleteAsset(project, true);
        // Need to touch virtual root in order to disappear in file system
        IAsset virtualRoot = AssetFactory.findAssetByPath(project.getMountPointId(), Path.ROOT);
        virtualRoot.touch();

        // Need to refresh te body in order to remove the project from it
        eventHandler.offerEvent(InterestsUtil.createServerEvent(EventData.EventType.SERVER_CHANGED,
            project.getMountPoint().getServer()));
    }

    /**
     * Encodes recipe flags as a sum of bits: HAS_XMP 1, CAMERA_RAW 2, HAS_ICON 8. Example: HAS_XMP
     * with HAS_ICON gives 9. No flags object gives null; an empty one gives 0.
     */
    private Integer getFlags(BasicData basicData) {
        Flags flags = basicData.getFlags();
        if (flags != null) {
            int vFlags = 0;
            if (flags.contains(Flag.HAS_XMP))
                vFlags += 1;
            if (flags.contains(Flag.CAMERA_RAW))
                vFlags += 2;
            if (flags.contains(Flag.HAS_ICON))
                vFlags += 8;
            return vFlags;
        }
        return null;
    }

    /**
     * Both fire methods build an asset event of their type for the asset and hand it to the
     * interests manager.
     */
    public void fireAssetChangedEvent(IAsset asset) {
        eventHandler.offerEvents(InterestsUtil.createAssetEvent(EventData.EventType.ASSET_CHANGED, asset, 15));
    }

    public void fireAssetDeletedEvent(IAsset asset) {
        eventHandler.offerEvents(InterestsUtil.createAssetEvent(EventData.EventType.ASSET_DELETED, asset, 15));
    }

    /**
     * Stores the eTag of one data type on the asset; a type missing from the recipe's eTags is
     * skipped.
     */
    private void copyETagToAsset(IAsset asset, DataType dataType, ETags eTags) {
        ETag eTag = eTags.get(dataType);
        if (eTag == null) {
            return;
        }
        // For the content etag of a container only the remote etag is updated; the stored remote
        // etag is kept if it has the same absolute value as the new one.
        if (dataType.compareTo(DataType.CONTENT) == 0 && asset.isContainer()) {
            ETag oldETag = asset.getRemoteETag(dataType);
            if (oldETag != null
                && Math.abs(oldETag.getValue()) == Math.abs(eTag.getValue())) {
                    eTag = oldETag;
            }
            asset.setRemoteETag(dataType, eTag);
        } else {
            asset.setRemoteETag(dataType, eTag);
            asset.setLocalETag(dataType, eTag);
        }
    }

    /**
     * Versions take the incoming eTag as both remote and local; a type missing from the recipe is
     * skipped.
     */
    private void copyETagToVersion(IVersion version, DataType dataType, ETags eTags) {
        ETag eTag = eTags.get(dataType);
        if (eTag == null) {
            return;
        }
        version.setRemoteETag(dataType, eTag);
        version.setLocalETag(dataType, eTag);
    }

    /**
     * Serializes a list value and stores it as a property of a version or an asset.
     * 
     * @param modelObject
     * @param propKey
     * @param propValue
     */
    private void setListProperty(IModelObject modelObject, String propKey, Object propValue) {

        try {

            List<?> listValue = (List<?>) propValue;

            // list serialization
            // a list serializable has to be serialized to be stored
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // Java serialization writes the list with its elements; an IOException, for example
            // from a non-serializable element, leaves the property unchanged.
            oos.writeObject(listValue);
            byte[] valueByteArray = baos.toByteArray();
            // Model objects that are neither an IVersion nor an IAsset get nothing.
            if (modelObject instanceof IVersion) {
                ((IVersion) modelObject).setProperty(propKey, valueByteArray);
            } else if (modelObject instanceof IAsset) {
                ((IAsset) modelObject).setProperty(propKey, valueByteArray);
            }

        } catch (IOException e) {
            // should not be possible
        }
    }

    /**
     * Read a List from its bytes representation
     * 
     * @param propBytesValue
     */
    @SuppressWarnings("unchecked")
    private List<?> getListFromBytes(byte[] propBytesValue) {
        try {
            // list deserialization
            ByteArrayInputStream bais = new ByteArrayInputStream(propBytesValue);
            // resolveClass is overridden so each class named in the stream is checked by
            // isAllowedListClass before it is loaded; a refused class ends reading with
            // InvalidClassException, which yields null.
            ObjectInputStream ois = new ObjectInputStream(bais) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException,
                    ClassNotFoundException {
                    if (!isAllowedListClass(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "class not allowed in a list property");
                    }
                    return super.resolveClass(desc);
                }
            };
            Object listObject = ois.readObject();
            // A readable object that is not a List causes ClassCastException, which also yields
            // null.
            return (List<?>) listObject;

        } catch (IOException e) {
            // not readable, null is returned
        } catch (ClassNotFoundException e) {
            // not readable, null is returned
        } catch (ClassCastException e) {
            // not a list, null is returned
        }
        return null;
    }

    /**
     * Only classes of java.lang and java.util, their arrays and primitive arrays may be read back.
     */
    private static boolean isAllowedListClass(String className) {
        String n = className.replaceFirst("^\\[+L?", "");
        int dot = n.lastIndexOf('.');
        if (dot < 0) {
            return className.startsWith("[");
        }
        String pkg = n.substring(0, dot);
        // Only these exact packages match; subpackages such as java.util.concurrent are refused.
        return pkg.equals("java.lang") || pkg.equals("java.util");
    }

    /**
     * Extract the object type from the composed remoteType = objectType,objectId:id The object type is used ot
     * distinguish folders with the same ids
     * 
     * @param compoundTypeId
     * @return
     */
    private String getObjectType(String compoundTypeId) {
        if (compoundTypeId == null) {
            return null;
        }

        // Example: folder,objectId:42 gives folder; the first occurrence of the separator is used.
        int pos = compoundTypeId.indexOf(OBJECT_ID_SUFFIX);

        if (pos != -1) {
            return compoundTypeId.substring(0, pos);
        } else {
            return null;
        }
    }

    /**
     * Get the id from the composed remoteType = objectType,objectId:id
     * 
     * @param compoundTypeId
     * @return
     */
    private String getObjectId(String compoundTypeId) {
        if (compoundTypeId == null) {
            return null;
        }
        int pos = compoundTypeId.indexOf(OBJECT_ID_SUFFIX);

        if (pos != -1) {
            // Example: folder,objectId:42 gives 42; everything after the first separator is
            // returned, even when it is empty.
            return compoundTypeId.substring(pos + OBJECT_ID_SUFFIX.length());
        } else {
            return null;
        }
    }
}
