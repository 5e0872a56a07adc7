/*
 * Deletes a batch of assets named by identities: each identity is resolved first, then all the
 * assets go to the metadata manager in one deletion call. The requested permanent flag is forced
 * to true when the first asset sits on a server whose URL scheme is not versioncue. That flag also
 * decides the result: a permanent delete returns the resolved assets as deleted, and any other
 * delete returns each non-local asset after looking it up again. Progress is split 10% for
 * resolving and 90% for deleting.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.drive.biz.versioncue.api.service.param.DeleteParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IServiceCallResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.asset.AssetTypeEnum;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.identity.IdentityResolver;
import com.adobe.drive.data.persistence.api.FlushMode;
import com.adobe.drive.data.persistence.api.ISession;
import com.adobe.drive.internal.biz.versioncue.service.VersionCueService;
import com.adobe.drive.internal.biz.versioncue.service.result.AssetsResult;
import com.adobe.drive.internal.biz.versioncue.service.result.DeletedAssetsResult;

import java.util.ArrayList;
import java.util.List;

public class DeleteAsset extends VersionCueCall<DeleteParameter, IServiceCallResult>
{
  /**
   * Progress units per resolved identity; with three identities the resolving subtask expects 30
   * units and each loop pass reports 10.
   */
  private final static int ASSET_WORK = 10;

  public DeleteAsset(VersionCueService service)
  {
    super(service, false, FlushMode.MODE.COMMIT);
  }

  @Override
  public IServiceCallResult executeItem(IProgressMonitor monitor, DeleteParameter args)
      throws DriveException
  {
    monitor.beginTask("DeleteAsset", 1000000);
    try
    {
      String appName = args.getAppName();

      AssetIdentity<?>[] assetIdentities = args.getAssetIdentities();
      IAsset[] assets = new IAsset[assetIdentities.length];
      // Gets 100,000 of the 1,000,000 units, or 10%; the deletion below gets the remaining
      // 900,000.
      IProgressMonitor subMonitor = ProgressMonitorFactory.createMonitor(monitor, 100000);
      subMonitor.beginTask("Resolving assets", assetIdentities.length * ASSET_WORK);
      try
      {
        for (int i = 0; i < assetIdentities.length; i++)
        {
          // Assets keep the order of the identities, so index i in both arrays refers to the same
          // asset.
          assets[i] = IdentityResolver.resolveDE(assetIdentities[i]);
          subMonitor.worked(ASSET_WORK);
        }
      }
      finally
      {
        subMonitor.done();
      }

      boolean permanent = args.isPermanent();

      // Assets on servers other than versioncue are always deleted permanently.
      if (!(assets == null || assets.length <= 0))
      {
        try
        {
          // Only the first asset's server is checked, so a mixed batch follows its first entry;
          // any exception along this chain, such as a null mount point, leaves the requested flag
          // unchanged.
          if (!assets[0].getMountPoint().getServer().getUrl().getScheme().equalsIgnoreCase(
              "versioncue"))
          {
            permanent = true;
          }
        }
        catch (Exception e)
        {
        }
      }

      // The caller's custom parameter is converted before being wrapped with the resolved assets
      // and the final permanent flag.
      getVersionCueService().getMetadataManager().deleteAssetsQAPI(
          ProgressMonitorFactory.createMonitor(monitor, 900000),
          new com.adobe.drive.data.manager.param.DeleteParameter(assets, false, permanent,
              convertCustomParameter(args.getCustomParameter())), appName);

      // in case we need to return an DeletedAssetsResult
      if (permanent)
        return new DeletedAssetsResult(assets);

      // return in case an AssetsResult is expected

      List<IAsset> results = new ArrayList<IAsset>();
      ISession session = getVersionCueService().getPersistenceRunner().currentSession();
      for (AssetIdentity<?> assetIdentity : assetIdentities)
      {
        IAsset asset = IdentityResolver.unresolve(assetIdentity);
        // Local-file assets are left out of the result; every other asset has its session copy
        // invalidated and is then resolved again, so the result comes from a new lookup rather
        // than the object resolved before the delete.
        if (asset.getType() != AssetTypeEnum.FILE_LOCAL)
        {
          session.invalidateObject(asset);
          results.add(IdentityResolver.resolveDE(assetIdentity));
        }
      }

      return new AssetsResult(results);
    }

    finally
    {
      monitor.done();
    }
  }
}
