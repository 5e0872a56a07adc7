/*
 * Holds one user reference, set once in the constructor and returned unchanged, null included.
 */
package com.adobe.versioncue.controller.project.api.parameter;

import com.adobe.versioncue.model.accesscontrol.IUser;

public class ProjectForUserParams implements IProjectForUserParams {
  private final IUser user;

  public ProjectForUserParams(IUser user) {
    this.user = user;
  }

  public IUser getUser() {
    return this.user;
  }
}
