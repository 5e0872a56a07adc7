/*
 * Checks in a batch of files to the CQ DAM repository, uploading each over HTTP on a fixed pool of
 * four threads. execute first creates every distinct parent folder in one session, then submits
 * one CheckinOperation per item and waits for all of them, rethrowing the first failure. Each
 * operation reads the existing node as JSON, deletes it if the item replaces it, posts the content
 * to the parent's createasset handler, ensures mix:versionable and sets the version comment. After
 * that it unlocks the asset, fills the response recipe and adds the asset to the workflow
 * watchlist. The operations share the monitor, the response and a synchronized set of parent
 * folders, and each uses its own session.
 */
package com.adobe.drive.connector.adep;

import com.adobe.csi.core.logging.Level;
import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.adep.cqdam.CqDamService;
import com.adobe.drive.connector.adep.cqdam.CqParser;
import com.adobe.drive.connector.adep.cqdam.api.Asset;
import com.adobe.drive.connector.adep.helper.ConfigurationHelper;
import com.adobe.drive.connector.adep.helper.MimeTypeHelper;
import com.adobe.drive.connector.adep.helper.RecipeHelper;
import com.adobe.drive.connector.adep.util.PathUtil;
import com.adobe.drive.connector.adep.util.ProgressInputStream;
import com.adobe.drive.connector.adep.util.WorkflowUtil;
import com.adobe.drive.connector.api.exception.InUseException;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.connector.api.recipe.UpdateRecipe;
import com.adobe.drive.connector.api.request.CheckInRequest;
import com.adobe.drive.connector.api.response.CheckInResponse;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.model.collection.DataTypes;
import com.adobe.drive.model.type.AssetType;
import com.adobe.drive.model.type.DataType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.Channels;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.jcr.RepositoryException;
import javax.jcr.Session;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.PartSource;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.apache.jackrabbit.JcrConstants;
import org.apache.jackrabbit.util.Text;

public class CQ55CheckInHandler extends AbstractCheckInHandler {

    static final Logger log = Logger.getLogger(CQ55CheckInHandler.class);

    /**
     * Data types the recipe is refreshed with after each upload: content and basic only.
     */
    static final DataTypes BASIC_DTS = new DataTypes(new DataType[] { DataType.CONTENT, DataType.BASIC });

    /**
     * At most four uploads run at once; further submitted items wait in the pool's queue.
     */
    private static final int NB_CONCURRENT_COMMITS = 4;
    /**
     * In seconds, to match TimeUnit.SECONDS in the wait on each future.
     */
    private static final int MAX_WAIT_TIME = 30 * 60; // 30min

