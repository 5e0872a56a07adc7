/*
 * Adds one file update recipe to the response for each revision of a remote file that is not
 * deleted. It takes a shared session from the service and asks the revision manager for the
 * revisions of the file's node path. Each revision node is wrapped as an asset, and the recipe
 * helper fills in its basic and icon data. The session is released in the finally block whatever
 * happens.
 */
package com.adobe.drive.connector.adep;

import com.adobe.csi.core.logging.Level;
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
import com.adobe.drive.connector.api.handler.IGetVersionsHandler;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.connector.api.recipe.UpdateRecipe;
import com.adobe.drive.connector.api.request.GetVersionsRequest;
import com.adobe.drive.connector.api.response.GetVersionsResponse;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.model.collection.DataTypes;
import com.adobe.drive.model.type.DataType;

import javax.jcr.ItemNotFoundException;
import javax.jcr.Node;
import javax.jcr.RepositoryException;
import javax.jcr.Session;

/**
 * Handler to get a list of existing versions for a specific remote entity.
 */
public class GetVersionsHandler extends BaseHandler implements IGetVersionsHandler {

    static final Logger log = Logger.getLogger(GetVersionsHandler.class);

    public GetVersionsHandler(CqDamService cqDamService) {
        super(cqDamService);
    }

    /**
     * Executes this handler, using GetVersionsRequest and GetVersionsResponse to return requested data
     *
     * @param monitor
     *            - progress monitor
     * @param request
     *            - the GetVersionsRequest containing request data
     * @param response
     *            - the GetVersionsResponse to fill with response data
     */
    public void execute(IProgressMonitor monitor, GetVersionsRequest request, GetVersionsResponse response)
            throws RemoteHandlerException {
        if (log.isLogging(Level.DEBUG))
            log.debug("execute with: " + cqDamService);
        // Declared outside the try so the finally block can release it; if getSession throws, it
        // stays null when releaseSession runs.
        Session session = null;
        try {
            // get the session
            session = cqDamService.getSession();
            RevisionManager revisionManager = cqDamService.getRevisionManager();
            RecipeHelper recipeHelper = new RecipeHelper(cqDamService);
            LockManager lockManager = cqDamService.getLockManager();
            RemoteAssetIdentity identity = request.getIdentity();
            // TODO: type check of identity
            String path = identity.getAssetPath().toString();
            // The asset path is what goes into the recipes, while the node path is used for the
            // revision and lock lookups.
            String nodePath = PathUtil.getNodePath(path);
            try {
                // Counts every revision in list order from 1, deleted ones included, so a recipe's
                // number is its position in the history: revisions A, deleted B and C give recipes
                // 1 and 3.
                int versionNumber = 1;
                for (Revision revision : revisionManager.getRevisions(nodePath, null, session)) {
                    if (!revision.isDeleted()) {
                        // Loads the revision's own node rather than the current file node, so each
                        // recipe carries that revision's data.
                        Node node = session.getNode(revision.getPath());
                        Asset asset = new AssetImpl(node);
                        UpdateRecipe recipe = recipeHelper.createFileUpdateRecipe(response, path, session,
                                versionNumber);
                        // The lock is read from the current node path, so every version reports
                        // the same lock; each revision's comment goes with its entry.
                        recipeHelper.refreshFile(recipe, asset, new DataTypes(new DataType[] { DataType.BASIC,
                                DataType.ICON }), lockManager.getLock(nodePath, session), revision.getComment());
                    }
                    versionNumber++;
                }
            } catch (ItemNotFoundException e) {
                log.error(e.getMessage(), e);
                throw new NotFoundException(e.getMessage());
            } catch (RepositoryException e) {
                // Other repository errors are only logged, so execute returns normally and the
                // response keeps the recipes added before the failure.
                log.error(e.getMessage(), e);
            }
        } finally {
            // release the shared connection
            cqDamService.releaseSession(session);
        }
    }

}
