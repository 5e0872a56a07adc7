/*
 * Base holder for one project reference, set in the constructor; subclasses add their own values.
 */
package com.adobe.versioncue.controller.project.api.parameter;

import com.adobe.versioncue.model.asset.IProject;

public class ProjectParams implements IProjectParams {
  private IProject project;

  public ProjectParams(IProject aProject) {
    project = aProject;
  }

  public IProject getProject() {
    return project;
  }
}
