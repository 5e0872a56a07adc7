/*
 * Handles a native request that writes XMP metadata for an asset. createParameter reads the asset
 * identity, the raw XMP bytes and an integer type code. It maps the code to XMPMetadataTypeEnum
 * through the public TYPE_ constants and builds a SetXMPParameter. The updated asset returned by
 * versionCueService is written into the result map. A null result is reported as VERSION_XMP, and
 * the progress task is always closed.
 */
package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.versioncue.api.service.param.SetXMPParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IAssetResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.identity.Identities;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.data.model.metadata.XMPMetadataTypeEnum;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCMap;

import java.nio.ByteBuffer;

/**
 * Native request handler that handles set xmp requests
 */
public class SetXMP extends VersionCueRequestHandler {
    private static final Logger LOGGER = Logger.getLogger(SetXMP.class);
    private static final String METHOD = "vcqa.SetXMP";

	/**
	 * Wire codes for the XMP type. Only the codes 1, 2 and 3 are matched explicitly, and every
	 * other code, -1 included, is treated as undefined.
	 */
	public static final int TYPE_UNDEFINED = -1;
	public static final int TYPE_EMBEDDED = 1;
	public static final int TYPE_SIDECAR = 2;
	public static final int TYPE_PRIVATE = 3;

	/**
	 * ctor
	 */
	public SetXMP() {
	}

	/* (non-Javadoc)
	 * @see com.adobe.drive.ncomm.versioncue.VersionCueRequestHandler#handle(com.adobe.drive.core.progress.IProgressMonitor, com.adobe.versioncue.nativecomm.msg.NCMap, com.adobe.versioncue.nativecomm.msg.NCMap)
	 */
	public void handle(IProgressMonitor monitor, NCMap params, NCMap resultMap) throws BadMessageException {

		monitor.beginTask("SetXMP", 10000);
		try {
		    traceRequest(LOGGER, METHOD, params);
			
			SetXMPParameter parameter = createParameter(params);
			// The service gets a wrapper carrying the same 10000 units begun for the task.
			IAssetResult asset = versionCueService.setXMP(ProgressMonitorFactory.createMonitor(monitor, 10000), parameter);
			
			// A null result is rethrown as VERSION_XMP so that it goes through the shared
			// DriveException reporting.
			if (null == asset) {
				throw new DriveException(ErrorCodeEnum.VERSION_XMP);
			}
			putAssetToResultMap(asset, resultMap);
			traceResponse(LOGGER, METHOD, resultMap);
		} catch (DriveException e) {
			handleException(resultMap, e);
            LOGGER.error("Caught exception", e);
		} finally {
			monitor.done();
		}
	}

	/**
	 * Requires a nested "properties" map holding "xmp.type" and "xmp.bytes"; the asset identity
	 * comes from the top-level map.
	 */
	private SetXMPParameter createParameter(NCMap params) throws BadMessageException {
		AssetIdentity identity = getAssetIdentity(params, new Identities());
		NCMap callParam = params.getMap("properties");
		ICustomParameter customParameter = getCustomParameter(callParam); 
		
		int type = callParam.getInt("xmp.type");
		// The buffer is passed to the parameter as read from the message, with no decoding here.
		ByteBuffer xmp = callParam.getBytes("xmp.bytes");

		XMPMetadataTypeEnum typeEnum = XMPMetadataTypeEnum.UNDEFINED;
		// Example: code 2 yields SIDECAR, while codes 0 or 7 fall through to UNDEFINED without an
		// error.
		switch (type) {
		case TYPE_EMBEDDED:
			typeEnum = XMPMetadataTypeEnum.EMBEDDED;
			break;
		case TYPE_SIDECAR:
			typeEnum = XMPMetadataTypeEnum.SIDECAR;
			break;
		case TYPE_PRIVATE:
			typeEnum = XMPMetadataTypeEnum.PRIVATE;
			break;
		// Unknown codes do not fail the request; they are forwarded as UNDEFINED, and any decision
		// on them is left to the service.
		default:
			typeEnum = XMPMetadataTypeEnum.UNDEFINED;
		}


		SetXMPParameter parameter = new SetXMPParameter(identity, typeEnum, xmp, customParameter);
		return parameter;
	}

}
