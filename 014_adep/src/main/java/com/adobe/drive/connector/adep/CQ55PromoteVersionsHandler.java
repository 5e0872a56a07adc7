/*
 * Restores an asset to a requested earlier revision, then releases its lock and fills the response
 * with a refresh recipe for the file. One session from the service is used for restore, unlock and
 * refresh, in that order, and it is released in the finally block whatever the outcome. The
 * request's asset path is turned into a repository node path for every repository call, while the
 * original path goes into the recipe. A RepositoryException from any of these steps is logged and
 * rethrown as a RemoteHandlerException.
 */
package com.adobe.drive.connector.adep;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.adep.cqdam.CqDamService;
import com.adobe.drive.connector.adep.cqdam.api.Asset;
import com.adobe.drive.connector.adep.cqdam.api.AssetManager;
import com.adobe.drive.connector.adep.cqdam.api.LockManager;
import com.adobe.drive.connector.adep.cqdam.api.RevisionManager;
import com.adobe.drive.connector.adep.helper.RecipeHelper;
import com.adobe.drive.connector.adep.util.PathUtil;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.IPromoteVersionHandler;
import com.adobe.drive.connector.api.identity.RemoteVersionIdentity;
import com.adobe.drive.connector.api.recipe.UpdateRecipe;
import com.adobe.drive.connector.api.request.PromoteVersionRequest;
import com.adobe.drive.connector.api.response.PromoteVersionResponse;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.model.collection.DataTypes;

import javax.jcr.RepositoryException;
import javax.jcr.Session;

public class CQ55PromoteVersionsHandler extends BaseHandler implements IPromoteVersionHandler {
    static final Logger log = Logger.getLogger(CQ55PromoteVersionsHandler.class);

    public CQ55PromoteVersionsHandler(CqDamService cqDamService) {
        super(cqDamService);
    }

    @Override
    public void execute(IProgressMonitor monitor, PromoteVersionRequest request, PromoteVersionResponse response)
            throws RemoteHandlerException {
        Session session = null;
        try {
            session = cqDamService.getSession();
            RevisionManager revisionManager = cqDamService.getRevisionManager();
            AssetManager assetManager = cqDamService.getAssetManager();
            LockManager lockManager = cqDamService.getLockManager();
            RemoteVersionIdentity versionIdentity = request.getIdentity();
            String path = versionIdentity.getAssetPath().toString();
            String rootMessage = request.getDescription();
            // Repository calls take the node path derived here; the unconverted path is what the
            // recipe is keyed by.
            String xpath = PathUtil.getNodePath(path);
            int versionNumber = versionIdentity.getVersionNumber();
            Asset asset;

            try {
                // The restore has to come before the refresh so that the recipe is built from the
                // restored content rather than from the revision that was current before.
                revisionManager.restoreRevision(xpath, versionNumber, session);

                // Release the lock
                cqDamService.getLockManager().unlock(xpath, session);

                // refreshFile the document
                RecipeHelper recipeHelper = new RecipeHelper(cqDamService);
                asset = assetManager.getAsset(xpath, session);
                // The version number is read back after the restore, so the recipe carries the
                // version the repository reports now, not the requested versionNumber.
                UpdateRecipe updateRecipe = recipeHelper.createFileUpdateRecipe(response, path, session,
                        revisionManager.getCurrentVersionNumber(xpath, session));
                // The lock is read after the unlock above, so the recipe reflects the lock state
                // after release; the request's description becomes the recipe's message.
                recipeHelper.refreshFile(
                        updateRecipe,
                        asset,
                        new DataTypes(RecipeHelper.REFRESH_ALL_DATATYPES),
                        lockManager.getLock(xpath, session),
                        rootMessage);
            } catch (RepositoryException e) {
                log.error(e.getMessage(), e);
                throw new RemoteHandlerException(e);
            }
        } finally {
            // Runs on success and on failure; if getSession itself threw, session is still null
            // when it is passed here.
            cqDamService.releaseSession(session);
        }
    }

}
