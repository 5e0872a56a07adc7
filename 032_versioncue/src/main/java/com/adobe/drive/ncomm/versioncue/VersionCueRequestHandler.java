/*
 * Connects native-communication requests from a front end to the version service and turns service
 * results back into NCMap replies. handle(IRequest) runs the subclass's handle(monitor, params,
 * resultMap) inline with a null progress monitor when no job handler is bound. Otherwise it wraps
 * that call in a job and reports either the finished result or the current progress through
 * addJobStatus. The other helpers read identities and typed values out of request maps and flatten
 * asset, version, project, deleted-asset and server results into maps with fixed keys, dropping
 * property names that start with the internal prefix. The service and job handler are bound and
 * unbound so that the first instance stays until that same instance is released.
 */
package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.ncomm.IRequestHandler;
import com.adobe.csi.utils.ISO8601;
import com.adobe.csi.utils.Path;
import com.adobe.csi.utils.PerformanceMonitor;
import com.adobe.drive.biz.versioncue.api.service.IVersionCueService;
import com.adobe.drive.biz.versioncue.api.service.result.IAssetResult;
import com.adobe.drive.biz.versioncue.api.service.result.IAssetsResult;
import com.adobe.drive.biz.versioncue.api.service.result.IDeletedAssetResult;
import com.adobe.drive.biz.versioncue.api.service.result.IDeletedAssetsResult;
import com.adobe.drive.biz.versioncue.api.service.result.IProjectResult;
import com.adobe.drive.biz.versioncue.api.service.result.IProjectsResult;
import com.adobe.drive.biz.versioncue.api.service.result.IServerListResult;
import com.adobe.drive.biz.versioncue.api.service.result.IServerResult;
import com.adobe.drive.biz.versioncue.api.service.result.IVersionResult;
import com.adobe.drive.biz.versioncue.api.service.result.IVersionsResult;
import com.adobe.drive.core.jobs.IJob;
import com.adobe.drive.core.jobs.IJobHandler;
import com.adobe.drive.core.jobs.JobStatus;
import com.adobe.drive.core.jobs.ProgressState;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.core.tracing.Trace;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.identity.Identities;
import com.adobe.drive.data.model.identity.VersionIdentity;
import com.adobe.drive.data.model.metadata.CustomParameter;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.versioncue.nativecomm.host.IRequest;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCBool;
import com.adobe.versioncue.nativecomm.msg.NCData;
import com.adobe.versioncue.nativecomm.msg.NCDouble;
import com.adobe.versioncue.nativecomm.msg.NCInt;
import com.adobe.versioncue.nativecomm.msg.NCList;
import com.adobe.versioncue.nativecomm.msg.NCLong;
import com.adobe.versioncue.nativecomm.msg.NCMap;
import com.adobe.versioncue.nativecomm.msg.NCNull;
import com.adobe.versioncue.nativecomm.msg.NCString;
import com.adobe.versioncue.nativecomm.msg.NCType;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Abstract request handler for handling of NCommRequest with the VersionCue service. <br/>
 * Adds:
 * <ul>
 * <li>access to the VersionCue service
 * <li>copy data from {@link IAssetResult} to {@link NCMap}
 * </ul>
 * 
 */
public abstract class VersionCueRequestHandler implements IRequestHandler, INCommParameterNames
{

    /**
     * Serves as the prefix of the debug option keys checked by traceRequest and traceResponse, so
     * that, for example, BUNDLE_ID + "/trace/ALL" turns on tracing for every method.
     */
    public static final String BUNDLE_ID = "com.adobe.drive.ncomm.versioncue";
    protected static final int PROGRESS_VALUE = 10000;

    /*
     * Filter for properties. Versioncue user properties must not start with 'adfs_x_attr:' this is used for local
     * properties in synccache This function adds a filter method for setter/getters to a) prevent users from setting
     * such 'internal' properties b) hide properties from the front end
     */
    private static final String X_ATTR_NAME_PREFIX = "adfs_x_attr:";
    /**
     * Null until setVersionCueService binds a service; subclasses call the service through this
     * field inside their handle implementation.
     */
    protected IVersionCueService versionCueService;
    /**
     * Chooses the execution path in handle(IRequest): null means the request runs synchronously on
     * the caller's thread, non-null means it runs as a job.
     */
    private IJobHandler          jobHandler;

