package com.adobe.versioncue.controller.asset.api.parameter;

import com.adobe.versioncue.controller.asset.api.IAssetController;
import com.adobe.versioncue.controller.core.IControllerParams;

/**
 * Each search key selects GUID or name matching. Deleted assets are left out unless getInclDeleted
 * returns true.
 */
public interface IFindAssetListParams extends IControllerParams {

  /**
   * @return the array of search keys. Used to determine if to search on GUID or NAME
   * @see IAssetController.IAssetSearchKey
   */
  public IAssetController.IAssetSearchKey[] getSearchIds();

  /**
   * @return if deleted assets should be included in the search
   */
  public boolean getInclDeleted();

}
