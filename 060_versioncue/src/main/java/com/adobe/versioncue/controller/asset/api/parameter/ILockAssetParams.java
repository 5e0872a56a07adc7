package com.adobe.versioncue.controller.asset.api.parameter;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.asset.IAsset;

/**
 * Interface for the parameters off the call to AbstractBauhausObject.lock
 */

public interface ILockAssetParams extends IControllerParams {
  /**
   * @throws BauhausException
   * @see AbstractBauhausObject.lock
   */
  public IAsset getAsset() throws BauhausException;

  /**
   * @see AbstractBauhausObject.setHandle
   * @param asset
   */
  public void setAsset(IAsset asset);

  /**
   * @see AbstractBauhausObject.lock
   */
  public URI getURI();

  /**
   * @see AbstractBauhausObject.lock
   */
  public String getLockComment();

  /**
   * @see AbstractBauhausObject.lock
   */
  public int getLockDepth();

  /**
   * @see AbstractBauhausObject.lock
   */
  public String getLockIdent();

  /**
   * @see AbstractBauhausObject.lock
   */
  public int getLockScope();

  /**
   * @see AbstractBauhausObject.lock
   */
  public long getLockTimeOutRel();

  /**
   * @see AbstractBauhausObject.lock
   */
  public boolean isCancelLock();
}