    /**
     * Check if status is finished. If not fill resultMap with meaningful data to track progress (jobId, jobTaskname,
     * jobProgress).
     * 
     * @param resultMap
     *            the result map sent to front end
     * @param jobId
     *            id of job
     * @param status
     *            current status of job
     * @throws BadMessageException
     *             if job failed
     */
    public static void addJobStatus(final NCMap resultMap, final int jobId, final JobStatus status)
            throws BadMessageException
    {
        // A finished job hands back the NCMap built in run(), and every entry is copied into the
        // reply, so the front end gets the same keys as a synchronous call.
        if (status.getState() == JobStatus.State.FINISHED)
        {
            // The cast holds for jobs built by handle(IRequest), because their run() always
            // returns an NCMap.
            final NCMap result = (NCMap) status.getResult();
            assert result != null;
            final Iterator<Map.Entry<NCType, NCType>> it = result.entries();
            while (it.hasNext())
            {
                final Map.Entry<NCType, NCType> entry = it.next();
                resultMap.put(entry.getKey(), entry.getValue());
            }
            // Ends the timing that handle(IRequest) started under the job id, once the final
            // status has been delivered.
            PerformanceMonitor.stop(String.valueOf(jobId));
        }
        else if (status.getState() == JobStatus.State.FINISHED_WITH_ERROR)
        {
            // On failure the timing is stopped before throwing, and only the stored throwable's
            // message reaches the front end; no result keys are written.
            PerformanceMonitor.stop(String.valueOf(jobId));
            throw new BadMessageException(status.getThrowable().getMessage());
        }
        else
        {
            // While the job is still running, the reply carries the job id, the current task name
            // and the ratio of worked to total work instead of real results.
            final ProgressState state = status.getProgressState();
            final double progress = state.getWorked() / state.getTotalWork();
            resultMap.put("jobId", jobId);
            resultMap.put("jobTaskname", state.getTaskname());
            resultMap.put("jobProgress", progress);
        }
    }

    /**
     * Handle the request synchronously or asynchronously depending on whether a job service OSGI service is available.
     * 
     * @param request
     *            The native communication request.
     * @throws BadMessageException
     *             If the handling of the request lead to an error.
     */
    @Override
    public final void handle(final IRequest request) throws BadMessageException
    {
        // Without a job handler the subclass writes straight into request.results(), and any
        // BadMessageException passes directly to the caller.
        if (jobHandler == null)
        {
            final IProgressMonitor monitor = ProgressMonitorFactory.getNullProgressMonitor();
            handle(monitor, request.params(), request.results());
        }
        else
        {
            // The id from the job handler keys the job, the performance timer and the jobId value
            // sent back in a progress reply.
            final int jobId = jobHandler.createJobId();
            final String jobIdString = String.valueOf(jobId);
            // Timing is started both here and inside run() under the same key; run() stops it in
            // its finally block, and addJobStatus stops it again when a final state is reported.
            PerformanceMonitor.start(jobIdString);

            // The job is named after the concrete handler class, so each job shows which subclass
            // it runs.
            final IJob job = new JobAdapter(jobId, this.getClass().getName())
            {
                @Override
                public Object run(final IProgressMonitor monitor) throws InvocationTargetException
                {
                    // The job fills its own map instead of request.results(); addJobStatus later
                    // copies that map into the reply once the status is FINISHED.
                    final NCMap result = new NCMap();
                    try
                    {
                        PerformanceMonitor.start(jobIdString);
                        VersionCueRequestHandler.this.handle(monitor, request.params(), result);
                    }
                    catch (final BadMessageException e)
                    {
                        // run() may only declare InvocationTargetException, so the protocol
                        // exception is wrapped; its message comes back through the
                        // FINISHED_WITH_ERROR branch of addJobStatus.
                        throw new InvocationTargetException(e);
                    }
                    finally
                    {
                        // Stopping in finally keeps the timer balanced even when the subclass
                        // throws.
                        PerformanceMonitor.stop(jobIdString);
                    }
                    return result;
                }
            };
            // A null status from the job handler leaves request.results() untouched.
            final JobStatus status = jobHandler.execute(job, 500);
            if (status != null)
            {
                addJobStatus(request.results(), jobId, status);
            }
        }
    }

    /**
     * Logs the request only when the per-method option (BUNDLE_ID + "/trace/" + method) or the
     * catch-all option (BUNDLE_ID + "/trace/ALL") is enabled; both default to false.
     */
    protected static void traceRequest(final Logger logger, final String method, final NCMap params)
    {
        if (Trace.getDebugOption(BUNDLE_ID + "/trace/" + method, false)
                || Trace.getDebugOption(BUNDLE_ID + "/trace/ALL", false))
        {
            trace(logger, "Request", method, params);
        }
    }

    /**
     * Same gating as traceRequest, but the entry is labelled as a response.
     */
    protected static void traceResponse(final Logger logger, final String method, final NCMap params)
    {
        if (Trace.getDebugOption(BUNDLE_ID + "/trace/" + method, false)
                || Trace.getDebugOption(BUNDLE_ID + "/trace/ALL", false))
        {
            trace(logger, "Response", method, params);
        }
    }

