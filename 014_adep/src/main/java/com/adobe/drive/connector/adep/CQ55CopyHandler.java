/*
 * Copies files and folders into one destination folder for the CQ DAM connector, each under the
 * item's destination name. Before any copy it requires that the user owns all locks on both source
 * and destination. A file copy handles an existing destination by failing or deleting it, locks
 * the source during the copy, refreshes the version history and fills a full file recipe. A folder
 * copy stamps the new folder's content ETag and fills a basic folder recipe. After all items
 * succeed the destination folder's recipe is refreshed, and JCR exceptions are turned into the
 * connector's not-found, already-exists and generic errors.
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
import com.adobe.drive.connector.api.exception.AlreadyExistsException;
import com.adobe.drive.connector.api.exception.InUseException;
import com.adobe.drive.connector.api.exception.NotFoundException;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.ICopyHandler;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.connector.api.recipe.UpdateRecipe;
import com.adobe.drive.connector.api.request.CopyRequest;
import com.adobe.drive.connector.api.response.CopyResponse;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.model.collection.DataTypes;
import com.adobe.drive.model.property.ETag;
import com.adobe.drive.model.type.AssetType;
import com.adobe.drive.model.type.DataType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.jcr.ItemExistsException;
import javax.jcr.Node;
import javax.jcr.PathNotFoundException;
import javax.jcr.RepositoryException;
import javax.jcr.Session;

/**
 * Implement the copy command of the CQDam Connector.
 */
public class CQ55CopyHandler extends BaseHandler implements ICopyHandler {

    static final Logger log = Logger.getLogger(CQ55CopyHandler.class);

    public CQ55CopyHandler(CqDamService cqDamService) {
        super(cqDamService);
    }

