package com.adobe.versioncue.soap.project.version2.manager;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.soap.base.manager.AbstractSoapManager2;
import com.adobe.versioncue.soap.base.version2.serialize.SResult2;
import com.adobe.versioncue.soap.project.manager.ProjectManagerBase;
import com.adobe.versioncue.soap.project.version2.serialize.SProject2;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Description of ProjectManager2, all operations for projects should be described in here
 *
 */
@SuppressWarnings("all")
public class ProjectManager2 extends AbstractSoapManager2 {
  /**
   * {@inheritDoc}
   */
  public String getDescription() {
    // Give the SOAP description file for the manager
    return "ProjectManager2SOAPDescription.xml";
  }

  /**
   * {@inheritDoc}
   */
  protected ProjectManagerBase getBaseManager() {
    // A new ProjectManagerBase is created on every call, so nothing the base manager holds carries
    // over from one operation to the next.
    ProjectManagerBase manager = new ProjectManagerBase();
    return manager;
  }

  /**
   * {@inheritDoc}
   */
  protected String getVersion() {
    // Version string of this manager; the same project operations are also offered by the version1
    // classes.
    return "2.0";
  }

  /**
   * This is singleton
   */
  private ProjectManager2() {
  }

  /**
   * copies a Project and its children under a new name.
   *
   * @param context
   *          contains server call context and a reference to the user
   * @param progressMonitor
   *          reports status information back to caller
   * @param nameOfNewProject
   *          name of the new project
   * @param project
   *          project to be copied
   * @see SResult2
   */
  public SResult2 copyProject(IProcessContext context, IProgressMonitor progressMonitor,
      com.adobe.versioncue.soap.project.version2.serialize.SProject2 project, String nameOfNewProject) {
    // The project parameter comes before nameOfNewProject, although the javadoc lists them in the
    // other order.
    ProjectManagerBase baseManager = getBaseManager();
    // The assert only runs when assertions are enabled; getBaseManager() as written never returns
    // null.
    assert (baseManager != null) : "baseManager != null"; //$NON-NLS-1$
    // Every method in this class passes the context through extendsProcessContext and casts the
    // result. The cast throws ClassCastException if the base manager returns anything other than
    // an SResult2.
    SResult2 res = (SResult2) baseManager.copyProject(extendsProcessContext(context), progressMonitor, project, nameOfNewProject);
    return res;
  }

  /**
   * create a Project with the specified name
   *
   * @param context
   *          contains server call context and a reference to the user
   * @param progressMonitor
   *          reports status information back to caller
   * @param projectName
   *          name of the project to be created
   * @see SResult2
   */
  public SResult2 createProject(IProcessContext context, IProgressMonitor progressMonitor, String projectName) {
    // Takes only a name; the overload below also takes the info text and the shared flag.
    ProjectManagerBase baseManager = getBaseManager();
    assert (baseManager != null) : "baseManager != null"; //$NON-NLS-1$
    SResult2 res = (SResult2) baseManager.createProject(extendsProcessContext(context), progressMonitor, projectName);
    return res;
  }

  /**
   * Create a new project.
   *
   *
   * @param context
   *          contains server call context and a reference to the user
   * @param progressMonitor
   *          reports status information back to caller
   * @param projectName
   *          A path to the project to be created.
   * @param infoText
   *          A project description.
   * @param shared
   *          A flag identifying if the project should be shared for all users in Version Cue or a private one.
   * @see SResult2
   *
   */
  public SResult2 createProject(IProcessContext context, IProgressMonitor progressMonitor, String projectName, String infoText,
      boolean shared) {
    ProjectManagerBase baseManager = getBaseManager();
    assert (baseManager != null) : "baseManager != null"; //$NON-NLS-1$
    // infoText and shared are forwarded as given; nothing is checked here.
    SResult2 res = (SResult2) baseManager.createProject(extendsProcessContext(context), progressMonitor, projectName, infoText, shared);
    return res;
  }

  /**
   * deletes all projects
   *
   * @param context
   *          contains server call context and a reference to the user
   * @param progressMonitor
   *          reports status information back to caller
   * @see SResult2
   */
  public SResult2 deleteAllProjects(IProcessContext context, IProgressMonitor progressMonitor) {
    // Takes no project argument; which projects are removed is left entirely to the base manager.
    ProjectManagerBase baseManager = getBaseManager();
    assert (baseManager != null) : "baseManager != null"; //$NON-NLS-1$
    SResult2 res = (SResult2) baseManager.deleteAllProjects(extendsProcessContext(context), progressMonitor);
    return res;
  }

