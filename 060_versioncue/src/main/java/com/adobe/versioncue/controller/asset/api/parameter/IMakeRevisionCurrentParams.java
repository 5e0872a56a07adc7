package com.adobe.versioncue.controller.asset.api.parameter;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.model.asset.IVersionedAsset;

/**
 * The revision number picks which revision becomes current. The change list comment is optional
 * and may be null.
 */
public interface IMakeRevisionCurrentParams extends IControllerParams {

  /**
   * @return the {@link IVersionedAsset} who&acute;s revision should be changed
   */
  public IVersionedAsset getVersionedAsset();

  /**
   * @return the revision number which should be the new current one.
   */
  public int getRevisionNumber();

  /**
   * @return an optional change list comment for the new revision.
   */
  public String getChangeListComment();

}
