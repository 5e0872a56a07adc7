/*
 * Adds the name for the copy to the source project held by ProjectParams; both values are set once
 * in the constructor.
 */
package com.adobe.versioncue.controller.project.api.parameter;

import com.adobe.versioncue.model.asset.IProject;

public class CopyProjectParams extends ProjectParams implements ICopyProjectParams {
  private final String newProjectName;

  public CopyProjectParams(IProject aProject, String theNewProjectName) {
    super(aProject);
    newProjectName = theNewProjectName;
  }

  public String getNewProjectName() {
    return newProjectName;
  }
}
