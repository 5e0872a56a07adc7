/*
 * Lists the projects of one server, identified by its UUID, by asking the project manager and
 * wrapping the returned array in a projects result.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.drive.biz.versioncue.api.service.param.ExploreProjectsParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IProjectsResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.internal.biz.versioncue.service.VersionCueService;
import com.adobe.drive.internal.biz.versioncue.service.result.ProjectsResult;

public class ExploreProjects extends VersionCueCall<ExploreProjectsParameter, IProjectsResult>
{
  public ExploreProjects(VersionCueService service)
  {
    super(service, false);
  }

  @Override
  public IProjectsResult executeItem(IProgressMonitor monitor, ExploreProjectsParameter args)
      throws DriveException
  {
    // The caller's monitor is passed through unchanged, and errors from the project manager
    // propagate as DriveException.
    return new ProjectsResult(getVersionCueService().getProjectManager().getProjects(monitor,
        args.getServerUUID()));
  }
}
