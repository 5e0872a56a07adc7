/*
 * Deletes one project through the project manager and reports it as a deleted asset. The identity
 * is resolved and cast to a project, and its path is read before the deletion. The result combines
 * the project's id, its type code, that saved path and a true flag.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.csi.utils.Path;
import com.adobe.drive.biz.versioncue.api.service.param.DeleteProjectParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IDeletedAssetResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.asset.IProject;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.identity.IdentityResolver;
import com.adobe.drive.internal.biz.versioncue.service.VersionCueService;
import com.adobe.drive.internal.biz.versioncue.service.result.DeletedAssetResult;

/**
 * Service call to delete a project.
 */
public class DeleteProject extends VersionCueCall<DeleteProjectParameter, IDeletedAssetResult>
{

  public DeleteProject(VersionCueService service)
  {
    super(service, false);
  }

  @Override
  public IDeletedAssetResult executeItem(IProgressMonitor monitor, DeleteProjectParameter args)
      throws DriveException
  {
    monitor.beginTask(null, 10000);
    try
    {
      AssetIdentity<?> assetIdentity = args.getAssetIdentity();
      // A ClassCastException is thrown if the identity resolves to an asset that is not a project.
      IProject project = (IProject) IdentityResolver.resolveDE(assetIdentity);
      // Read before deleteProject runs, so the result carries the path the project had when it was
      // deleted.
      Path projectPath = project.getPath();
      getVersionCueService().getProjectManager().deleteProject(
          ProgressMonitorFactory.createMonitor(monitor, 10000), project, args.isForce(),
          args.getCustomParameter());

      return new DeletedAssetResult(project.getId(), project.getType().getType(), projectPath, true);

    }
    finally
    {
      monitor.done();
    }
  }
}
