/*
 * Explorer rules on top of MoveFinder. A hidden destination is accepted only when the source is
 * local or a link and its working copy is open in the current process. A locked source that is
 * open in this process is linked and hidden instead of being moved.
 */
package com.adobe.drive.data.manager.call;

import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.manager.exception.PermissionDeniedException;
import com.adobe.drive.data.manager.param.MoveParameter;
import com.adobe.drive.data.model.asset.IVersion;
import com.adobe.drive.internal.data.manager.DataManager;
import com.adobe.drive.model.exception.AdobeDriveException;

public class MoveExplorer extends MoveFinder {

	public MoveExplorer(DataManager dataManager, MoveParameter param) {
		super(dataManager, param);
	}

	@Override
	protected void checkProcessPreconditions() throws AdobeDriveException {
		if (isHidden(dst) && !((isLocal(src) || isLink(src)) && isSrcOpenByProcess())) {
			throw PermissionDeniedException.precondition("isHidden(dst) && !((isLocal(src) || isLink(src)) && isSrcOpenByProcess())");
		}
	}

	@Override
	protected void moveToEmptyDestination(IProgressMonitor monitor) throws AdobeDriveException {
		if (isLocked(src) && isSrcOpenByProcess()) { // Rule: if the asset is
														// open, hide it
			linkAndHide();
		} else {
			super.moveToEmptyDestination(monitor);
		}
	}

	@Override
	protected void replaceWithRemoteSrc(IProgressMonitor monitor) throws AdobeDriveException {
		if (isLocal(dst) || isLink(dst)) {
			purgeDestination();
		}
		// dst is checked again because the purge above may have just cleared it and linkAndHide
		// needs it null. For example, a local dst is purged, so dst becomes null; a locked, open
		// src is then hidden, otherwise the MoveFinder path runs.
		if (isLocked(src) && isSrcOpenByProcess() && dst == null) { // Rule: if
																	// the
																	// asset is
																	// open,
																	// only hide
																	// it
			linkAndHide();
		} else {
			super.replaceWithRemoteSrc(monitor);
		}
	}

	/**
	 * False when src has no working copy.
	 */
	protected boolean isSrcOpenByProcess() {
		IVersion wc = src.getWorkingCopy();
		return wc != null && this.dataManager.isOpenByCurrentProcess(wc);
	}
}
