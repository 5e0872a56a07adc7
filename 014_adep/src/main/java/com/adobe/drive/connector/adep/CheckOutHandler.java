/*
 * Checks out assets by locking each one and adding a refresh recipe of basic data to the response.
 * For an identity that GeneralUtil.isLocal reports as local, it first creates the asset on the
 * server under the parent path, with a MIME type taken from the file name, and then locks it. For
 * other identities it locks the existing asset at the node path. When such an asset is missing but
 * the identity has an asset id, it schedules an asset-updated event and throws
 * IdUrlConflictException with type MOVED. A missing asset with no id is skipped without error. All
 * items share one session, released at the end.
 */
package com.adobe.drive.connector.adep;

import com.adobe.csi.core.logging.Level;
import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.adep.cqdam.CqDamService;
import com.adobe.drive.connector.adep.cqdam.EventService;
import com.adobe.drive.connector.adep.cqdam.api.Asset;
import com.adobe.drive.connector.adep.cqdam.api.AssetManager;
import com.adobe.drive.connector.adep.cqdam.api.LockManager;
import com.adobe.drive.connector.adep.cqdam.api.RevisionManager;
import com.adobe.drive.connector.adep.helper.MimeTypeHelper;
import com.adobe.drive.connector.adep.helper.RecipeHelper;
import com.adobe.drive.connector.adep.util.GeneralUtil;
import com.adobe.drive.connector.adep.util.PathUtil;
import com.adobe.drive.connector.api.exception.IdUrlConflictException;
import com.adobe.drive.connector.api.exception.IdUrlConflictType;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.ICheckOutHandler;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.connector.api.recipe.UpdateRecipe;
import com.adobe.drive.connector.api.request.CheckOutRequest;
import com.adobe.drive.connector.api.response.CheckOutResponse;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.model.collection.DataTypes;
import com.adobe.drive.model.property.Lock;
import com.adobe.drive.model.property.LockToken;
import com.adobe.drive.model.property.User;
import com.adobe.drive.model.type.DataType;

import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import javax.jcr.RepositoryException;
import javax.jcr.Session;

import org.apache.commons.io.IOUtils;
import org.apache.jackrabbit.util.Text;

public class CheckOutHandler extends BaseHandler implements ICheckOutHandler {
    static final Logger log = Logger.getLogger(CheckOutHandler.class);

    public CheckOutHandler(CqDamService cqDamService) {
        super(cqDamService);
    }

