package com.adobe.versioncue.controller.asset.api.parameter;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.model.asset.IAssetVersion;

/**
 * Interface for the parameters off the call to AbstractBauhausObject.getContent
 *
 */
public interface IGetContentParams extends IControllerParams {

  /**
   * @return - see AbstractBauhausObject.getContent
   * @throws BauhausException
   */
  public IAssetVersion getAssetVersion() throws BauhausException;

}