    /**
     * {@inheritDoc}
     * 
     * @see ICopyHandler#execute(IProgressMonitor, CopyRequest, CopyResponse)
     */
    @Override
    public void execute(IProgressMonitor monitor, CopyRequest request, CopyResponse response) throws NotFoundException,
            AlreadyExistsException, InUseException, RemoteHandlerException {
        if (log.isLogging(Level.DEBUG))
            log.debug("execute with: " + cqDamService);

        Session session = null;
        try {
            session = cqDamService.getSession();
            RevisionManager revisionManager = cqDamService.getRevisionManager();
            RemoteAssetIdentity identity = request.getDestinationParent();
            AssetManager assetManager = cqDamService.getAssetManager();
            RecipeHelper recipeHelper = new RecipeHelper(cqDamService);
            LockManager lockManager = cqDamService.getLockManager();
            // Copies the request's items into a list so their count can size the monitor task.
            List<CopyRequest.Item> items = getItemList(request);
            Set<String> foldersToUpdate = new HashSet<String>();
            // Every item goes under this one destination parent; nodePath is the parent's node
            // path.
            String path = identity.getAssetPath().toString();

            String nodePath = PathUtil.getNodePath(path);

            monitor.beginTask("copy", items.size());
            try {
                // One timestamp is shared by every folder copied in this request.
                ETag now = new ETag(System.currentTimeMillis());
                for (Iterator<CopyRequest.Item> iter = items.iterator(); iter.hasNext();) {
                    // Returning here skips the final folder refresh, but the finally block still
                    // releases the session and closes the monitor.
                    if (monitor.isCanceled())
                        return;

                    CopyRequest.Item item = iter.next();
                    RemoteAssetIdentity srcIdentity = item.getSource();
                    String dstName = item.getDestinationName();
                    String srcPath = srcIdentity.getAssetPath().toString();
                    String srcNodePath = PathUtil.getNodePath(srcPath);
                    // The destination path is built from the destination parent and the item's own
                    // destination name.
                    String dstPath = PathUtil.appendPaths(path, dstName);
                    String dstNodePath = PathUtil.getNodePath(dstPath);

                    if (log.isLogging(Level.DEBUG))
                        log.debug("Copy from: " + srcNodePath + " to: " + dstNodePath);

                    // Lock ownership is checked for both ends before anything is deleted or
                    // copied.
                    if (!lockManager.userOwnsAllLocks(srcNodePath, session))
                        throw new InUseException("File locked by other user.");
                    if (!lockManager.userOwnsAllLocks(dstNodePath, session))
                        throw new InUseException("File locked by other user.");

                    // The same parent is added for each item; the set keeps a single entry.
                    foldersToUpdate.add(nodePath);

                    /* Duplicate File */
                    if (srcIdentity.getAssetType() == AssetType.FILE) {
                        boolean dstExists = (session.itemExists(dstNodePath));
                        if (dstExists) {
                            // Without overwrite, an existing destination ends the whole request
                            // with an already-exists error. Later items and the folder refresh are skipped.
                            if (!item.getIsOverwrite()) {
                                log.warn("Unable to add a version to: " + dstNodePath);
                                throw new AlreadyExistsException("node already exists");
                            } else {
                                // With overwrite, the existing destination is deleted before the
                                // copy is made.
                                cqDamService.getAssetManager().deleteAsset(dstNodePath, session);
                            }
                        }

                        // The finally block unlocks both the source and the new destination even
                        // when the copy throws.
                        lockManager.lock(srcNodePath, session);
                        try {
                            assetManager.copyAsset(srcNodePath, nodePath, dstName, session);
                            revisionManager.refresh(dstNodePath); // refresh the jcr nodes for the version history
                        } finally {
                            lockManager.unlock(srcNodePath, session);
                            lockManager.unlock(dstNodePath, session);
                        }

                        // Only file copies advance the monitor; folder copies add no ticks.
                        monitor.worked(1);

                        Asset asset = assetManager.getAsset(dstNodePath, session);
                        UpdateRecipe recipe = recipeHelper.createFileUpdateRecipe(response, dstPath, session,
                                revisionManager.getCurrentVersionNumber(dstNodePath, session));
                        // The recipe also carries the new copy's lock and last revision comment.
                        recipeHelper.refreshFile(recipe, asset, RecipeHelper.REFRESH_ALL_DATATYPES,
                                lockManager.getLock(dstNodePath, session), revisionManager.getLastRevisionComment(dstNodePath, session));
                    }
                    /* Duplicate Folder */
                    else if (srcIdentity.getAssetType() == AssetType.FILE_CONTAINER) {
                        // Folders get no existence check or overwrite handling; an
                        // ItemExistsException from the copy is mapped to AlreadyExistsException
                        // below.
                        assetManager.copyAsset(srcNodePath, nodePath, dstName, session);

                        Node dstNode = session.getNode(dstNodePath);

                        UpdateRecipe recipe = recipeHelper.createFolderUpdateRecipe(response, dstPath, session);
                        // Stamps the copied folder's content ETag with this request's timestamp.
                        cqDamService.getFolderETagCache(DataType.CONTENT).update(dstNodePath, now);
                        recipeHelper.refreshFolder(recipe, dstNode, new DataTypes(new DataType[] { DataType.BASIC }));
                    }
                }
            } catch (ItemExistsException e) {
                log.error(e.getMessage(), e);
                throw new AlreadyExistsException("node already exists");
            } catch (PathNotFoundException e) {
                log.error(e.getMessage(), e);
                throw new NotFoundException(e.getMessage());
            } catch (RepositoryException e) {
                log.error(e.getMessage(), e);
                throw new RemoteHandlerException(e.getMessage());
            }

            // Reached only after every item is copied without exception and without cancellation.
            recipeHelper.refreshFolders(response, foldersToUpdate, session);
        } finally {
            cqDamService.releaseSession(session);
            monitor.done();
        }
    }

    /**
     * Flatten the request and generate a List of Items.
     * 
     * @param request CopyRequest
     * @return List of Items
     */
    private List<CopyRequest.Item> getItemList(CopyRequest request) {
        List<CopyRequest.Item> items = new ArrayList<CopyRequest.Item>();
        // The request is iterable, so this keeps its iteration order.
        for (CopyRequest.Item item : request) {
            items.add(item);
        }
        return items;
    }
}
