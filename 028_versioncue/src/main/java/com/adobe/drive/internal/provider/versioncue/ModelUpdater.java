/*
 * Mirrors asset results from the server into the local persistent asset model. It finds or creates
 * a local asset for each incoming DTO, renames or reparents it, and copies in basic data, locks,
 * properties, icons, metadata views, version data, thumbnails and XMP, recording cache ETags along
 * the way. The updateAsset and checkinAsset entry points lead into internalUpdateAsset, which
 * chooses between a match by remote id, a local placeholder to convert, or a new asset. It then
 * hands per-version work to internalUpdateVersion and updateVersionSections, and a CacheState
 * built for each call decides which sections are refreshed. Replaced model objects are deleted
 * through the persistence runner's current unit of work, and events go out through the interests
 * manager, so the setters must run before any update method.
 */
package com.adobe.drive.internal.provider.versioncue;

import com.adobe.csi.core.logging.Level;
import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.core.observer.IPublisher;
import com.adobe.csi.utils.Path;
import com.adobe.csi.utils.Unicode;
import com.adobe.csi.utils.UnicodeStringFormatException;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.internal.model.Asset;
import com.adobe.drive.data.internal.model.FileUtil;
import com.adobe.drive.data.internal.model.MountPoint;
import com.adobe.drive.data.model.EventData;
import com.adobe.drive.data.model.IIcon;
import com.adobe.drive.data.model.IMetadataView;
import com.adobe.drive.data.model.IconFactory;
import com.adobe.drive.data.model.MetadataViewFactory;
import com.adobe.drive.data.model.asset.AssetFactory;
import com.adobe.drive.data.model.asset.AssetReferenceFactory;
import com.adobe.drive.data.model.asset.AssetTypeEnum;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IAssetProperty;
import com.adobe.drive.data.model.asset.IAssetReference;
import com.adobe.drive.data.model.asset.ILock;
import com.adobe.drive.data.model.asset.IModelObject;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.IProject;
import com.adobe.drive.data.model.asset.IThumbnail;
import com.adobe.drive.data.model.asset.IVersion;
import com.adobe.drive.data.model.asset.IVersionProperty;
import com.adobe.drive.data.model.asset.LockState;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.model.asset.ThumbnailFactory;
import com.adobe.drive.data.model.asset.ThumbnailTypeEnum;
import com.adobe.drive.data.model.asset.Visibility;
import com.adobe.drive.data.model.metadata.IXMPMetadata;
import com.adobe.drive.data.model.metadata.MetadataFactory;
import com.adobe.drive.data.model.metadata.XMPMetadataTypeEnum;
import com.adobe.drive.data.persistence.api.FlushMode;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.manager.interests.IInterestsManager;
import com.adobe.drive.manager.interests.InterestsUtil;
import com.adobe.drive.model.property.ETag;
import com.adobe.drive.model.type.DataType;
import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.asset.dto.AssetPropertyDTO;
import com.adobe.versioncue.wire.asset.dto.AssetResultItemDTO;
import com.adobe.versioncue.wire.asset.dto.LockDTO;
import com.adobe.versioncue.wire.asset.dto.ThumbnailDTO;
import com.adobe.versioncue.wire.asset.dto.UserDTO;
import com.adobe.versioncue.wire.asset.section.dto.IconDTO;
import com.adobe.versioncue.wire.asset.section.dto.IconSectionDTO;
import com.adobe.versioncue.wire.asset.section.dto.MetadataViewItemDTO;
import com.adobe.versioncue.wire.asset.section.dto.MetadataViewSectionDTO;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Implementation of <code>IModelUpdater</code>.
 * 
 */
public class ModelUpdater implements IModelUpdater
{
    private static final Logger          LOGGER                   = Logger.getLogger(ModelUpdater.class);

    /**
     * Prefixed to the thumbnail format from the DTO to build the stored mimetype, e.g. format
     * "png" becomes "image/png".
     */
    private static final String          PREFIX_MIMETYPE_IMAGE    = "image/";

    /**
     * Supplies the current unit of work through which deleted assets and replaced locks,
     * thumbnails, icons, metadata views and XMP records are removed. It starts as null, so it must
     * be set before any update that replaces or deletes objects.
     */
    private IPersistenceRunner           persistenceService       = null;

    /**
     * Receives every asset-changed, asset-deleted and server-changed event raised here; while it
     * is still null, the first event raised fails with a NullPointerException.
     */
    private IInterestsManager            interestsManager         = null;

    /**
     * Read only by createNewProject, which logs a warning instead of notifying when it is null.
     */
    private IPublisher                   publisher                = null;

    /**
     * Constructor
     */
    public ModelUpdater()
    {
    }

    /**
     * Set the persistence service to be used for several persistent operations.
     * 
     * @param service
     *            the persistence service
     */
    public void setPersistenceRunner(IPersistenceRunner service)
    {
        this.persistenceService = service;
    }

    /**
     * Set the interests manager used for creating and offering events
     * 
     * @param interestsManager
     *            the interests manager
     */
    public void setInterestsManager(IInterestsManager interestsManager)
    {
        this.interestsManager = interestsManager;
    }

    /**
     * @param publisher
     *            the publisher to set
     */
    public void setPublisher(IPublisher publisher)
    {
        this.publisher = publisher;
    }

    /**
     * Passes overwriteLocal false, so a local-only asset found at the DTO's path is deleted with
     * its subtree rather than adopted, unless the DTO is marked deleted.
     */
    public IAsset updateAsset(IMountPoint mountPoint, AssetResultItemDTO dto) throws ModelException
    {
        return updateAsset(mountPoint, dto, false);
    }

    /**
     * Neither freezes the working copy nor forces a cache refresh; overwriteLocal decides whether
     * a FILE_LOCAL placeholder at the same path is converted into the remote asset or removed.
     */
    public IAsset updateAsset(IMountPoint mountPoint, AssetResultItemDTO dto, boolean overwriteLocal) throws ModelException
    {
        return internalUpdateAsset(mountPoint, dto, false, overwriteLocal,false);
    }

    /**
     * force is handed to the CacheState as its force flag, which the needBasicUpdate and related
     * checks then consult for every section.
     */
    public IAsset updateAsset(IMountPoint mountPoint, AssetResultItemDTO dto, boolean overwriteLocal, boolean force)
        throws ModelException
    {
        return internalUpdateAsset(mountPoint, dto, false, overwriteLocal,force);
    }

    /**
     * An AssetDTO describes a local-only asset, so only lookup, creation or renaming happens, with
     * no section processing and no events.
     */
    public IAsset updateAsset(IMountPoint mountPoint, AssetDTO dto) throws ModelException
    {
        return internalUpdateLocalAsset(mountPoint, dto);
    }