    /**
     * Builds one entry of the form "Request - name:" followed by a newline and the map's string
     * form, and hands it to the logger's trace level.
     */
    private static void trace(final Logger logger, final String reqResp, final String method, final NCMap params)
    {
        final StringBuilder buffer = new StringBuilder();
        buffer.append(reqResp).append(" - ").append(method).append(":\n").append(params);
        logger.trace(buffer);
    }

    /**
     * Handle the request with the service.
     * 
     * @param monitor
     *            the progress monitor
     * @param params
     *            The parameters of the request.
     * @param resultMap
     *            The result map to be returned by the service.
     * @throws BadMessageException
     *             Gets thrown when an error occurred.
     */
    protected abstract void handle(final IProgressMonitor monitor, final NCMap params, final NCMap resultMap)
            throws BadMessageException;

    /**
     * Copy the error code (as negative status) and the error message from {@link DriveException} to result map. So the
     * front end can handle the exception.
     * 
     * @param resultMap
     *            where to copy error data to
     * @param e
     *            exception handler
     */
    protected void handleException(final NCMap resultMap, final DriveException e)
    {
        // negative status codes indicate failure
        resultMap.put("status", -1 * e.getErrorCode().getErrorCode());

        // An error code of 42 gives status -42; errorMessage is written only when the exception
        // has a message, so the key may be missing.
        final String message = e.getMessage();
        if (message != null)
        {
            resultMap.put("errorMessage", message);
        }
    }

    /**
     * Reads the single asset id under "asset.local.id"; a failed lookup surfaces as
     * BadMessageException from NCMap.getInt.
     */
    protected Integer getAssetLocalId(final NCMap map) throws BadMessageException
    {
        return map.getInt("asset.local.id");
    }

    /**
     * Reads the id list under "asset.local.id.list" for batch requests; the result feeds
     * getAssetIdentities.
     */
    protected NCList getAssetLocalIds(final NCMap map) throws BadMessageException
    {
        return map.getList("asset.local.id.list");
    }

    /**
     * Turns each int in the list into an AssetIdentity, in list order, so position i of the array
     * matches position i of the request; an empty list gives an empty array.
     */
    protected AssetIdentity[] getAssetIdentities(final NCList assetIds) throws BadMessageException
    {
        final Identities identities = new Identities(); // TODO reuse identity instance
        final int size = assetIds.size();
        final AssetIdentity[] assetIdentities = new AssetIdentity[size];
        for (int i = 0; i < size; i++)
        {
            assetIdentities[i] = identities.createAssetIdentity(Integer.valueOf(assetIds.getInt(i)));
        }
        return assetIdentities;
    }

    /**
     * Backslashes are turned into forward slashes before the Path is built, so "a\b\c.txt" becomes
     * "a/b/c.txt"; the result keeps the order of the input list.
     */
    protected AssetIdentity[] getAssetIdentitiesByPath(final NCList assetPaths) throws BadMessageException
    {
        final Identities identities = new Identities(); // TODO reuse identity instance
        final AssetIdentity[] assetIdentities = new AssetIdentity[assetPaths.size()];
        for (int i = 0; i < assetPaths.size(); i++)
        {
            assetIdentities[i] = identities.createAssetIdentity(Path.newInstance(assetPaths.getString(i).replace("\\",
                    "/"), false));
        }
        return assetIdentities;
    }

    /**
     * Builds one VersionIdentity per int id, in list order; a non-int element makes getInt throw
     * BadMessageException.
     */
    protected VersionIdentity[] getVersionIdentities(final NCList versionIds) throws BadMessageException
    {
        final Identities identities = new Identities(); // TODO reuse identity instance
        final int size = versionIds.size();
        final VersionIdentity[] versiondentities = new VersionIdentity[size];
        for (int i = 0; i < size; i++)
        {
            versiondentities[i] = identities.createVersionIdentity(versionIds.getInt(i));
        }
        return versiondentities;
    }

    /**
     * Unlike the array helpers, this uses the Identities instance the caller passes in, and reads
     * the id through getAssetLocalId.
     */
    protected AssetIdentity getAssetIdentity(final NCMap params, final Identities identities)
            throws BadMessageException
    {
        final AssetIdentity assetIdentity =
                identities.createAssetIdentity(Integer.valueOf(this.getAssetLocalId(params)));
        return assetIdentity;
    }

    /**
     * The project is addressed as an asset: its id is read from "project.local.id" and wrapped in
     * an AssetIdentity.
     */
    protected AssetIdentity getProjectIdentity(final NCMap params, final Identities identities)
            throws BadMessageException
    {
        final AssetIdentity assetIdentity =
                identities.createAssetIdentity(Integer.valueOf(params.getInt("project.local.id")));
        return assetIdentity;
    }

    /**
     * Writes the id under the same key that getAssetLocalId reads, so a reply's id can be sent
     * back unchanged in a later request.
     */
    protected void putAssetLocalId(final int assetId, final NCMap map)
    {
        map.put("asset.local.id", assetId);
    }

