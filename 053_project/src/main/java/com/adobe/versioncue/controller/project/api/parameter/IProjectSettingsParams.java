/*
 * Adds a raw Map of settings values to the project.
 */
package com.adobe.versioncue.controller.project.api.parameter;

import java.util.Map;

public interface IProjectSettingsParams extends IProjectParams {
  Map getMapping();
}
