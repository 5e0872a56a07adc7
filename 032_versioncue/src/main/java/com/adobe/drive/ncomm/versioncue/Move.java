/*
 * Plugs the move operation into the shared copy and move handling of CopyMove by supplying three
 * hooks: the service call, the method name "vcqa.Move" and this class's logger.
 */
package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.versioncue.api.service.param.CopyMoveParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IAssetsResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;

public class Move extends CopyMove {

	private final static Logger LOGGER = Logger.getLogger(Move.class);

	private static final String METHOD = "vcqa.Move";

	@Override
	protected IAssetsResult callService(IProgressMonitor monitor, CopyMoveParameter parameter) throws DriveException {
		// The monitor is passed on unchanged, so any wrapping or splitting of progress is left to
		// the caller in CopyMove.
		return versionCueService.move(monitor, parameter);
	}

	@Override
	protected String getMethod() {
		return METHOD;
	}

	@Override
	protected Logger getLogger() {
		return LOGGER;
	}
	
}
