/*
 * Deletes a batch of files and folders named in the request and records a delete recipe for each
 * in the response. Items are processed in request order within one borrowed session. Files go
 * through an asset lookup, a lock-owner check, deletion and unlock. Folders are refused when they
 * sit directly under the root or when userOwnsAllLocks reports false. Parent folders of deleted
 * items are collected in a set and refreshed once after the loop. The first failing item throws
 * and stops the batch, so earlier deletions stay in place without the parent refresh.
 */
package com.adobe.drive.connector.adep;

import com.adobe.csi.core.logging.Level;
import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.adep.cqdam.CqDamService;
import com.adobe.drive.connector.adep.cqdam.api.Asset;
import com.adobe.drive.connector.adep.cqdam.api.AssetManager;
import com.adobe.drive.connector.adep.cqdam.api.LockManager;
import com.adobe.drive.connector.adep.helper.RecipeHelper;
import com.adobe.drive.connector.adep.util.PathUtil;
import com.adobe.drive.connector.api.exception.InUseException;
import com.adobe.drive.connector.api.exception.NotFoundException;
import com.adobe.drive.connector.api.exception.PermissionDeniedException;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.IDeleteHandler;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.connector.api.request.DeleteRequest;
import com.adobe.drive.connector.api.response.DeleteResponse;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.model.property.Lock;
import com.adobe.drive.model.type.AssetType;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.jcr.RepositoryException;
import javax.jcr.Session;

public class DeleteHandler extends BaseHandler implements IDeleteHandler
{

    static final Logger log = Logger.getLogger(DeleteHandler.class);

    public DeleteHandler(CqDamService cqDamService)
    {
        super(cqDamService);
    }

    @Override
    public void execute(final IProgressMonitor monitor, DeleteRequest request, DeleteResponse response)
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
            AssetManager assetManager = cqDamService.getAssetManager();
            RecipeHelper recipeHelper = new RecipeHelper(cqDamService);
            // A set, so each parent is refreshed only once: deleting two files from the same
            // folder stores that folder's node path a single time.
            Set<String> foldersToUpdate = new HashSet<String>();

            Iterator<DeleteRequest.Item> iter = request.iterator();

            while (iter.hasNext())
            {
                if (monitor.isCanceled())
                {
                    // Cancellation returns at once. Items already deleted stay deleted, and the
                    // final refresh of their parent folders is skipped, though the finally block
                    // still releases the session.
                    return;
                }

                DeleteRequest.Item item = iter.next();

                RemoteAssetIdentity identity = item.getIdentity();
                String path = identity.getAssetPath().toString();
                String nodePath = PathUtil.getNodePath(path);
                // The parent's node path is collected because the parent's listing is what changes
                // after the delete.
                String nodeParentPath = PathUtil.getParentNodePath(path);

                // Only FILE and FILE_CONTAINER identities are handled; an item of any other type
                // falls through both branches and is skipped with no recipe.
                if (identity.getAssetType() == AssetType.FILE)
                {
                    Asset asset = assetManager.getAsset(nodePath, session);

                    if (asset != null)
                    {
                        // Make sure the lock, if any, is owned by the current user before deleting
                        LockManager lockManager = cqDamService.getLockManager();
                        // A null lock, or one held by the current user, allows the delete; only a
                        // lock held by someone else stops the batch.
                        Lock lock = lockManager.getLock(nodePath, session);

                        if (lock != null && !lock.isLockOwnerCurrentUser())
                        {
                            throw new InUseException("File locked by other user.");
                        }

                        try
                        {
                            // The unlock runs after the delete, and the delete recipe is added
                            // only when both calls finish without a RepositoryException.
                            assetManager.deleteAsset(nodePath, session);

                            // Unlock
                            lockManager.unlock(nodePath, session);

                            // Update recipe
                            recipeHelper.createFileDeleteRecipe(response, path, identity.getAssetId(),
                                identity.getParentId());

                            // Keep track of the folder to refresh after all deletes are done.
                            foldersToUpdate.add(nodeParentPath);
                        } catch (RepositoryException e)
                        {
                            log.error(e.getMessage(), e);
                            throw new RemoteHandlerException(e.getMessage());
                        }
                    } else
                    {
                        // Asset was not found.
                        throw new NotFoundException("The asset: " + nodePath + " does not exist.");
                    }
                } else if (identity.getAssetType() == AssetType.FILE_CONTAINER)
                {
                    try
                    {
                        // Direct children of the root folder cannot be deleted.
                        if (PathUtil.isRootDirectChild(path))
                        {
                            throw new PermissionDeniedException("Cannot delete directory in ROOT folder.");
                        }

                        // Check that all locks under the folder are owned by the current user
                        LockManager lockManager = cqDamService.getLockManager();

                        // The folder is deleted only when userOwnsAllLocks reports true for its
                        // node path; otherwise the batch stops with InUseException.
                        if (!lockManager.userOwnsAllLocks(nodePath, session))
                        {
                            throw new InUseException("File locked by other user.");
                        }

                        assetManager.deleteAsset(nodePath, session);
                        recipeHelper.createFileContainerDeleteRecipe(response, path, identity.getAssetId(),
                            identity.getParentId());

                        // Keep track of the folder to refresh after all deletes are done.
                        foldersToUpdate.add(nodeParentPath);
                    } catch (RepositoryException e)
                    {
                        // Any RepositoryException raised while checking locks or deleting the
                        // folder is reported as NotFoundException whatever its cause, and the
                        // exception itself is not logged.
                        throw new NotFoundException("The folder: " + nodePath + " does not exist.");
                    }
                }
            }

            // Refresh folders
            recipeHelper.refreshFolders(response, foldersToUpdate, session);
        } finally
        {
            // Runs on normal completion, cancellation and failure alike, returning the session
            // borrowed before the loop.
            cqDamService.releaseSession(session);
        }
    }
}
