/*
 * Delete variant that keeps local files in the database and only marks them DELETED, through
 * isNeedsRemoveFromCache returning false. It refuses a populated folder only when the folder's
 * path has more than one segment.
 */
package com.adobe.drive.data.manager.call;

import com.adobe.drive.data.manager.exception.ContainerNotEmptyException;
import com.adobe.drive.data.manager.param.DeleteParameter;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.internal.data.manager.DataManager;
import com.adobe.drive.model.exception.AdobeDriveException;

/**
 * Delete call that keeps local files in the database and only marks them as deleted.
 */
public class DeleteExplinder extends Delete {

    public DeleteExplinder(DataManager dataManager, DeleteParameter parameter) {
        super(dataManager, parameter);
    }

    @Override
    boolean isNeedsRemoveFromCache() {
        return false;
    }

    @Override
    protected void checkProcessPreconditions() throws ContainerNotEmptyException, AdobeDriveException {
        // An asset whose path has exactly one segment may be deleted even with live children; any
        // deeper folder must have none. Null entries are skipped here.
        for (IAsset asset : assets) {
            if (asset != null
                    && asset.getPath().segmentCount() != 1
                    && isPopulatedFolder(asset)) {
                throw new ContainerNotEmptyException(asset);
            }
        }
    }

}
