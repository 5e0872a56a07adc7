/*
 * A BauhausException subtype built either by wrapping a ComponentException or from an IStatus;
 * both constructors hand the argument straight to the superclass.
 */
package com.adobe.versioncue.controller.project;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;

@SuppressWarnings("serial")
public class ProjectControllerException extends BauhausException {
  public ProjectControllerException(ComponentException exception) {
    super(exception);
  }

  public ProjectControllerException(IStatus status) {
    super(status);
  }
}