    protected void putVersionLocalId(final int versionId, final NCMap map)
    {
        map.put("version.local.id", versionId);
    }

    /**
     * A null value leaves the key out of the map entirely instead of writing a null entry.
     */
    protected void putOptionalProperty(final NCMap map, final String key, final String value)
    {
        if (value != null)
        {
            map.put(key, value);
        }
    }

    /**
     * Writes one asset's data into the map under fixed keys; the two asserts state the non-null
     * preconditions when assertions are enabled.
     */
    protected void putAssetToResultMap(final IAssetResult asset, final NCMap map)
    {
        assert asset != null : "assetResult != null";
        assert map != null : "resultMap != null";

        putAssetLocalId(asset.getId(), map);
        map.put("asset.isosfile", asset.isOSFile());
        map.put("asset.type", asset.getType());
        map.put("project.local.id", asset.getProjectId());
        map.put("asset.name", asset.getName());
        map.put("asset.isDeleted", asset.isDeleted());
        map.put("asset.reference", asset.getReference());
        // The asset's path is sent as its string form under "file.uri".
        map.put("file.uri", asset.getPath().toString(false));
        // Normally these shouldn't be null and we want to send all meta-data to the FE.
        // However, we also need the assetResult.properties mapKey to be in the respones_map in any case.
        map.put("file.size", asset.getSize());
        // Creation and modification times are converted from long values to ISO 8601 strings.
        map.put("file.creation.date", ISO8601.createString(Long.valueOf(asset.getCreationDate())));
        map.put("file.modification.date", ISO8601.createString(Long.valueOf(asset.getModificationDate())));
        // asset.properties is always written, filtered of internal prefixed names, even when no
        // property survives the filter.
        map.put("asset.properties", filterXAttrProperties(asset.getProperties()));
        // version.flags is written only when the result carries flags.
        final Integer flags = asset.getFlags();
        if (flags != null)
        {
            map.put("version.flags", flags.intValue());
        }
        // Version properties are optional: the key appears only when the result has a map, and it
        // is filtered the same way as the asset properties.
        final Map<String, Object> versionProperties = asset.getVersionProperties();
        if (versionProperties != null)
        {
            map.put("version.properties", filterXAttrProperties(versionProperties));
        }
        // Each cache entry is written only when its value is non-null.
        putOptionalProperty(map, "asset.cache.basic", asset.getBasicCache());
        putOptionalProperty(map, "asset.cache.content", asset.getContentCache());
        putOptionalProperty(map, "asset.cache.properties", asset.getPropertyCache());
        putOptionalProperty(map, "asset.cache.version", asset.getVersionCache());
        putOptionalProperty(map, "version.cache.properties", asset.getVersionPropertyCache());
        putOptionalProperty(map, "version.cache.thumbnail", asset.getVersionThumbnailCache());
        putOptionalProperty(map, "version.cache.xmp", asset.getVersionXmpCache());
        // lock.exists is always present; the owner and the owner-is-self flag are sent only when a
        // lock exists.
        if (asset.isLockExists())
        {
            map.put("lock.exists", true);
            map.put("lock.owner", asset.getLockOwner());
            map.put("lock.owner.self", asset.isLockOwnerSelf());
        }
        else
        {
            map.put("lock.exists", false);
        }
        putOptionalProperty(map, "version.comment", asset.getComment());
        putOptionalProperty(map, "file.modification.user", asset.getModificationUser());
        map.put("version.number", asset.getVersionNumber());
        map.put("version.baseNumber", asset.getBaseVersionNumber()); // NOPMD
        // A null mime type becomes an empty string, so version.mimetype is always present.
        if (asset.getVersionMimeType() == null)
        {
            map.put("version.mimetype", "");
        }
        else
        {
            map.put("version.mimetype", asset.getVersionMimeType());
        }
        map.put("asset.protected", asset.isProtected());
        // project data
        if (asset instanceof IProjectResult)
        {
            // Project results also implement IAssetResult, so this branch adds the user, the
            // server id and the info text, with an empty string for a null info text.
            final IProjectResult project = (IProjectResult) asset;
            map.put("user", project.getUser());
            map.put("server.local.id", project.getServerId());
            map.put("project.infotext", (project.getInfoText() != null ? project.getInfoText() : ""));
        }
    }

    /**
     * Each asset becomes its own NCMap in a list under "results", in the order of
     * getAssetResults().
     */
    protected void putAssetToResultMap(final IAssetsResult assetsResult, final NCMap resultMap)
    {
        final NCList list = new NCList();
        for (final IAssetResult asset : assetsResult.getAssetResults())
        {
            final NCMap map = new NCMap();
            putAssetToResultMap(asset, map);
            list.add(map);
        }
        resultMap.put("results", list);
    }

