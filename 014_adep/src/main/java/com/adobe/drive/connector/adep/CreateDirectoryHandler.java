/*
 * Creates a new folder beneath the requested parent in the repository and reports it through the
 * response. The handler borrows a session from the shared CqDamService and asks the AssetManager
 * to create the folder. It then uses RecipeHelper to describe the new folder with its items and to
 * refresh the parent listing. Repository failures become connector exceptions, and the session is
 * handed back on every exit path.
 */
package com.adobe.drive.connector.adep;

import com.adobe.csi.core.logging.Level;
import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.adep.cqdam.CqDamService;
import com.adobe.drive.connector.adep.cqdam.api.AssetManager;
import com.adobe.drive.connector.adep.helper.RecipeHelper;
import com.adobe.drive.connector.adep.util.PathUtil;
import com.adobe.drive.connector.api.exception.AlreadyExistsException;
import com.adobe.drive.connector.api.exception.InUseException;
import com.adobe.drive.connector.api.exception.NotFoundException;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.ICreateDirectoryHandler;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.connector.api.recipe.UpdateRecipe;
import com.adobe.drive.connector.api.request.CreateDirectoryRequest;
import com.adobe.drive.connector.api.response.CreateDirectoryResponse;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.model.collection.DataTypes;
import com.adobe.drive.model.type.DataType;

import java.util.HashSet;
import java.util.Set;

import javax.jcr.ItemExistsException;
import javax.jcr.Node;
import javax.jcr.PathNotFoundException;
import javax.jcr.RepositoryException;
import javax.jcr.Session;
import javax.jcr.lock.LockException;

/**
 * Create directory handler
 * 
 */
public class CreateDirectoryHandler extends BaseHandler implements ICreateDirectoryHandler
{

    static final Logger log = Logger.getLogger(CreateDirectoryHandler.class);

    public CreateDirectoryHandler(CqDamService cqDamService)
    {
        super(cqDamService);
    }

    @Override
    public void execute(final IProgressMonitor monitor, CreateDirectoryRequest request, CreateDirectoryResponse response)
            throws RemoteHandlerException
    {

        if (log.isLogging(Level.DEBUG))
        {
            log.debug("execute with: " + cqDamService);
        }

        // Declared outside the try so the finally block can release it; it is still null there if
        // getSession throws.
        Session session = null;

        try
        {
            session = cqDamService.getSession();

            RemoteAssetIdentity identity = request.getParentIdentity();
            String path = identity.getAssetPath().toString();
            // Two paths are kept side by side: the asset path names the folder in the response
            // recipe, and the node path is what the repository calls use.
            String nodePath = PathUtil.getNodePath(path);
            String folderName = request.getName();
            final String folderPath = PathUtil.appendPaths(path, folderName);
            final String folderNodePath = PathUtil.appendPaths(nodePath, folderName);

            // Get the asset manager ...
            AssetManager assetManager = cqDamService.getAssetManager();

            try
            {
                assetManager.createFolder(nodePath, folderName, session);
                // Reading the node back confirms the folder exists at the expected path and
                // supplies the node that refreshFolder walks; a missing node raises
                // PathNotFoundException, which becomes NotFoundException.
                Node folder = session.getNode(folderNodePath);

                // If we got this far then no exceptions were thrown and we have a new folder
                RecipeHelper recipeHelper = new RecipeHelper(cqDamService);

                UpdateRecipe recipe = recipeHelper.createFolderUpdateRecipe(response, folderPath, session);

                // Make sure the new folder has its items
                recipeHelper.refreshFolder(recipe, folder, new DataTypes(new DataType[] { DataType.BASIC }));

                // Refresh the parent folder
                Set<String> foldersToUpdate = new HashSet<String>()
                {
                    {
                        add(nodePath);
                    }
                };

                // The parent is refreshed by its node path so the client's listing of the parent
                // picks up the new child; the anonymous HashSet subclass holds that single entry.
                recipeHelper.refreshFolders(response, foldersToUpdate, session);
            } catch (ItemExistsException e)
            {
                // The folder would result in name clash.
                log.error(e.getMessage(), e);
                throw new AlreadyExistsException(e.getMessage());
            } catch (LockException e)
            {
                // The parent node path is locked.
                log.error(e.getMessage(), e);
                throw new InUseException(e.getMessage());
            } catch (PathNotFoundException e)
            {
                // If the path to the new folder is not present.
                log.error(e.getMessage(), e);
                throw new NotFoundException(e.getMessage());
            } catch (RepositoryException e)
            {
                log.error(e.getMessage(), e);
                // The specific JCR exceptions above are subclasses of RepositoryException, so they
                // must be caught before it, since Java rejects a subclass catch placed after its
                // superclass. Errors that are not RepositoryException pass through unchanged.
                throw new RemoteHandlerException(e.getMessage());
            }
        } finally
        {
            // Runs on success and on every exception so the session goes back to the service; it
            // receives null if getSession itself failed.
            cqDamService.releaseSession(session);
        }
    }
}
