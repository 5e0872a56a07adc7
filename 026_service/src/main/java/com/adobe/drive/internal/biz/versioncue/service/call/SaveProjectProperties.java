/*
 * Saves a project's info text and shared flag through the project manager and returns the project
 * that call hands back, wrapped as a result.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.drive.biz.versioncue.api.service.IVersionCueService;
import com.adobe.drive.biz.versioncue.api.service.param.SaveProjectParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IProjectResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.asset.IProject;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.identity.IdentityResolver;
import com.adobe.drive.internal.biz.versioncue.service.result.ProjectResult;

public class SaveProjectProperties extends VersionCueCall<SaveProjectParameter, IProjectResult>
{

	public SaveProjectProperties(IVersionCueService versionCueService)
	{
		super(versionCueService, false);
	}

	@Override
	public IProjectResult executeItem(IProgressMonitor monitor, SaveProjectParameter parameter) throws DriveException
	{
		monitor.beginTask(null, 10000);
		try
		{
			AssetIdentity<?> assetIdentity = parameter.getAssetIdentity();
			// Throws ClassCastException when the identity does not resolve to a project.
			IProject project = (IProject) IdentityResolver.resolveDE(assetIdentity);
			// Unlike the rename call, the custom parameter is passed as given, without
			// convertCustomParameter; all 10000 progress units go to the sub-monitor.
			project = getVersionCueService().getProjectManager().saveProjectProperties(ProgressMonitorFactory.createMonitor(
					monitor, 10000), project, parameter.getInfoText(), parameter.isShared(), parameter.getCustomParameter());
			return new ProjectResult(project);
		}
		finally
		{
			// Closes the monitor even when resolving or saving throws.
			monitor.done();
		}

	} // end executeItem

} // end SaveProjectProperties class