    /**
     * Same list-under-"results" shape as the asset batch, built with the smaller deleted-asset
     * mapping.
     */
    protected void putDeletedAssetToResultMap(final IDeletedAssetsResult result, final NCMap resultMap)
    {
        final NCList list = new NCList();
        for (final IDeletedAssetResult deletedAsset : result.getAssetResults())
        {
            final NCMap map = new NCMap();
            putDeletedAssetToResultMap(deletedAsset, map);
            list.add(map);
        }
        resultMap.put("results", list);
    }

    /**
     * A deleted asset carries only its id, type, deleted flag and path, with no dates, properties
     * or lock data.
     */
    protected void putDeletedAssetToResultMap(final IDeletedAssetResult deletedAssetResult, final NCMap resultMap)
    {
        assert deletedAssetResult != null : "deletedAssetResult != null";
        assert resultMap != null : "resultMap != null";

        putAssetLocalId(deletedAssetResult.getId(), resultMap);
        resultMap.put("asset.type", deletedAssetResult.getType());
        resultMap.put("asset.isDeleted", deletedAssetResult.isDeleted());
        resultMap.put("file.uri", deletedAssetResult.getPath().toString(false));
    }

    /**
     * Copy the public fields of a single IVersionResult to the NCMap
     * 
     * @param versionresult
     *            {@link IVersionResult} with public fields
     * @param resultMap
     * @throws BadMessageException
     */
    protected void putBasicVersionToResultMap(final IVersionResult versionresult, final NCMap resultMap)
            throws BadMessageException // NOPMD params
    {
        assert versionresult != null : "versionresult != null";
        assert resultMap != null : "resultMap != null";

        // The version map carries both the owning asset's id and the version's own id, under
        // asset.local.id and version.local.id.
        putAssetLocalId(versionresult.getAssetId(), resultMap);
        putVersionLocalId(versionresult.getId(), resultMap);

        resultMap.put("version.number", versionresult.getVersionNumber());
        resultMap.put("asset.name", versionresult.getName());
        // The deleted flag is written under both version.deleted and asset.isDeleted, so it can be
        // read with either key.
        resultMap.put("version.deleted", versionresult.isDeleted());
        resultMap.put("asset.isDeleted", versionresult.isDeleted());
        resultMap.put("version.comment", versionresult.getComment());
        resultMap.put("version.mimetype", versionresult.getMimeType());
        // The head revision flag is sent as version.latest and the working-copy flag as
        // version.transient.
        resultMap.put("version.latest", versionresult.isHeadRevision());
        resultMap.put("version.transient", versionresult.isWorkingCopy());

        // file.uri holds the version's own path and asset.uri holds the path of the asset it
        // belongs to.
        resultMap.put("file.uri", versionresult.getVersionPath().toString(false));
        resultMap.put("asset.uri", versionresult.getAssetPath().toString(false));
        // Normally these shouldn't be null and we want to send all meta-data to the FE.
        // However, we also need the versionresult.properties mapKey to be in the respones_map in any case.
        resultMap.put("file.size", versionresult.getContentSize());
        // Dates are converted to ISO 8601 strings, the same way as in the asset mapping.
        resultMap.put("file.creation.date", ISO8601.createString(Long.valueOf(versionresult.getCreationDate())));
        resultMap.put("file.modification.date", ISO8601.createString(Long.valueOf(versionresult.getModificationDate())));
        resultMap.put("file.modification.user", versionresult.getModificationUser());

        // version.flags is written only when the result has flags.
        final Integer flags = versionresult.getFlags();
        if (flags != null)
        {
            resultMap.put("version.flags", flags.intValue());
        }

        // Only four of the cache keys used in the asset mapping are sent for a version, and each
        // is skipped when null.
        putOptionalProperty(resultMap, "asset.cache.basic", versionresult.getBasicCache());
        putOptionalProperty(resultMap, "asset.cache.properties", versionresult.getPropertyCache());
        putOptionalProperty(resultMap, "version.cache.thumbnail", versionresult.getVersionThumbnailCache());
        putOptionalProperty(resultMap, "version.cache.xmp", versionresult.getVersionXmpCache());
    }

    /**
     * Each version becomes its own NCMap in a list under "results", in the order of
     * getVersionResults().
     */
    protected void putBasicVersionToResultMap(final IVersionsResult versionsResult, final NCMap resultMap)
            throws BadMessageException
    {
        final NCList list = new NCList();
        for (final IVersionResult version : versionsResult.getVersionResults())
        {
            final NCMap map = new NCMap();
            putBasicVersionToResultMap(version, map);
            list.add(map);
        }
        resultMap.put("results", list);
    }

    /**
     * Writes version.properties only when the result has a property map, filtered of internal
     * prefixed names.
     */
    protected void putVersionPropertiesToResultMap(final IVersionResult versionResult, final NCMap resultMap)
            throws BadMessageException
    {
        final Map<String, Object> properties = versionResult.getVersionProperties();
        if (properties != null)
        {
            resultMap.put("version.properties", filterXAttrProperties(properties));
        }
    }