  /**
   * deletes a Project and its children
   *
   * @param context
   *          contains server call context and a reference to the user
   * @param progressMonitor
   *          reports status information back to caller
   * @param project
   *          the project to be deleted
   * @see SResult2
   */
  public SResult2 deleteProject(IProcessContext context, IProgressMonitor progressMonitor,
      com.adobe.versioncue.soap.project.version2.serialize.SProject2 project) {
    ProjectManagerBase baseManager = getBaseManager();
    assert (baseManager != null) : "baseManager != null"; //$NON-NLS-1$
    // Passes no ignoreLocks value, so the base manager alone decides how locks held by others are
    // treated.
    SResult2 res = (SResult2) baseManager.deleteProject(extendsProcessContext(context), progressMonitor, project);
    return res;
  }

  /**
   * deletes a Project and its children
   *
   * @param context
   *          contains server call context and a reference to the user
   * @param progressMonitor
   *          reports status information back to caller
   * @param ignoreLocks
   *          if the project is locked by other user, whether it should ignore this for deletion
   * @param project
   *          the project to be deleted
   * @see SResult2
   */
  public SResult2 deleteProject(IProcessContext context, IProgressMonitor progressMonitor,
      com.adobe.versioncue.soap.project.version2.serialize.SProject2 project, boolean ignoreLocks) {
    ProjectManagerBase baseManager = getBaseManager();
    assert (baseManager != null) : "baseManager != null"; //$NON-NLS-1$
    // ignoreLocks is forwarded as given; the overload above is the form without it.
    SResult2 res = (SResult2) baseManager.deleteProject(extendsProcessContext(context), progressMonitor, project, ignoreLocks);
    return res;
  }

  /**
   * List the projects.
   *
   * @param context
   *          contains server call context and a reference to the user
   * @param progressMonitor
   *          reports status information back to caller
   * @return all found projects
   * @see SResult2
   */
  public SResult2 exploreProjects(IProcessContext context, IProgressMonitor progressMonitor) {
    ProjectManagerBase baseManager = getBaseManager();
    assert (baseManager != null) : "baseManager != null"; //$NON-NLS-1$
    // The base manager's result is returned as is, after the cast.
    SResult2 res = (SResult2) baseManager.exploreProjects(extendsProcessContext(context), progressMonitor);
    return res;
  }

  /**
   * Returns all user that are working on a specified project.
   *
   * @param context
   *          contains server call context and a reference to the user
   * @param progressMonitor
   *          reports status information back to caller
   * @param project
   *          the project whose users are listed
   * @return all user that are working on the given project
   * @see SResult2
   */
  public SResult2 exploreProjectUsers(IProcessContext context, IProgressMonitor progressMonitor,
      com.adobe.versioncue.soap.project.version2.serialize.SProject2 project) {
    ProjectManagerBase baseManager = getBaseManager();
    assert (baseManager != null) : "baseManager != null"; //$NON-NLS-1$
    // The project argument is forwarded without any checks; the base manager decides which users
    // are listed.
    SResult2 res = (SResult2) baseManager.exploreProjectUsers(extendsProcessContext(context), progressMonitor, project);
    return res;
  }

  /**
   * finds Project by name
   *
   * @param context
   *          contains server call context and a reference to the user
   * @param progressMonitor
   *          reports status information back to caller
   * @param projectName
   *          name of the project to be found
   * @return all found projects
   * @see SResult2
   */
  public SResult2 findProject(IProcessContext context, IProgressMonitor progressMonitor, String projectName) {
    ProjectManagerBase baseManager = getBaseManager();
    assert (baseManager != null) : "baseManager != null"; //$NON-NLS-1$
    // Takes a single name like findProjects below; the two differ only in which base method they
    // call.
    SResult2 res = (SResult2) baseManager.findProject(extendsProcessContext(context), progressMonitor, projectName);
    return res;
  }

  /**
   * finds Projects by name
   *
   * @param context
   *          contains server call context and a reference to the user
   * @param progressMonitor
   *          reports status information back to caller
   * @param projectName
   *          name of the project to be found
   * @return all found projects
   * @see SResult2
   */
  public SResult2 findProjects(IProcessContext context, IProgressMonitor progressMonitor, String projectName) {
    ProjectManagerBase baseManager = getBaseManager();
    assert (baseManager != null) : "baseManager != null"; //$NON-NLS-1$
    // Takes a single name like findProject above; the two differ only in which base method they
    // call.
    SResult2 res = (SResult2) baseManager.findProjects(extendsProcessContext(context), progressMonitor, projectName);
    return res;
  }

