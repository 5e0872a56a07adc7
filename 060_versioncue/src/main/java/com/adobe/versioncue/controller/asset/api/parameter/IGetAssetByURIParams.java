package com.adobe.versioncue.controller.asset.api.parameter;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.IPredicate;

/**
 * Carries the same options as IGetAssetParams, but the asset is addressed by URI instead of an
 * IAsset, and there is no isInclUndeleted flag.
 */
public interface IGetAssetByURIParams extends IControllerParams {

  /**
   * @return see AbstractBauhausObject.getAsset for documentation of this parameter
   */
  public URI getURI();

  /**
   * @return see AbstractBauhausObject.getAsset for documentation of this parameter
   */
  public int getDepth();

  /**
   * @return see AbstractBauhausObject.getAsset for documentation of this parameter
   */
  public boolean isInclDeleted();

  /**
   * @return see AbstractBauhausObject.getAsset for documentation of this parameter
   */
  public IPredicate getPredicate();
}
