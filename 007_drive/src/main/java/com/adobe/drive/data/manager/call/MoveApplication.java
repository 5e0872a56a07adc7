/*
 * Move rules for application processes: neither the source nor an existing destination may be
 * unlocked, and a locked source may not land on a hidden destination. With an empty destination,
 * the source type picks the path: local files move in the local database, remote files are linked
 * and hidden, and folders go to the connector. With an existing destination, the code chooses
 * between replacing, snapping in, purging then linking, or a remote move.
 */
package com.adobe.drive.data.manager.call;

import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.manager.exception.ContainerNotEmptyException;
import com.adobe.drive.data.manager.exception.PermissionDeniedException;
import com.adobe.drive.data.manager.param.MoveParameter;
import com.adobe.drive.internal.data.manager.DataManager;
import com.adobe.drive.model.exception.AdobeDriveException;

public class MoveApplication extends Move {

	public MoveApplication(DataManager dataManager, MoveParameter param) {
		super(dataManager, param);
	}

	@Override
	protected void checkProcessPreconditions() throws AdobeDriveException {
		if (isUnlocked(src)) {
			throw PermissionDeniedException.assetUnlocked(src);
		}
		if (isUnlocked(dst)) {
			throw PermissionDeniedException.assetUnlocked(dst);
		}
		if (isLocked(src) && isHidden(dst)) {
			throw PermissionDeniedException.precondition("isLocked(src) && isHidden(dst)");
		}
	}

	@Override
	protected void moveToEmptyDestination(IProgressMonitor monitor) throws AdobeDriveException {
		// Any type other than these three is rejected with an exception.
		switch (src.getType()) {
		case FILE_LOCAL:
			moveLocalSource();
			break;

		case FILE:
			linkAndHide();
			break;

		case FILE_CONTAINER:
			moveRemoteSource(monitor);
			break;

		default:
			throw new AdobeDriveException("Unsupported asset type: " + src.getType());
		}
	}

	@Override
	protected void moveToExistingDestination(IProgressMonitor monitor) throws AdobeDriveException {
		switch (src.getType()) {
		case FILE_LOCAL:
			if (isLocal(dst) || isLink(dst)) {
				replaceLocal();
			} else if (isLocked(dst) || isHidden(dst)) {
				snapIn();
			}
			break;

		case FILE:
			if (isLocal(dst) || isLink(dst)) {
				// The purge must come first because linkAndHide asserts that dst is null.
				purgeDestination();
				linkAndHide();
			} else {
				moveRemoteSource(monitor);
			}
			break;

		case FILE_CONTAINER:
			// An existing folder may be replaced only if it is empty; a populated one throws.
			if (isPopulatedFolder(dst)) { // Allow to replace an empty folder.
				throw new ContainerNotEmptyException(dst);
			} else {
				moveRemoteSource(monitor);
			}
			break;

		default:
			throw new AdobeDriveException("Unsupported asset type: " + src.getType());
		}

	}

}
