/*
 * Checks whether each asset in a delete request may be deleted, without deleting anything or
 * writing to the response. A "no" is signalled by throwing, so a normal return means every item
 * passed. A file passes when it exists and is either unlocked or locked by the current user. A
 * folder passes when its node exists, PathUtil does not report it as a direct child of the root,
 * and the lock manager reports that the user owns all locks under it. One session serves every
 * item and is released at the end.
 */
package com.adobe.drive.connector.adep;

import com.adobe.csi.core.logging.Level;
import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.adep.cqdam.CqDamService;
import com.adobe.drive.connector.adep.cqdam.api.Asset;
import com.adobe.drive.connector.adep.cqdam.api.AssetManager;
import com.adobe.drive.connector.adep.cqdam.api.LockManager;
import com.adobe.drive.connector.adep.util.PathUtil;
import com.adobe.drive.connector.api.exception.InUseException;
import com.adobe.drive.connector.api.exception.NotFoundException;
import com.adobe.drive.connector.api.exception.PermissionDeniedException;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.ICanDeleteHandler;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.connector.api.request.CanDeleteRequest;
import com.adobe.drive.connector.api.response.CanDeleteResponse;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.model.property.Lock;
import com.adobe.drive.model.type.AssetType;

import javax.jcr.RepositoryException;
import javax.jcr.Session;

public class CanDeleteHandler extends BaseHandler implements ICanDeleteHandler {
    static final Logger log = Logger.getLogger(CanDeleteHandler.class);

    public CanDeleteHandler(CqDamService cqDamService) {
        super(cqDamService);
    }

    @Override
    public void execute(IProgressMonitor monitor, CanDeleteRequest request, CanDeleteResponse response)
            throws RemoteHandlerException {
        if (log.isLogging(Level.DEBUG)) {
            log.debug("execute with: " + cqDamService);
        }

        Session session = null;
        try {
            session = cqDamService.getSession();
            AssetManager assetManager = cqDamService.getAssetManager();

            // Items are checked in request order and the first failing one throws, so later items
            // are never examined; an empty request passes.
            for (CanDeleteRequest.Item deleteItem : request) {
                RemoteAssetIdentity assetIdentity = deleteItem.getIdentity();
                String path = assetIdentity.getAssetPath().toString();
                String xpath = PathUtil.getNodePath(path);

                // check if the item can be deleted
                if (assetIdentity.getAssetType() == AssetType.FILE) {
                    // A missing file is reported as NotFoundException rather than being treated as
                    // deletable.
                    Asset asset = assetManager.getAsset(xpath, session);
                    if (asset != null) {
                        LockManager lockManager = cqDamService.getLockManager();
                        // throw an exception if Asset is locked
                        Lock lock = lockManager.getLock(xpath, session);
                        // A null lock means the file is unlocked and passes; a lock held by the
                        // current user also passes.
                        if (lock != null) {
                            if (!lock.isLockOwnerCurrentUser()) {
                                throw new InUseException("Can't delete locked Asset: " + xpath);
                            }
                        }
                    } else {
                        throw new NotFoundException("The asset: " + xpath + " does not exist.");
                    }
                } else if (assetIdentity.getAssetType() == AssetType.FILE_CONTAINER) {
                    // Asset types other than FILE and FILE_CONTAINER get no check at all and pass.
                    try {
                        // The returned node is not used: the call only proves the folder exists,
                        // and any RepositoryException it raises, whatever the cause, is reported
                        // as NotFoundException.
                        session.getNode(xpath);
                        if (PathUtil.isRootDirectChild(path)) {
                            throw new PermissionDeniedException("Cannot delete directory in ROOT folder.");
                        }
                    } catch (RepositoryException e) {
                        // the folder does not exist.
                        throw new NotFoundException("The folder: " + xpath + " does not exist.");
                    }

                    LockManager lockManager = cqDamService.getLockManager();
                    // throw an exception if Asset is locked
                    boolean deleteFlag = lockManager.userOwnsAllLocks(xpath, session);
                    // Reached only for a folder that exists and is not directly under the root; if
                    // any lock beneath it belongs to another user, the folder is reported as in
                    // use.
                    if (!deleteFlag) {
                        throw new InUseException("File locked by other user.");
                    }
                }
            }
        } finally {
            // Released even when an item check throws.
            cqDamService.releaseSession(session);
        }
    }
}
