package com.adobe.versioncue.controller.asset.api.parameter;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.model.IPredicate;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;

/**
 * interface for the parameters of the copy / move methods
 *
 */
public interface ICopyMoveParams extends IControllerParams {

  /**
   * @return the source asset
   * @throws BauhausException
   */
  public IAsset getSourceAsset() throws BauhausException;

  /**
   * @return the destination asset container
   * @throws BauhausException
   */
  public IAssetContainer getDestinationAsset() throws BauhausException;

  /**
   * @return the destination locktoken
   */
  public String[] getDestinationLockIdent();

  /**
   * @return the new name at the destination
   */
  public String getNewDestinationName();

  /**
   * @return is this call an overwrite or not
   */
  public boolean isOverwrite();
  
  /**
   * @return the lock if needed the source folder
   */
  public String[] getSourceLockIdent();

  /**
   * @return an IPredicate to evaluate for the operation. May be <code>null</code>
   * @throws BauhausException
   */
  public IPredicate getPredicate() throws BauhausException;
  
}