    /**
     * One pool per handler instance, shared by every execute call made on this handler.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(NB_CONCURRENT_COMMITS);

    public CQ55CheckInHandler(CqDamService cqDamService) {
        super(cqDamService);
    }

    @Override
    public void execute(IProgressMonitor monitor, CheckInRequest request, CheckInResponse response) throws RemoteHandlerException {
        if (log.isLogging(Level.DEBUG))
            log.debug("execute with: " + cqDamService);
        Session session = null;
        try {
            // This session serves only folder creation; each operation opens its own session on
            // its pool thread.
            session = cqDamService.getSession();
            ConfigurationHelper configurationHelper = new ConfigurationHelper(cqDamService.getConfiguration());
            // Existing assets smaller than this limit wait for their rendition workflow before
            // being overwritten.
            long maxSizeForRenditions = configurationHelper.getMaxAssetSizeForRenditions();

            CheckinItemList checkinItemList = new CheckinItemList(request);

            RecipeHelper recipeHelper = new RecipeHelper(cqDamService);

            // Synchronized because several pool threads add to it at the same time.
            Set<String> foldersToUpdate = Collections.synchronizedSet(new HashSet<String>());
            Set<String> parentFolders = new HashSet<String>();

            final String description = request.getDescription();

            // Each item later opens a sub-monitor of contentSize / scale ticks under this total.
            monitor.beginTask("check-in", checkinItemList.getTotalProgressTicks());
            for (Iterator<CheckInRequest.Item> iter = checkinItemList.getItems().iterator(); iter.hasNext();) {
                CheckInRequest.Item item = iter.next();
                // Drops the last path segment, so "/a/b/c.png" gives "/a/b".
                String parentPath = Text.getRelativeParent(item.getIdentity().getAssetPath().toString(), 1);
                String parentNodePath = PathUtil.getNodePath(parentPath);
                // The set removes duplicates, so items sharing a folder create that folder only
                // once.
                parentFolders.add(parentNodePath);
            }

            // All parents are created one after another before any upload starts, so concurrent
            // operations never have to create a folder themselves.
            for (String parentFolder : parentFolders) {
                cqDamService.getAssetManager().createFolderPath(parentFolder, session);
            }

            List<Future<?>> futures = new LinkedList<Future<?>>();

            // Cancellation is checked between submissions: items not yet submitted are skipped,
            // and queued ones check it again at the start of run.
            for (Iterator<CheckInRequest.Item> operationIterator = checkinItemList.getItems().iterator(); operationIterator.hasNext()
                    && (!monitor.isCanceled());) {
                futures.add(executor.submit(new CheckinOperation(monitor, operationIterator.next(), description, foldersToUpdate, recipeHelper,
                        checkinItemList.getScale(), maxSizeForRenditions, response)));
            }

            // Futures are awaited in submission order, each with its own 30-minute limit, so the
            // total wait can exceed 30 minutes. A timed-out item is only logged. After a failed
            // item the remaining futures are still awaited, and then the first failure is thrown.
            RemoteHandlerException failure = null;
            for (Future<?> future : futures) {
                try {
                    future.get(MAX_WAIT_TIME, TimeUnit.SECONDS);

                } catch (ExecutionException e) {
                    log.error(e.getMessage(), e);
                    // run wraps every exception in a RuntimeException, so the execution cause is
                    // that wrapper and its own cause is the original exception; a
                    // RemoteHandlerException is kept as is and anything else is wrapped.
                    Throwable cause = e.getCause().getCause();
                    if (failure == null)
                        failure = cause instanceof RemoteHandlerException ? (RemoteHandlerException) cause : new RemoteHandlerException(cause);
                } catch (Exception e) {
                    log.debug(e.getMessage(), e);
                }
            }
            if (failure != null)
                throw failure;

        } catch (RepositoryException e) {
            log.error(e.getMessage(), e);
            throw new RemoteHandlerException(e);
        } finally {
            // The monitor is closed and the session released even when a failure is rethrown.
            monitor.done();
            cqDamService.releaseSession(session);
        }
    }

    /**
     * Uploads a single item on a pool thread. It takes its own session and releases it in finally.
     * Every exception is logged here and fails the future, wrapped in a RuntimeException.
     */
    class CheckinOperation implements Runnable {

        final CheckInRequest.Item item;
        final String description;
        final RecipeHelper recipeHelper;
        final int scale;
        final long maxSizeForRenditions;
        volatile IProgressMonitor monitor;
        volatile Set<String> foldersToUpdate;
        volatile CheckInResponse response;

        public CheckinOperation(IProgressMonitor monitor, CheckInRequest.Item item, String description, Set<String> foldersToUpdate,
                RecipeHelper recipeHelper, int scale, long maxSizeForRenditions, CheckInResponse response) {
            this.monitor = monitor;
            this.item = item;
            this.description = description;
            this.foldersToUpdate = foldersToUpdate;
            this.recipeHelper = recipeHelper;
            this.scale = scale;
            this.maxSizeForRenditions = maxSizeForRenditions;
            this.response = response;
        }

