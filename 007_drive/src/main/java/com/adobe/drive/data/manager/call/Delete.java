/*
 * Deletes a batch of assets in a fixed order. execute traces the call, runs the global checks and
 * then the subclass checks over the whole batch, purges children already marked DELETED below
 * container assets, and then splits the batch. Local files and links are removed, or only marked
 * deleted, in one persistence transaction that fires events. All other assets go through
 * handleRemoteAssets to the data manager's delete helper. Subclasses change behaviour through
 * checkProcessPreconditions, handleRemoteAssets and isNeedsRemoveFromCache, working on the asset
 * array and the flags copied from the DeleteParameter in the constructor.
 */
package com.adobe.drive.data.manager.call;

import com.adobe.drive.core.metadata.CustomParameters;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.manager.exception.AssetNotFoundException;
import com.adobe.drive.data.manager.exception.PermissionDeniedException;
import com.adobe.drive.data.manager.param.DeleteParameter;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.EventData;
import com.adobe.drive.data.model.asset.AssetFactory;
import com.adobe.drive.data.model.asset.AssetTypeEnum;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.Visibility;
import com.adobe.drive.data.persistence.api.PersistenceRunnableAdapter;
import com.adobe.drive.internal.data.manager.DataManager;
import com.adobe.drive.manager.interests.InterestsUtil;
import com.adobe.drive.model.exception.AdobeDriveException;
import com.adobe.drive.model.type.Capability;

import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Implementation of IFileSystem#delete().
 */
public abstract class Delete extends AbstractFSCall<Object> {

    /**
     * Progress units per asset; the total is assets.length times this, e.g. 3 assets give 30
     * units, and each branch's sub-monitor gets its list size times this.
     */
    private final static int ASSET_WORK = 10; // used for the sub task of each asset

    /**
     * Evaluated once when the class loads, so all instances share it and later changes to the
     * tracing setting have no effect on it.
     */
    protected final static boolean TRACE = isTracingEnabled("delete");

    protected IAsset[] assets;
    protected boolean isDryRun, isPermanent;
    protected CustomParameters customParameters;

    protected Delete(DataManager dataManager, final DeleteParameter param) {
        super(dataManager);
        assert param != null : "param != null";

        assets = param.getAssets();
        isDryRun = param.isDryRun();
        isPermanent = param.isPermanent();
        customParameters = param.getCustomParameters();
    }

    @Override
    public final Object execute(IProgressMonitor monitor) throws AdobeDriveException {
        // The sub-monitors created below draw their shares from this total, so it must cover both
        // the remote and the local branch.
        monitor.beginTask("Delete", assets.length * ASSET_WORK);
        try {
            traceCall();

            // all checks must be executed globally before deleting any items
            this.checkGlobalPreconditions();
            // Overridden by subclasses; it runs only after every asset has passed the global
            // checks, so a protected or hidden asset fails before any folder is synchronized.
            this.checkProcessPreconditions();

            // deleted children are cleaned up explicitly before performing any action.
            this.purgeDeletedChildren();

            // An asset of type FILE_LOCAL goes to the local list, with or without a linked asset.
            // Every other type, containers included, goes to the remote list.
            final List<IAsset> localAssets = new LinkedList<IAsset>();
            final List<IAsset> remoteAssets = new LinkedList<IAsset>();
            for (IAsset asset : assets) {
                if (isLocal(asset) || isLink(asset)) {
                    localAssets.add(asset);
                } else {
                    remoteAssets.add(asset);
                }
            }

            // Remote deletion runs before local deletion. For example, with 2 remote and 1 local
            // asset out of 30 units, the sub-monitors get 20 and 10.
            this.handleRemoteAssets(ProgressMonitorFactory.createMonitor(monitor, remoteAssets.size()
                    * ASSET_WORK), remoteAssets);
            this.handleLocalAssets(ProgressMonitorFactory.createMonitor(monitor, localAssets.size() * ASSET_WORK),
                    localAssets);
        }
        finally {
            // Runs even when a precondition throws, so the task always ends.
            monitor.done();
        }
        // The result type is Object, and the call always returns null.
        return null;
    }

    @Override
    protected final void checkGlobalPreconditions() throws PermissionDeniedException, AssetNotFoundException {
        for (IAsset asset : assets) {
            this.checkParent(asset);

            if (asset.isProtected()) {
                throw PermissionDeniedException.assetProtected(asset);
            }
            if (isHidden(asset)) {
                throw AssetNotFoundException.hidden(asset);
            }
        }
    }

    /**
     * Package-private hook. When it returns false, FILE_LOCAL assets are only marked DELETED;
     * links are still removed either way.
     */
    boolean isNeedsRemoveFromCache() {
        return true;
    }

