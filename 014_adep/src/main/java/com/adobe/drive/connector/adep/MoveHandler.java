/*
 * Moves each requested file or folder under one destination parent within a single shared session.
 * Every destination path is built from the destination parent and the item's new name. Before
 * anything moves, both the source and the destination must be unlocked. Files are moved while
 * holding a lock and reported with a full refresh recipe, and folders are reported with basic data
 * only. The source and destination parents that need refreshing are collected in a set, so each is
 * refreshed once after all items have moved.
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
import com.adobe.drive.connector.api.exception.AlreadyExistsException;
import com.adobe.drive.connector.api.exception.InUseException;
import com.adobe.drive.connector.api.exception.NotFoundException;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.IMoveHandler;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.connector.api.recipe.UpdateRecipe;
import com.adobe.drive.connector.api.request.MoveRequest;
import com.adobe.drive.connector.api.response.MoveResponse;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.model.collection.DataTypes;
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
 * Handler implementation for moving files and folders to a different destination folder
 */
public class MoveHandler extends BaseHandler implements IMoveHandler {
    
    static final Logger log = Logger.getLogger(MoveHandler.class);
    
    public MoveHandler(CqDamService cqDamService) {
        super(cqDamService);
    }

    /**
     * Executes this handler
     *
     * @param monitor - progress monitor
     * @param request - the MoveRequest containing request data
     * @param response - the MoveResponse to fill with response data
     */
    public void execute(IProgressMonitor monitor, MoveRequest request, MoveResponse response) throws RemoteHandlerException {
        if (log.isLogging(Level.DEBUG)) log.debug("execute with: " + cqDamService);
        RemoteAssetIdentity identity = request.getDestinationParent();
        String path = identity.getAssetPath().toString();
        Session session = null;
        try {
            // get the session
            session = cqDamService.getSession();

            // A set, so moving several items out of or into the same folder refreshes that folder
            // once rather than once per item.
            Set<String> foldersToUpdate = new HashSet<String>();
            // Get data
            AssetManager assetManager = cqDamService.getAssetManager();
            RecipeHelper recipeHelper = new RecipeHelper(cqDamService);
            LockManager lockManager = cqDamService.getLockManager();
            // The request is only iterable, so it is copied into a list to learn the item count
            // that the monitor's task size needs.
            List<MoveRequest.Item> items = getItemList(request);
            monitor.beginTask("move", items.size());
    
            Iterator<MoveRequest.Item> iter = items.iterator();
            // Items are handled in request order, and a failure on one item stops the loop,
            // leaving the earlier items moved.
            while( iter.hasNext() ){
                // if canceled
                if (monitor.isCanceled())
                    return;
                MoveRequest.Item item = iter.next();
                RemoteAssetIdentity srcIdentity = item.getSource();
                String dstName = item.getDestinationName();
    
                Path src = srcIdentity.getAssetPath();
                Path srcParent = src.removeLastSegment();
                String srcNodePath = PathUtil.getNodePath(src.toString());
                String srcParentNodePath = PathUtil.getNodePath(srcParent.toString());
                
                // The destination parent is taken again from the joined path, so it is the folder
                // the item actually lands in; it differs from the request's destination parent
                // only if dstName has more than one segment.
                Path dst = Path.newInstance(PathUtil.appendPaths(path, dstName));
                Path dstParent = dst.removeLastSegment();
                String dstNodePath = PathUtil.getNodePath(dst.toString());
                String dstParentNodePath = PathUtil.getNodePath(dstParent.toString());
                
                // Move using cqdam node api
                if (log.isLogging(Level.DEBUG)) log.debug("Move from: " + srcNodePath + " to: " + dstNodePath);
                
                // Either lock aborts the whole request with InUseException before this item is
                // touched.
                if (lockManager.isLocked(srcNodePath, session)) {
                    // The item is locked, the user will have to unlock it first
                    throw new InUseException("File is locked.");
                }
                if (lockManager.isLocked(dstNodePath, session)) {
                    // The item is locked, the user will have to unlock it first
                    throw new InUseException("File is locked.");
                }
                
                if (srcIdentity.getAssetType() == AssetType.FILE) {
                    // The source is locked for the duration of the move, and the finally block
                    // releases the lock on both the destination and the source path whether or not
                    // moveAsset throws.
                    lockManager.lock(srcNodePath, session);
                    try {
                        assetManager.moveAsset(srcNodePath, dstNodePath, session);
                    } finally {
                        lockManager.unlock(dstNodePath, session);
                        lockManager.unlock(srcNodePath, session);
                    }
                    // Progress advances only for files; folder moves do not call worked.
                    monitor.worked(1);
                    Asset asset = assetManager.getAsset(dstNodePath, session);
                    // Create file update recipe
                    RevisionManager revisionManager = cqDamService.getRevisionManager();
                    // The recipe uses the destination's current version number and, below, its
                    // last revision comment, so the client sees the moved file as it now stands.
                    UpdateRecipe dstRecipe = recipeHelper.createFileUpdateRecipe(response, dst.toString(), session, revisionManager.getCurrentVersionNumber(dstNodePath, session));
                    // Refresh dst
                    recipeHelper.refreshFile(dstRecipe, asset, RecipeHelper.REFRESH_ALL_DATATYPES, lockManager.getLock(dstNodePath, session), revisionManager.getLastRevisionComment(dstNodePath, session));
                    foldersToUpdate.add(srcParentNodePath);
                } else if (srcIdentity.getAssetType() == AssetType.FILE_CONTAINER) {
                    assetManager.moveAsset(srcNodePath, dstNodePath, session);
                    Node folder = session.getNode(dstNodePath);
                    // Create folder update recipe
                    UpdateRecipe dstRecipe = recipeHelper.createFolderUpdateRecipe(response, dst.toString(), session);
                    // Refresh dst
                    recipeHelper.refreshFolder(dstRecipe, folder, new DataTypes(new DataType[]{DataType.BASIC}));
                    // For folders the source parent is left out of the refresh when it is the
                    // root; for files it is always added.
                    if (!(Path.ROOT.equals(srcParent))) {
                        foldersToUpdate.add(srcParentNodePath);
                    }
                }
                foldersToUpdate.add(dstParentNodePath);
            }
            // Refreshes every collected parent once, after all the moves have succeeded.
            recipeHelper.refreshFolders(response, foldersToUpdate, session);
        } catch (PathNotFoundException e) {
            log.error(e.getMessage(), e);
            throw new NotFoundException(e.getMessage()); 
        } catch (ItemExistsException e) {
            // A name clash at the destination maps to AlreadyExistsException and is not logged,
            // unlike the other repository errors.
            throw new AlreadyExistsException(e.getMessage());
        } catch (RepositoryException e) {
            log.error(e.getMessage(), e);
            throw new RemoteHandlerException(e.getMessage()); 
        } finally {
            // release the shared connection
            cqDamService.releaseSession(session);
            // Runs on every exit, including cancel and thrown exceptions, so the monitor is always
            // closed.
            monitor.done();
        }
    }

        
    private List<MoveRequest.Item> getItemList(MoveRequest request) {
        List<MoveRequest.Item> items = new ArrayList<MoveRequest.Item>();
        for (MoveRequest.Item item : request) {
            items.add(item);
        }
        return items;
    }

}
