/*
 * Adds the new name to the project held by ProjectParams; both values are set once in the
 * constructor, and nothing checks the name.
 */
package com.adobe.versioncue.controller.project.api.parameter;

import com.adobe.versioncue.model.asset.IProject;

public class RenameProjectParams extends ProjectParams implements IRenameProjectParams {
  private final String newProjectName;

  public RenameProjectParams(IProject aProject, String theNewProjectName) {
    super(aProject);
    this.newProjectName = theNewProjectName;
  }

  public String getNewProjectName() {
    return newProjectName;
  }
}
