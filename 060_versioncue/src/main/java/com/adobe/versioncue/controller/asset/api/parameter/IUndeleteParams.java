package com.adobe.versioncue.controller.asset.api.parameter;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.model.asset.IAsset;

/**
 * Interface for the parameters of the call to AbstractBauhausObject.undelete
 *
 */
public interface IUndeleteParams extends IControllerParams {

  /**
   * @return see AbstractBauhausObject.undelete
   * @throws BauhausException
   */
  public IAsset getAsset() throws BauhausException;

  /**
   * @return see AbstractBauhausObject.undelete
   */
  public String[] getLocktokens();

}
