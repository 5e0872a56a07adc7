/*
 * Handles an ingest request: it turns the incoming map into one IngestFilesParameter, calls the
 * service's ingestFiles, and writes the resulting assets into the reply map. createParameter reads
 * the destination container, an optional comment, custom parameters and app name, then adds one
 * entry for each map in the PARAMETER list. A DriveException at any stage is turned into an error
 * reply by handleException, and the monitor is always closed in the finally block.
 */
package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.utils.Path;
import com.adobe.drive.biz.versioncue.api.service.param.IngestFilesParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IAssetsResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.identity.Identities;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.data.model.metadata.XMPMetadataTypeEnum;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCList;
import com.adobe.versioncue.nativecomm.msg.NCMap;

import java.nio.ByteBuffer;

public class IngestFiles extends VersionCueRequestHandler
{
	private static final Logger LOGGER = Logger.getLogger(IngestFiles.class);
	private static final String METHOD = "vcqa.IngestFiles";
	/**
	 * Maps the integer XMP type sent on the wire to an enum by array index: 0 is UNDEFINED, 1 is
	 * EMBEDDED, 2 is SIDECAR and 3 is PRIVATE. The order of this array is therefore part of the
	 * message format.
	 */
	public static final XMPMetadataTypeEnum[] XMP_TYPES = { XMPMetadataTypeEnum.UNDEFINED, XMPMetadataTypeEnum.EMBEDDED, 
																XMPMetadataTypeEnum.SIDECAR, XMPMetadataTypeEnum.PRIVATE };
	@Override
	protected void handle(IProgressMonitor monitor, NCMap params, NCMap resultMap) throws BadMessageException
	{
		// The child monitor created for the service call receives all 10000 units of this task.
		monitor.beginTask("starting ingests", 10000);
		try
		{
			traceRequest(LOGGER, METHOD, params);
			IngestFilesParameter parameter = createParameter(params);
			
			IAssetsResult assetsResult  = versionCueService.ingestFiles(ProgressMonitorFactory.createMonitor(monitor, 10000), parameter);
	
			// A null result is reported as ASSET_NOT_FOUND through the same catch path as a
			// failure inside the service.
			if (assetsResult == null) {
				throw new DriveException(ErrorCodeEnum.ASSET_NOT_FOUND);
			}
	        putAssetToResultMap(assetsResult, resultMap);
			traceResponse(LOGGER, METHOD, resultMap);
		} catch (DriveException e) {
			handleException(resultMap, e);
			LOGGER.error("Caught exception", e);
		} finally{
			monitor.done();
		}
	}
	
	private IngestFilesParameter createParameter(NCMap params) throws BadMessageException
	{
		final Identities ids = new Identities();
		AssetIdentity destinationContainer = getAssetIdentity(params, ids);
		 
		String comment = params.containsKey(Version.COMMENT) ? params.getString(Version.COMMENT) : null;
		ICustomParameter customParameter = getCustomParameter(params);
        String appName = params.containsKey(Global.APPNAME) ? params.getString(Global.APPNAME) : null;
		
        IngestFilesParameter ingestFilesParameter = new IngestFilesParameter(destinationContainer, comment, customParameter, appName);
        
        // One map per file to ingest. Each entry needs both File.URI and
        // Ingest.RELATIVE_DESTINATION_PATH, while the other fields are optional.
        NCList callParams = params.getList(Global.PARAMETER);
		for (int i = 0; i < callParams.size(); i++)
		{
            NCMap callParam = callParams.getMap(i);
			Path filePath = Path.newInstance(callParam.getString(File.URI), false);
			Path destinationAppendPath = Path.newInstance(callParam.getString(Ingest.RELATIVE_DESTINATION_PATH), false);
			boolean force = callParam.containsKey(Global.FORCE) ? callParam.getBool(Global.FORCE) : false;
			boolean replace = callParam.containsKey(Global.REPLACE) ? callParam.getBool(Global.REPLACE) : false;
			String mimetype = callParam.containsKey(Version.MIMETYPE) ? callParam.getString(Version.MIMETYPE) : null;
			IngestFilesParameter.XMPParameter xmp = null;
			// XMP is attached only when the bytes key is present and the buffer has remaining
			// bytes. An empty buffer leaves xmp null, just as an absent key does.
			if(callParam.containsKey(XMP.BYTES))
			{
				ByteBuffer bytes = callParam.getBytes(XMP.BYTES);
				if(bytes.hasRemaining()){
					XMPMetadataTypeEnum xmpType = XMP_TYPES[0];
					if(callParam.containsKey(XMP.TYPE)){
						// The integer is used directly as an array index. For example, 2 selects
						// SIDECAR, while 4 or -1 throws ArrayIndexOutOfBoundsException, which the
						// DriveException catch in handle does not intercept.
						xmpType = XMP_TYPES[callParam.getInt(XMP.TYPE)];
					}
					xmp = new IngestFilesParameter.XMPParameter(bytes, xmpType);
				}
			}
			ingestFilesParameter.add(filePath, destinationAppendPath, force, replace, mimetype, xmp);
		}
		return ingestFilesParameter;
	}
}
