package com.adobe.versioncue.controller.asset.api.parameter;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IProject;

/**
 * Both values act as filters. Null in either widens the result, so both null covers every checked
 * out asset.
 */
public interface IExploreCheckOutAssetParams extends IControllerParams {

  /**
   * @return the user who checked out the assets. If this is <code>null</code> then ALL users assets will be returned
   */
  public IUser getUser();

  /**
   * @return the project for which the asset list should be returned. If tihs is {@code null} then ALL projects will be returned
   */
  public IProject getProject();

}
