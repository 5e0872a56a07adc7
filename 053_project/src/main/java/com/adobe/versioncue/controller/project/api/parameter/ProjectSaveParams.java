/*
 * Holds a project and a raw save Map. The map reference is kept as given, so later changes by the
 * caller show through getSaveParams.
 */
package com.adobe.versioncue.controller.project.api.parameter;

import com.adobe.versioncue.model.asset.IProject;

import java.util.Map;

public class ProjectSaveParams extends ProjectParams implements IProjectSaveParams {
  private final Map saveMapping;

  public ProjectSaveParams(IProject aProject, Map theSaveParams) {
    super(aProject);
    this.saveMapping = theSaveParams;
  }

  public Map getSaveParams() {
    return saveMapping;
  }
}
