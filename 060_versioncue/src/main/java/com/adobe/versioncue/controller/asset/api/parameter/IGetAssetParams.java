package com.adobe.versioncue.controller.asset.api.parameter;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.model.IPredicate;
import com.adobe.versioncue.model.asset.IAsset;

/**
 * interface for the parameters off the call to AbstractBauhausObject.getAsset 
 *
 */
public interface IGetAssetParams extends IControllerParams {

  /**
   * @return  see AbstractBauhausObject.getAsset for documentation of this parameter
   */
  public IAsset getAsset();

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
  public boolean isInclUndeleted();

  /**
   * @return see AbstractBauhausObject.getAsset for documentation of this parameter
   */
  public IPredicate getPredicate();
  
}