    /**
     * Checkin sets freezeWorkingCopy, overwriteLocal and force all true. A working copy whose
     * number equals the DTO's version becomes that version, a FILE_LOCAL placeholder at the path
     * is converted in place, and every section is treated as needing an update.
     */
    public IAsset checkinAsset(IMountPoint mountPoint, AssetResultItemDTO dto) throws ModelException
    {
        IAsset result = internalUpdateAsset(mountPoint, dto, true,true,true);
        // Clears the base version on whatever version is head after the update.
        result.getHeadVersion().setBaseVersion(null);
        return result;
    }

    /**
     * Only the parent part of path is used: everything from the last slash on is cut. For example,
     * "/proj/a/b.txt" looks up "/proj/a" in the asset's mount point. The asset keeps its own name,
     * so renaming callers call setName before this.
     */
    public void updatePath(IAsset asset, String path)
    {
        // try to get the parent before we delete the asset.
        int pos = path.lastIndexOf('/');
        path = path.substring(0, pos);

        IAsset parent = AssetFactory.findAssetByPath(asset.getMountPointId(), Path.newInstance(path, false));

        // A missing parent aborts with ModelException before the asset is touched.
        if (parent == null)
            throw new ModelException("Failed to retrieve parent (path=" + path + ")");

        updateParent(asset, parent);
    }

    /**
     * Resolves the id to an asset and reuses the asset-based overload, which asserts the result is
     * not null.
     */
    private void updateParent(IAsset asset, int parentId)
    {
        assert (asset != null) : "asset != null";


        // get the target root path
        IAsset newParent = AssetFactory.findAssetById(parentId);
        updateParent(asset, newParent);
    }

    /**
     * Moves the asset under newParent when it is not already there. A sibling there with the same
     * name is first deleted permanently with its whole subtree, so the target keeps one child per
     * name. The parents and the asset are touched or announced even when nothing moved.
     */
    public void updateParent(IAsset asset, IAsset newParent)
    {
        assert (asset != null) : "asset != null";
        assert (newParent != null) : "newParent != null";


        IAsset oldParent = null;
        // change the parent if necessary
        if (asset.getParent() != newParent)
        {
            // check if there is already an asset with the same name
            IAsset replacedAsset = AssetFactory.findAssetByParentIdAndName(newParent.getId(), asset.getName());
            if (replacedAsset != null)
            {
                LOGGER.debug("************************recursively delete the orignal asset:" + replacedAsset.getPath());
                //there is already a remote asset with the same name.
                //the asset  should be changed to be a localdeleted asset instead of been deleted permanently
                //For this case, the correct operation should be : download the remote asset, move the deleted asset to the trash bin of that remote asset 
                deleteRecursive(replacedAsset, true);
            }
            // oldParent is only set after a real move, so the former parent is touched and
            // announced just in that case.
            oldParent = asset.getParent();
            asset.setParent(newParent);
        }

        if (oldParent != null)
        {
            oldParent.touch();
            fireAssetChangedEvent(oldParent);
        }
        newParent.touch();
        fireAssetChangedEvent(newParent);

        // Assets known to the server get a reference recreated from their current state after the
        // move; assets without a remote id keep theirs.
        if (asset.getRemoteId() != null)
        {
             IAssetReference reference = AssetReferenceFactory.createAssetReference(asset);
             asset.setReference(reference.getReference());
        }
        fireAssetChangedEvent(asset);
    }

    /**
     * Reparents by id through updateParent; no separate walk over descendants happens here.
     */
    public void updatePathRecursive(IAsset asset, int parentId) throws ModelException
    {
        updateParent(asset, parentId);
    }

    /**
     * Builds a CacheState without a force flag and runs the shared version update; the result
     * tells whether any version section was written.
     */
    public boolean updateVersion(IAsset asset, AssetResultItemDTO dto, boolean freezeWorkingCopy)
        throws ModelException
    {
        return internalUpdateVersion(asset, dto, freezeWorkingCopy, new CacheState(asset, dto));
    }

    /**
     * Chooses the IVersion for the DTO's version number: first the working copy when freezing and
     * the numbers match, then an existing version with that number, otherwise a newly created one.
     * It makes that version head when its number exceeds the current head, refreshes its sections,
     * and finally restores a working copy that was not frozen. Example: with head 3, working copy
     * 4 and DTO version 4, freeze true turns the working copy into head version 4. With freeze
     * false, a new version 4 becomes head and the working copy is renumbered to 5.
     */
    private boolean internalUpdateVersion(IAsset asset, AssetResultItemDTO dto, boolean freezeWorkingCopy,
        CacheState cacheState) throws ModelException
    {
        assert (asset != null) : "asset != null";
        assert (dto != null) : "dto != null";

        // Recorded before the type checks, so containers and other non-file assets also keep the
        // version cache tag.
        copyETagToAsset(asset, DataType.VERSION, dto.getVersionsCache());

        // Only FILE assets carry versions here; every other type reports no change.
        if (asset.getType() != AssetTypeEnum.FILE)
        {
            return false;
        }

        // DTO type 10, which createAsset turns into a plain asset like type 6, returns without
        // version processing.
        if (dto.getType() == 10)
        {
            return false;
        }
        assert (dto.getVersionNumber() != null) : "dto.getVersionNumber() != null";

        Asset as = (Asset) asset;

        boolean changed = false;

        // process the version section
        int hdNumber = (asset.getHeadVersion() != null) ? asset.getHeadVersion().getVersionNumber() : 0;

        IVersion wc = asset.getWorkingCopy();
        int wcNumber = (wc != null) ? wc.getVersionNumber() : 0;
        // if available, process the working copy as well
        if (wc != null)
        {
            // Taking the working copy out first also keeps it out of the versions map built next,
            // so a server version with the same number can be detected afterwards.
            as.removeVersion(wc); // remove first and add later so as to ensure
            // the flush operation is not triggered
        }

        // Keyed by version number in ascending order; if two versions share a number, the one
        // listed later wins.
        Map<Integer, IVersion> versions = new TreeMap<Integer, IVersion>();
        for (IVersion v : asset.getVersions())
        {
            versions.put(v.getVersionNumber(), v);
        }

        IVersion v = null;

        // wc is cleared once frozen so that the restore step at the end does not re-add it as the
        // working copy.
        if (dto.getVersionNumber() == wcNumber && freezeWorkingCopy)
        {
            // freeze the working in a new version
            v = wc;
            wc = null;
            as.addVersion(v, false); // add first and remove later so as to ensure

            if (LOGGER.isLogging(Level.DEBUG))
            {
                LOGGER.debug("updateVersion - using working copy " + v);
            }
        }

        if (v == null)
        {
            // look for an existing version
            v = versions.get(dto.getVersionNumber());
            if (LOGGER.isLogging(Level.DEBUG) && (v != null))
            {
                LOGGER.debug("updateVersion - using existing version " + v);
            }
        }

        // Falls through to creation only when neither the working copy nor an existing version
        // matched the DTO's number.
        if (v == null)
        {
            // create a new version
            v = AssetFactory.createVersion(asset, false);
            // The fresh version is removed right away and re-added once its number is set,
            // following the same remove-then-add pattern used for the working copy.
            as.removeVersion(v);

            v.setVersionNumber(dto.getVersionNumber());
            as.addVersion(v, false); // add first and remove later so as to ensure
            // the flush operation is not triggered
            versions.put(v.getVersionNumber(), v);
            
            if ((LOGGER.isLogging(Level.DEBUG)))
            {
                LOGGER.debug("updateVersion - created new version " + v + " of " + v.getAsset());
            }
        }
        // The head only moves forward: an older DTO version updates its own record but leaves the
        // head unchanged. hdNumber is kept current for the working-copy renumbering below.
        if(dto.getVersionNumber()>hdNumber){
            asset.setHeadVersion(v);
            hdNumber = dto.getVersionNumber();
        }

        // update v data
        cacheState.updateState(v, dto);

        if (updateVersionSections(v, dto, cacheState))
        {
            changed = true;
        }

        // add working copy to asset to get offline hashtable updated
        if (wc != null)
        {
            // If a version now holds the working copy's old number, the working copy moves to one
            // past the head so that numbers stay distinct, e.g. head 4 gives 5.
            if(versions.containsKey(wcNumber)){
                wc.setVersionNumber(hdNumber+1);
            }
            as.addVersion(wc, false);
            asset.setWorkingCopy(wc);
        }
        
        return changed;
    }

