/*
 * Parameter shared by both encoding calls; getEncoding may return null when only reading.
 */
package com.adobe.versioncue.controller.golive.encoding;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.utils.uri.URIEncoding;
import com.adobe.versioncue.model.asset.IProject;

public interface IGoLiveEncodingParam extends IControllerParams {

  /**
   * @return Returns the encoding.
   */
  URIEncoding getEncoding();

  /**
   * @return Returns the project.
   */
  IProject getProject();

}
