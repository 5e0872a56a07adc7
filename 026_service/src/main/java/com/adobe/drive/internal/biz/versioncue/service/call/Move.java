/*
 * Implements CopyMove's callManager for moves. Each ICMCopyMoveParameter is converted into a
 * MoveParameter aimed at the given destination, and the array is sent with the app name to the
 * content manager's moveAssetsQAPI. The assets that call returns are passed back unchanged.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.drive.biz.versioncue.api.service.IVersionCueService;
import com.adobe.drive.core.metadata.CustomParameters;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.manager.param.ICMCopyMoveParameter;
import com.adobe.drive.data.manager.param.MoveParameter;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.ILock;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.internal.biz.versioncue.service.VersionCueService;

import java.util.List;

public class Move extends CopyMove {

	public Move(IVersionCueService versionCueService) {
		super(versionCueService);
	}

	@Override
	protected IAsset[] callManager(IProgressMonitor monitor,
			IAsset destination, ILock destinationLock,
			List<ICMCopyMoveParameter> params, ICustomParameter customParameter, String appName)
			throws DriveException {

		// The custom parameter is converted once, and the same CustomParameters object is shared
		// by every MoveParameter.
		CustomParameters customParameters = convertCustomParameter(customParameter);
		// The array keeps the order of params, so entry i describes the same source as
		// params.get(i); an empty list passes an empty array.
		MoveParameter[] parameters = new MoveParameter[params.size()];
		for (int i = 0; i < params.size(); i++) {
			ICMCopyMoveParameter parameter = params.get(i);
			parameters[i] = new MoveParameter(parameter.getSourceAsset(),
					destination, parameter.getName(), parameter.isOverwrite(),
					customParameters);

		}

		// Call the manager
		VersionCueService service = getVersionCueService();
        return 	service.getContentManager().moveAssetsQAPI(monitor, parameters, appName);
	}
}