    /**
     * Handle the deletion of the local assets.
     */
    protected void handleLocalAssets(final IProgressMonitor monitor, final List<IAsset> localAssets)
            throws AdobeDriveException {
        // A dry run changes nothing locally. An empty list also returns before any transaction is
        // opened.
        if (isDryRun || localAssets.isEmpty()) {
            return;
        }

        monitor.beginTask("handleLocalAssets", localAssets.size() * ASSET_WORK);
        try {
            // All local assets are handled in one transaction. Failures inside run arrive wrapped
            // in InvocationTargetException and are unwrapped at the catch below.
            this.getPersistenceRunner().runWithTransaction(new PersistenceRunnableAdapter() {
                @SuppressWarnings("unused")
                public void run() throws InvocationTargetException {
                    // A set, so a parent shared by several deleted files is touched and announced
                    // once.
                    final Set<IAsset> parents = new HashSet<IAsset>();
                    for (IAsset asset : localAssets) {
                        // Cancelling stops the loop, but assets already handled and their parents
                        // are still committed with the transaction.
                        if (monitor.isCanceled()) {
                            break;
                        }
                        // Reloads the asset by id inside the transaction so the changes apply to
                        // the instance bound to this unit of work.
                        final IAsset runAsset = AssetFactory.findAssetById(asset.getId());
                        assert isLocal(runAsset) || isLink(runAsset) : "isLocal(runAsset) || isLink(runAsset)";

                        // The deleted event is built before the asset is removed, while its data
                        // is still intact.
                        fireAssetDeletedEvent(runAsset);
                        final IAsset parent = runAsset.getParent();
                        // Only plain local files take the mark-only path; links fall through and
                        // are removed.
                        if (!isNeedsRemoveFromCache() && runAsset.getType() == AssetTypeEnum.FILE_LOCAL) {
                            // Local files stay in the database; we just switch the visibility to DELETED
                            runAsset.setVisibility(Visibility.DELETED);
                            if (parent != null) {
                                parents.add(parent);
                            }
                            continue;
                        }
                        if (parent != null) {
                            parents.add(parent);
                        }
                        // The link is cut before the object is deleted from the unit of work.
                        runAsset.cutLink();
                        getPersistenceRunner().currentUnitOfWork().deleteObject(runAsset);
                        // Progress is reported only for removed assets; the mark-only path skips
                        // this through continue.
                        monitor.worked(ASSET_WORK);
                    }

                    // all parents have to be touched.
                    for (IAsset parent : parents) {
                        parent.touch(); // Update the Container's updating date.
                        fireAssetChangedEvent(parent);
                    }
                }
            });
        }
        catch (InvocationTargetException e) {
            // The cause is rethrown, so callers see the original failure and not the wrapper.
            throw new AdobeDriveException(e.getCause());
        }
        finally {
            monitor.done();
        }
    }

    /**
     * Handle the deletion of the remote assets.
     */
    protected void handleRemoteAssets(final IProgressMonitor monitor, final List<IAsset> remoteAssets)
            throws AdobeDriveException {
        deleteRemote(monitor, remoteAssets);
    }

    protected void deleteRemote(IProgressMonitor monitor, List<IAsset> remoteAssets)
            throws AdobeDriveException {
        if (remoteAssets.isEmpty()) {
            return;
        }
        try {
            // assets are expected to have same bridge and mount point
            dataManager.validateOperationSupported(remoteAssets.get(0), Capability.DELETE);
            // The dry-run and permanent flags pass through unchanged, so a dry run still reaches
            // the helper.
            dataManager.deleteCallHelper(monitor, remoteAssets, isDryRun, isPermanent, customParameters);
        }
        catch (DriveException e) {
            throw new AdobeDriveException(e);
        }
    }

    private void purgeDeletedChildren() throws AdobeDriveException {
        // A dry run leaves database entries already marked DELETED in place.
        if (isDryRun) {
            return;
        }
        try {
            this.getPersistenceRunner().runWithTransaction(new PersistenceRunnableAdapter() {
                @SuppressWarnings("unused")
                public void run() throws InvocationTargetException {
                    // Only containers named in the batch are scanned, each reloaded by id within
                    // this transaction.
                    for (IAsset asset : assets) {
                        if (asset.isContainer()) {
                            handleRecursive(AssetFactory.findAssetById(asset.getId()));
                        }
                    }
                }

                // Descends through every nested container and removes only non-container children
                // marked DELETED; containers themselves are never removed here.
                private void handleRecursive(final IAsset folder) {
                    for (final IAsset child : AssetFactory.findChildren(folder)) {
                        if (child.isContainer()) {
                            handleRecursive(child);
                        } else if (child.getVisibility() == Visibility.DELETED) {
                            getPersistenceRunner().currentUnitOfWork().deleteObject(child);
                            // One deleted event is offered per purged child.
                            dataManager.getInterestsManager().offerEvents(
                                    InterestsUtil.createAssetEvent(EventData.EventType.ASSET_DELETED, child, 15));
                        }
                    }
                }
            });
        }
        catch (InvocationTargetException e) {
            throw new AdobeDriveException(e.getCause());
        }
    }

    private void traceCall() {
        if (!TRACE) {
            return;
        }

        // For example, a dry, permanent call on assets a and b by process p traces "deleteCheck
        // permanent a b by 'p'".
        final StringBuilder msg = new StringBuilder(100);
        msg.append("delete");
        if (isDryRun) {
            msg.append("Check");
        }
        if (isPermanent) {
            msg.append(" permanent");
        }
        for (IAsset asset : assets) {
            msg.append(' ').append(asset);
        }
        msg.append(" by '").append(getProcessName()).append('\'');
        getLog().trace(msg);
    }

    /**
     * Refuses deletion when the direct parent is protected. The one exception is a container whose
     * parent is the root, e.g. a folder directly under a protected root.
     */
    private void checkParent(IAsset asset) throws PermissionDeniedException {
        final IAsset parent = asset.getParent();
        if (parent == null) {
            return;
        }
        if (!parent.isProtected()) {
            return;
        }
        // a container directly below the root may be deleted even if the root is protected
        if (parent.getPath().isRoot() && asset.isContainer()) {
            return;
        }
        throw PermissionDeniedException.assetProtected(parent);
    }
}
