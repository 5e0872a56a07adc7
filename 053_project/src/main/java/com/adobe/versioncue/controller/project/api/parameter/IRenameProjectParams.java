/*
 * Adds the new name to the project that is renamed.
 */
package com.adobe.versioncue.controller.project.api.parameter;

public interface IRenameProjectParams extends IProjectParams {
  String getNewProjectName();
}
