package com.adobe.versioncue.controller.asset.api.parameter;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.model.asset.IAsset;

import java.io.InputStream;

/**
 * Interface for the parameters of the call to AbstractBauhausObject.saveContent
 *
 */
public interface ISaveContentParams extends IControllerParams {

  /**
   * @return see AbstractBauhausObject.saveContent
   * @throws BauhausException
   */
  public IAsset getFileToSave() throws BauhausException;

  /**
   * @return see AbstractBauhausObject.saveContent
   * @throws BauhausException
   */
  public InputStream getContent() throws BauhausException;

  /**
   * @return see AbstractBauhausObject.saveContent
   */
  public Long getContentSize();

  /**
   * @return see AbstractBauhausObject.saveContent
   */
  public String getMimeType();

  /**
   * @return see AbstractBauhausObject.saveContent
   */
  public String getLockIdent();

  /**
   * @return flag to indicate that the asset was a deleted phantom one.
   */
  public boolean wasPhantom();
  
}
