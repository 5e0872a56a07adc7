package com.adobe.versioncue.controller.asset.api.parameter;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.model.asset.IAssetVersion;

/**
 * Height and width are the requested output size; the asset version selects the source image.
 */
public interface IGetPreviewThumbnailParams extends IControllerParams {
  /**
   * The asset version whose preview thumbnail is requested
   */
  public IAssetVersion getAssetVersion();

  /**
   * The desired height of the output image
   */
  public int getHeight();

  /**
   * The desired width of the output image
   */
  public int getWidth();

}
