/*
 * Copies files and folders into a single destination folder. For each item it first requires that
 * the user owns every lock under both source and destination, then copies the node and creates
 * initial revisions. Files are locked during the copy and get a full file refresh. Folders get
 * their content ETag cache entry set to the request's start time and a basic-data refresh. JCR
 * exceptions are mapped to the connector's exceptions, and the destination folder is refreshed
 * after the loop.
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
import com.adobe.drive.connector.api.request.CopyRequest.Item;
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

public class CQ54CopyHandler extends BaseHandler implements ICopyHandler {
  static final Logger log = Logger.getLogger(CQ54CopyHandler.class);

  public CQ54CopyHandler(CqDamService cqDamService) {
    super(cqDamService);
  }

  @Override
  public void execute(IProgressMonitor monitor, CopyRequest request,
		  CopyResponse response) throws NotFoundException,
			AlreadyExistsException, InUseException, RemoteHandlerException {
      if (log.isLogging(Level.DEBUG)) {
          log.debug("execute with: " + cqDamService);
      }
      Session session = null;
      try {
          session = cqDamService.getSession();
          Iterator<Item> iter;
          Set<String> foldersToUpdate = new HashSet<String>();
          RemoteAssetIdentity destinationIdentity = request.getDestinationParent();
          String path = destinationIdentity.getAssetPath().toString();
          // The destination parent's node path; it is the target parent of every copy and the only
          // folder queued for refresh.
          String nodePath = PathUtil.getNodePath(path);

          List<Item> items = getItemList(request);
          // The total is one tick per request item, but only copied files call worked(1).
          monitor.beginTask("copy", items.size());

          AssetManager assetManager = cqDamService.getAssetManager();
          RevisionManager revisionManager = cqDamService.getRevisionManager();
          RecipeHelper recipeHelper = new RecipeHelper(cqDamService);
			LockManager lockManager = cqDamService.getLockManager();

          try {
              // A single timestamp for the whole request, so every copied folder gets the same
              // content ETag.
              ETag now = new ETag(System.currentTimeMillis());

              for (iter = items.iterator(); iter.hasNext();) {
                  // A cancel returns without the final folder refresh; the finally block still
                  // releases the session and ends the monitor.
                  if (monitor.isCanceled()) {
                      return;
                  }
                  Item item = iter.next();
                  RemoteAssetIdentity sourceIdentity = item.getSource();
                  String destinationName = item.getDestinationName();
                  String sourceAssetPath = sourceIdentity.getAssetPath().toString();
                  String sourceNodePath = PathUtil.getNodePath(sourceAssetPath);
                  String destinationAssetPath = PathUtil.appendPaths(path, destinationName);
                  String destinationNodePath = PathUtil.getNodePath(destinationAssetPath);

                  if (log.isLogging(Level.DEBUG)) {
                      log.debug("Copy from: " + sourceNodePath + " to: " + destinationNodePath);
                  }
                  // Both lock checks run before the overwrite check. A lock held by another user
                  // therefore fails the whole request, even for an item that would be skipped, and
                  // items copied earlier stay copied.
                  if (!lockManager.userOwnsAllLocks(sourceNodePath, session)) {
					  throw new InUseException("File locked by other user.");
				  }if (!lockManager.userOwnsAllLocks(destinationNodePath, session)) {
					  throw new InUseException("File locked by other user.");
				  }

                  // Always the same destination folder; the Set keeps a single entry however many
                  // items there are.
                  foldersToUpdate.add(nodePath);
                  if (sourceIdentity.getAssetType() == AssetType.FILE) {
                      boolean itemExists = session.itemExists(destinationNodePath);
                      // An existing destination without overwrite skips only this item; later items
                      // are still copied and the folder refresh below still runs.
                      if (itemExists && !item.getIsOverwrite()) {
                          continue;
                      }
                      // The source is locked for the copy. The finally block releases both source
                      // and destination locks even when the copy or revision step throws.
                      lockManager.lock(sourceNodePath, session);
                      try {
                          assetManager.copyAsset(sourceNodePath, nodePath, destinationName, session);
                          revisionManager.createInitialRevisions(destinationNodePath, session);
                      } finally {
                    	  lockManager.unlock(sourceNodePath, session);
                    	  lockManager.unlock(destinationNodePath, session);
                      }
                      // The tick is reported before the recipe is built, so a failure there still
                      // counts the copy as worked.
                      monitor.worked(1);
                      final Asset logicalFile = assetManager.getAsset(destinationNodePath, session);
                      UpdateRecipe recipe = recipeHelper.createFileUpdateRecipe(response, destinationAssetPath, session,
                              revisionManager.getCurrentVersionNumber(destinationNodePath, session));
                      recipeHelper.refreshFile(recipe, logicalFile, RecipeHelper.REFRESH_ALL_DATATYPES,
							  lockManager.getLock(destinationNodePath, session),
                              revisionManager.getLastRevisionComment(destinationNodePath, session));
                  } else if (sourceIdentity.getAssetType() == AssetType.FILE_CONTAINER) {
                      // Folders are copied without the lock and existence check used for files,
                      // and they do not advance the monitor.
                      assetManager.copyAsset(sourceNodePath, nodePath, destinationName, session);
                      revisionManager.createInitialRevisions(destinationNodePath, session);
                      Node n = session.getNode(destinationNodePath);
                      UpdateRecipe recipe = recipeHelper.createFolderUpdateRecipe(response, destinationAssetPath, session);
                      // Sets the copied folder's content ETag to the request start time before its
                      // recipe is filled.
                      cqDamService.getFolderETagCache(DataType.CONTENT).update(destinationNodePath, now);
                      recipeHelper.refreshFolder(recipe, n,
						  new DataTypes(new DataType[] { DataType.BASIC }));
                  }
              }
          } catch (ItemExistsException e) {
              // Caught before RepositoryException, of which it is a subclass. It is reported as
              // AlreadyExistsException without logging.
              throw new AlreadyExistsException("node already exists");
          } catch (PathNotFoundException e) {
              log.error(e.getMessage(), e);
              // Also a RepositoryException subclass, so it must be caught ahead of the general
              // case below.
              throw new NotFoundException(e.getMessage());
          } catch (RepositoryException e) {
              log.error(e.getMessage(), e);
              // Only the message is carried over; the original exception is logged but not
              // attached as the cause.
              throw new RemoteHandlerException(e.getMessage());
          }

          // Skipped when an exception or cancel leaves the loop early.
          recipeHelper.refreshFolders(response, foldersToUpdate, session);
      } finally {
          cqDamService.releaseSession(session);
          monitor.done();
      }
  }

  /**
   * Copies the request's items into a list so that their count is known for beginTask before any
   * copying starts.
   */
  private List<Item> getItemList(CopyRequest request) {
      List<Item> items = new ArrayList<Item>();

      for (Item item : request) {
          items.add(item);
      }
      return items;
  }
}
