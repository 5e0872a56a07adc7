/*
 * Returns an asset by numeric id from the metadata manager's cache, refetching a non-container
 * asset when its last fetch is older than a timeout. Fetch times are kept in AssetFetchCache,
 * keyed by asset id. A missing asset, either before or after the refetch, raises ASSET_NOT_FOUND.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.drive.biz.versioncue.api.service.IVersionCueService;
import com.adobe.drive.biz.versioncue.api.service.result.IAssetResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.internal.biz.versioncue.service.param.GetAssetParameter;
import com.adobe.drive.internal.biz.versioncue.service.result.AssetResult;

public class GetAssetById extends VersionCueCall<GetAssetParameter, IAssetResult>
{

  /**
   * Timeout in milliseconds, 300,000 (five minutes) by default; the com.adobe.drive.cache.timeout
   * system property, read once per instance, replaces it, and a non-numeric value makes the
   * constructor throw NumberFormatException.
   */
  private long cacheExpiryTime = 5 * 60 * 1000;

  public GetAssetById(IVersionCueService service)
  {
    super(service, false);
    String property = System.getProperty("com.adobe.drive.cache.timeout");
    if (property != null)
    {
      cacheExpiryTime = Long.parseLong(property);
    }
  }

  @Override
  public IAssetResult executeItem(IProgressMonitor monitor, GetAssetParameter args)
      throws DriveException
  {
    Integer assetId = args.getAssetId();
    IAsset asset = getVersionCueService().getMetadataManager().getCachedAsset(monitor,
        assetId.intValue());
    if (asset == null)
    {
      throw new DriveException(ErrorCodeEnum.ASSET_NOT_FOUND, "No asset found for ID: " + assetId);
    }

    // Containers skip the timeout check and are returned from the cache without touching
    // AssetFetchCache.
    if (asset.isContainer())
    {
      return AssetResult.create(asset);
    }

    AssetFetchCache cache = AssetFetchCache.getInstance();
    long lastFetchTime = cache.get(assetId);

    // Refetch the asset if it was never fetched or the cached fetch has expired.
    if (lastFetchTime == 0 || (System.currentTimeMillis() - lastFetchTime) > cacheExpiryTime)
    {
      IAsset parent = asset.getParent();
      // The refetch locates the asset by its own path under the parent's mount point and remote
      // id.
      asset = getVersionCueService().getMetadataManager().getAsset(monitor,
          parent.getMountPoint(), null, asset.getPath(), parent.getRemoteId());
      lastFetchTime = System.currentTimeMillis();
    }

    // The time is written back even when no refetch happened: a fetch at 1,000,000 ms checked at
    // 1,200,000 ms is 200,000 ms old, under the 300,000 default, so the old time is stored again.
    cache.put(assetId, lastFetchTime);

    if (asset == null)
    {
      throw new DriveException(ErrorCodeEnum.ASSET_NOT_FOUND, "No asset found for ID: " + assetId);
    }

    return AssetResult.create(asset);
  }

}
