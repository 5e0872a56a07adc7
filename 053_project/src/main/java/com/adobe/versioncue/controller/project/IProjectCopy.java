/*
 * A single-method contract that takes a process context and a project and reports its outcome as
 * an IStatus.
 */
package com.adobe.versioncue.controller.project;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.IProject;

public abstract interface IProjectCopy {
  public abstract IStatus creation(IProcessContext context, IProject project)
      throws BauhausException;
}