        @Override
        public void run() {
            Session session = null;
            try {
                session = cqDamService.getSession();
                // An item canceled while queued returns without uploading, and its future
                // completes normally.
                if (monitor.isCanceled())
                    return;

                RemoteAssetIdentity identity = item.getIdentity();
                String path = identity.getAssetPath().toString();
                String nodePath = PathUtil.getNodePath(path);
                String name = Text.getName(path);
                String nodeParentPath = PathUtil.getParentNodePath(path);
                // An explicit MIME type on the item wins; otherwise it is derived from the file
                // name.
                String mimeType = item.getMimeType() != null ? item.getMimeType().toString() : MimeTypeHelper.getMimeType(name);

                // The item's channel is read as a stream; ProgressInputStream reports the bytes
                // read to the observer as the upload proceeds.
                InputStream is = Channels.newInputStream(item.getContent());
                String assetId = identity.getAssetId();
                log.info("CheckInRequestItem path: " + path + ", assetId: " + assetId);

                // Integer division: 10,000,000 bytes with a scale of 1000 gives 10,000 ticks, and
                // a file smaller than the scale gets 0.
                int ticks = (int) (item.getContentSize() / scale);
                IProgressMonitor subMonitor = ProgressMonitorFactory.createMonitor(monitor, ticks);

                CheckInProgressObserver observer = new CheckInProgressObserver(subMonitor, scale);
                ProgressInputStream stream = new ProgressInputStream(is, observer);

                subMonitor.beginTask("checkin asset", ticks);
                try {
                    // getNode returns null for any non-200 status or error, so a failed lookup is
                    // treated as a missing asset.
                    CqParser.TransfertNode tfn = getNode(cqDamService.getHttpClient(), nodePath);
                    boolean exists = tfn != null;
                    String previousComment = "";
                    if (exists) {
                        // The 0 timeout argument is passed through to WorkflowUtil unchanged;
                        // larger assets skip the wait entirely.
                        if (item.getContentSize() < maxSizeForRenditions) {
                            WorkflowUtil.waitOnWorkflows(cqDamService.getHttpClient(), nodePath, WorkflowUtil.WorkflowEnum.RENDITION_WF, 0);
                        }
                        // The previous comment is sent with the upload as its "comment" part.
                        previousComment = cqDamService.getRevisionManager().getLastRevisionComment(nodePath, session);
                        if (item.isReplace()) {
                            // A locked asset is never deleted for replacement. The InUseException
                            // ends this item and fails its future.
                            if (cqDamService.getLockManager().isLocked(nodePath, session))
                                throw new InUseException("File is locked.");
                            cqDamService.getAssetManager().deleteAsset(nodePath, session);
                        }
                    }
                    // New or replaced assets mark their parent folder as needing an update.
                    if ((!exists) || (item.isReplace())) {
                        foldersToUpdate.add(nodeParentPath);
                    }

                    // checkin reports failure by returning false; this line turns that into an
                    // exception that fails the item.
                    if (!checkin(cqDamService.getHttpClient(), nodeParentPath, name, stream, mimeType, item.getContentSize(), previousComment)) {
                        throw new RemoteHandlerException("Failed to Checkin the asset: " + path + ", asstId: " + assetId);
                    }
                    // Uses the mixins read before the upload. When the node did not exist or was
                    // deleted for replacement, only mix:versionable is posted.
                    addReferencableMixin(cqDamService.getHttpClient(), nodePath, tfn != null && !item.isReplace() ? tfn.getJcrMixinTypes() : null);
                    cqDamService.getRevisionManager().refresh(nodePath);
                    // Failures here are only logged, so a missing comment never fails the
                    // check-in.
                    setNewComment(cqDamService.getHttpClient(), nodePath, description);

                    // If canceled after the upload, an asset that did not exist before is deleted
                    // again, an existing one keeps the uploaded version, and no recipe is built.
                    if (!monitor.isCanceled()) {
                        cqDamService.getLockManager().unlock(nodePath, session);
                        // The HTTP posts changed the node outside this session; refresh(true)
                        // pulls in those changes while keeping pending ones.
                        session.refresh(true);
                        Asset asset = cqDamService.getAssetManager().getAsset(nodePath, session);

                        UpdateRecipe recipe = recipeHelper.createFileUpdateRecipe(response, path, session,
                                cqDamService.getRevisionManager().getCurrentVersionNumber(nodePath, session));
                        recipeHelper.refreshFile(recipe, asset, BASIC_DTS, cqDamService.getLockManager().getLock(nodePath, session), description);

                        // The identifier is read from the node as it stands after the upload, not
                        // taken from the request's asset id.
                        String updatedAssetId = asset.getNode().getIdentifier();

                        RemoteAssetIdentity updatedIdentity = new RemoteAssetIdentity(updatedAssetId, identity.getAssetPath(), AssetType.FILE);
                        cqDamService.getWorkflowEventService().addToWatchlist(updatedIdentity);
                    } else if (!exists) {
                        cqDamService.getAssetManager().deleteAsset(nodePath, session);
                        foldersToUpdate.add(nodeParentPath);
                    }

                } catch (Exception e) {
                    // logged and reported by the catch below
                    throw e;
                } finally {
                    // Runs on success, failure and cancellation, so the parent monitor always
                    // receives this item's ticks.
                    subMonitor.done();
                }

            } catch (Exception e) {
                log.error(e.getMessage(), e);
                // This wrapper is what execute unwraps with getCause().getCause().
                throw new RuntimeException(e);
            } finally {
                // Runs on every path, including the early return on cancellation.
                cqDamService.releaseSession(session);
            }
        }
    }

