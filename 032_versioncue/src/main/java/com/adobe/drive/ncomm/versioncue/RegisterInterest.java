/*
 * Handles a register-interest request. It reads the queue name, the optional app name and the list
 * of asset local ids, converts the ids to an Integer array, and passes all of them to the
 * service's registerInterest. It writes only the returned status into the reply map. Unlike the
 * other handlers here, it does not begin or end a task on the monitor and passes no monitor to the
 * service.
 */
package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.versioncue.api.service.param.RegisterInterestParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IStatusResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCList;
import com.adobe.versioncue.nativecomm.msg.NCMap;

public class RegisterInterest extends VersionCueRequestHandler {

	private final static Logger LOGGER = Logger.getLogger(RegisterInterest.class);

	private static final String METHOD = "vcqa.RegisterInterest";

	@Override
	public void handle(IProgressMonitor monitor, NCMap params, NCMap resultMap) throws BadMessageException
	{
		try
		{
			traceRequest(LOGGER, METHOD, params);
			
			RegisterInterestParameter parameter = createParameter(params);
	
			IStatusResult result = versionCueService.registerInterest(parameter);
	
			if (result == null)
			{
				// A null result is reported with the DELETE_FAILED code.
				throw new DriveException(ErrorCodeEnum.DELETE_FAILED);
			}
			
			// Only the status is returned. No asset or server data is written into the reply.
			resultMap.put(Global.STATUS, result.getStatus());
			
			traceResponse(LOGGER, METHOD, resultMap);
		}
		catch (DriveException e)
		{
			handleException(resultMap, e);
			LOGGER.error("Caught exception", e);
		}
	}

	private RegisterInterestParameter createParameter(final NCMap params)
			throws BadMessageException {
		
		String appName = params.containsKey(Global.APPNAME) ? params.getString(Global.APPNAME) : null;
        // The queue name is read without a containsKey check, while the app name is optional and
        // defaults to null.
        String queueName = params.getString(Interest.QUEUE_NAME);
        
		NCList assetIdList = getAssetLocalIds(params);

		// The inherited helpers first extract the asset local id list and then convert it into
		// boxed Integer values for the parameter object.
		Integer[] assetIds = getIntegerObjectList(assetIdList);
		
		return new RegisterInterestParameter(queueName, assetIds, appName);
	}
}
