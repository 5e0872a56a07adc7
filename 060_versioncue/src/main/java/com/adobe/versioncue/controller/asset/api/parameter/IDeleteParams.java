package com.adobe.versioncue.controller.asset.api.parameter;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.model.asset.IAsset;

/**
 * Interface for the parameters offt he call to AbstractBauhausObject.delete
 */
public interface IDeleteParams extends IControllerParams, IChangeListParamsInternal {

  /**
   * @return  see AbstractBauhausObject.delete
   * @throws BauhausException
   */
  public IAsset getAsset() throws BauhausException;

  /**
   * @return see AbstractBauhausObject.delete
   */
  public String[] getLocktokens();
  
}