  /**
   * get project's settings
   *
   * @param context
   *          contains server call context and a reference to the user
   * @param progressMonitor
   *          reports status information back to caller
   * @param project
   *          project for the settings' setting
   * @return all found settings
   * @see SResult2
   */
  public SResult2 getProjectSettings(IProcessContext context, IProgressMonitor progressMonitor,
      com.adobe.versioncue.soap.project.version2.serialize.SProject2 project) {
    ProjectManagerBase baseManager = getBaseManager();
    assert (baseManager != null) : "baseManager != null"; //$NON-NLS-1$
    // Returns every setting of the project; setProjectSettings writes them one section at a time.
    SResult2 res = (SResult2) baseManager.getProjectSettings(extendsProcessContext(context), progressMonitor, project);
    return res;
  }

  /**
   * get project details.
   *
   * @param context
   *          contains server call context and a reference to the user
   * @param progressMonitor
   *          reports status information back to caller
   * @param project
   *          project that to get details
   * @return detail information of the given project
   * @see SResult2
   */
  public SResult2 getProjectDetails(IProcessContext context, IProgressMonitor progressMonitor,
      com.adobe.versioncue.soap.project.version2.serialize.SProject2 project) {
    ProjectManagerBase baseManager = getBaseManager();
    assert (baseManager != null) : "baseManager != null"; //$NON-NLS-1$
    // The project is forwarded unchanged; the base manager decides which details go into the
    // result.
    SResult2 res = (SResult2) baseManager.getProjectDetails(extendsProcessContext(context), progressMonitor, project);
    return res;
  }

  /**
   * Renames a project
   *
   * @param context
   *          contains server call context and a reference to the user
   * @param progressMonitor
   *          reports status information back to caller
   * @param newProjectName
   *          will change the name of project to newProjectName
   * @param project
   *          project to be renamed
   * @see SResult2
   */
  public SResult2 renameProject(IProcessContext context, IProgressMonitor progressMonitor,
      com.adobe.versioncue.soap.project.version2.serialize.SProject2 project, String newProjectName) {
    ProjectManagerBase baseManager = getBaseManager();
    assert (baseManager != null) : "baseManager != null"; //$NON-NLS-1$
    // The project parameter comes before newProjectName, although the javadoc lists them in the
    // other order.
    SResult2 res = (SResult2) baseManager.renameProject(extendsProcessContext(context), progressMonitor, project, newProjectName);
    return res;
  }

  /**
   * sets protection for Project
   *
   * @param context
   *          contains server call context and a reference to the user
   * @param progressMonitor
   *          reports status information back to caller
   * @param project
   *          the project for which to change the protection
   * @see SResult2
   */
  public SResult2 setProjectAuthorizationRequired(IProcessContext context, IProgressMonitor progressMonitor,
      com.adobe.versioncue.soap.project.version2.serialize.SProject2 project) {
    ProjectManagerBase baseManager = getBaseManager();
    assert (baseManager != null) : "baseManager != null"; //$NON-NLS-1$
    // Counterpart of setProjectAuthorizationNotRequired; each call sets one state and does not
    // toggle.
    SResult2 res = (SResult2) baseManager.setProjectAuthorizationRequired(extendsProcessContext(context), progressMonitor, project);
    return res;
  }

  /**
   * sets no protection for Project
   *
   * @param context
   *          contains server call context and a reference to the user
   * @param progressMonitor
   *          reports status information back to caller
   * @param project
   *          the project for which to change the protection
   * @see SResult2
   */
  public SResult2 setProjectAuthorizationNotRequired(IProcessContext context, IProgressMonitor progressMonitor,
      com.adobe.versioncue.soap.project.version2.serialize.SProject2 project) {
    ProjectManagerBase baseManager = getBaseManager();
    assert (baseManager != null) : "baseManager != null"; //$NON-NLS-1$
    // Counterpart of setProjectAuthorizationRequired; each call sets one state and does not
    // toggle.
    SResult2 res = (SResult2) baseManager.setProjectAuthorizationNotRequired(extendsProcessContext(context), progressMonitor, project);
    return res;
  }

  /**
   * sets Project's info text
   *
   * @param context
   *          contains server call context and a reference to the user
   * @param progressMonitor
   *          reports status information back to caller
   * @param infoText
   *          info text to be set
   * @param project
   *          the project for which to change the info text
   * @see SResult2
   */
  public SResult2 setProjectInfotext(IProcessContext context, IProgressMonitor progressMonitor,
      com.adobe.versioncue.soap.project.version2.serialize.SProject2 project, String infoText) {
    ProjectManagerBase baseManager = getBaseManager();
    assert (baseManager != null) : "baseManager != null"; //$NON-NLS-1$
    // infoText is forwarded as given, null included; nothing is checked here.
    SResult2 res = (SResult2) baseManager.setProjectInfotext(extendsProcessContext(context), progressMonitor, project, infoText);
    return res;
  }

