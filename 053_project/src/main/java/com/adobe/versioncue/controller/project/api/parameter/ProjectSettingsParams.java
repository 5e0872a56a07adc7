/*
 * Holds a project and a raw settings Map. The map reference is kept as given, so later changes by
 * the caller show through getMapping.
 */
package com.adobe.versioncue.controller.project.api.parameter;

import com.adobe.versioncue.model.asset.IProject;

import java.util.Map;

public class ProjectSettingsParams extends ProjectParams implements IProjectSettingsParams {
  private final Map mapping;

  public ProjectSettingsParams(IProject aProject, Map theMapping) {
    super(aProject);
    this.mapping = theMapping;
  }

  public Map getMapping() {
    return mapping;
  }
}
