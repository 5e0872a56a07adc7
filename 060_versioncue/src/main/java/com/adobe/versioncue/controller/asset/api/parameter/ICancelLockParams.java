package com.adobe.versioncue.controller.asset.api.parameter;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.model.asset.IAsset;

/**
 * interface for the parameters off the call to AbstractBauhausObject.cancelLock 
 *
 */
public interface ICancelLockParams extends IControllerParams {

  /**
   * @return see AbstractBauhausObject.cancelLock for documentation of this parameter
   * @throws BauhausException
   */
  public IAsset getAsset() throws BauhausException;
}
