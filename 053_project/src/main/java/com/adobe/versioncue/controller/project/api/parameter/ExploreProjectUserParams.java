/*
 * Bundles the project with two independent flags, includeDisabled and includeInvisible, in the
 * same order as the booleans of exploreProjectUsers. Both flags are final.
 */
package com.adobe.versioncue.controller.project.api.parameter;

import com.adobe.versioncue.model.asset.IProject;

public class ExploreProjectUserParams extends ProjectParams
    implements IExploreProjectUserParams {
  private final boolean includeDisabled;
  private final boolean includeInvisible;

  public ExploreProjectUserParams(IProject aProject, boolean needsIncludeDisabled,
      boolean needsIncludeInvisible) {
    super(aProject);
    this.includeDisabled = needsIncludeDisabled;
    this.includeInvisible = needsIncludeInvisible;
  }

  public boolean includeDisabled() {
    return includeDisabled;
  }

  public boolean includeInvisible() {
    return this.includeInvisible;
  }
}
