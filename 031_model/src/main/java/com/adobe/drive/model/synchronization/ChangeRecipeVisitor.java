package com.adobe.drive.model.synchronization;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.core.observer.IPublisher;
import com.adobe.csi.utils.Path;
import com.adobe.drive.connector.api.recipe.DeleteRecipe;
import com.adobe.drive.connector.api.recipe.IChangeRecipeVisitor;
import com.adobe.drive.connector.api.recipe.IdentificationData;
import com.adobe.drive.connector.api.recipe.UpdateRecipe;
import com.adobe.drive.data.model.EventData;
import com.adobe.drive.data.model.asset.AssetFactory;
import com.adobe.drive.data.model.asset.AssetTypeEnum;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IProject;
import com.adobe.drive.data.model.asset.IVersion;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.manager.interests.IInterestsManager;
import com.adobe.drive.manager.interests.InterestsUtil;

import java.util.LinkedList;
import java.util.List;

/**
 * Applies connector change recipes to the local data model of one mount point. Only update recipes
 * add to the touched assets; deletions never do.
 */
public class ChangeRecipeVisitor implements IChangeRecipeVisitor {
	private static final Logger LOGGER = Logger.getLogger(ChangeRecipeVisitor.class);

	private final IInterestsManager eventHandler;
	private final IPersistenceRunner persistenceRunner;
	private final int mountPointId;
	private final DataModelUpdater modelUpdater;
	private final List<IAsset> touchedAssets;
	private final boolean overwriteLocal;
	private final boolean freezeWorkingCopy;
	
	public ChangeRecipeVisitor(IPersistenceRunner persistenceRunner,
			IInterestsManager eventHandler, IPublisher publisher,
			int mountPointId) {
		// Defaults to overwriteLocal and freezeWorkingCopy both false.
		this(persistenceRunner, eventHandler, publisher, mountPointId, false, false);
	}
	
	public ChangeRecipeVisitor(IPersistenceRunner persistenceRunner,
			IInterestsManager eventHandler, IPublisher publisher,
			int mountPointId, boolean overwriteLocal, boolean freezeWorkingCopy) {
		assert persistenceRunner != null : "persistenceRunner"; //$NON-NLS-1$
		assert eventHandler != null : "eventHandler"; //$NON-NLS-1$
		this.persistenceRunner = persistenceRunner;
		this.eventHandler = eventHandler;
		this.mountPointId = mountPointId;
		this.modelUpdater = new DataModelUpdater(persistenceRunner, eventHandler, publisher);
		this.touchedAssets = new LinkedList<IAsset>();
		this.overwriteLocal = overwriteLocal;
		this.freezeWorkingCopy = freezeWorkingCopy;
	}
	
	/**
	 * <p>
	 * processes a DeleteRecipe.
	 * </p>
	 * 
	 * <p>
	 * If the recipe names a version other than the head version, only that version is removed.
	 * Otherwise the asset (or, for a top level asset, its whole project) is deleted permanently.
	 * </p>
	 * 
	 * @param delete the recipe to execute
	 */
	public void processDeleteRecipe(DeleteRecipe delete) {
		IdentificationData ident = delete.getIdentificationData();
		String remoteId = ident.getAssetId();
		Integer versionNumber = ident.getVersionNumber();
		
		IAsset assetToDelete = AssetFactory.findAssetByRemoteId(mountPointId, remoteId);
		if(assetToDelete != null) {
			// A null version number or -1 means the whole asset is deleted.
			if(versionNumber != null && versionNumber.intValue() != -1) { // version deletion, not file deletion
				IVersion[] versions = assetToDelete.getVersions();
				IVersion head = assetToDelete.getHeadVersion();
				for(IVersion version : versions) {
					if(version.getVersionNumber() == versionNumber.intValue()) {
						// Deleting the head version deletes the whole asset permanently. The check
						// is by identity against the object returned by getHeadVersion.
						if(version == head) {
							deleteAsset(assetToDelete, true);
						} else {
							AssetFactory.removeVersion(version); //head remains, this version is disposed
						}
						// Only the first matching version is handled. If no version matches,
						// nothing is deleted.
						break;
					}
				}
			} else {
				// A single path segment marks a top level asset, so its whole project is deleted
				// instead. If the project lookup fails or returns null, nothing is deleted.
				if(assetToDelete.getPath().segmentCount() == 1) {
					IProject project = null;
					try {
						project = (IProject)AssetFactory.findAssetById(assetToDelete.getProjectId());
					} catch (ModelException e) {
						//nop
					}
					if(project != null) {
						deleteProject(project);
					}
				} else {
					deleteRecursive(assetToDelete, true);
				}
			}
		}
	}
	
