/*
 * Renames a project by resolving the identity and casting it to a project. The project manager
 * then performs the rename with the converted custom parameter, and the project it returns is
 * wrapped as the result.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.drive.biz.versioncue.api.service.IVersionCueService;
import com.adobe.drive.biz.versioncue.api.service.param.RenameProjectParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IProjectResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.asset.IProject;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.identity.IdentityResolver;
import com.adobe.drive.internal.biz.versioncue.service.result.ProjectResult;

public class RenameProject extends VersionCueCall<RenameProjectParameter, IProjectResult>
{

	public RenameProject(IVersionCueService versionCueService)
	{
		super(versionCueService, false);
	}

	@Override
	public IProjectResult executeItem(IProgressMonitor monitor, RenameProjectParameter parameter) throws DriveException
	{
		monitor.beginTask(null, 10000);
		try
		{
			AssetIdentity<?> assetIdentity = parameter.getAssetIdentity();
			String newName = parameter.getNewName();
			// The cast throws ClassCastException if the identity resolves to an asset that is not
			// a project.
			IProject project = (IProject) IdentityResolver.resolveDE(assetIdentity);
			// The result uses the project returned by renameProject rather than the resolved one,
			// and the full 10000 units go to this call's sub-monitor.
			project = getVersionCueService().getProjectManager().renameProject(ProgressMonitorFactory.createMonitor(monitor, 10000),
					project, newName, convertCustomParameter(parameter.getCustomParameter()));
			return new ProjectResult(project);
		}
		finally
		{
			monitor.done();
		}

	} // end executeItem

} // end RenameProject class
