/*
 * Refreshes a set of assets through the metadata manager's updateAssets, limited to the requested
 * data section types and carrying the caller's custom parameter, and returns the updated assets as
 * an explore result. Like DeleteAsset, it passes COMMIT as the flush mode to the base call.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.drive.biz.versioncue.api.service.IVersionCueService;
import com.adobe.drive.biz.versioncue.api.service.param.ExploreAssetsParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IExploreAssetsResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.persistence.api.FlushMode;
import com.adobe.drive.internal.biz.versioncue.service.result.ExploreAssetsResult;

public class ExploreAssets extends VersionCueCall<ExploreAssetsParameter, IExploreAssetsResult>
{
  public ExploreAssets(IVersionCueService service)
  {
    super(service, false, FlushMode.MODE.COMMIT);
  }
  @Override
  public IExploreAssetsResult executeItem(IProgressMonitor monitor, ExploreAssetsParameter args)
      throws DriveException
  {
    AssetIdentity<?>[] assetIdentities = args.getAssetIdentities();
    // The caller's monitor is passed through whole, so progress is reported by updateAssets alone.
    IAsset[] assets = getVersionCueService().getMetadataManager().updateAssets(monitor,
        assetIdentities, args.getDataSectionTypes(), args.getCustomParameter());

    return new ExploreAssetsResult(assets);
  }
}
