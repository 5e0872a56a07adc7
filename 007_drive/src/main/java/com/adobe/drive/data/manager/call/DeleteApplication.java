/*
 * Application variant of delete. It requires that no asset is an unlocked FILE and that no asset
 * is a folder with non-deleted children. Remote assets locked by the caller are hidden by setting
 * SAFESAVE_PENDING rather than deleted, and the rest go to the base remote deletion. When the
 * process name contains "bridge", locked assets are skipped and neither hidden nor deleted.
 */
package com.adobe.drive.data.manager.call;

import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.manager.exception.ContainerNotEmptyException;
import com.adobe.drive.data.manager.exception.PermissionDeniedException;
import com.adobe.drive.data.manager.param.DeleteParameter;
import com.adobe.drive.data.model.asset.AssetFactory;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.Visibility;
import com.adobe.drive.data.persistence.api.PersistenceRunnableAdapter;
import com.adobe.drive.internal.data.manager.DataManager;
import com.adobe.drive.model.exception.AdobeDriveException;

import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Delete call used by applications; locked assets are hidden instead of being deleted remotely.
 */
public class DeleteApplication extends Delete {

    public DeleteApplication(DataManager dataManager, DeleteParameter parameter) {
        super(dataManager, parameter);
    }

    @Override
    protected void checkProcessPreconditions() throws PermissionDeniedException, ContainerNotEmptyException,
            AdobeDriveException {
        // isUnlocked is true for a FILE that is unlocked or locked by another owner, so only files
        // locked by the caller pass. isPopulatedFolder synchronizes the folder with the server and
        // may update its children.
        for (IAsset asset : assets) {
            if (isUnlocked(asset)) {
                throw PermissionDeniedException.assetUnlocked(asset);
            }
            if (isPopulatedFolder(asset)) {
                throw new ContainerNotEmptyException(asset);
            }
        }
    }

    @Override
    protected void handleRemoteAssets(IProgressMonitor monitor, List<IAsset> remoteAssets) throws AdobeDriveException {
        final List<IAsset> lockedAssets = new LinkedList<IAsset>();
        final List<IAsset> unlockedAssets = new LinkedList<IAsset>();

        for (IAsset asset : remoteAssets) {
            if (isLocked(asset)) {
                // Skipped assets are dropped from both lists, so nothing happens to them in this
                // call.
                if (dataManager.getProcessName().contains("bridge")) {
                    // TODO Manage LockedAssets deletion
                    continue;
                }
                // Delete locked
                lockedAssets.add(asset);
            } else {
                unlockedAssets.add(asset);
            }
        }
        // Hiding commits in its own transaction before remote deletion starts, so a later remote
        // failure does not undo it.
        this.hideLockedAssets(lockedAssets);

        super.handleRemoteAssets(monitor, unlockedAssets);
    }

    protected void hideLockedAssets(final List<IAsset> lockedAssets) throws AdobeDriveException {
        // A dry run hides nothing.
        if (isDryRun || lockedAssets.isEmpty()) {
            return;
        }

        try {
            this.getPersistenceRunner().runWithTransaction(new PersistenceRunnableAdapter() {
                @SuppressWarnings("unused")
                public void run() throws InvocationTargetException {
                    final Set<IAsset> parents = new HashSet<IAsset>();
                    for (IAsset asset : lockedAssets) {
                        final IAsset runAsset = AssetFactory.findAssetById(asset.getId());
                        assert isLocked(runAsset) : "isLocked(runAsset)";

                        final IAsset parent = runAsset.getParent();
                        if (parent != null) {
                            parents.add(parent);
                        }
                        if (TRACE) {
                            getLog().trace("Hiding " + runAsset);
                        }
                        // SAFESAVE_PENDING makes isHidden true, so a later delete of the same
                        // asset fails its global check with AssetNotFoundException.
                        runAsset.setVisibility(Visibility.SAFESAVE_PENDING);
                    }

                    // all parents have to be touched.
                    for (IAsset parent : parents) {
                        // Parents get a new update date, but unlike the local-delete path no
                        // changed event is fired.
                        parent.touch(); // Update the Container's updating date.
                    }
                }
            });
        }
        catch (InvocationTargetException e) {
            throw new AdobeDriveException(e.getCause());
        }
    }
}