    /**
     * Writes asset.properties only when the result has a property map, filtered like the version
     * properties.
     */
    protected void putAssetPropertiesToResultMap(final IVersionResult versionResult, final NCMap resultMap)
            throws BadMessageException
    {
        final Map<String, Object> properties = versionResult.getAssetProperties();
        if (properties != null)
        {
            resultMap.put("asset.properties", filterXAttrProperties(properties));
        }
    }

    /**
     * The five image keys are written together only when the result reports a thumbnail; otherwise
     * none of them is present.
     */
    protected void putThumbnailToResultMap(final IVersionResult versionResult, final NCMap resultMap)
            throws BadMessageException
    {
        if (versionResult.hasThumbnail())
        {
            resultMap.put("image.type", versionResult.getThumbnailType());
            resultMap.put("image.content", versionResult.getThumbnailBytes());
            resultMap.put("image.format", versionResult.getThumbnailFormat());
            resultMap.put("image.height", versionResult.getThumbnailHeight());
            resultMap.put("image.width", versionResult.getThumbnailWidth());
        }
    }

    /**
     * The XMP type and the XMP bytes are each optional and are checked on their own, so a reply
     * may hold one without the other.
     */
    protected void putXmpToResultMap(final IVersionResult versionResult, final NCMap resultMap)
    {
        // If a new XMP property is added, add it here as well
        if (versionResult.getXmpType() != null)
        {
            resultMap.put("xmp.type", versionResult.getXmpType());
        }

        if (versionResult.getXmpBytes() != null)
        {
            resultMap.put("xmp.bytes", versionResult.getXmpBytes());
        }
    }

    
    /**
     * Projects go through putAssetToResultMap, so each entry holds all asset keys plus the
     * project-only keys of the instanceof branch.
     */
    protected void putProjectPropertiesToResultMap(final IProjectsResult projects, final NCMap resultMap)
    {
        final NCList list = new NCList();
        for (final IProjectResult project : projects.getProjectResults())
        {
            final NCMap map = new NCMap();
            putAssetToResultMap(project, map);
            list.add(map);
        }
        resultMap.put("results", list);
    }

    /**
     * Writes one server's fields under fixed keys; a missing local path becomes an empty localurl,
     * and the connection state is sent as an int.
     */
    protected void putServerToResultMap(final IServerResult server, final NCMap resultMap)
    {
        final Path localPath = server.getLocalPath();
        resultMap.put("server.local.id", server.getId());
        resultMap.put("server.name", server.getName());
        resultMap.put("server.alias", server.getAlias());
        resultMap.put("server.url", server.getUrl().toString());
        resultMap.put("server.uuid", server.getUuid());
        resultMap.put("server.localurl", ((localPath == null) ? "" : localPath.toString(false)));
        resultMap.put("server.connected", server.getConnectionState().intValue());
        resultMap.put("server.version", server.getVersion());
        resultMap.put("server.is.offline.editing", server.isOfflineEditing());
        resultMap.put("server.transition.state", server.getTransitionState());
    }

    /**
     * Each server becomes its own NCMap in a list under "results", in the order of getServers().
     */
    protected void putServersToResultMap(final IServerListResult servers, final NCMap resultMap)
            throws BadMessageException
    {
        final NCList list = new NCList();
        for (final IServerResult server : servers.getServers())
        {
            final NCMap map = new NCMap();
            putServerToResultMap(server, map);
            list.add(map);
        }
        resultMap.put("results", list);
    }

    /**
     * Extract a {@link ICustomParameter} from the {@link NCMap} request parameter
     * 
     * @param params
     *            The current request parameter
     * @return New {@link ICustomParameter} object or null if there is no parameter set
     * @throws BadMessageException
     *             If the conversion from {@link NCMap} to {@link ICustomParameter} fails
     */
    @SuppressWarnings("unchecked")
    protected ICustomParameter getCustomParameter(final NCMap params) throws BadMessageException
    {
        // A custom parameter is built only when "custom.properties" holds both "creator.id" and
        // "properties"; an incomplete entry is removed from the caller's params, so later code
        // reading params no longer sees it.
        ICustomParameter customParameter = null;
        if (params.containsKey("custom.properties"))
        {
            final NCMap cp = (NCMap) params.get("custom.properties");
            if (cp.containsKey("creator.id") && cp.containsKey("properties"))
            {
                // getTypedValue of an NCMap always returns a HashMap with String keys, which makes
                // the cast to Map<String, Object> hold.
                customParameter =
                        new com.adobe.drive.data.model.metadata.CustomParameter(cp.getString("creator.id"), (Map<String, Object>) getTypedValue(cp
                                .getMap("properties")));
            }
            else
            {
                params.remove("custom.properties");
            }

        }
        return customParameter;
    }

