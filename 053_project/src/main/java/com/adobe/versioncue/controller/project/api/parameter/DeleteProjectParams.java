/*
 * Adds the ignoreLocks flag to the project held by ProjectParams; both values are fixed at
 * construction.
 */
package com.adobe.versioncue.controller.project.api.parameter;

import com.adobe.versioncue.model.asset.IProject;

public class DeleteProjectParams extends ProjectParams implements IDeleteProjectParams {
  private final boolean ignoreLocks;

  public DeleteProjectParams(IProject aProject, boolean isIgnoringLocks) {
    super(aProject);
    this.ignoreLocks = isIgnoringLocks;
  }

  public boolean isIgnoreLocks() {
    return ignoreLocks;
  }
}
