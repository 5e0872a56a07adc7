/*
 * Deletes chosen revisions of one file and then reports the revisions that remain. Each requested
 * version is deleted on its own, and failures are only logged. The revision list is then read
 * again, and RecipeHelper emits a file update recipe with basic and version data for every
 * revision not marked deleted. Version numbers in the response come from each revision's position
 * in that list.
 */
package com.adobe.drive.connector.adep;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.adep.cqdam.CqDamService;
import com.adobe.drive.connector.adep.cqdam.api.Asset;
import com.adobe.drive.connector.adep.cqdam.api.LockManager;
import com.adobe.drive.connector.adep.cqdam.api.Revision;
import com.adobe.drive.connector.adep.cqdam.api.RevisionManager;
import com.adobe.drive.connector.adep.cqdam.core.AssetImpl;
import com.adobe.drive.connector.adep.helper.RecipeHelper;
import com.adobe.drive.connector.adep.util.PathUtil;
import com.adobe.drive.connector.api.exception.NotFoundException;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.IDeleteVersionsHandler;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.connector.api.recipe.UpdateRecipe;
import com.adobe.drive.connector.api.request.DeleteVersionsRequest;
import com.adobe.drive.connector.api.response.DeleteVersionsReponse;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.model.collection.DataTypes;
import com.adobe.drive.model.type.DataType;

import javax.jcr.ItemNotFoundException;
import javax.jcr.Node;
import javax.jcr.RepositoryException;
import javax.jcr.Session;

public class DeleteVersionsHandler extends BaseHandler implements IDeleteVersionsHandler
{

    static final Logger log = Logger.getLogger(DeleteVersionsHandler.class);

    public DeleteVersionsHandler(CqDamService cqDamService)
    {
        super(cqDamService);
    }

    @Override
    public void execute(final IProgressMonitor monitor, DeleteVersionsRequest request, DeleteVersionsReponse response)
            throws RemoteHandlerException
    {

        Session session = null;
        try
        {
            session = cqDamService.getSession();
            RemoteAssetIdentity identity = request.getIdentity();
            String path = identity.getAssetPath().toString();
            String nodePath = PathUtil.getNodePath(path);

            RevisionManager revisionManager = cqDamService.getRevisionManager();
            LockManager lockManager = cqDamService.getLockManager();
            RecipeHelper recipeHelper = new RecipeHelper(cqDamService);

            // Delete the specified revisions.
            for (int versionNumber : request.getVersionNumbers())
            {
                try
                {
                    // A failure on one version does not stop the others; a version that does not
                    // exist is only logged, so the request still succeeds.
                    revisionManager.deleteRevision(nodePath, versionNumber, session);
                } catch (RepositoryException e)
                {
                    // Revision did not exist or was not deleted.
                    log.error(e.getMessage(), e);
                }
            }

            // Refresh the remaining revisions
            try
            {
                // Numbering starts at 1 and advances for every revision in list order, deleted
                // ones included, so positions stay fixed: with three revisions where the second is
                // deleted, recipes are produced for versions 1 and 3.
                int versionNumber = 1;
                for (Revision revision : revisionManager.getRevisions(nodePath, null, session))
                {
                    if (!revision.isDeleted())
                    {
                        // Each remaining revision is read from its own node path and wrapped as an
                        // AssetImpl so refreshFile sees that revision's content, while the lock
                        // passed in comes from the file's node path.
                        Node node = session.getNode(revision.getPath());
                        Asset asset = new AssetImpl(node);
                        UpdateRecipe recipe = recipeHelper.createFileUpdateRecipe(response, path, session,
                            versionNumber);

                        recipeHelper.refreshFile(recipe, asset,
                            new DataTypes(new DataType[] { DataType.BASIC, DataType.VERSION }),
                            lockManager.getLock(nodePath, session), revision.getComment());
                    }

                    versionNumber += 1;
                }
            } catch (ItemNotFoundException e)
            {
                log.error(e.getMessage(), e);
                // ItemNotFoundException is a subclass of RepositoryException, so it must be caught
                // first; it is the only refresh error that fails the request.
                throw new NotFoundException(e.getMessage());
            } catch (RepositoryException e)
            {
                // Other errors during the refresh are only logged.
                log.error(e.getMessage(), e);
            }
        } finally
        {
            // Returns the session on every exit path.
            cqDamService.releaseSession(session);
        }
    }
}
