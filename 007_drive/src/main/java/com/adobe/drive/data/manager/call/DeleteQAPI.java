/*
 * Delete variant that first removes local-only files below each remote container in the batch,
 * then hands the same list to the base remote deletion. Each container gets its own transaction,
 * and a dry run skips the local removal. Links and remote files below the container are left in
 * the database, and no events are fired for the files removed.
 */
package com.adobe.drive.data.manager.call;

import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.manager.param.DeleteParameter;
import com.adobe.drive.data.model.asset.AssetFactory;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.persistence.api.PersistenceRunnableAdapter;
import com.adobe.drive.internal.data.manager.DataManager;
import com.adobe.drive.model.exception.AdobeDriveException;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

/**
 * Implementation of IFileSystem#deleteQAPI().
 */
public class DeleteQAPI extends Delete {

    public DeleteQAPI(DataManager dataManager, DeleteParameter parameter) {
        super(dataManager, parameter);
    }

    @Override
    protected void handleRemoteAssets(IProgressMonitor monitor, List<IAsset> remoteAssets) throws AdobeDriveException {

        for (IAsset asset : remoteAssets) {
            if (asset.isContainer()) {
                // the remove handler deletes all the children of container,
                // so we have to delete all local children too.
                this.deleteLocalChildren(asset);
            }
        }
        super.handleRemoteAssets(monitor, remoteAssets);
    }

    private void deleteLocalChildren(final IAsset asset) throws AdobeDriveException {
        if (isDryRun) {
            return;
        }
        try {
            this.getPersistenceRunner().runWithTransaction(new PersistenceRunnableAdapter() {
                @SuppressWarnings("unused")
                public void run() throws InvocationTargetException {
                    // The container is reloaded by id so deletions use this transaction's unit of
                    // work.
                    handleRecursive(AssetFactory.findAssetById(asset.getId()));
                }

                private void handleRecursive(final IAsset folder) {
                    for (final IAsset child : AssetFactory.findChildren(folder)) {
                        if (child.isContainer()) {
                            handleRecursive(child);
                            continue;
                        }
                        // isLocal excludes links, so FILE_LOCAL children with a linked asset stay,
                        // as do remote files.
                        if (DeleteQAPI.isLocal(child)) {
                            getPersistenceRunner().currentUnitOfWork().deleteObject(child);
                        }
                    }
                }
            });
        }
        catch (InvocationTargetException e) {
            throw new AdobeDriveException(e.getCause());
        }
    }

}
