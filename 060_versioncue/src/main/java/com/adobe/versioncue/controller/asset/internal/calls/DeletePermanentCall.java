/*
 * Removes an asset and everything beneath it for good, instead of only marking it deleted. After
 * the call checks, an AssetVisitorAdapter walks the tree. Each versioned asset loses its working
 * copy and its version content, and a changelist left holding only that version is deleted through
 * the unit of work. Every visited container and asset is queued for deletion, and a deleted event
 * fires for each asset. The queued objects then go to the unit of work in a single
 * deleteAllObjects call. Checked exceptions raised inside the visitor leave it wrapped in
 * InvocationTargetException and are unwrapped before executeItem exits.
 */
package com.adobe.versioncue.controller.asset.internal.calls;

import com.adobe.versioncue.controller.asset.api.AssetControllerComponent;
import com.adobe.versioncue.controller.asset.api.parameter.IDeleteParams;
import com.adobe.versioncue.controller.asset.internal.AssetControllerCall;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.asset.AssetVisitorAdapter;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IVersionedAsset;
import com.adobe.versioncue.model.asset.events.AssetChangeSource;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.utils.AssetUtils;
import com.adobe.versioncue.persistence.PersistenceException;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Deletes an asset permanently.
 */
public class DeletePermanentCall extends AssetControllerCall {
    private static final int DEFAULT_PROGRESS_VALUE = 1000;

    public DeletePermanentCall() {
        super(AssetControllerComponent.getComponent(),
            false, "deletePermanent", "fktname_delete_permanent"); //$NON-NLS-1$ ;
    }

    protected Object executeItem(final IProcessContext ctx,
                                 final IProgressMonitor monitor,
                                 IControllerParams param)
        throws BauhausException {
        IAsset asset = ((IDeleteParams) param).getAsset();
        asset = (IAsset) WrapManager.getInstance().normalizeObject(asset);
        // The progress total scales with the asset count: if getAssets() returns 3, the task spans
        // 3000 units, and each visited container or asset reports 1000 of them.
        AssetUtils.AssetCount ac = AssetUtils.countAssets(asset);
        monitor.beginTask(localize(ctx, "deletepermanent", asset.getURI() //$NON-NLS-1$ ;
                .toString()), ac.getAssets() * DEFAULT_PROGRESS_VALUE);
        try {
            checkOperationCanceled(ctx, monitor);
            checkProjectFunctionRight(ctx, asset.getProject());
            checkAssetAccess(ctx, asset, 1);

            // A null token array is replaced by an empty one, so checkLockConflict always receives
            // an array.
            String[] locktokens = ((IDeleteParams) param).getLocktokens() != null ? ((IDeleteParams) param)
                    .getLocktokens()
                    : new String[0];
            checkLockConflict(ctx, asset, locktokens, 0x7fff);

            // The visitor inserts every entry at index 0, so the list ends up in reverse visiting
            // order and a container visited before its contents comes after them.
            final ArrayList toDelete = new ArrayList();

            asset.accept(new AssetVisitorAdapter() {
                public boolean visitAssetContainer(IAssetContainer assetContainer) {
                    toDelete.add(0, assetContainer);
                    monitor.worked(DEFAULT_PROGRESS_VALUE);
                    return true;
                } 

                // Visitor methods can only throw InvocationTargetException, so persistence and
                // Bauhaus failures are wrapped here and unwrapped by the outer catch.
                public void visitAsset(IAsset asset) throws InvocationTargetException {
                    try {
                        if (asset instanceof IVersionedAsset) {
                            IVersionedAsset vAsset = (IVersionedAsset) asset;
                            IAssetVersion[] versions = vAsset.versions();
                            // A labeled version aborts the whole call before anything of this
                            // asset is removed.
                            for (int i = 0; i < versions.length; i++) {
                                checkVersionNotLabeled(ctx, versions[i]);
                            }
                            if (vAsset.hasWorkingCopy()) {
                                vAsset.removeWorkingCopy();
                            }
                            for (int i = 0; i < versions.length; i++) {
                                IAssetVersion assetVersion = versions[i];
                                if (!assetVersion.isDeleted()) {
                                    assetVersion.removeContent();
                                }
                                // A changelist is deleted only when this version is its sole
                                // member; changelists shared with other versions are kept.
                                if (assetVersion.getChangelist().versions().length == 1) {
                                    getUnitOfWork(ctx).deleteObject(
                                            assetVersion.getChangelist());
                                }
                            }
                        }
                        toDelete.add(0, asset);
                        monitor.worked(DEFAULT_PROGRESS_VALUE);
                        // The event fires during the walk, before the unit of work deletes the
                        // queued objects; containers get no deleted event from this method.
                        AssetChangeSource.fireAssetDeleted(
                                getComponentName(),
                                getFunctionNameLocId(), asset);
                    } catch (PersistenceException e) {
                        throw new InvocationTargetException(e);
                    } catch (BauhausException e) {
                        throw new InvocationTargetException(e);
                    }
                }
            });
            IModelObject[] toDeleteArray = new IModelObject[toDelete.size()];
            // All queued objects are deleted in one batch, in the reversed order built by the
            // visitor.
            getUnitOfWork(ctx).deleteAllObjects((IModelObject[]) toDelete.toArray(toDeleteArray));
        } catch (java.lang.reflect.InvocationTargetException e) {
            // Rethrows the original failure from the visitor, so callers see it rather than the
            // reflection wrapper.
            throw (BauhausException) e.getTargetException();
        } finally {
            monitor.done();
        }
        return asset;
    }

    protected void validateParameter(IControllerParams param) throws IllegalArgumentException {
        checkInstanceOf(param, IDeleteParams.class);
        try {
            checkNotNull(((IDeleteParams) param).getAsset(),
                "asset"); //$NON-NLS-1$ ;
        } catch (BauhausException e) {
        }
    } 
}