	/**
	 * <p>
	 * processes an UpdateRecipe and adds the resulting asset, if any, to the touched assets.
	 * </p>
	 * 
	 * @param recipe
	 */
	public void processUpdateRecipe(UpdateRecipe recipe) {
		addTouchedAsset(modelUpdater.updateAsset(mountPointId, recipe, overwriteLocal, freezeWorkingCopy));		
	}

	private void deleteProject(IProject project) {
		// Horizontal references to the project are removed before its tree and the project itself
		// are deleted.
		AssetFactory.killHorizontalRefs(project.getId());
		deleteRecursive(project.getRootContainer(), true);
		deleteAsset(project, true);
		// The mount point root is touched and a server event is fired, since the server's set of
		// projects changed.
		IAsset virtualRoot = AssetFactory.findAssetByPath(project.getMountPointId(), Path.ROOT);
		virtualRoot.touch();
		eventHandler.offerEvent(InterestsUtil.createServerEvent(EventData.EventType.SERVER_CHANGED, project.getMountPoint().getServer()));
	}

	/**
	 * <p>
	 * Deletes the files and folders recursively below a given folder
	 * </p>
	 * 
	 * @param parent
	 * @param permanent if true, delete the asset from the persistence
	 */
	protected void deleteRecursive(IAsset parent, boolean permanent) {
		if(parent == null) {
			return;
		}
		
		// Only FILE_CONTAINER assets have their children walked. Any other type is deleted without
		// visiting children.
		if(parent.getType() == AssetTypeEnum.FILE_CONTAINER) {
			// Subfolders are only collected here and recursed after the loop, so nested deletes
			// don't run while the child list is being iterated.
			List<IAsset> folders = new LinkedList<IAsset>();
			for( IAsset child : AssetFactory.findChildren(parent)) {
				if(child.isContainer()) {
					folders.add(child);
				} else {
					deleteAsset(child, permanent);
				}
			}
			for( IAsset folder : folders ) {
				deleteRecursive(folder, permanent);
			}
		}
		
		// The parent is looked up before deleteAsset calls cutLink on this asset.
		touchAndFireParent(parent);
		deleteAsset(parent, permanent);
	}

	/**
	 * <p>
	 * Deletes an asset and fires an event for it. Does not touch or fire parent.
	 * If permanent is set to false and the asset is not a local file, the asset is not really
	 * deleted, but only marked as deleted and touched.
	 * </p>
	 * 
	 * @param assetToDelete
	 * @param permanent
	 */
	protected void deleteAsset(IAsset assetToDelete, boolean permanent) {
		// FILE_LOCAL assets are always removed from persistence, even when permanent is false.
		if ( permanent || assetToDelete.getType() == AssetTypeEnum.FILE_LOCAL ){
			assetToDelete.cutLink();
			persistenceRunner.currentUnitOfWork().deleteObject(assetToDelete);
			fireAssetDeletedEvent(assetToDelete);
		} else {
			assetToDelete.setDeleted(true);
			assetToDelete.touch();
			fireAssetChangedEvent(assetToDelete);
		}
	}
	
	private void touchAndFireParent(IAsset child) {
		IAsset parent = child.getParent();
		if(parent != null) {
			parent.touch();
			fireAssetChangedEvent(parent);
		}
	}
	
	/**
	 * Fires an asset-related event for an asset that was changed.
	 * 
	 * @param asset
	 */
	public void fireAssetChangedEvent(IAsset asset) {
		// Changed and deleted events are built with the same argument 15.
		eventHandler.offerEvents( InterestsUtil.createAssetEvent(EventData.EventType.ASSET_CHANGED, asset, 15) );
	}
	
	/**
	 * Fires an asset-related event for an asset that was deleted.
	 * @param asset
	 */
	public void fireAssetDeletedEvent(IAsset asset) {
		eventHandler.offerEvents( InterestsUtil.createAssetEvent(EventData.EventType.ASSET_DELETED, asset, 15) );
	}
	
	/**
	 * <p>
	 * Updates the parent hierarchy of the given asset through the data model updater.
	 * </p>
	 * 
	 * @param asset
	 * @param parentPath
	 */
	public void updateParentHierarchy(IAsset asset, Path parentPath) {
		modelUpdater.updateParentHierarchy(asset, parentPath);

	}

	/**
	 * Adds an asset to the list of touched assets, if it is not null.
	 * 
	 * @param touchedAsset
	 */
	protected void addTouchedAsset(IAsset touchedAsset) {
		// A null result from updateAsset is ignored, so the list never holds null.
		if(touchedAsset != null) {
			this.touchedAssets.add(touchedAsset);
		}
	}
	
	public IAsset[] getTouchedAssets() {
		// Returns a new array, so a later clearTouchedAssets does not empty it.
		return this.touchedAssets.toArray(new IAsset[this.touchedAssets.size()]);
	}
	
	public void clearTouchedAssets() {
		this.touchedAssets.clear();
	}

}
