/*
 * Extends the project parameters with one boolean, isIgnoreLocks.
 */
package com.adobe.versioncue.controller.project.api.parameter;

public interface IDeleteProjectParams extends IProjectParams {
  boolean isIgnoreLocks();
}
