/*
 * Deletes chosen version numbers of a single asset through the content manager. The asset is
 * resolved from its identity, and the caller's custom parameter is packed into a properties object
 * under "custom.properties". The whole 10,000-unit progress budget goes to the content manager.
 * Success is reported as a plain StatusResult, and failures surface as DriveException.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.drive.biz.versioncue.api.service.param.DeleteVersionsParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IStatusResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.identity.IdentityResolver;
import com.adobe.drive.internal.biz.versioncue.service.VersionCueService;
import com.adobe.drive.internal.biz.versioncue.service.result.StatusResult;

import java.util.Properties;

public class DeleteVersions extends VersionCueCall<DeleteVersionsParameter, IStatusResult>
{
  public DeleteVersions(VersionCueService service)
  {
    super(service);
  }

  @Override
  public IStatusResult executeItem(IProgressMonitor monitor, DeleteVersionsParameter args)
      throws DriveException
  {
    monitor.beginTask(null, 10000);
    try
    {
      AssetIdentity<?> assetIdentity = args.getAssetIdentity();
      // The numbers are passed on unchanged; nothing here checks for an empty or duplicate list.
      int[] versionNumbers = args.getVersionNumbers();

      IAsset asset = IdentityResolver.resolveDE(assetIdentity);

      asset = getVersionCueService().getContentManager().deleteVersions(
          ProgressMonitorFactory.createMonitor(monitor, 10000), asset, versionNumbers,
          createProperties(args));

      return new StatusResult();
    }
    finally
    {
      monitor.done();
    }
  }

  /**
   * Stores a given {@link DeleteVersionsParameter}'s custom parameters in a
   * {@link Properties} object under the key "custom.properties".
   */
  private Properties createProperties(DeleteVersionsParameter args)
  {
    Properties properties = new TempProperties();
    properties.put("custom.properties", args.getCustomParameter());
    return properties;
  }
}
