/*
 * Extends the project parameters with the name for the copy.
 */
package com.adobe.versioncue.controller.project.api.parameter;

public interface ICopyProjectParams extends IProjectParams {
  String getNewProjectName();
}
