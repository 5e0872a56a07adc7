/*
 * Same shape as IProjectCopy's creation method, plus a URIEncoding argument; it returns an IStatus
 * and may throw BauhausException.
 */
package com.adobe.versioncue.controller.project;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.utils.uri.URIEncoding;
import com.adobe.versioncue.model.asset.IProject;

public interface IProjectCreation {
  IStatus creation(IProcessContext context, IProject aProject, URIEncoding anEncoding)
      throws BauhausException;
}
