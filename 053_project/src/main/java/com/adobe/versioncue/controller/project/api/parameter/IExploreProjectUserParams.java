/*
 * Extends the project parameters with two boolean filters for users.
 */
package com.adobe.versioncue.controller.project.api.parameter;

public interface IExploreProjectUserParams extends IProjectParams {
  boolean includeDisabled();

  boolean includeInvisible();
}
