/*
 * Move rules for Finder processes: local and linked sources move in the local database, others go
 * through the connector. When a destination exists, the kind of source and destination selects a
 * replace helper.
 */
package com.adobe.drive.data.manager.call;

import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.manager.exception.PermissionDeniedException;
import com.adobe.drive.data.manager.param.MoveParameter;
import com.adobe.drive.data.model.asset.AssetFactory;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.internal.data.manager.DataManager;
import com.adobe.drive.model.exception.AdobeDriveException;

public class MoveFinder extends Move {

	public MoveFinder(DataManager dataManager, MoveParameter param) {
		super(dataManager, param);
	}

	@Override
	protected void checkProcessPreconditions() throws AdobeDriveException {
		// When renaming within one folder, any sibling whose name matches ignoring case is
		// rejected. This includes src itself, so renaming "report" to "Report" in place fails.
		if (srcParent.equals(dstParent)) {
			// case insensitive comparison
			IAsset[] assets = AssetFactory.findChildren(srcParent);
			for (IAsset asset : assets) {
				if (asset.getName().equalsIgnoreCase(name)) {
					throw PermissionDeniedException.precondition("isHidden(dst)");
				}
			}
		}

		if (isHidden(dst)) {
			throw PermissionDeniedException.precondition("isHidden(dst)");
		}
	}

	@Override
	protected void moveToEmptyDestination(IProgressMonitor monitor) throws AdobeDriveException {
		if (isLocal(src) || isLink(src)) {
			moveLocalSource();
		} else {
			moveRemoteSource(monitor);
		}
	}

	@Override
	protected void moveToExistingDestination(IProgressMonitor monitor) throws AdobeDriveException {
		if (isLocal(src) || isLink(src)) {
			replaceWithLocalSrc();
		} else {
			replaceWithRemoteSrc(monitor);
		}

	}

	/**
	 * Picks by dst type: a local dst is purged and replaced; a hidden remote dst absorbs src by
	 * snapIn; a visible remote dst is deleted, then src is moved.
	 */
	protected void replaceWithLocalSrc() throws AdobeDriveException {
		switch (dst.getType()) {
		case FILE_LOCAL:
			replaceLocal();
			break;

		case FILE:
			if (isHidden(dst)) {
				snapIn();
			} else {
				// The delete clears dst, which moveLocalSource requires.
				deleteRemoteDestination();
				moveLocalSource();
			}
			break;

		default:
			throw new AdobeDriveException("Unsupported asset type: " + dst.getType());
		}
	}

	/**
	 * After an optional purge, dst may be null or still a remote asset; either way the connector
	 * performs the move.
	 */
	protected void replaceWithRemoteSrc(IProgressMonitor monitor) throws AdobeDriveException {
		if (isLocal(dst) || isLink(dst)) { // Rule: local and linked files must
											// be replaced by remote resources
			purgeDestination();
		}
		moveRemoteSource(monitor);
	}

}
