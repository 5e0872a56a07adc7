/*
 * Checks files into the DAM repository one item at a time. Each item's content stream is wrapped
 * so reads report progress, and the asset is then created (new or replaced) or updated, and the
 * session saved. Items below the configured rendition size limit are polled over HTTP until no
 * rendition workflow runs on their node. After that, a revision is created, the node unlocked and
 * a file update recipe written into the response. Parent folders of created or discarded assets
 * are collected and refreshed together after the loop, and the finally block releases the session
 * and ends the monitor.
 */
package com.adobe.drive.connector.adep;

import com.adobe.csi.core.logging.Level;
import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.adep.cqdam.CqDamService;
import com.adobe.drive.connector.adep.cqdam.api.Asset;
import com.adobe.drive.connector.adep.cqdam.api.AssetManager;
import com.adobe.drive.connector.adep.cqdam.api.LockManager;
import com.adobe.drive.connector.adep.cqdam.api.RevisionManager;
import com.adobe.drive.connector.adep.helper.ConfigurationHelper;
import com.adobe.drive.connector.adep.helper.HttpHelper;
import com.adobe.drive.connector.adep.helper.MimeTypeHelper;
import com.adobe.drive.connector.adep.helper.RecipeHelper;
import com.adobe.drive.connector.adep.util.PathUtil;
import com.adobe.drive.connector.adep.util.ProgressInputStream;
import com.adobe.drive.connector.adep.util.WorkflowUtil;
import com.adobe.drive.connector.adep.util.WorkflowUtil.WorkflowEnum;
import com.adobe.drive.connector.api.exception.InUseException;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.connector.api.recipe.UpdateRecipe;
import com.adobe.drive.connector.api.request.CheckInRequest;
import com.adobe.drive.connector.api.request.CheckInRequest.Item;
import com.adobe.drive.connector.api.response.CheckInResponse;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.model.collection.DataTypes;
import com.adobe.drive.model.type.DataType;

import java.io.InputStream;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.jcr.Session;

import org.apache.commons.httpclient.HttpClient;
import org.apache.jackrabbit.util.Text;

public class CQ54CheckInHandler extends AbstractCheckInHandler {
	static final Logger log = Logger.getLogger(CQ54CheckInHandler.class);

	/**
	 * These values bound the rendition polling: a 1000 ms wait, then up to 900 checks about 2000
	 * ms apart, which comes to roughly half an hour per item.
	 */
	static final int SLEEP_BETWEEN_TRIES = 2000;
	static final int MAX_TRIES = 900;
	static final long WF_START_WAIT_TIME = 1000;

	public CQ54CheckInHandler(CqDamService cqDamService) {
		super(cqDamService);
	}

