/*
 * Check-in variant that keeps the parent's batching and changes only where each request's stream
 * comes from.
 */
package com.adobe.versioncue.soap.asset.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.soap.asset.isobject.ISSaveReqParams;
import com.adobe.versioncue.soap.asset.isobject.ISSaveReqParamsLocal;

/**
 * Check-in that reads the content from a local path.
 */
public class CheckinAssetsLocalCall extends CheckinAssetsCall {

	public CheckinAssetsLocalCall(boolean overwrite, String comment) {
		super(overwrite, comment);
	}

	protected boolean checkLocalModeViolation() {
		return true;
	}

	protected Content getRequestContent(ISSaveReqParams param)
			throws BauhausException {
		// Every request must be the local request type. A missing file is reported as a
		// BauhausException by getContentForLocalCall.
		return getContentForLocalCall(((ISSaveReqParamsLocal) param)
				.getLocalpath());
	}
}
