/*
 * Read-only view of the creation arguments; it extends IControllerParams directly because it
 * carries no existing project.
 */
package com.adobe.versioncue.controller.project.api.parameter;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.utils.uri.URIEncoding;

public interface ICreateProjectParams extends IControllerParams {
  String getProjectName();

  String getInfoText();

  URIEncoding getEncoding();

  boolean isEnabled();

  boolean isShared();
  
  String getProjectCreationListenerKey();
}