    /**
     * Posts one multipart request with a "file" part and an optional "comment" part; a 200 or 201
     * status returns true, while any other status (logged as an error) or exception (logged as a
     * warning) returns false.
     */
    private static boolean checkin(HttpClient httpClient, String nodeParentPath, String name, InputStream content, String mimeType, long size,
            String comment) {
        // The selector is appended before escaping, so "/content/dam/my folder" becomes
        // "/content/dam/my%20folder.createasset.html".
        String url = Text.escapePath(nodeParentPath + ".createasset.html");
        PostMethod post = new PostMethod(url);
        PartSource source = new InputStreamPartSource(content, name, size);
        List<Part> parts = new ArrayList<Part>();
        parts.add(new FilePart("file", source, mimeType, "utf-8"));
        if (comment != null)
            parts.add(new StringPart("comment", comment));
        MultipartRequestEntity mre = new MultipartRequestEntity(parts.toArray(new Part[parts.size()]), post.getParams());
        post.setRequestEntity(mre);
        try {
            int statusCode = httpClient.executeMethod(post);
            if ((statusCode == HttpStatus.SC_OK) || (statusCode == HttpStatus.SC_CREATED))
                return true;
            log.error("Failed to create asset: " + name + " under: " + nodeParentPath + ". statusCode: " + statusCode);
        } catch (Exception e) {
            log.warn(e.getMessage(), e);
        } finally {
            // Released on every path, including after a failed status.
            post.releaseConnection();
        }
        return false;
    }

    /**
     * Posts the comment as the cq:versionComment property of the node's jcr:content child; the
     * status code is not checked and every failure is logged and swallowed.
     */
    private static void setNewComment(HttpClient client, String nodePath, String comment) {

        try {
            String path = Text.escapePath(nodePath) + "/" + (JcrConstants.JCR_CONTENT);
            PostMethod post = new PostMethod(path);
            Part[] parts = { new StringPart("cq:versionComment", comment) };

            MultipartRequestEntity mre = new MultipartRequestEntity(parts, post.getParams());
            post.setRequestEntity(mre);

            try {
                client.executeMethod(post);
            } catch (Exception e) {
                log.warn("Failed to set the comment on the current asset: " + nodePath + "; " + e.getMessage());
            } finally {
                if (post != null)
                    post.releaseConnection();
            }

        } catch (Exception e) {
            log.warn(e.getMessage());
        }
    }

    /**
     * Builds the full mixin list from the ones read earlier; if mix:versionable is already among
     * them no request is sent. Otherwise all mixins plus mix:versionable are posted as repeated
     * jcr:mixinTypes values, so ["mix:lockable"] posts mix:lockable and mix:versionable in HashSet
     * order.
     */
    private static void addReferencableMixin(HttpClient client, String nodePath, String[] mixins) {
        Set<String> jcrMixinTypes = new HashSet<String>();
        if (mixins != null)
            jcrMixinTypes.addAll(Arrays.asList(mixins));
        if (!jcrMixinTypes.contains(JcrConstants.MIX_VERSIONABLE)) {
            String path = Text.escapePath(nodePath);
            jcrMixinTypes.add(JcrConstants.MIX_VERSIONABLE);

            List<Part> parts = new ArrayList<Part>();
            for (String jcrMixinType : jcrMixinTypes)
                parts.add(new StringPart("jcr:mixinTypes", jcrMixinType));

            PostMethod post = new PostMethod(path);
            MultipartRequestEntity mre = new MultipartRequestEntity(parts.toArray(new Part[parts.size()]), post.getParams());
            post.setRequestEntity(mre);

            try {
                client.executeMethod(post);
            } catch (Exception e) {
                log.warn("Failed to set the mix:versionable on the current asset: " + nodePath + "; " + e.getMessage());
            } finally {
                if (post != null)
                    post.releaseConnection();
            }
        }
    }

    /**
     * Fetches the node as JSON; a non-200 status or any exception yields null, which the caller
     * treats as "does not exist".
     */
    private static CqParser.TransfertNode getNode(HttpClient client, String nodePath) {
        String path = Text.escapePath(nodePath) + ".json";
        GetMethod get = new GetMethod(path);
        try {
            int statusCode = client.executeMethod(get);
            if (statusCode != HttpStatus.SC_OK)
                return null;
            return CqParser.parseNode(get.getResponseBodyAsStream());
        } catch (Exception e) {
            log.warn("Failed to get the node: " + nodePath + "; " + e.getMessage());
        } finally {
            if (get != null)
                get.releaseConnection();
        }
        return null;
    }

    /**
     * Hands an already open stream to the multipart entity; each call to createInputStream returns
     * that same stream, and the length given by the caller is reported as the part length.
     */
    private static class InputStreamPartSource implements PartSource {

        final String fileName;
        final InputStream is;
        long length;

        InputStreamPartSource(InputStream is, String fileName, long length) {
            this.fileName = fileName;
            this.length = length;
            this.is = is;
        }

        @Override
        public long getLength() {
            return length;
        }

        @Override
        public String getFileName() {
            return fileName;
        }

        @Override
        public InputStream createInputStream() throws IOException {
            return is;
        }
    }
}
