/*
 * Runs a context command, chosen by its id, on a set of assets by passing the identities and any
 * interaction results straight to the metadata manager and wrapping the assets it returns.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.drive.biz.versioncue.api.service.IVersionCueService;
import com.adobe.drive.biz.versioncue.api.service.param.ContextCommandParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IAssetsResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.internal.biz.versioncue.service.result.AssetsResult;

/**
 * Service call to execute a context command on assets.
 */
public class ExecuteContextCommand extends
    VersionCueCall<ContextCommandParameter, IAssetsResult>
{
  
  public ExecuteContextCommand(IVersionCueService service)
  {
    super(service, true);
  }
  
  @Override
  public IAssetsResult executeItem(IProgressMonitor monitor, ContextCommandParameter args)
      throws DriveException
  {
    // The progress monitor is not passed on, and the identities are handed over unresolved,
    // leaving resolution to the metadata manager.
    IAsset[] assets = getVersionCueService().getMetadataManager().executeContextCommand(
        args.getCommandId(), args.getAssetIdentities(), args.getInteractionResults());
    return new AssetsResult(assets);
  }
}
