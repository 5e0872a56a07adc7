/*
 * Carries the project and new name for a rename call, plus an optional extension object; validate
 * checks that the project and name are non-null but leaves the extension unchecked.
 */
package com.adobe.drive.data.provider.params;

import com.adobe.drive.data.model.asset.IProject;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.data.provider.core.CallContract;
import com.adobe.drive.data.provider.core.IProviderCallParameter;

/** The data required to rename a project. */
public class RenameProjectParameter implements IProviderCallParameter {

  /** Constructor. */
  public RenameProjectParameter(IProject project, String name, ICustomParameter customParameter) {
    this.project = project;
    this.name = name;
    this.customParameter = customParameter;
  }

  /**
   * The constructor stores whatever it is given, so null values are caught only here.
   */
  public void validate() throws IllegalArgumentException {
    CallContract.checkNotNull(project, "project != null");
    CallContract.checkNotNull(name, "name != null");
  }

  /** The project to rename. */
  public IProject getProject() {
    return project;
  }

  /** The new name. */
  public String getName() { return name;  }

  /** Allows the caller to pass extension. */
  public ICustomParameter getCustomParameter() { return customParameter; }

  private IProject project;
  private String name;
  /**
   * Not checked by validate, so it may be null.
   */
  private ICustomParameter customParameter;
}
