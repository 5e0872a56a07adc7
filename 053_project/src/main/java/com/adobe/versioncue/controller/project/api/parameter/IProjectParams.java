/*
 * Base for parameter sets tied to one project, which the subinterfaces extend with more values.
 */
package com.adobe.versioncue.controller.project.api.parameter;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.model.asset.IProject;

public interface IProjectParams extends IControllerParams {
  IProject getProject();
}