    /**
     * Transform a value from native communication type {@link NCType} to a java object
     * 
     * @param value
     *            The value in native communication type
     * @return java objects
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected Object getTypedValue(final NCType value)
    {
        // Chooses the conversion by the numeric type code, as labelled on each case; lists and
        // maps are converted recursively, element by element.
        Object result = null;
        switch (value.getType())
        {
            case 2: // bool
                result = ((NCBool) value).booleanValue();
                break;
            case 5: // data
                result = ((NCData) value).bytes();
                break;
            case 3: // double
                result = ((NCDouble) value).doubleValue();
                break;
            case 1: // int
                result = (((NCInt) value).intValue());
                break;
            case 8: // long
                result = (((NCLong) value).longValue());
                break;
            case 6: // list
                // List elements keep their order, and each is converted by a recursive call, so
                // nested lists and maps become nested Java collections.
                result = new ArrayList<Object>();
                for (int i = 0; i < ((NCList) value).size(); i++)
                {
                    ((List) result).add(getTypedValue(((NCList) value).get(i)));
                }
                break;
            case 7: // map
                // Each map key is cast to NCString and unwrapped to a Java String, so a map with
                // non-string keys makes the cast throw.
                result = new HashMap<String, Object>();
                final Iterator<Map.Entry<NCType, NCType>> it = ((NCMap) value).entrySet().iterator();
                Map.Entry<NCType, NCType> entry;
                while (it.hasNext())
                {
                    entry = it.next();
                    ((Map) result).put(((NCString) entry.getKey()).string(), getTypedValue(entry.getValue()));
                }
                break;
            case 4: // string
                result = ((NCString) value).string();
                break;
            // NCNull maps to Java null, as in the default branch.
            case 0: // null
                result = null;
                break;
            // An unrecognized type code also yields null instead of an exception.
            default:
                break;
        }

        return result;
    }

    /**
     * Converts a Java value to the matching NC type, trying the cases in order; anything
     * unmatched, for example a Float, becomes NCNull.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected static NCType getNCommValue(final Object value)
    {
        if (value instanceof Boolean)
        {
            // Booleans map to the two shared NCBool constants instead of new objects.
            return ((Boolean) value).booleanValue() ? NCBool.TRUE : NCBool.FALSE;
        }
        else if (value instanceof byte[])
        {
            // byte[] is checked before the general array case, so raw data becomes NCData and not
            // a list of elements.
            return new NCData((byte[]) value);
        }
        else if (value instanceof String)
        {
            return new NCString((String) value);
        }
        else if (value instanceof Double)
        {
            return new NCDouble(((Double) value).doubleValue());
        }
        else if (value instanceof Integer)
        {
            return new NCInt(((Integer) value).intValue());
        }
        else if (value instanceof Long)
        {
            return new NCLong(((Long) value).longValue());
        }
        else if (value == null)
        {
            // A null value is handled only after the instanceof checks, which are all false for
            // null, and before any call on value.getClass().
            return NCNull.INSTANCE;
        }
        else if (Collection.class.isAssignableFrom(value.getClass()))
        {
            // Collections become NCLists in iteration order, with each element converted
            // recursively.
            final NCList list = new NCList();
            for (final Object o : ((Collection) value))
            {
                list.add(getNCommValue(o));
            }
            return list;
        }
        else if (Map.class.isAssignableFrom(value.getClass()))
        {
            // Keys are converted as well as values, so a Map with Integer keys yields an NCMap
            // with NCInt keys; a null value is sent as NCNull.
            final NCMap map = new NCMap();
            final Set<Map.Entry<Object, Object>> entries = ((Map) value).entrySet();
            for (final Map.Entry<Object, Object> entry : entries)
            {
                final Object temp = entry.getValue();
                map.put(getNCommValue(entry.getKey()), (temp == null ? NCNull.INSTANCE : getNCommValue(temp)));
            }
            return map;
        }
        else if (value.getClass().isArray())
        {
            // Other arrays are handled as Object[] and turned into an NCList in index order.
            final NCList list = new NCList();
            for (final Object o : ((Object[]) value))
            {
                list.add(getNCommValue(o));
            }
            return list;
        }
        // Any remaining type is sent as NCNull instead of failing.
        return NCNull.INSTANCE;
    }

    /**
     * Converts each element, which must be an NCMap, into a Properties object, keeping the list
     * order in the returned array.
     */
    protected Properties[] getParameterProperties(final NCList props)
    {
        final List<Properties> properties = new ArrayList<Properties>();
        for (int i = 0; i < props.size(); i++)
        {
            properties.add(getParameterProperty((NCMap) props.get(i)));
        }
        return properties.toArray(new Properties[0]);
    }

