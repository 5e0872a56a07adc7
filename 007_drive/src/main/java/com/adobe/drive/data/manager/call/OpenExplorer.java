/*
 * Allows a write open of an unlocked asset only with truncate. In that case preOpenHook checks the
 * asset out first, failing if it is locked by someone else, and then opens the resulting working
 * copy.
 */
package com.adobe.drive.data.manager.call;

import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.manager.exception.PermissionDeniedException;
import com.adobe.drive.data.manager.param.OpenParameter;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.internal.data.manager.DataManager;
import com.adobe.drive.model.exception.AdobeDriveException;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class OpenExplorer extends Open {

	public OpenExplorer(DataManager dataManager, OpenParameter param) {
		super(dataManager, param);
	}

	@Override
	protected void checkProcessPreconditions() throws PermissionDeniedException {
		if (flags.isWrite() && isUnlocked(asset) && !flags.isTruncate()) {
			throw PermissionDeniedException.assetUnlocked(asset);
		}
	}

	@Override
	protected void preOpenHook() throws AdobeDriveException {
		if (flags.isTruncate() && isUnlocked(asset)) {
			if (asset.hasLock()) {
				// An unlocked asset that still has a lock is held by another user, so the open
				// fails as ASSET_IN_USE.
				throw new AdobeDriveException(new DriveException(ErrorCodeEnum.ASSET_IN_USE, "'" + asset.getPath().toString() + "' "
						+ "is locked by others"));
			}
			checkOutAsset();
			// The version is switched to the working copy created by the checkout, so openFile
			// opens it and not the version originally requested.
			version = this.asset.getWorkingCopy();
		}
	}

	protected void checkOutAsset() throws AdobeDriveException {
		// Checkout takes a list, so the single asset is wrapped in one.
		List<IAsset> assets = new ArrayList<IAsset>(1);
		assets.add(asset);
		Properties checkOutProperties = new Properties();
		checkOutProperties.put("force", Boolean.FALSE);
		try {
			dataManager.checkOut(ProgressMonitorFactory.getNullProgressMonitor(), assets, checkOutProperties, null);
		} catch (DriveException e) {
			throw new AdobeDriveException(e);
		}
	}

}
