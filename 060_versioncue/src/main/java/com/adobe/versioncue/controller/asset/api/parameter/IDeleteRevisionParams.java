package com.adobe.versioncue.controller.asset.api.parameter;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.model.asset.IAssetVersion;

/**
 * Names a single asset version to delete; no lock identifiers are carried.
 */
public interface IDeleteRevisionParams extends IControllerParams {

  /**
   * @return the revision parameters which should ge deleted
   */
  public IAssetVersion getRevision();

}
