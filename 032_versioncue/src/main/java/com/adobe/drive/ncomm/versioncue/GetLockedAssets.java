/*
 * Answers a request for locked assets, limited to a list of filter paths and optionally including
 * new assets. The paths are turned into Path objects, passed to the version cue service with the
 * "include new" flag, and the result is written into the result map. A DriveException is written
 * into the result map and logged, and the monitor is closed in the finally block.
 */
package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.utils.Path;
import com.adobe.drive.biz.versioncue.api.service.result.IAssetsResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCList;
import com.adobe.versioncue.nativecomm.msg.NCMap;
import com.adobe.versioncue.nativecomm.msg.NCString;
import com.adobe.versioncue.nativecomm.msg.NCType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Return the locked assets.
 */

public class GetLockedAssets extends VersionCueRequestHandler {
	private static final Logger LOGGER = Logger.getLogger(GetLockedAssets.class);
	private static final String METHOD = "vcqa.GetLockedAssets";

	@Override
	public void handle(IProgressMonitor monitor, NCMap params, NCMap resultMap) throws BadMessageException {
		// The monitor task is labelled "GetLockInfo", not after the request.
		monitor.beginTask("GetLockInfo", 10000);
		try {
			traceRequest(LOGGER, METHOD, params);
			boolean addNewAssets = params.getBool("getlocked.include.new");

			// Each list element is cast to NCString, so a non-string element ends the request with
			// a ClassCastException, which this method does not catch.
			NCList filePaths = params.getList("getlocked.filter.paths");
			List<Path> paths = new ArrayList<Path>(filePaths.size());
			for (Iterator<NCType> it = filePaths.iterator(); it.hasNext();) {
				NCString path = (NCString) it.next();
				paths.add(Path.newInstance(path.string(), false));
			}

			// An empty filter list reaches the service as an empty array.
			IAssetsResult lockedAssets = versionCueService.getLockedAssets(ProgressMonitorFactory.createMonitor(
					monitor, 10000), paths.toArray(new Path[paths.size()]), addNewAssets);

			putAssetToResultMap(lockedAssets, resultMap);
			traceResponse(LOGGER, METHOD, resultMap);
		} catch (DriveException e) {
			handleException(resultMap, e);
			LOGGER.error("Caught exception", e);
			return;
		} finally {
			monitor.done();
		}
	}
}
