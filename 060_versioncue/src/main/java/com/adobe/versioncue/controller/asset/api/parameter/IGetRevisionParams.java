/*
 * Parameter interface extending IControllerParams whose single getter supplies an IVersionedAsset
 * to a controller call.
 */
package com.adobe.versioncue.controller.asset.api.parameter;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.model.asset.IVersionedAsset;

public interface IGetRevisionParams extends IControllerParams {

  /**
   * @return the revision parameters
   */
  public IVersionedAsset getVersion();

}
