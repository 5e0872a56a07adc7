/*
 * Answers a request for asset data by adding a recipe to the response for each requested item.
 * Each item is classified as the root, a file or a folder, either from its identity or by
 * inspecting the repository node through figureAssetType. Files get a file update recipe filled
 * from the asset, its lock, the current version number and the last revision comment. Folders get
 * a folder recipe plus a refresh of their contents. All lookups share one session borrowed from
 * CqDamService and released in the finally block.
 */
package com.adobe.drive.connector.adep;

import com.adobe.csi.core.logging.Level;
import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.utils.Path;
import com.adobe.drive.connector.adep.cqdam.CqDamService;
import com.adobe.drive.connector.adep.cqdam.api.Asset;
import com.adobe.drive.connector.adep.cqdam.api.AssetManager;
import com.adobe.drive.connector.adep.cqdam.api.LockManager;
import com.adobe.drive.connector.adep.cqdam.api.RevisionManager;
import com.adobe.drive.connector.adep.helper.RecipeHelper;
import com.adobe.drive.connector.adep.util.PathUtil;
import com.adobe.drive.connector.api.exception.NotFoundException;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.IGetAssetsHandler;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.connector.api.recipe.UpdateRecipe;
import com.adobe.drive.connector.api.request.GetAssetsRequest;
import com.adobe.drive.connector.api.response.GetAssetsResponse;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.model.type.AssetType;

import javax.jcr.Node;
import javax.jcr.PathNotFoundException;
import javax.jcr.RepositoryException;
import javax.jcr.Session;

import org.apache.jackrabbit.util.Text;

public class GetAssetsHandler extends BaseHandler implements IGetAssetsHandler
{

    private static final Logger log = Logger.getLogger(GetAssetsHandler.class);

    public GetAssetsHandler(CqDamService cqDamService)
    {
        super(cqDamService);
    }

    @Override
    public void execute(final IProgressMonitor monitor, GetAssetsRequest request, GetAssetsResponse response)
            throws RemoteHandlerException
    {

        if (log.isLogging(Level.DEBUG))
        {
            log.debug("execute with: " + cqDamService);
        }

        Session session = null;

        try
        {
            session = cqDamService.getSession();
            RecipeHelper recipeHelper = new RecipeHelper(cqDamService);
            LockManager lockManager = cqDamService.getLockManager();

            Iterable<GetAssetsRequest.Item> items = request.getItems();

            for (GetAssetsRequest.Item item : items)
            {
                RemoteAssetIdentity identity = item.getIdentity();
                // The null check must come first because isRoot is called on the same path; a null
                // path that is not root is skipped in the else branch.
                if ((identity.getAssetPath() != null) && identity.getAssetPath().isRoot())
                {
                    if (log.isLogging(Level.DEBUG))
                    {
                        log.debug("root parentNode: " + item);
                    }
                    // The root gets a container recipe under the fixed root path, with no
                    // repository lookup and no contents refresh.
                    recipeHelper.createFileContainerUpdateRecipe(response, Path.ROOT.toString(), session);
                } else
                {
                    if (identity.getAssetPath() == null)
                    {
                        continue;
                    }
                    String path = identity.getAssetPath().toString();
                    String nodePath = PathUtil.getNodePath(path);
                    // Text.getName returns the last path segment, so /a/.thumbs gives .thumbs and
                    // that item is skipped with no recipe.
                    String name = Text.getName(path);

                    // If the node is hidden then we don't show it.
                    if (name.startsWith("."))
                    {
                        continue;
                    }

                    // When the identity carries no type, the node is inspected; if that yields
                    // null, neither branch below matches and the item is skipped silently.
                    AssetType assetType = (identity.getAssetType() == null) ? figureAssetType(nodePath, session)
                            : identity.getAssetType();

                    if (assetType == AssetType.FILE) // AssetType.file -> is really an asset
                    {
                        AssetManager assetManager = cqDamService.getAssetManager();
                        RevisionManager revisionManager = cqDamService.getRevisionManager();

                        Asset asset = assetManager.getAsset(nodePath, session);

                        // A null asset or a null node means no recipe is added for this item, and
                        // no error is raised.
                        if (asset != null)
                        {
                            if (log.isLogging(Level.DEBUG))
                            {
                                log.debug("Asset: " + nodePath);
                            }

                            Node node = asset.getNode();
                            if (node != null)
                            {
                                try
                                {
                                    // The recipe carries the node's own identifier, its parent's
                                    // identifier and the current version number; refreshFile then
                                    // fills in only the data types the item asked for.
                                    UpdateRecipe recipe = recipeHelper.createFileUpdateRecipe(response, path,
                                        node.getIdentifier(), node.getParent().getIdentifier(),
                                        revisionManager.getCurrentVersionNumber(nodePath, session));
                                    recipeHelper.refreshFile(recipe, asset, item.getDataTypes(),
                                        lockManager.getLock(nodePath, session),
                                        revisionManager.getLastRevisionComment(nodePath, session));
                                } catch (Exception e)
                                {
                                    log.error(e.getMessage(), e);
                                    // Any exception here, not just repository errors, is logged
                                    // and reported as NotFoundException, which stops the rest of
                                    // the request.
                                    throw new NotFoundException(e.getMessage());
                                }
                            }
                        }
                    } else if (assetType == AssetType.FILE_CONTAINER) // AssetType.fileContainer -> is really a folder/node
                    {
                        try
                        {
                            Node node = session.getNode(nodePath);
                            // Only nodes of type nt:hierarchyNode are treated as folders; any
                            // other node yields no recipe and no error.
                            if (node.isNodeType("nt:hierarchyNode"))
                            {
                                if (log.isLogging(Level.DEBUG))
                                {
                                    log.debug("Folder: " + nodePath);
                                }

                                // To abstract a folder, we create a recipe for the folder and refresh the folder.
                                UpdateRecipe recipe = recipeHelper.createFolderUpdateRecipe(response, path,
                                    node.getIdentifier(), node.getParent().getIdentifier());

                                recipeHelper.refreshFolder(recipe, node, RecipeHelper.REFRESH_FOLDER_DATATYPES);
                            }
                        } catch (RepositoryException e)
                        {
                            log.error(e.getMessage(), e);
                            // A missing node or any other repository error while reading the
                            // folder becomes NotFoundException naming the node path.
                            throw new NotFoundException("Not found: " + nodePath);
                        }
                    }
                }
            }
        } finally
        {
            cqDamService.releaseSession(session);
        }
    }

    /**
     * Classifies a node whose identity has no type. Nodes of type dam:Asset or nt:frozenNode, the
     * JCR type for stored versions, count as FILE, and every other readable node counts as
     * FILE_CONTAINER. Null is returned when the node cannot be read, and the error is logged only
     * at debug level.
     */
    private AssetType figureAssetType(String nodePath, Session session)
    {
        try
        {
            Node node = session.getNode(nodePath);

            if (node.isNodeType("dam:Asset") || node.isNodeType("nt:frozenNode"))
            {
                return AssetType.FILE;
            } else
            {
                return AssetType.FILE_CONTAINER;
            }
        } catch (PathNotFoundException e)
        {
            if (log.isLogging(Level.DEBUG))
            {
                log.debug(e.getMessage());
            }
        } catch (RepositoryException e)
        {
            log.debug(e.getMessage(), e);
        }

        return null;
    }
}
