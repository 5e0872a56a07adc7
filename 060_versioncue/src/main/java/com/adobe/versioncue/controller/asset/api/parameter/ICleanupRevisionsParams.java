package com.adobe.versioncue.controller.asset.api.parameter;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.model.asset.IAsset;

import java.util.Date;

/**
 * Interface for the parameters off the call to AbstractBauhausObject.cleanupRevisions
 */
public interface ICleanupRevisionsParams extends IControllerParams {

  /**
   * @return see AbstractBauhausObject.cleanupRevisions
   * @throws BauhausException
   */
  public IAsset getAsset() throws BauhausException;

  /**
   * @return see AbstractBauhausObject.cleanupRevisions
   */
  public int getLimitNo();
  
  /**
   * @return see AbstractBauhausObject.cleanupRevisions
   */
  public Date getDate();
  
}
