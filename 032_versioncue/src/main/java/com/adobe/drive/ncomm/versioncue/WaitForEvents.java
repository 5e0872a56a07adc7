/*
 * Answers a native-comm request by polling the Version Cue service for events queued under the
 * request's queue name, packing each event into a map in an "event.list" result, or writing a
 * caught DriveException into the results instead.
 */
package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.versioncue.api.service.param.PollInterestParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IEventResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.EventData;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCList;
import com.adobe.versioncue.nativecomm.msg.NCMap;

public class WaitForEvents extends VersionCueRequestHandler {
	private static final Logger LOGGER = Logger
			.getLogger(WaitForEvents.class );
	/**
	 * Labels the traced request and response.
	 */
	private static final String METHOD = "vcqa.WaitForEvents";

	@Override
	public void handle(IProgressMonitor aMonitor, NCMap aParameters,
			NCMap aResults) throws BadMessageException {
		try {
			traceRequest(LOGGER, METHOD, aParameters);
			PollInterestParameter parameter = createParameter(aParameters);
			IEventResult result = versionCueService.pollInterests(parameter);
			// A null poll result is treated as a service failure, so it reaches the same catch
			// handling.
			if (result == null)
				throw new DriveException(ErrorCodeEnum.SERVICE_INTERNAL_ERROR);
			EventData[] events = result.getEvents();
			// An empty event array still yields an empty "event.list".
			NCList list = new NCList(events.length);
			for (EventData data : events) {
				NCMap item = new NCMap();
				item.put("event.type", data.getType().getId());
				item.put("event.source", data.getSourceId());
				item.put("event.data", getNCommValue(data.getData()));
				list.add(item);
			}
			aResults.put("event.list", list);
			traceResponse(LOGGER, METHOD,aResults);			
		} catch (DriveException e) {
			// Only DriveException is caught here; BadMessageException from parsing parameters
			// propagates to the caller.
			handleException(aResults, e);
			LOGGER.error("Caught exception", e);
		}		
	}
	
	private PollInterestParameter createParameter(NCMap aParameters) throws BadMessageException {
		String queue = aParameters.getString("queue.name");
		return new PollInterestParameter(queue);
	}
}
