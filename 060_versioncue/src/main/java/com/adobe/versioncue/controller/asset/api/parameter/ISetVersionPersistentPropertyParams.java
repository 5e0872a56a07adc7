package com.adobe.versioncue.controller.asset.api.parameter;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.model.asset.IAssetVersion;

import java.util.Map;

/**
 * Uses a raw Map, so the key and value types are fixed only by the code that reads it.
 */
public interface ISetVersionPersistentPropertyParams extends IControllerParams {

  /**
   * @return the asset version for which the property should be stored / changed
   */
  public IAssetVersion getAssetVersion();

  /**
   * @return the mapping of the property
   */
  public Map getProperty();

}
