package com.adobe.versioncue.controller.asset.api.parameter;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.model.asset.IFileContainer;

/**
 * parameters during a createFileContainer call
 *
 */
public interface ICreateFileContainerParams extends IControllerParams {
  
  /**
   * @return the destination container where the new file container is to be created in
   */
  public IFileContainer getDestinationContainer();
  
  /**
   * @return the file container name
   */
  public String getNewContainername();
  
  /**
   * @return lockident of the destination folder
   */
  public String getDestinationLockIdent();

}
