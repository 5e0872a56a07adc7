package com.adobe.versioncue.controller.asset.api.parameter;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.model.asset.IAssetVersion;

/**
 * Carries a thumbnail that is already generated. The data must already be scaled to the given
 * width and height, and the format holds its mime type. Nothing here resizes or checks the bytes.
 */
public interface ISetThumbnailParams extends IControllerParams {

  /**
   * The asset version for which the thumbnail should be updated
   * @return the asset version
   */
  public IAssetVersion getAssetVersion();

  /**
   * The height of the thumbnail. The original image has to be resized to this setting
   * @return scale heigth of the generated thumbnail
   */
  public int getHeight();

  /**
   * The width of the thumbnail. The original image has to be resized to this setting
   * @return scale width of the generated thumbnail
   */
  public int getWidth();

  /**
   * Mime type of the thumbnail
   * @return mime type of the preview thumbnail
   */
  public String getFormat();

  /**
   * The generated thumbnail preview image as a byte array
   * @return unstored data bits of the preview thumbnail
   */
  public byte[] getData();

}