    /**
     * Creates a working copy only if none exists, the asset is visible, and it is either locked by
     * this client or a FILE_LOCAL asset. Returns true just when one was made. updateLock calls it
     * after every newly set lock.
     */
    public boolean createWorkingCopy(IAsset asset) throws ModelException
    {
        if (!asset.hasWorkingCopy() &&
            (asset.getLockState() == LockState.LOCKED_BY_ME || asset.getType() == AssetTypeEnum.FILE_LOCAL) &&
            asset.getVisibility() == Visibility.VISIBLE)
        {
            asset.createWorkingCopy();
            if (LOGGER.isLogging(Level.DEBUG))
            {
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
     * Order matters. The project and its root folder are each created or updated from their DTOs,
     * and then the root is linked to the project. Next the root is reparented through updatePath
     * with "/"+name, which looks up the parent at the empty prefix before that slash. Only then is
     * "provider.projectCreated" published with the local project id.
     */
    public IProject createNewProject(IProgressMonitor monitor, IMountPoint mountPoint, AssetResultItemDTO projectDTO,
        AssetResultItemDTO rootFolderDTO) throws ModelException
    {
        // The cast relies on projectDTO producing a project asset; any other type raises
        // ClassCastException.
        IProject project = (IProject) updateAsset(mountPoint, projectDTO);
        String path = "/" + projectDTO.getName();
        IAsset root = updateAsset(mountPoint, rootFolderDTO);
        
        project.setRootContainer(root);
        updatePath(root, path);
        
        if(this.publisher != null) 
        {
            publisher.notify("provider.projectCreated", Integer.valueOf(project.getId()));
        }
        else
        {
        	LOGGER.warn("Publisher is null");
        }

        return project;
    }

    /**
     * Null is ignored. For a FILE_CONTAINER, non-container children are deleted first, then nested
     * containers are recursed into, and the container itself goes last, so children are always
     * removed before their parent. Other types, projects included, delete only the given asset.
     */
    public void deleteRecursive(IAsset parent, boolean permanent)
    {
        if (parent == null)
        {
            return;
        }

        if (parent.getType() == AssetTypeEnum.FILE_CONTAINER)
        {
            // Containers are collected instead of recursed into at once, so all leaf deletions at
            // this level finish before any subtree walk.
            List<IAsset> folders = new LinkedList<IAsset>();
            // delete leaf cildren first
            for (IAsset child : AssetFactory.findChildren(parent))
            {
                if (child.isContainer())
                {
                    folders.add(child);
                }
                else
                {
                    deleteAsset(child, permanent);
                }
            }

            // then folders
            for (IAsset folder : folders)
            {
                deleteRecursive(folder, permanent);
            }
        }

        deleteAsset(parent, permanent);
    }

    /**
     * A permanent request, or any FILE_LOCAL asset, cuts the asset's links, deletes it in the
     * current unit of work and fires a deletion event. Otherwise the asset is only flagged deleted
     * and a change event is fired, so it stays in the database.
     */
    public void deleteAsset(IAsset asset, boolean permanent)
    {
        if (permanent || asset.getType() == AssetTypeEnum.FILE_LOCAL)
        {
            // delete asset from database
            asset.cutLink();
            persistenceService.currentUnitOfWork().deleteObject(asset);
            fireAssetDeletedEvent(asset);
        }
        else
        {
            // mark asset as deleted
            asset.setDeleted(true);
            fireAssetChangedEvent(asset);
        }
    }

    /**
     * Horizontal references are dropped first; if that throws a ModelException, the error is
     * logged and deletion continues. The root container tree and then the project are deleted
     * permanently. After that, the asset at the mount point's root path is touched and one
     * server-changed event is offered for the mount point's server.
     */
    public void deleteProject(IProject project)
    {
        // delete all horizontal references of the assets in the project
        try
        {
            AssetFactory.killHorizontalRefs(project.getId());
        }
        catch (ModelException e)
        {
            LOGGER.error("Error killing horizontal refs", e);
        }

        // delete the project assets
        deleteRecursive(project.getRootContainer(), true);
        deleteAsset(project, true);

        // offer events for rootfolder and mountpoint
        IAsset virtualRoot = AssetFactory.findAssetByPath(project.getMountPointId(), Path.ROOT);
        virtualRoot.touch();

        interestsManager.offerEvent(InterestsUtil.createServerEvent(EventData.EventType.SERVER_CHANGED,
            project.getMountPoint().getServer()));
    }

    /**
     * Resolves the local asset by remote id. When none exists, the asset at the DTO's parent URI
     * plus name is examined. A FILE_LOCAL occupant is converted in place when overwriteLocal is
     * set, or left alone with null returned when the DTO is deleted. Any other occupant is deleted
     * with its subtree before a new asset is created. An existing asset is renamed when its name
     * differs, then the sections are applied, and a single change event is fired for existing
     * assets that changed.
     */
    private IAsset internalUpdateAsset(IMountPoint mountPoint, AssetResultItemDTO dto, boolean freezeWorkingCopy,
        boolean overwriteLocal, boolean forceCacheUpdate) throws ModelException
    {
        assert (mountPoint != null) : "mountPoint != null";
        assert (dto != null) : "dto != null";
        assert (dto.hasIdentification()) : "dto.hasIdentification";

        int mountId = mountPoint.getId();

        // process asset data
        String remoteId = Integer.toString(dto.getId().intValue());
        boolean newAsset = false;
        boolean fireEvent = false;
        IAsset asset = AssetFactory.findAssetByRemoteId(mountId, remoteId);
        if (asset == null)
        {
            //to see if there is already a placeholder for this asset.
            Path p = getPathFromDTO(dto);
            if(p!=null){

                IAsset replacedAsset = AssetFactory.findAssetByPath(mountId, p);
                // Tested before the deleted case, so with overwriteLocal set even a deleted DTO
                // converts the FILE_LOCAL placeholder.
                if (replacedAsset != null && overwriteLocal && replacedAsset.getType() == AssetTypeEnum.FILE_LOCAL)
                {
                    CacheState cacheState = new CacheState(replacedAsset, dto, forceCacheUpdate);
                    return internalUpdateAsset(replacedAsset, dto, freezeWorkingCopy, cacheState);
                }

                if (replacedAsset != null && dto.isDeleted() && replacedAsset.getType() == AssetTypeEnum.FILE_LOCAL)
                {
                    //there is no such asset remotely known yet, so the local one is left untouched.
                    return null;
                }else if(replacedAsset != null){
                    removeReplacedAsset((MountPoint)mountPoint,replacedAsset);
                }
            }


            // create new entity object
            asset = createAsset(mountPoint, dto);
            asset.setRemoteId(remoteId);


            if (LOGGER.isLogging(Level.DEBUG))
            {
                LOGGER.debug("internalUpdateAsset - created " + asset);
            }
            // New assets fire no change event at the end; only updates to existing assets are
            // announced here.
            newAsset = true;

        }
        else
        {
            // check if name was changed
            String name = dto.getName();
            if (!asset.getName().equals(name))
            {
                // Renaming a project renames both the project and its root container, and
                // reparents the root through "/"+name.
                if (asset.getType() == AssetTypeEnum.PROJECT)
                {
                    IProject project = (IProject) asset;
                    IAsset root = project.getRootContainer();

                    project.setName(name);
                    root.setName(name);

                    updatePath(root, "/" + name);

                    // remember the new local path of the renamed project
                    FileUtil.addToPathSet(project.getMountPoint().getLocalPath().append(project.getPath()).toString());
                }
                else
                {
                    Path path = asset.getPath();
                    // pos is the last slash in the current path. A value of 0, for a top-level or
                    // missing path, skips the rename entirely. Example: "/proj/a.txt" renamed to
                    // "b.txt" yields "/proj/b.txt", and updatePath then resolves "/proj" as the
                    // parent.
                    int pos = (path != null) ? path.toString(false).lastIndexOf('/') : 0;
                    if (path != null && pos > 0)
                    {

                        //asset replacement
                        IAsset assetWithSameName = null;
                        // Any exception from the lookup is treated as having no clashing sibling.
                        try {
                            assetWithSameName = AssetFactory.findAssetByParentIdAndName(asset.getParentId(), name);
                        } catch (Exception e) {
                            /*ignore the exception. there may be more than one asset with the same name.*/
                            assetWithSameName = null;
                        }

                        // A different sibling that already has the new name is deleted permanently
                        // with its subtree, so the rename leaves one child per name.
                        if (assetWithSameName != null && assetWithSameName.getId() != asset.getId())
                        {
                            LOGGER.debug("************************delete the asset with the same name:"+assetWithSameName.getPath());
                            deleteRecursive(assetWithSameName, true);
                        }


                        asset.setName(name);
                        updatePath(asset, path.toString(false).substring(0, pos + 1) + name);
                    }
                }
            }
        }

        // forceCacheUpdate is passed through, and the need...Update checks below all come from
        // this one CacheState.
        CacheState cacheState = new CacheState(asset, dto, forceCacheUpdate);
        // The CONTENT tag comes from the basic cache and is stored regardless of cache state. For
        // containers, copyETagToAsset keeps the old tag when the absolute values match.
        copyETagToAsset(asset, DataType.CONTENT, dto.getBasicCache());

        // process basic section (always available)
        if (cacheState.needBasicUpdate())
        {
            copyETagToAsset(asset, DataType.BASIC, dto.getBasicCache());
            if (updateLock(asset, dto.getLockDTO()))
            {
                fireEvent = true;
            }
            
            Long mtime = dto.getModificationDate();
            // A null date leaves the stored time untouched, and an equal value raises no event.
            if (mtime != null && mtime.longValue() != asset.getModificationTime())
            {
                asset.setModificationTime(mtime);
                fireEvent = true;
            }
            boolean isDeleted = dto.isDeleted();
            // The deleted flag is overwritten without counting as a change, so toggling it alone
            // fires no event.
            asset.setDeleted(isDeleted);
        }

        // update project data if this is a project
        if (asset.getType() == AssetTypeEnum.PROJECT && dto.hasBasic())
        {
            IProject project = (IProject) asset;
            project.setInfoText(dto.getProjectInfoText());
            project.setShared(dto.isProjectShared());
        }

        // process asset property section
        if (cacheState.needAssetPropertyUpdate())
        {
            copyETagToAsset(asset, DataType.ASSET_PROPERTY, dto.getAssetPropertyCache());

            // Snapshot of the current properties. Each DTO property removes its key, so the keys
            // left afterwards are exactly those the server no longer sends.
            Map<String, Object> assetProps = new TreeMap<String, Object>();
            for (IAssetProperty prop : asset.getProperties())
            {
                assetProps.put(prop.getKey(), prop.getValue());
            }

            for (AssetPropertyDTO prop : dto.getAssetProperties())
            {
                // Example: local {a=1, b=2} and DTO {a=1, c=3} leave a untouched, add c, remove b,
                // and set fireEvent. A DTO value of null is skipped for a new key but overwrites
                // an existing one.
                Object oldValue = assetProps.remove(prop.getName());
                if (oldValue != null)
                {
                    if (!oldValue.equals(prop.getValue()))
                    {
                        asset.setProperty(prop.getName(), prop.getValue());
                        fireEvent = true;
                    }
                }
                else if (prop.getValue() != null)
                {
                    asset.setProperty(prop.getName(), prop.getValue());
                    fireEvent = true;
                }
            }
            for (String name : assetProps.keySet())
            {
                asset.removeProperty(name);
                fireEvent = true;
            }
        }

        // process icon section
        if (cacheState.needIconUpdate())
        {
            // Icons count as a change whenever they are refreshed, with no comparison against the
            // old ones.
            updateIcons(asset, dto);
            fireEvent = true;
        }

        // process metadata view section
        if (dto.hasMetadataView())
        {
            updateMetadataView(asset, dto.getMetadataViewSection());
            fireEvent = true;
        }

        // version data is now stored in asset data object/record
        if (internalUpdateVersion(asset, dto, freezeWorkingCopy, cacheState))
        {
            fireEvent = true;
        }

        if (!newAsset && fireEvent)
        {
            fireAssetChangedEvent(asset);
        }

        return asset;
    }

    /**
     * Turns the DTO's parent URI bytes into a String with the platform default charset, drops the
     * first eight characters, decodes the rest as a UTF-8 path and appends the DTO's name. Returns
     * null when the DTO has no parent URI.
     */
    private Path getPathFromDTO(AssetResultItemDTO dto) {
        byte[] parentPath = dto.getParentURI();
        Path path = null;
        if(parentPath!=null){
            String uri = new String(parentPath);
            uri = uri.substring(8);
            try {
                path = Path.newInstance(uri,"utf-8");
            } catch (UnsupportedEncodingException e) {
            }
            path = path.append(dto.getName(),false);
        }
        return path;
    }

    /**
     * Deletes the occupant and its whole subtree permanently, firing deletion events for each
     * asset removed.
     */
    private void removeReplacedAsset(MountPoint mountPoint,IAsset replacedAsset){
        deleteRecursive(replacedAsset,true);

    }

    /**
     * Converts an existing local asset into the remote asset described by the DTO. When no asset
     * yet carries the DTO's remote id, this one takes the id and its type changes to FILE. It then
     * applies the basic, property, icon and version sections as the other overload does, but
     * rejects projects, skips project data and metadata views, and does not count icon refreshes
     * as a change.
     */
    private IAsset internalUpdateAsset(IAsset asset, AssetResultItemDTO dto, boolean freezeWorkingCopy,
        CacheState cacheState) throws ModelException
    {
        assert (asset != null) : "asset != null";
        assert (asset.getMountPoint() != null) : "mountPoint != null";
        assert (dto != null) : "dto != null";
        assert (dto.hasIdentification()) : "dto.hasIdentification()";

        IMountPoint mountPoint = asset.getMountPoint();

        // process asset data
        String remoteId = Integer.toString(dto.getId().intValue());
        boolean newAsset = false;
        boolean fireEvent = false;
        IAsset remoteAsset = AssetFactory.findAssetByRemoteId(mountPoint.getId(), remoteId);
        // If another asset already holds this remote id, this asset keeps its current remote id
        // and type, and the sections below are still applied to it.
        if (remoteAsset == null)
        {
            // set new remote information
            asset.setRemoteId(remoteId);

             ((Asset) asset).changeType(AssetTypeEnum.FILE);
            
            if (LOGGER.isLogging(Level.DEBUG))
            {
                LOGGER.debug("internalUpdateAsset - created " + asset);
            }
        }
        
        // process basic section (always available)
        if (cacheState.needBasicUpdate())
        {
            copyETagToAsset(asset, DataType.BASIC, dto.getBasicCache());
            
            if (updateLock(asset, dto.getLockDTO()))
            {
                fireEvent = true;
            }
            Long mtime = dto.getModificationDate();
            if (mtime != null && mtime.longValue() != asset.getModificationTime())
            {
                asset.setModificationTime(mtime);
                fireEvent = true;
            }
            boolean isDeleted = dto.isDeleted();
            asset.setDeleted(isDeleted);

            // Checked after the basic fields and deleted flag are already written, so a project
            // still gets those before the ModelException stops the remaining sections.
            if (asset.getType() == AssetTypeEnum.PROJECT)
            {
                throw new ModelException("Illegal asset type (project) as a result of checkin");
            }
        }

        // process asset property section
        if (cacheState.needAssetPropertyUpdate())
        {
            copyETagToAsset(asset, DataType.ASSET_PROPERTY, dto.getAssetPropertyCache());

            Map<String, Object> assetProps = new TreeMap<String, Object>();
            for (IAssetProperty prop : asset.getProperties())
            {
                assetProps.put(prop.getKey(), prop.getValue());
            }

            for (AssetPropertyDTO prop : dto.getAssetProperties())
            {
                Object oldValue = assetProps.remove(prop.getName());
                if (oldValue != null)
                {
                    if (!oldValue.equals(prop.getValue()))
                    {
                        asset.setProperty(prop.getName(), prop.getValue());
                        fireEvent = true;
                    }
                }
                else if (prop.getValue() != null)
                {
                    asset.setProperty(prop.getName(), prop.getValue());
                    fireEvent = true;
                }
            }
            for (String name : assetProps.keySet())
            {
                asset.removeProperty(name);
                fireEvent = true;
            }
        }

        // process icon section
        if (cacheState.needIconUpdate())
        {
            updateIcons(asset, dto);
        }

        // version data is now stored in asset data object/record
        if (internalUpdateVersion(asset, dto, freezeWorkingCopy, cacheState))
        {
            fireEvent = true;
        }

		// newAsset is never set in this overload, so any recorded change fires an event.
		if (!newAsset && fireEvent)
        {
            fireAssetChangedEvent(asset);
        }

        return asset;
    }

    /**
     * Wraps the asset in an ASSET_CHANGED event built with the value 15 and offers it to the
     * interests manager.
     */
    public void fireAssetChangedEvent(IAsset asset)
    {
        interestsManager.offerEvents(InterestsUtil.createAssetEvent(EventData.EventType.ASSET_CHANGED, asset,
            15));
    }

    /**
     * Same as the changed event, but of type ASSET_DELETED; deleteAsset raises it after removing
     * the asset from the unit of work.
     */
    public void fireAssetDeletedEvent(IAsset asset)
    {
        interestsManager.offerEvents(InterestsUtil.createAssetEvent(EventData.EventType.ASSET_DELETED, asset,
            15));
    }

    /**
     * Looks the asset up by its local id rather than a remote id. A missing id or unknown asset
     * creates a new local asset. For an existing asset only a rename is applied: the DTO name is
     * percent-decoded as UTF-8, and a name that fails to decode leaves the asset unchanged.
     */
    private IAsset internalUpdateLocalAsset(IMountPoint mountPoint, AssetDTO dto) throws ModelException
    {
        assert (mountPoint != null) : "mountPoint != null";
        assert (dto != null) : "dto != null";

        // process asset data
        IAsset asset = (dto.getId() != null) ? AssetFactory.findAssetById(dto.getId().intValue()) : null;
        if (asset == null)
        {
            // create new entity object
            asset = createLocalAsset(mountPoint, dto);
            // Replaces the "LOCAL" remote id set by createLocalAsset with null, so local assets
            // are stored without a remote id.
            asset.setRemoteId(null);

            if (LOGGER.isLogging(Level.DEBUG))
            {
                LOGGER.debug("internalUpdateLocalAsset - created " + asset);
            }
        }
        else
        {
            // check if name was changed
            String name = null;
            try
            {
                name = Unicode.getUTF8PercentDecoded(dto.getName());
            }
            catch (UnicodeStringFormatException e)
            {
                // ignored
            }
            catch (UnsupportedEncodingException e)
            {
                // ignored
            }
            if (name != null && !asset.getName().equals(name))
            {
                Path path = asset.getPath();
                int pos = (path != null) ? path.toString(false).lastIndexOf('/') : 0;
                // Same rule as the remote rename: top-level assets and assets without a path are
                // never renamed here.
                if (path != null && pos > 0)
                {
                    asset.setName(name);
                    updatePath(asset, path.toString(false).substring(0, pos + 1) + name);
                }
            }
        }

        return asset;
    }

    /**
     * Maps DTO type 3 to a project, types 6 and 10 to plain assets and type 7 to a container,
     * throwing IllegalStateException for any other type. A project takes its own id as project id
     * and triggers a server-changed event. Other assets are linked to a parent and take its
     * project id.
     */
    private IAsset createAsset(IMountPoint mountPoint, AssetResultItemDTO dto) throws ModelException
    {
        assert (mountPoint != null) : "mountPoint != null";
        assert (dto != null) : "dto != null";

        // create inner model objects
        IAsset asset = null;
        switch (dto.getType())
        {
            case 3:
                asset = AssetFactory.createProject(mountPoint, dto.getName(), dto.getCreationDate());
                asset.setProjectId(asset.getId());
                //send project event
                interestsManager.offerEvent(InterestsUtil.createServerEvent(EventData.EventType.SERVER_CHANGED, mountPoint
                    .getServer()));
                
                break;
            case 6:
            case 10:
                asset = AssetFactory.createAsset(mountPoint, dto.getName(), dto.getCreationDate());
                break;
            case 7:
                asset = AssetFactory.createAssetContainer(mountPoint, dto.getName(), dto.getCreationDate());
                break;
            default:
                throw new IllegalStateException("Unknown asset type: " + dto.getType());
        }

        // get parent
        IAsset parent = null;
        if (asset.getType() != AssetTypeEnum.PROJECT)
        {
            // A DTO parent id is resolved by remote id within the mount point; without one,
            // whatever parent the new asset already reports is used.
            Integer parentId = dto.getParentId();
            if (parentId != null)
            {
                parent = AssetFactory.findAssetByRemoteId(mountPoint.getId(), parentId.toString());
            }
            else
            {
                parent = asset.getParent();
            }

            // set parent and project
            Integer projectId = null;
            if (parent != null)
            {
                // A project parent is not set as the asset's parent, but its project id is still
                // taken below.
                if (parent.getType() == AssetTypeEnum.PROJECT)
                {
                    // a project parent is not adopted as the asset's parent
                }
                else
                {
                    asset.setParent(parent);
                }

                projectId = parent.getProjectId();
            }
            else
            {
                // no local parent found, use project id
                FlushMode.MODE oldMode = FlushMode.getMode();
                try
                {
                    FlushMode.setMode(FlushMode.MODE.AUTO);
                    IAsset project = AssetFactory.findAssetByRemoteId(mountPoint.getId(),Integer.toString(dto.getProjectId().intValue()));
                    if (project != null)
                    {
                        projectId = project.getId();
                    }
                }
                finally
                {
                    FlushMode.setMode(oldMode);
                }
            }
            asset.setProjectId(projectId);
        }

        // set remote information
        asset.setRemoteId(Integer.toString(dto.getId().intValue()));
        asset.setDeleted(dto.isDeleted());

        return asset;
    }

    /**
     * Only DTO type 15 is accepted. It creates a local asset with the percent-decoded name, the
     * current time as creation time and the remote id "LOCAL". Types 3, 6, 7 and 10 are rejected
     * as illegal for local assets, and anything else as unknown. A name that fails to decode stays
     * null and is passed on as such.
     */
    private IAsset createLocalAsset(IMountPoint mountPoint, AssetDTO dto) throws ModelException
    {
        assert (mountPoint != null) : "mountPoint != null";
        assert (dto != null) : "dto != null";

        // create inner model objects
        IAsset asset = null;
        switch (dto.getType())
        {
            case 15:
                String name = null;
                try
                {
                    name = Unicode.getUTF8PercentDecoded(dto.getName());
                }
                catch (UnicodeStringFormatException e)
                {
                    // ignored
                }
                catch (UnsupportedEncodingException e)
                {
                    // ignored
                }
                asset = AssetFactory.createLocalAsset(mountPoint, name, System.currentTimeMillis());
                asset.setRemoteId("LOCAL");
                break;
            case 3:
            case 6:
            case 7:
            case 10:
                throw new IllegalStateException("Illegal local asset type: " + dto.getType());
            default:
                throw new IllegalStateException("Unknown asset type: " + dto.getType());
        }

        return asset;
    }

    /**
     * Only FILE assets hold locks. A DTO without a lock removes any stored lock, and a lock with
     * the same token as the stored one is kept. Any other lock replaces the stored one, whose
     * object is deleted in the unit of work. Returns true exactly when the lock was removed or
     * replaced.
     */
    private boolean updateLock(IAsset asset, LockDTO lockDTO) throws ModelException
    {
        if (asset.getType() != AssetTypeEnum.FILE)
        {
            return false;
        }

        if (lockDTO == null)
        {
            if (asset.hasLock())
            {
                persistenceService.currentUnitOfWork().deleteObject(asset.removeLock());
                if (LOGGER.isLogging(Level.DEBUG))
                {
                    LOGGER.debug("updateLock - updated lock on " + asset);
                }
                return true;
            }
            return false;
        }

        if (asset.hasLock())
        {
            ILock lock = asset.getLock();
            // Equal tokens mean the stored lock already matches, so owner and ownership are not
            // re-evaluated.
            if (lock.getLockToken().equals(lockDTO.getLockToken()))
            {
                return false;
            }

            persistenceService.currentUnitOfWork().deleteObject(asset.removeLock());
        }

        String clientId = ClientIdFactory.getClientId();
        // The new lock is created as owned here only when the DTO's client id equals this client's
        // id and the server reports the calling user as lock owner. With a different client id,
        // even a lock held by the calling user is created as not owned here.
        boolean lockedByThisMachine = clientId != null && clientId.equals(lockDTO.getClientId());
        asset.setLock(AssetFactory.createLock(lockDTO.getLockToken(), lockDTO.getOwner().getDisplayName(),
            lockedByThisMachine && lockDTO.isCallingUserTheLockOwner()));

        if (LOGGER.isLogging(Level.DEBUG))
        {
            LOGGER.debug("updateLock - updated lock on " + asset);
        }

       // Runs after every newly set lock; createWorkingCopy decides from the lock state, type and
       // visibility whether a working copy is actually made.
       createWorkingCopy(asset);
       
        return true;
    }

    /**
     * Applies the basic version fields when the basic cache is stale, then the thumbnail, version
     * property and XMP sections, and returns whether anything was written. Basic fields are
     * compared before being set. Flags and the deleted flag are always set without counting as a
     * change, while thumbnail, property and XMP refreshes always count.
     */
    private boolean updateVersionSections(IVersion version, AssetResultItemDTO dto, CacheState cacheState)
        throws ModelException
    {
        assert (version != null) : "version != null";
        assert (dto != null) : "dto != null";

        boolean changed = false;

        // always available
        if (cacheState.needBasicUpdate())
        {
            String mimeType = dto.getMimeType();
            if (mimeType != null && !mimeType.equals(version.getMimetype()))
            {
                version.setMimetype(mimeType);
                
                changed = true;
            }

            Long contentSize = dto.getFileSize();
            if (contentSize != null && contentSize.longValue() != version.getContentSize())
            {
                version.setContentSize(contentSize);
                changed = true;
            }

            String comment = dto.getVersionComment();
            if (comment != null && !comment.equals(version.getComment()))
            {
                version.setComment(comment);
                changed = true;
            }

            Long mtime = dto.getModificationDate();
            if (mtime != null && mtime.longValue() != version.getModificationTime())
            {
                version.setModificationTime(mtime);
                changed = true;
            }

            // Set unconditionally and never marks a change, so a flag-only difference fires no
            // event.
            version.setFlags(dto.getFlags());


            UserDTO userDTO = dto.getModificationUser();
            if (userDTO != null)
            {
                String modificationUserName = userDTO.getDisplayName();

                if (modificationUserName != null && !modificationUserName.equals(version.getModificationUserName()))
                {
                    version.setModificationUserName(modificationUserName);
                    changed = true;
                }
            }

            version.setDeleted(dto.isDeleted());

            if (changed && LOGGER.isLogging(Level.DEBUG))
            {
                LOGGER.debug("updateVersionSections - updated basic info on " + version + " of " + version.getAsset());
            }
        }

        // fault-in
        if (dto.hasThumbnail() && dto.getThumbnail().getType() == 2)
        {
            updateThumbnail(version, dto.getThumbnail());
            changed = true;
        }
        else if (cacheState.needThumbnailUpdate())
        {
            updateThumbnail(version, dto.getThumbnail());

            copyETagToVersion(version, DataType.ICON, dto.getThumbnailCache());

            changed = true;
        }

        // update properties
        if (cacheState.needVersionPropertyUpdate())
        {
            updateProperties(version, dto.getVersionProperties());
            copyETagToVersion(version, DataType.VERSION_PROPERTY, dto.getVersionPropertyCache());

            changed = true;
        }

        // update xmp
        if (cacheState.needXmpUpdate())
        {
            updateXmp(version, dto.getXmpType(), dto.getXmp());
            copyETagToVersion(version, DataType.XMP, dto.getXmpCache());

            changed = true;
        }

      
        // return
        return changed;
    }


    /**
     * A null DTO does nothing and returns false. Update type 2 removes both the small and the
     * preview thumbnails. Any other update type stores the DTO image as a new thumbnail whose kind
     * follows the DTO type: 1 small, 2 preview, anything else logged and stored as small. Returns
     * true for any non-null DTO.
     */
    private boolean updateThumbnail(IVersion version, ThumbnailDTO dto) throws ModelException
    {
        if (dto == null)
        {
            return false;
        }

        if (dto.getUpdateType() == 2)
        {
            IThumbnail oldSmallThumb = version.removeThumbnail(ThumbnailTypeEnum.SMALL);
            IThumbnail oldPreviewThumb = version.removeThumbnail(ThumbnailTypeEnum.PREVIEW);
            if (oldSmallThumb != null)
            {
                persistenceService.currentUnitOfWork().deleteObject(oldSmallThumb);
            }
            if (oldPreviewThumb != null)
            {
                persistenceService.currentUnitOfWork().deleteObject(oldPreviewThumb);
            }
        }
        else
        {
            ByteBuffer buffer = dto.getThumbnail();
            // Copies exactly the buffer's remaining bytes; get advances the buffer's position, so
            // the DTO's buffer is consumed by this read.
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            IThumbnail newNail = ThumbnailFactory.createThumbnail(dto.getWidth(), dto.getHeight(), PREFIX_MIMETYPE_IMAGE
                + dto.getFormat(), bytes);

            switch (dto.getType())
            {
                case 1:
                    newNail.setType(ThumbnailTypeEnum.SMALL);
                    break;
                case 2:
                    newNail.setType(ThumbnailTypeEnum.PREVIEW);
                    break;
                default:
                    LOGGER.warn("Unknown thumbnail type received on " + version.getAsset().getName());
                    newNail.setType(ThumbnailTypeEnum.SMALL);
                    break;
            }

            // A thumbnail of the same kind displaced by addThumbnail is deleted from the unit of
            // work so that it does not linger.
            IThumbnail oldNail = version.addThumbnail(newNail);
            if (oldNail != null)
            {
                persistenceService.currentUnitOfWork().deleteObject(oldNail);
            }

            if (LOGGER.isLogging(Level.DEBUG))
            {
                LOGGER.debug("updateThumbnail - updated thumbnail on " + version + " of " + version.getAsset());
            }
        }

        return true;
    }

    /**
     * Replaces all version properties except those whose keys start with "adfs_x_attr:", which
     * survive every refresh. Lists that are also Serializable are stored as Java-serialized byte
     * arrays through setListProperty; every other value, including a non-serializable list, is
     * stored as given. Always returns true.
     */
    private boolean updateProperties(IVersion version, AssetPropertyDTO[] versionProperties) throws ModelException
    {
        for (IVersionProperty prop : version.getProperties())
        {
            String key = prop.getKey();
            if (!key.startsWith("adfs_x_attr:"))
            {
                version.removeProperty(key);
            }
        }

        for (AssetPropertyDTO prop : versionProperties)
        {
            Object propValue = prop.getValue();
            if (propValue instanceof List<?> &&
                propValue instanceof Serializable)
            {
                setListProperty(version, prop.getName(), propValue);
            }
            else
            {
                version.setProperty(prop.getName(), propValue);
            }
        }
        if (LOGGER.isLogging(Level.DEBUG))
        {
            LOGGER.debug("updateProperties - updated properties on " + version);
        }

        return true;
    }

    /**
     * Deletes any existing XMP record in the unit of work and attaches a new one built from the
     * DTO's type code and bytes. Always returns true.
     */
    private boolean updateXmp(IVersion version, int xmpType, byte[] xmp) throws ModelException
    {
        IXMPMetadata oldXmp = version.getXmpMetadata();
        if (oldXmp != null)
        {
            persistenceService.currentUnitOfWork().deleteObject(oldXmp);
        }

        version.setXmpMetadata(MetadataFactory.createXMPMetadata(XMPMetadataTypeEnum.getType(xmpType), xmp));

        if (LOGGER.isLogging(Level.DEBUG))
        {
            LOGGER.debug("updateXmp - updated XMP on " + version);
        }
        return true;
    }

    /**
     * Rebuilds the whole icon set from the DTO's icon section, tagging each icon with the section
     * id. Without a section the asset gets an empty set. Every icon that setIIcon returns as
     * replaced is deleted in the unit of work.
     */
    private void updateIcons(IAsset asset, AssetResultItemDTO dto) throws ModelException
    {
        List<IIcon> icons = new ArrayList<IIcon>();
        IconSectionDTO iconSectionDTO = dto.getIconSections();
        if (iconSectionDTO != null)
        {
            IconDTO[] iconDTOs = iconSectionDTO.getIcons();
            for (IconDTO icon : iconDTOs)
            {
                ByteBuffer buffer = icon.getData();
                byte[] bytes = new byte[buffer.remaining()];
                buffer.get(bytes);
                // Height is passed before width here, matching the createIcon parameter order.
                icons.add(IconFactory.createIcon(asset, iconSectionDTO.getId(), icon.getHeight(), icon.getWidth(), icon
                    .getFormat(), bytes));
            }
        }

        IIcon[] oldIcons = asset.setIIcon(icons.toArray(new IIcon[icons.size()]));
        for (IIcon curr : oldIcons)
        {
            persistenceService.currentUnitOfWork().deleteObject(curr);
        }
    }

    /**
     * Replaces the asset's metadata views with the section's items. A null items array changes
     * nothing, whereas an empty array clears all views and deletes the old ones.
     */
    private void updateMetadataView(IAsset asset, MetadataViewSectionDTO metadataViewSection) throws ModelException
    {
        List<IMetadataView> views = new ArrayList<IMetadataView>();
        MetadataViewItemDTO[] viewItems = metadataViewSection.getItems();

        if (viewItems != null)
        {
            for (MetadataViewItemDTO viewItem : viewItems)
            {
                // Each view takes its position, value, path, and the key and display value of the
                // item's localized entity.
                views.add(MetadataViewFactory.createMetadataView(asset, viewItem.getPosition(),
                    viewItem.getValue(), viewItem.getPath(), viewItem.getLocalizedEntity().getKey(), viewItem
                        .getLocalizedEntity().getDisplayvalue()));
            }

            IMetadataView[] oldViews = asset.setMetadataViews(views.toArray(new IMetadataView[views.size()]));
            for (IMetadataView curr : oldViews)
            {
                persistenceService.currentUnitOfWork().deleteObject(curr);
            }
        }
    }

    /**
     * Converts the cache string to an ETag and does nothing when that yields null. For a
     * container's CONTENT tag only the remote tag is set, and an old remote tag with the same
     * absolute value is kept; e.g. old -7 and new 7 keep -7. Every other case sets both remote and
     * local tags to the new value.
     */
    private void copyETagToAsset(IAsset asset, DataType dataType, String cache)
    {
        ETag eTag = CacheState.convertCacheToETags(cache);
        if (eTag == null)
        {
            return;
        }

        if (dataType.compareTo(DataType.CONTENT) == 0 && asset.isContainer())
        {
            ETag oldETag = asset.getRemoteETag(dataType);
            if (oldETag != null && Math.abs(oldETag.getValue()) == Math.abs(eTag.getValue()))
            {
                // use the old etag
                eTag = oldETag;
            }

            asset.setRemoteETag(dataType, eTag);
        }
        else
        {
            asset.setRemoteETag(dataType, eTag);
            asset.setLocalETag(dataType, eTag);
        }
    }
    /**
     * Same conversion as for assets, but versions always get both the remote and the local tag,
     * with no container special case.
     */
    private void copyETagToVersion(IVersion version, DataType dataType, String cache)
    {
        ETag eTag = CacheState.convertCacheToETags(cache);
        if (eTag == null)
        {
            return;
        }

        version.setRemoteETag(dataType, eTag);
        version.setLocalETag(dataType, eTag);
    }

    /**
     * Serializes the list with Java object serialization and stores the bytes as the property
     * value on a version or an asset. Other model objects get nothing, and an IOException while
     * writing leaves the property unset.
     */
    private void setListProperty(IModelObject modelObject, String propKey, Object propValue)
    {
        try
        {
            List<?> listValue = (List<?>) propValue;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(listValue);
            byte[] valueByteArray = baos.toByteArray();
            if(modelObject instanceof IVersion){
                ((IVersion)modelObject).setProperty(propKey,valueByteArray);
            }else if(modelObject instanceof IAsset){
                ((IAsset)modelObject).setProperty(propKey,valueByteArray);
            }
        }
        catch (IOException ioe)
        {
            // illegal list, the property will not be set
        }
    }

    /**
     * Turns bytes written by setListProperty back into a list. Returns null when reading fails, a
     * class is refused, or the object read is not a List.
     */
    private List<?> getListFromBytes(byte [] propBytesValue)
    {
        try
        {
            ByteArrayInputStream bais = new ByteArrayInputStream(propBytesValue);
            ObjectInputStream ois = new ObjectInputStream(bais)
            {
                // Each class name is checked before it is resolved. Leading array brackets and an
                // L are stripped, so "[Ljava.util.ArrayList;" gives package java.util. Primitive
                // arrays such as "[I" leave one letter and pass, and any class outside java.lang
                // and java.util raises InvalidClassException.
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
                {
                    // only classes of java.lang and java.util, their arrays and primitive arrays
                    String name = desc.getName().replaceFirst("^\\[+L?", "");
                    String pkg = name.lastIndexOf('.') < 0 ? "" : name.substring(0, name.lastIndexOf('.'));
                    if (!(desc.getName().startsWith("[") && name.length() == 1) && !pkg.equals("java.lang")
                        && !pkg.equals("java.util"))
                    {
                        throw new InvalidClassException(desc.getName(), "class not allowed in a list property");
                    }
                    return super.resolveClass(desc);
                }
            };
            // An object that deserializes to something other than a List fails the cast, and null
            // is returned for it.
            Object listObject = ois.readObject();
            return (List<?>) listObject;

        }
        catch (IOException ioe)
        {
            // not a readable list
        }
        catch (ClassNotFoundException cnfe)
        {
            // not a readable list
        }
        catch (ClassCastException cce)
        {
            // not a readable list
        }

        return null;
    }
}
