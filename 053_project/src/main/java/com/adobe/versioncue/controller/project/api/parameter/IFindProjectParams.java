/*
 * Offers both a project name and an int ID for a lookup.
 */
package com.adobe.versioncue.controller.project.api.parameter;

import com.adobe.versioncue.controller.core.IControllerParams;

public interface IFindProjectParams extends IControllerParams {
  String getProjectName();

  int getProjectId();
}
