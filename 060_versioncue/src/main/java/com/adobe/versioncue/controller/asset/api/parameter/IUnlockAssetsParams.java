package com.adobe.versioncue.controller.asset.api.parameter;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.model.asset.IAsset;

/*
 * Interface for the parameters off the call to AbstractBauhausObject.unlock
 */
public interface IUnlockAssetsParams extends IControllerParams {

  /**
   * @return  see AbstractBauhausObject.unlock
   * @throws BauhausException
   */
  public IAsset getAsset() throws BauhausException;

  /**
   * @return see AbstractBauhausObject.unlock
   */
  public String getCheckinComment();
  
  /**
   * @return see AbstractBauhausObject.unlock
   */
  public String getLockIdent();
  
}
