/*
 * Looks up versions for a set of asset identities through the metadata manager, restricted to the
 * requested data section types and carrying the custom parameter, and returns them as a versions
 * result.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.drive.biz.versioncue.api.service.IVersionCueService;
import com.adobe.drive.biz.versioncue.api.service.param.ExploreVersionsParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IVersionsResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.asset.IVersion;
import com.adobe.drive.internal.biz.versioncue.service.result.VersionsResult;

public class ExploreVersions extends VersionCueCall<ExploreVersionsParameter, IVersionsResult>
{
  public ExploreVersions(IVersionCueService service)
  {
    super(service, false);
  }

  @Override
  public IVersionsResult executeItem(IProgressMonitor monitor, ExploreVersionsParameter args)
      throws DriveException
  {
    // The identities go over unresolved, and the caller's monitor is passed through whole.
    IVersion[] versions = getVersionCueService().getMetadataManager().getVersions(monitor,
        args.getAssetIdentities(), args.getDataSectionTypes(), args.getCustomParameter());

    return new VersionsResult(versions);
  }
}
