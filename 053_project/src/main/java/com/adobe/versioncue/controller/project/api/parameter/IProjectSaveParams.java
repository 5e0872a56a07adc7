/*
 * Adds a raw Map of save parameters to the project.
 */
package com.adobe.versioncue.controller.project.api.parameter;

import java.util.Map;

public interface IProjectSaveParams extends IProjectParams {
  Map getSaveParams();
}
