/*
 * Cancels a checkout for each asset in the request by releasing its lock and adding a refresh
 * recipe for it to the response. For every item the asset must exist and must not be locked by
 * another user; otherwise NotFoundException or PermissionDeniedException is thrown. The recipe is
 * built from the version number, the lock state read after the release and the last revision
 * comment. Items are handled in order on one shared session, so when a later item fails, earlier
 * items stay unlocked and their recipes stay in the response.
 */
package com.adobe.drive.connector.adep;

import com.adobe.csi.core.logging.Level;
import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.adep.cqdam.CqDamService;
import com.adobe.drive.connector.adep.cqdam.api.Asset;
import com.adobe.drive.connector.adep.cqdam.api.AssetManager;
import com.adobe.drive.connector.adep.cqdam.api.LockManager;
import com.adobe.drive.connector.adep.cqdam.api.RevisionManager;
import com.adobe.drive.connector.adep.helper.RecipeHelper;
import com.adobe.drive.connector.adep.util.PathUtil;
import com.adobe.drive.connector.api.exception.NotFoundException;
import com.adobe.drive.connector.api.exception.PermissionDeniedException;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.ICancelCheckOutHandler;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.connector.api.recipe.UpdateRecipe;
import com.adobe.drive.connector.api.request.CancelCheckOutRequest;
import com.adobe.drive.connector.api.response.CancelCheckOutResponse;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.model.collection.DataTypes;
import com.adobe.drive.model.property.Lock;

import javax.jcr.Session;

public class CancelCheckOutHandler extends BaseHandler implements ICancelCheckOutHandler {
    static final Logger log = Logger.getLogger(CancelCheckOutHandler.class);

    public CancelCheckOutHandler(CqDamService cqDamService) {
        super(cqDamService);
    }

    @Override
    public void execute(IProgressMonitor monitor, CancelCheckOutRequest request, CancelCheckOutResponse response)
            throws RemoteHandlerException {
        if (log.isLogging(Level.DEBUG)) {
            log.debug("execute with: " + cqDamService);
        }

        Session session = null;
        try {
            session = cqDamService.getSession();
            AssetManager assetManager = cqDamService.getAssetManager();
            RevisionManager revisionManager = cqDamService.getRevisionManager();

            // An empty request touches nothing and leaves the response unchanged.
            for (CancelCheckOutRequest.Item cancelCheckOutItem : request) {
                RemoteAssetIdentity assetIdentity = cancelCheckOutItem.getIdentity();
                String path = assetIdentity.getAssetPath().toString();

                // Get the current asset
                String xpath = PathUtil.getNodePath(path);
                // A null asset means nothing exists at the node path, so the item fails before any
                // lock is touched.
                Asset asset = assetManager.getAsset(xpath, session);
                if (asset == null) {
                    throw new NotFoundException("The asset: " + xpath + " does not exist.");
                }

                // get the lock manager
                LockManager lockManager = cqDamService.getLockManager();

                // throw an exception if Asset is locked
                Lock lock = lockManager.getLock(xpath, session);
                // Only a lock owned by someone else stops the item; an unlocked asset also goes on
                // to the unlock call below.
                if (lock != null) {
                    if (!lock.isLockOwnerCurrentUser()) {
                        throw new PermissionDeniedException("Asset: " + xpath + " is locked by others.");
                    }
                }

                // Release the lock
                lockManager.unlock(xpath, session);

                // Each item gets its own recipe, and all of them are added to the same response.
                RecipeHelper recipeHelper = new RecipeHelper(cqDamService);
                UpdateRecipe updateRecipe = recipeHelper.createFileUpdateRecipe(response, path, session,
                        revisionManager.getCurrentVersionNumber(xpath, session));
                // The lock is read again after the unlock, so the recipe shows the released state;
                // the message is the last revision comment rather than text from the request.
                recipeHelper.refreshFile(
                        updateRecipe,
                        asset,
                        new DataTypes(RecipeHelper.REFRESH_ALL_DATATYPES),
                        lockManager.getLock(xpath, session),
                        revisionManager.getLastRevisionComment(xpath, session));
            }
        } finally {
            // Released even when an item throws part way through the loop.
            cqDamService.releaseSession(session);
        }
    }
}