	@Override
	public void execute(IProgressMonitor monitor,
			final CheckInRequest request, final CheckInResponse response)
			throws RemoteHandlerException {
		if (log.isLogging(Level.DEBUG)) {
			log.debug("execute with: " + cqDamService);
		}
		// Declared outside the try so that the finally block can hand it back to the service.
		Session session = null;
		try {

			session = cqDamService.getSession();
			String description = request.getDescription();

			LockManager lockManager = cqDamService.getLockManager();
			final Set<String> foldersToUpdate = new HashSet<String>();
			// Built before beginTask because the monitor's total comes from this list's scaled
			// byte sum.
			final CheckinItemList checkinList = new CheckinItemList(request);

			RecipeHelper recipeHelper = new RecipeHelper(cqDamService);
			HttpHelper helper = new HttpHelper(cqDamService);
			HttpClient httpClient = helper.getHttpClient();

			AssetManager assetManager = cqDamService.getAssetManager();
			RevisionManager revisionManager = cqDamService.getRevisionManager();

			ConfigurationHelper configHelper = new ConfigurationHelper(cqDamService.getConfiguration());
			final long maxSizeForRenditions = configHelper.getMaxAssetSizeForRenditions();

			/*
			 * iterate through all the item in the check in request to upload
			 * the new content
			 */
			Iterator<Item> iter;
			monitor.beginTask("check-in", checkinList.getTotalProgressTicks());
			for (iter = checkinList.getItems().iterator(); iter.hasNext();) {
				// A cancel between items returns without refreshing the collected folders; the
				// finally block still runs.
				if (monitor.isCanceled()) {
					return;
				}
				Item item = iter.next();
				RemoteAssetIdentity itemIdentity = item.getIdentity();
				String path = itemIdentity.getAssetPath().toString();
				String nodePath = PathUtil.getNodePath(path);
				String name = Text.getName(path);
				String parentNodePath = PathUtil.getParentNodePath(path);
				// When the item carries no MIME type, one is derived from the file name.
				String mimeType = (item.getMimeType() != null) ? item.getMimeType().toString() : MimeTypeHelper.getMimeType(name);

				ReadableByteChannel rbChannel = item.getContent();
				InputStream in = Channels.newInputStream(rbChannel);
				String assetId = itemIdentity.getAssetId();

				if (log.isLogging(Level.INFO)) {
					log.info("CheckInRequestItem path: " + path + ", assetId: " + assetId);
				}

				// Item work is in the same scaled units as the total. For example, a single
				// 3,000,000,000-byte item gives scale 2 and 1,500,000,000 ticks.
				int work = (int) (item.getContentSize() / checkinList.getScale());
				IProgressMonitor itemMonitor = ProgressMonitorFactory
						.createMonitor(monitor, work);
				CheckInProgressObserver progressObserver = new CheckInProgressObserver(
							itemMonitor, checkinList.getScale());
				// createAsset or updateAsset reads the content through this stream, so each read
				// advances itemMonitor through the observer.
				ProgressInputStream progressStream = new ProgressInputStream(in,
							progressObserver);

				itemMonitor.beginTask("checkin asset", work);
				try {
					final Asset asset = assetManager.getAsset(nodePath, session);

					// Recorded before create or update so the later steps know whether the node
					// existed earlier. An existing node gets a full data-type refresh, while a new
					// node is deleted if the check-in is canceled during the wait.
					boolean fileAckNodeExist = session.itemExists(nodePath);

					// Replace goes through createAsset even when the asset exists. A locked node
					// throws InUseException, which ends the check-in.
					if ((asset == null) || item.isReplace()) {
						if (item.isReplace() && lockManager.isLocked(nodePath, session)) {
							throw new InUseException("File is locked.");
						}
						// Only the create path queues the parent folder for refresh; a plain
						// update leaves the folder listing unchanged.
						foldersToUpdate.add(parentNodePath);
						//create the new asset
						assetManager.createAsset(parentNodePath, name, progressStream, mimeType, session, false);
					} else {
						//update asset
						assetManager.updateAsset(parentNodePath, name, progressStream, mimeType, session, false);
					}

					// A cancel here returns before session.save(), so this method does not save
					// the uploaded content.
					if (monitor.isCanceled()) {
						return;
					}

					// Saves the upload first; the rendition wait and revision steps below only run
					// after it.
					session.save();

					// Strict comparison: an item exactly at the limit skips the wait, as does any
					// larger one.
					if (item.getContentSize() < maxSizeForRenditions) {

						/*
						 * wait for the end of the local renditions generation
						 */
						try {

							if (log.isLogging(Level.INFO)) {
								log.info("Waiting the end of renditions generation for asset" + path + ", assetId: " + assetId);
							}

							Thread.sleep(WF_START_WAIT_TIME);
							// Each pass checks for cancellation, then asks the server whether a
							// rendition workflow still runs. On the last pass (i = 899) it only
							// logs an error, and the code goes on to revisioning rather than
							// failing.
							for (int i = 0; i < MAX_TRIES; ++i) {

								// check if checkin was cancelled
								if (monitor.isCanceled()) {
									break;
								}
								/*
								 * stop waiting once no rendition workflow is
								 * running on the node
								 */
								if (!WorkflowUtil.hasRunningWfs(httpClient,
										nodePath, WorkflowEnum.RENDITION_WF)) {
									break;
								}

								/*
								 * The latest attempt is over and the end of
								 * the renditions generation was not detected
								 */
								if (i == (MAX_TRIES - 1)) {
									String msg = "Failed to detect the end of the asset update workflow for asset path: "
											+ path + ", assetId: " + assetId;
									log.error(msg);
								} else {
									log.debug("waiting end of workflows ("
											+ i + ") for asset" + path + ", assetId: " + assetId);
									Thread.sleep(SLEEP_BETWEEN_TRIES);
								}
							}
						} catch (Exception e) {
							// Any failure while waiting, including an interrupted sleep, is logged
							// and does not stop this item's revision step.
							log.error(e.getMessage(), e);
						}
					} else {
						log.warn("Skip rendition waiting loop. Size is too big for asset: " + path + ", assetId: " + assetId);
					}

					// only handle the revision, etc., if we are not canceled
					if (!monitor.isCanceled()) {
						// The revision is created before the unlock and before the recipe is
						// built. As a result, the recipe reports the new version number and the
						// lock state after unlocking.
						revisionManager.createRevision(nodePath, null,
								description, session);
						cqDamService.getLockManager().unlock(nodePath, session);
						// A node that existed before refreshes every data type; a new node only
						// sends content and basic data.
						DataTypes dataTypes = fileAckNodeExist ? RecipeHelper.REFRESH_ALL_DATATYPES
								: new DataTypes(new DataType[] { DataType.CONTENT, DataType.BASIC });
						final Asset fileCheckIn = assetManager.getAsset(nodePath, session);
						UpdateRecipe recipe = recipeHelper
								.createFileUpdateRecipe(
										response,
										path,
										session,
										revisionManager.getCurrentVersionNumber(nodePath, session));
						recipeHelper.refreshFile(recipe, fileCheckIn,
								dataTypes, lockManager.getLock(nodePath, session),
								description);
						// Skips the cancel cleanup below and moves to the next item.
						continue;
					} else if (!fileAckNodeExist) { // new node?
						// Reached only when canceled during the wait. A node that did not exist
						// before is deleted and its parent queued for refresh, while an existing
						// node keeps its saved content without a new revision.
						assetManager.deleteAsset(nodePath, session);
						foldersToUpdate.add(parentNodePath);
					}

				} catch (RemoteHandlerException e) {
					// RemoteHandlerException is rethrown unchanged; any other exception is
					// wrapped, and either one ends the whole check-in.
					log.error(e.getMessage(), e);
					throw e;
				} catch (Exception e) {
					// A failure on one item ends the check-in and is reported to the caller.
					log.error(e.getMessage(), e);
					throw new RemoteHandlerException(e);
				} finally {
					// Ends the item's sub-monitor on every path, whether it succeeds, fails,
					// returns early or continues.
					itemMonitor.done();
				}
			}

			// Runs once after the loop, so folders queued by any item are refreshed a single time
			// each.
			recipeHelper.refreshFolders(response, foldersToUpdate, session);

		} finally {
			cqDamService.releaseSession(session);
			monitor.done();
		}

	}

}
