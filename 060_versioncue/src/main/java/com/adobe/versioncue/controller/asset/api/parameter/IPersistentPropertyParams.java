package com.adobe.versioncue.controller.asset.api.parameter;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.model.asset.IAsset;

import java.util.Map;

/**
 * Interface for the parameters of AbstractBauhausObject.setPersistentProperty and getPersistentProperty 
 *
 */
public interface IPersistentPropertyParams extends IControllerParams {

  /**
   * @return  See AbstractBauhausObject.setPersistentProperty and getPersistentProperty  
   * @throws BauhausException
   */
  public IAsset getAsset() throws BauhausException;

  /**
   * @return See AbstractBauhausObject.setPersistentProperty and getPersistentProperty
   */
  public Map getMapping();
  
}
