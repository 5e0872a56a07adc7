/*
 * Promotes an earlier version of a file to the current one. It restores the chosen revision on the
 * node, records a new revision with the request description, unlocks the node, and writes a file
 * update recipe with the new version number and lock into the response. Repository errors are
 * logged and wrapped in RemoteHandlerException, and the session is released in the finally block.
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

public class CQ54PromoteVersionsHandler extends BaseHandler implements IPromoteVersionHandler {
    static final Logger log = Logger.getLogger(CQ54PromoteVersionsHandler.class);

    public CQ54PromoteVersionsHandler(CqDamService cqDamService) {
        super(cqDamService);
    }

    @Override
    public void execute(IProgressMonitor monitor, PromoteVersionRequest request,
            PromoteVersionResponse response) throws RemoteHandlerException {
        Session session = null;

        try {
            session = cqDamService.getSession();

            RemoteVersionIdentity versionIdentity = request.getIdentity();
            String path = versionIdentity.getAssetPath().toString();
            String nodePath = PathUtil.getNodePath(path);
            int srcVersionNumber = versionIdentity.getVersionNumber();
            String description = request.getDescription();
            RevisionManager revisionManager = cqDamService.getRevisionManager();
            AssetManager assetManager = cqDamService.getAssetManager();

            try {
            	LockManager lockManager = cqDamService.getLockManager();

                // Restoring must come before createRevision so that the new revision holds the
                // restored content.
                revisionManager.restoreRevision(nodePath, srcVersionNumber, session);
                revisionManager.createRevision(nodePath, null, description, session);
                // The unlock happens before getLock below, so the recipe carries the lock state
                // after unlocking.
                cqDamService.getLockManager().unlock(nodePath, session);

                RecipeHelper recipeHelper = new RecipeHelper(cqDamService);
                final Asset fileCheckIn = assetManager.getAsset(nodePath, session);
                // Read after createRevision, so the version number is that of the revision just
                // created.
                UpdateRecipe recipe = recipeHelper.createFileUpdateRecipe(response, path, session,
                        revisionManager.getCurrentVersionNumber(nodePath, session));
                // Every data type is refreshed, since the restore can change content as well as
                // metadata.
                recipeHelper.refreshFile(recipe, fileCheckIn, new DataTypes(RecipeHelper.REFRESH_ALL_DATATYPES),
						lockManager.getLock(nodePath, session), description);
            } catch (RepositoryException e) {
                log.error(e.getMessage(), e);
                throw new RemoteHandlerException(e);
            }

        } finally {
            cqDamService.releaseSession(session);
        }
    }
}
