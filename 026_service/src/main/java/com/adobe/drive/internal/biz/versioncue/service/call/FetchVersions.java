/*
 * Resolves one asset and asks the metadata manager to load its versions for the requested data
 * sections. Unlike ExploreVersions, it uses the getVersions overload that takes a resolved asset
 * and returns only an empty StatusResult, so callers learn of failure only through a
 * DriveException.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.drive.biz.versioncue.api.service.IVersionCueService;
import com.adobe.drive.biz.versioncue.api.service.param.GetVersionsParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IStatusResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.identity.IdentityResolver;
import com.adobe.drive.internal.biz.versioncue.service.result.StatusResult;

public class FetchVersions extends VersionCueCall<GetVersionsParameter, IStatusResult>
{
  public FetchVersions(IVersionCueService service)
  {
    super(service, false);
  }

  @Override
  public IStatusResult executeItem(IProgressMonitor monitor, GetVersionsParameter args)
      throws DriveException
  {
    AssetIdentity<?> assetIdentity = args.getAssetIdentity();
    IAsset asset = IdentityResolver.resolveDE(assetIdentity);
    // The section selector is an int and is handed on as is.
    int sections = args.getDataSectionTypes();
    getVersionCueService().getMetadataManager().getVersions(monitor, sections, asset);
    
    return new StatusResult();
  }
}
