/*
 * Declares the project controller contract: creating, renaming, copying, deleting and saving
 * projects, looking them up by name, by ID or with findProjectByNameLike, and listing them for all
 * users or for one user. It also covers exploring a project's users, reading and writing settings,
 * and deleting file-transfer executions. Every method takes an IProcessContext and an
 * IProgressMonitor first and may throw BauhausException. The classes in api.parameter mirror these
 * argument lists; for example, CreateProjectParams matches the widest createProject overload.
 */
package com.adobe.versioncue.controller.project;

import com.adobe.versioncue.controller.core.IController;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.utils.uri.URIEncoding;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.processing.IFileTransferExecution;
import com.adobe.versioncue.model.settings.ISettings;

import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IProjectController extends IController {
  /**
   * Each constant's value is its name in camel case, for example AUTHORIZATION_REQUIRED is
   * authorizationRequired, except INFO_TEXT, which is all lower case as infotext.
   */
  static interface UpdateKey {
    static final String INFO_TEXT = "infotext";
    static final String SHARING = "sharing";
    static final String AUTHORIZATION_REQUIRED = "authorizationRequired";
    static final String ENABLED = "enabled";
  }

  /**
   * Each createProject overload adds arguments to the one before: this one omits enabled and the
   * key, the next adds enabled, and the last adds a String key.
   */
  IProject createProject(IProcessContext context, IProgressMonitor monitor, String name, String infoText, boolean shared,
      URIEncoding encoding) throws BauhausException;

  IProject createProject(IProcessContext context, IProgressMonitor monitor, String name, String infoText, boolean shared,
      boolean enabled, URIEncoding encoding) throws BauhausException;

  IProject createProject(IProcessContext context, IProgressMonitor monitor, String name, String infoText, boolean shared,
      boolean enabled, URIEncoding encoding, String key) throws BauhausException;
  
  IProject renameProject(IProcessContext context, IProgressMonitor monitor, IProject project, String newName) throws BauhausException;
  
  void deleteProject(IProcessContext context, IProgressMonitor monitor, IProject project, boolean doIt) throws BauhausException;
  
  /**
   * Unlike deleteProject, this one takes no project argument.
   */
  void deleteProjects(IProcessContext context, IProgressMonitor monitor)  throws BauhausException;
  
  IProject copyProject(IProcessContext context, IProgressMonitor monitor, IProject project, String name) throws BauhausException;
  
  IProject findProjectByName(IProcessContext context, IProgressMonitor monitor, String name) throws BauhausException;

  IProject findProjectByID(IProcessContext context, IProgressMonitor monitor, int id) throws BauhausException;

  /**
   * Returns an array, where findProjectByName returns a single project.
   */
  IProject[] findProjectByNameLike(IProcessContext context, IProgressMonitor monitor, String name) throws BauhausException;
  
  IProject[] getAllProjects(IProcessContext context, IProgressMonitor monitor) throws BauhausException;
  
  IProject[] getProjectsForUser(IProcessContext context, IProgressMonitor monitor, IUser user)
      throws BauhausException;
  
  IUser[] exploreProjectUsers(IProcessContext context, IProgressMonitor monitor, IProject project, boolean includeDisabled,
      boolean includeInvisible) throws BauhausException;
  
  /**
   * Map is a raw type, so its keys and values are unchecked; the next overload sets one key and
   * value pair instead.
   */
  IProject setSettings(IProcessContext context, IProgressMonitor monitor, IProject project, Map values) throws BauhausException;
  
  IProject setSettings(IProcessContext context, IProgressMonitor monitor, IProject project, String key,
      String value) throws BauhausException;

  ISettings getSettings(IProcessContext context, IProgressMonitor monitor, IProject project) throws BauhausException;
  
  IProject saveProject(IProcessContext context, IProgressMonitor monitor, IProject project, Map saveParams) throws BauhausException;

  void deleteFileTransferExecution(IProcessContext context, IProgressMonitor monitor, IFileTransferExecution[] executions) throws BauhausException;
}