    @Override
    public void execute(IProgressMonitor monitor, CheckOutRequest request, CheckOutResponse response)
            throws RemoteHandlerException {
        if (log.isLogging(Level.DEBUG)) {
            log.debug("execute with: " + cqDamService);
        }
        Session session = null;
        try {
            session = cqDamService.getSession();
            AssetManager assetManager = cqDamService.getAssetManager();
            RevisionManager revisionManager = cqDamService.getRevisionManager();
            LockManager lockManager = cqDamService.getLockManager();

            // Identities are handled in array order; an exception from any item stops the loop,
            // and earlier items stay locked with their recipes already in the response.
            RemoteAssetIdentity[] assetIdentities = request.getIdentities();

            for (RemoteAssetIdentity remoteAssetIdentity : assetIdentities) {
                // The local branch creates the asset before locking it; the other branch only
                // locks an asset that is already there.
                if (GeneralUtil.isLocal(remoteAssetIdentity)) {
                    String idPath = remoteAssetIdentity.getAssetPath().toString();
                    // For an idPath such as /a/b.txt, the node path and its parent come from
                    // PathUtil, and Text.getName takes the last segment, b.txt, as the new asset's
                    // name.
                    String assetPath = PathUtil.getNodePath(idPath);
                    String assetParentPath = PathUtil.getParentNodePath(idPath);
                    String fileName = Text.getName(idPath);
                    final InputStream emptyStream = IOUtils.toInputStream("");
                    // The MIME type is chosen from the file name alone, since the asset has no
                    // content yet to inspect.
                    String mimeType = MimeTypeHelper.getMimeType(fileName);
                    try {
                        assetManager.createAsset(assetParentPath, fileName, emptyStream, mimeType, session, false);
                        // The asset is read back after creation so the recipe is built from what
                        // the repository actually stored.
                        Asset asset = assetManager.getAsset(assetPath, session);
                        // The lock is taken after creation and before the recipe is built, so the
                        // lock read back below is this checkout's lock.
                        lockManager.lock(assetPath, session);
                        RecipeHelper recipeHelper = new RecipeHelper(cqDamService);
                        // The version number is read after creation, so it is the new asset's
                        // first reported version.
                        UpdateRecipe updateRecipe = recipeHelper.createFileUpdateRecipe(response, idPath, session,
                                revisionManager.getCurrentVersionNumber(assetPath, session));
                        // The new asset is locked on the server and the lock handed to the recipe
                        // is the one read back from the lock manager.
                        recipeHelper.refreshFile(
                                updateRecipe,
                                asset,
                                new DataTypes(new DataType[]{DataType.BASIC}),
                                lockManager.getLock(assetPath, session),
                                revisionManager.getLastRevisionComment(assetPath, session));
                    } catch (RepositoryException e) {
                        // Only RepositoryException is wrapped here; exceptions of other types from
                        // these calls propagate as they are.
                        log.error(e.getMessage(), e);
                        throw new RemoteHandlerException(e);
                    }
                } else {
                    String idPath = remoteAssetIdentity.getAssetPath().toString();
                    String assetPath = PathUtil.getNodePath(idPath);

                    // The else branch asks the asset manager for an existing asset and never
                    // creates one.
                    Asset asset = assetManager.getAsset(assetPath, session);
                    if (asset != null) {
                        // lock the Asset
                        cqDamService.getLockManager().lock(assetPath, session);

                        // The lock taken just above is read back below, so the recipe carries this
                        // checkout's lock.
                        RecipeHelper recipeHelper = new RecipeHelper(cqDamService);
                        UpdateRecipe updateRecipe = recipeHelper.createFileUpdateRecipe(response, idPath, session,
                                revisionManager.getCurrentVersionNumber(assetPath, session));
                        recipeHelper.refreshFile(
                                updateRecipe,
                                asset,
                                new DataTypes(new DataType[]{DataType.BASIC}),
                                lockManager.getLock(assetPath, session),
                                revisionManager.getLastRevisionComment(assetPath, session));
                    } else {
                        // With no asset id there is no identity to report as moved, so the item is
                        // skipped and the loop goes on to the next one.
                        if (remoteAssetIdentity.getAssetId() != null) {
                            // the asset is no longer at this path: notify after a small delay
                            notifyAssetUpdated(cqDamService.getEventService(), remoteAssetIdentity);
                            // The event was only scheduled, not sent: it fires on a timer thread
                            // after the delay, by which time this exception has already been
                            // thrown to the caller.
                            throw new IdUrlConflictException(IdUrlConflictType.MOVED, "File has been renamed/moved.");
                        }
                    }
                }
            }
        } finally {
            // Released on every path, including the moved-asset exception, so it does not wait for
            // the delayed notification.
            cqDamService.releaseSession(session);
        }
    }

    /**
     * Sends an asset-updated event for the identity on a separate timer thread, 100 ms after this
     * call, without blocking the caller.
     */
    private void notifyAssetUpdated(final EventService service, final RemoteAssetIdentity id) {
        final long delay = 100L;
        // A new Timer, and with it a new background thread, is created for each notification.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    // Runs on the timer thread; any exception thrown here does not reach execute.
                    service.notifyAssetUpdated(id);
                } finally {
                    // Cancelling in finally ends the timer thread whether or not the notification
                    // succeeds, so a timer is never left behind once its single task has run.
                    timer.cancel();
                }
            }
        }, delay);
    }
}