    @SuppressWarnings("unchecked")
    protected Properties getParameterProperty(final NCMap prop)
    {
        // The NCMap is first converted into plain Java values by getTypedValue, then copied entry
        // by entry into the Properties object.
        final Properties properties = new Properties();
        properties.putAll((Map<String, Object>) getTypedValue(prop));
        return properties;
    }

    /**
     * Check that a section type is contained in the result
     * 
     * @param properties
     *            the resulting properties
     * @param property
     *            the name of the property
     * @return true if the property is present and the value is true
     */
    protected boolean isSectionTypePopulated(final Properties properties, final String property)
    {
        // A missing property counts as false; a present one must hold a Boolean, or the cast
        // throws ClassCastException.
        boolean sectionSet = false;
        if (properties.containsKey(property))
        {
            sectionSet = ((Boolean) properties.get(property)).booleanValue();
        }
        return sectionSet;
    }

    /**
     * Check that a section type is contained in the request parameter
     * 
     * @param params
     *            The request parameter from the front end.
     * @param property
     *            The property string to be checked.
     * @return true if the property is present and its value is true.
     * @throws BadMessageException
     *             Is thrown by {@link NCMap#getBool(String)}
     */
    protected boolean isSectionTypePopulated(final NCMap params, final String property) throws BadMessageException
    {
        // A missing key counts as false; a present key is read with getBool, which throws
        // BadMessageException when the value is not a bool.
        boolean sectionSet = false;
        if (params.containsKey(property))
        {
            sectionSet = params.getBool(property);
        }
        return sectionSet;
    }

    /**
     * @param ncList
     *            a prepared NCList
     * @return primitive java integer array
     * @throws BadMessageException
     *             is thrown from {@link NCList#getInt(int)}
     */
    protected int[] getIntegerList(final NCList ncList) throws BadMessageException // NOPMD returning ONE int
    {
        // A null list returns null, not an empty array, so callers can tell "not sent" apart from
        // "sent but empty".
        if (ncList == null)
        {
            return null;
        }

        final int size = ncList.size();
        final int[] integers = new int[size];
        for (int i = 0; i < size; i++)
        {
            integers[i] = ncList.getInt(i);
        }

        return integers;
    }

    /**
     * @param ncList
     *            a prepared NCList
     * @return java integer array
     * @throws BadMessageException
     *             is thrown from {@link NCList#getInt(int)}
     */
    protected Integer[] getIntegerObjectList(final NCList ncList) throws BadMessageException // NOPMD returning ONE
                                                                                             // int[]
    {
        // Same null handling as getIntegerList, but the values are boxed for callers that need
        // Integer objects.
        if (ncList == null)
        {
            return null;
        }

        final int size = ncList.size();
        final Integer[] integers = new Integer[size];
        for (int i = 0; i < size; i++)
        {
            integers[i] = new Integer(ncList.getInt(i));
        }

        return integers;
    }

    /**
     * Only the first service is kept; a second call while one is bound is ignored.
     */
    protected void setVersionCueService(final IVersionCueService versionCueService)
    {
        if (this.versionCueService == null)
        {
            this.versionCueService = versionCueService;
        }
    }

    /**
     * Clears the field only when the same instance that was bound is released; releasing any other
     * instance leaves the current service in place.
     */
    protected void unsetVersionCueService(final IVersionCueService versionCueService)
    {
        if (this.versionCueService == versionCueService)
        {
            this.versionCueService = null;
        }
    }

    /**
     * Only the first job handler is kept; once it is set, handle(IRequest) runs requests as jobs.
     */
    protected void bindJobHandler(final IJobHandler jobHandler)
    {
        if (this.jobHandler == null)
        {
            this.jobHandler = jobHandler;
        }
    }

    /**
     * Clears the field only for the bound instance; afterwards requests run synchronously again.
     */
    protected void unbindJobHandler(final IJobHandler jobHandler)
    {
        if (this.jobHandler == jobHandler)
        {
            this.jobHandler = null;
        }
    }

    /**
     * Returns a new NCMap holding only names without the internal prefix, with values converted by
     * getNCommValue; "adfs_x_attr:tag" is dropped while "title" is kept.
     */
    private NCMap filterXAttrProperties(final Map<String, Object> properties)
    {
        final NCMap props = new NCMap();
        for (final Map.Entry<String, Object> e : properties.entrySet())
        {
            final String key = e.getKey();
            if (isQAdapterProperty(key))
            {
                props.put(key, getNCommValue(e.getValue()));
            }
        }
        return props;
    }

    /**
     * determine, if a property is a property of QAdapter
     * 
     * @param key
     *            name of the property
     * @return true if the property does not begin with X_ATTR_NAME_PREFIX
     */
    private boolean isQAdapterProperty(final String key)
    {
        // The prefix check is case-sensitive, so only an exact lower-case "adfs_x_attr:" at the
        // start marks a name as internal.
        return !key.startsWith(X_ATTR_NAME_PREFIX);
    }
}
