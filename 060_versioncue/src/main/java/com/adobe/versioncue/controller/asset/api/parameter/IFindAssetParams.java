package com.adobe.versioncue.controller.asset.api.parameter;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.utils.uri.URI;

/**
 * parameters used for {@link IAssetController#findAsset(IFindAssetParams)} which is used to retrieve
 * assets.
 *
 */
public interface IFindAssetParams extends IControllerParams {
  /**
   * @return the unique integer ID of a specific asset that should be found
   * @see IAsset#getId()
   */
  public Integer getId();

  /**
   * @return if also already deleted assets should be found by the server. If using false, the server may return an empty asset if asset exist but are marked deleted.
   * @see IAsset#getDeleted()
   */
  public boolean getInclDeleted();

  /**
   * @return the complete URI to the asset which should be retrieved.
   * @see IAsset#getUri()
   */
  public URI getUri();
}