  /**
   * turns locking protection on for Project
   *
   * @param context
   *          contains server call context and a reference to the user
   * @param progressMonitor
   *          reports status information back to caller
   * @param project
   *          the project for which to change the protection
   * @see SResult2
   */
  public SResult2 setProjectLockProtectionOn(IProcessContext context, IProgressMonitor progressMonitor,
      com.adobe.versioncue.soap.project.version2.serialize.SProject2 project) {
    ProjectManagerBase baseManager = getBaseManager();
    assert (baseManager != null) : "baseManager != null"; //$NON-NLS-1$
    // Counterpart of setProjectLockProtectionOff; each call sets one state and does not toggle.
    SResult2 res = (SResult2) baseManager.setProjectLockProtectionOn(extendsProcessContext(context), progressMonitor, project);
    return res;
  }

  /**
   * turns locking protection off for Project
   *
   * @param context
   *          contains server call context and a reference to the user
   * @param progressMonitor
   *          reports status information back to caller
   * @param project
   *          the project for which to change the protection
   * @see SResult2
   */
  public SResult2 setProjectLockProtectionOff(IProcessContext context, IProgressMonitor progressMonitor,
      com.adobe.versioncue.soap.project.version2.serialize.SProject2 project) {
    ProjectManagerBase baseManager = getBaseManager();
    assert (baseManager != null) : "baseManager != null"; //$NON-NLS-1$
    // Counterpart of setProjectLockProtectionOn; each call sets one state and does not toggle.
    SResult2 res = (SResult2) baseManager.setProjectLockProtectionOff(extendsProcessContext(context), progressMonitor, project);
    return res;
  }

  /**
   * sets Project's settings for the given section
   *
   * @param context
   *          contains server call context and a reference to the user
   * @param progressMonitor
   *          reports status information back to caller
   * @param sectionName
   *          name of the section under which the settings should be set
   * @param encodedSettingsXML
   *          the settings value for the given section
   * @param project
   *          the project for setting
   * @see SResult2
   */
  public SResult2 setProjectSettings(IProcessContext context, IProgressMonitor progressMonitor,
      com.adobe.versioncue.soap.project.version2.serialize.SProject2 project, String sectionName, String encodedSettingsXML) {
    ProjectManagerBase baseManager = getBaseManager();
    assert (baseManager != null) : "baseManager != null"; //$NON-NLS-1$
    // sectionName and encodedSettingsXML are forwarded as given; they are not decoded or validated
    // here.
    SResult2 res = (SResult2) baseManager.setProjectSettings(extendsProcessContext(context), progressMonitor, project, sectionName,
        encodedSettingsXML);
    return res;
  }

  /**
   * sets project to shared
   *
   * @param context
   *          contains server call context and a reference to the user
   * @param progressMonitor
   *          reports status information back to caller
   * @param project
   *          the project that should be shared
   * @see SResult2
   */
  public SResult2 setProjectShared(IProcessContext context, IProgressMonitor progressMonitor,
      com.adobe.versioncue.soap.project.version2.serialize.SProject2 project) {
    ProjectManagerBase baseManager = getBaseManager();
    assert (baseManager != null) : "baseManager != null"; //$NON-NLS-1$
    // Counterpart of setProjectUnShared; each call sets one state and does not toggle.
    SResult2 res = (SResult2) baseManager.setProjectShared(extendsProcessContext(context), progressMonitor, project);
    return res;
  }

  /**
   * sets project to not shared
   *
   * @param context
   *          contains server call context and a reference to the user
   * @param progressMonitor
   *          reports status information back to caller
   * @param project
   *          the project that should be unshared
   * @see SResult2
   */
  public SResult2 setProjectUnShared(IProcessContext context, IProgressMonitor progressMonitor,
      com.adobe.versioncue.soap.project.version2.serialize.SProject2 project) {
    ProjectManagerBase baseManager = getBaseManager();
    assert (baseManager != null) : "baseManager != null"; //$NON-NLS-1$
    // Counterpart of setProjectShared; each call sets one state and does not toggle.
    SResult2 res = (SResult2) baseManager.setProjectUnShared(extendsProcessContext(context), progressMonitor, project);
    return res;
  }

  /**
   * Nested inside ProjectManager2 so it can call the private constructor; getInstance is the only
   * place that builds a ProjectManager2.
   */
  public static final class ProjectManager2Factory {
    private static ProjectManager2 instance;

    private ProjectManager2Factory() {
    }

    /**
     * Returns the shared ProjectManager2, creating it on first use.
     */
    public static ProjectManager2 getInstance() {
      // The manager is created on the first call; every later call returns that same manager.
      if (ProjectManager2Factory.instance == null) {
        ProjectManager2Factory.instance = new ProjectManager2();
      }
      return ProjectManager2Factory.instance;
    }
  }

}
