/*
 * A parameter set carrying only a user, with no project, for per-user queries.
 */
package com.adobe.versioncue.controller.project.api.parameter;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.model.accesscontrol.IUser;

public interface IProjectForUserParams extends IControllerParams {
  IUser getUser();
}
