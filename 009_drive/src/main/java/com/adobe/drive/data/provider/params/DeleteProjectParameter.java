package com.adobe.drive.data.provider.params;

import com.adobe.drive.data.model.asset.IProject;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.data.provider.core.CallContract;
import com.adobe.drive.data.provider.core.IProviderCallParameter;

/** The data required to delete a project. */
public class DeleteProjectParameter implements IProviderCallParameter {

  /** Constructor. */
  public DeleteProjectParameter(IProject project, boolean ignoreLocks, ICustomParameter customParameter) {
    // The arguments are stored unchecked, so validate() must run before use to reject a null
    // project.
    this.project = project;
    this.ignoreLocks = ignoreLocks;
    this.customParameter = customParameter;
  }

  /**
   * Only the project is required. customParameter may be null, and ignoreLocks is passed through
   * as given.
   */
  public void validate() throws IllegalArgumentException {
    CallContract.checkNotNull(project, "project != null");
  }

  /** The project to delete. */
  public IProject getProject() {
    return project;
  }

  /** Ignore or not locks. */
  public boolean isIgnoreLocks() { return ignoreLocks; }
  
  /** Allows the caller to pass extension. */
  public ICustomParameter getCustomParameter() { return customParameter; }

  private IProject project;
  private boolean ignoreLocks;
  private ICustomParameter customParameter;
}
