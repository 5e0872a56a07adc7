package com.adobe.versioncue.soap.project.manager;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.project.IProjectController;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.soap.asset.utils.ReceivedObjects;
import com.adobe.versioncue.soap.asset.utils.SoapUtils;
import com.adobe.versioncue.soap.base.isobject.ISResult;
import com.adobe.versioncue.soap.base.manager.AbstractSoapManager;
import com.adobe.versioncue.soap.base.managercall.AbstractManagerCall;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;
import com.adobe.versioncue.soap.project.isobject.ISProject;
import com.adobe.versioncue.soap.project.manager.calls.CopyProjectCall;
import com.adobe.versioncue.soap.project.manager.calls.CreateProjectCall;
import com.adobe.versioncue.soap.project.manager.calls.DeleteAllProjects;
import com.adobe.versioncue.soap.project.manager.calls.DeleteProjectCall;
import com.adobe.versioncue.soap.project.manager.calls.ExploreProjectUsersCall;
import com.adobe.versioncue.soap.project.manager.calls.ExploreProjectsCall;
import com.adobe.versioncue.soap.project.manager.calls.FindProjectByIdCall;
import com.adobe.versioncue.soap.project.manager.calls.FindProjectCall;
import com.adobe.versioncue.soap.project.manager.calls.FindProjectsCall;
import com.adobe.versioncue.soap.project.manager.calls.GetProjectSettingsCall;
import com.adobe.versioncue.soap.project.manager.calls.RenameProjectCall;
import com.adobe.versioncue.soap.project.manager.calls.SaveProjectSettingsCall;
import com.adobe.versioncue.soap.project.manager.calls.SetProjectInfotextCall;
import com.adobe.versioncue.soap.project.manager.calls.SetProjectSettingsCall;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * A class that facilitates the development of manager classes that deal with
 * projects. Managers may extend this class so that they do not need to
 * implement the project methods - these implementations are provided here.
 * If you need to change any of the implementation of any of these but do not
 * wish to reimplement all of the methods, simply override the ones you need to
 * change.
 */
public class ProjectManagerBase {
    static Class projectManagerBaseClass;
    /**
     * Cache for the controller interface class, filled on the first getController call.
     */
    static Class projectControllerClass;

    /**
     * Copy the specified project to a new project.
     *
     * @param context A valid {@link IProcessContext}.
     * @param progressMonitor A valid {@link IProgressMonitor}.
     * @param project The {@link ISProject} that is used to
     *                indicate the project to be copied.
     * @param nameOfNewProject A {@link String} representing
     *                         the name of the new copied
     *                         project.
     * @return ISResult {@link ISResult}.
     */
    public ISResult copyProject(IProcessContext context,
                                IProgressMonitor progressMonitor,
                                ISProject project,
                                String nameOfNewProject)
    {
        AbstractManagerCall abstractManagerCall = new CopyProjectCall(nameOfNewProject, project);

        // The project goes both into the call object and into the one-element item array passed to
        // execute; the new name travels only in the call object.
        ISResult result = (ISResult) abstractManagerCall.execute(context, progressMonitor, new Object[] { project }, AbstractSoapManager.BASIC_FILTER, (byte) 3, null);

        return result;
    }

    /**
     * Create a new project in the VC directory.
     *
     * @param context A valid {@link IProcessContext}.
     * @param progressMonitor A valid {@link IProgressMonitor}.
     * @param projectPath A {@link String} representing the
     *                    path to the created project.
     * @return ISResult {@link ISResult}.
     */
    public ISResult createProject(IProcessContext context, IProgressMonitor progressMonitor, String projectPath) {
        // Overload without a description: infotext is null and shared is true.
        AbstractManagerCall abstractManagerCall = new CreateProjectCall(projectPath, null, true);

        ISResult result = (ISResult) abstractManagerCall.execute(context, progressMonitor, new Object[] { projectPath },
                AbstractSoapManager.BASIC_FILTER, (byte) 3, null);

        return result;
    }

    /**
     * Create a new project in the VC directory.
     * 
     * @param context A valid {@link IProcessContext}.
     * @param progressMonitor A valid {@link IProgressMonitor}.
     * @param projectPath A {@link String} representing the
     *                    path to the created project.
     * @return ISResult {@link ISResult}.
     */
    public ISResult createProject(IProcessContext context, IProgressMonitor progressMonitor, String projectPath, String infotext, boolean shared)
    {
        // Unlike the overload above, the caller chooses the description and shared flag.
        AbstractManagerCall abstractManagerCall = new CreateProjectCall(projectPath, infotext, shared);

        // The item array carries the path string, not an ISProject.
        ISResult result = (ISResult) abstractManagerCall.execute(context, progressMonitor, new Object[] { projectPath },
                AbstractSoapManager.BASIC_FILTER, (byte) 3, null);

        return result;
    }

    /**
     * Delete all projects.
     *
     * @param context A valid {@link IProcessContext}.
     * @param progressMonitor A valid {@link IProgressMonitor}.
     * @return ISResult {@link ISResult}.
     */
    public ISResult deleteAllProjects(IProcessContext context, IProgressMonitor progressMonitor) {
        AbstractManagerCall abstractManagerCall = new DeleteAllProjects();

        // One null item rather than an empty array; DeleteAllProjects takes no arguments, so
        // nothing project-specific is passed.
        ISResult result = (ISResult) abstractManagerCall.execute(context, progressMonitor, new Object[1], AbstractSoapManager.BASIC_FILTER, (byte) 3, null);

        return result;
    }

    /**
     * Delete the specified project and all of the elements
     * associated with it, without ignoring locks.
     *
     * @param context A valid {@link IProcessContext}.
     * @param progressMonitor A valid {@link IProgressMonitor}.
     * @param project The {@link ISProject} that is used to
     *                indicate the project to be deleted.
     * @return ISResult {@link ISResult}.
     */
    public ISResult deleteProject(IProcessContext context, IProgressMonitor progressMonitor, ISProject project) {
        // Defaults ignoreLocks to false.
        return deleteProject(context, progressMonitor, project, false);
    }

    /**
     * Delete the specified project and all of the elements
     * associated with it.
     *
     * @param context A valid {@link IProcessContext}.
     * @param progressMonitor A valid {@link IProgressMonitor}.
     * @param project The {@link ISProject} that is used to
     *                indicate the project to be deleted.
     * @param ignoreLocks Whether locks are ignored while deleting.
     * @return ISResult {@link ISResult}.
     */
    public ISResult deleteProject(IProcessContext context, IProgressMonitor progressMonitor, ISProject project, boolean ignoreLocks) {
        AbstractManagerCall abstractManagerCall = new DeleteProjectCall(ignoreLocks, project);

        ISResult result = (ISResult) abstractManagerCall.execute(context, progressMonitor, new Object[] { project }, AbstractSoapManager.BASIC_FILTER, (byte) 3, null);

        return result;
    }

    /**
     * Find a list of the projects that are available.
     *
     * @param context A valid {@link IProcessContext}.
     * @param progressMonitor A valid {@link IProgressMonitor}.
     * @return ISResult {@link ISResult}.
     */
    public ISResult exploreProjects(IProcessContext context, IProgressMonitor progressMonitor) {
        AbstractManagerCall abstractManagerCall = new ExploreProjectsCall();

        // Same single null item as deleteAllProjects; ExploreProjectsCall takes no arguments.
        ISResult result = (ISResult) abstractManagerCall.execute(context, progressMonitor, new Object[1], AbstractSoapManager.BASIC_FILTER, (byte) 3, null);

        return result;
    }

    /**
     * Find the list of the users associated with a specified
     * project.
     *
     * @param context A valid {@link IProcessContext}.
     * @param progressMonitor A valid {@link IProgressMonitor}.
     * @param project The {@link ISProject} that is used to
     *                indicate the project to be checked.
     * @return ISResult {@link ISResult}.
     */
    public ISResult exploreProjectUsers(IProcessContext context, IProgressMonitor progressMonitor, ISProject project) {
        // ExploreProjectUsersCall takes no constructor arguments, so the project reaches it only
        // through the item array.
        AbstractManagerCall abstractManagerCall = new ExploreProjectUsersCall();

        ISResult result = (ISResult) abstractManagerCall.execute(context, progressMonitor, new Object[] { project }, AbstractSoapManager.BASIC_FILTER, (byte) 3, null);

        return result;
    }

    /**
     * Find the specified project.
     *
     * @param context A valid {@link IProcessContext}.
     * @param progressMonitor A valid {@link IProgressMonitor}.
     * @param projectPath A {@link String} representing the
     *                    path to the project to be found.
     * @return ISResult {@link ISResult}.
     */
    public ISResult findProject(IProcessContext context, IProgressMonitor progressMonitor, String projectPath) {
        // Looked up by path string; getProjectDetails looks up from an ISProject instead.
        AbstractManagerCall abstractManagerCall = new FindProjectCall();

        ISResult result = (ISResult) abstractManagerCall.execute(context, progressMonitor, new Object[] { projectPath }, AbstractSoapManager.BASIC_FILTER, (byte) 3, null);

        return result;
    }

    /**
     * Find a list of the projects matching the given path.
     * 
     * @param progressMonitor
     *            valid {@link IProgressMonitor}.
     * @return ISResult {@link ISResult}.
     */
    public ISResult findProjects(IProcessContext context, IProgressMonitor progressMonitor, String path)
    {
        // The path may match several projects, unlike findProject.
        AbstractManagerCall call = new FindProjectsCall();

        ISResult result = (ISResult) call.execute(context, progressMonitor, new Object[] { path }, AbstractSoapManager.BASIC_FILTER, (byte) 3, null);
        return result;
    }

    /**
     * Get the settings for a project.
     *
     * @param context A valid {@link IProcessContext}.
     * @param progressMonitor A valid {@link IProgressMonitor}.
     * @param project The {@link ISProject} that is used to
     *                indicate the project being queried.
     * @return ISResult {@link ISResult}.
     */
    public ISResult getProjectSettings(IProcessContext context, IProgressMonitor progressMonitor, ISProject project) {
        AbstractManagerCall abstractManagerCall = new GetProjectSettingsCall();

        ISResult result = (ISResult) abstractManagerCall.execute(context, progressMonitor, new Object[] { project }, AbstractSoapManager.BASIC_FILTER, (byte) 3, null);

        return result;
    }

    /**
     * Get the Project's details ({@link ISProject}.
     * Used to get all the details for the {@link ISProject}.
     *
     * @param context A valid {@link IProcessContext}.
     * @param progressMonitor A valid {@link IProgressMonitor}.
     * @param project The {@link ISProject} that is used to
     *                indicate the project being queried.
     * @return ISResult {@link ISResult}.
     */
    public ISResult getProjectDetails(IProcessContext context, IProgressMonitor progressMonitor, ISProject project) {
        // Unlike the other calls, the project is wrapped in a Params object and a ReceivedObjects
        // is passed as the last argument instead of null.
        AbstractManagerCall abstractManagerCall = new FindProjectByIdCall();

        // The item is the Params wrapper, not the project itself.
        Object args[] = { new FindProjectByIdCall.Params(project) };

        ISResult result = (ISResult) abstractManagerCall.execute(context, progressMonitor, args, AbstractSoapManager.BASIC_FILTER, (byte) 3, new ReceivedObjects(project));

        return result;
    }

    /**
     * Rename the specified project.
     *
     * @param context A valid {@link IProcessContext}.
     * @param progressMonitor A valid {@link IProgressMonitor}.
     * @param project The {@link ISProject} that is used to
     *                indicate the project to be renamed.
     * @param name A new {@link String} name for the project.
     * @return ISResult {@link ISResult}.
     */
    public ISResult renameProject(IProcessContext context, IProgressMonitor progressMonitor, ISProject project, String name) {
        AbstractManagerCall abstractManagerCall = new RenameProjectCall(name, project);

        ISResult result = (ISResult) abstractManagerCall.execute(context, progressMonitor, new Object[] { project }, AbstractSoapManager.BASIC_FILTER, (byte) 3, null);

        return result;
    }

    /**
     * Flag this project as "authorization required".
     *
     * @param context A valid {@link IProcessContext}.
     * @param progressMonitor A valid {@link IProgressMonitor}.
     * @param project {@link ISProject}.
     * @return ISResult {@link ISResult}.
     */
    public ISResult setProjectAuthorizationRequired(IProcessContext context, IProgressMonitor progressMonitor, ISProject project) {
        // The key "authorizationRequired" must match the one in
        // setProjectAuthorizationNotRequired; only the value differs.
        return saveProjectSettings(context, progressMonitor, project, "authorizationRequired", Boolean.TRUE);
    }

    /**
     * Flag this project as "authorization not required".
     *
     * @param context A valid {@link IProcessContext}.
     * @param progressMonitor A valid {@link IProgressMonitor}.
     * @param project {@link ISProject}.
     * @return ISResult {@link ISResult}.
     */
    public ISResult setProjectAuthorizationNotRequired(IProcessContext context, IProgressMonitor progressMonitor, ISProject project) {
        // Same key as setProjectAuthorizationRequired, with the value FALSE.
        return saveProjectSettings(context, progressMonitor, project, "authorizationRequired", Boolean.FALSE);
    }

    /**
     * Set the Project's description.
     */
    public ISResult setProjectInfotext(IProcessContext context, IProgressMonitor progressMonitor, ISProject project, String infoText) {
        AbstractManagerCall abstractManagerCall = new SetProjectInfotextCall(infoText, project);

        ISResult result = (ISResult) abstractManagerCall.execute(context, progressMonitor, new Object[] { project }, AbstractSoapManager.BASIC_FILTER, (byte) 3, null);

        return result;
    }

    /**
     * Turn on lock protection for this project.
     *
     * @param context A valid {@link IProcessContext}.
     * @param progressMonitor A valid {@link IProgressMonitor}.
     * @param project {@link ISProject}.
     * @return ISResult {@link ISResult}.
     */
    public ISResult setProjectLockProtectionOn(IProcessContext context, IProgressMonitor progressMonitor, ISProject project) {
        // Lock protection does not go through saveProjectSettings; it uses the anonymous call in
        // setProjectLockProtectionStatus.
        return setProjectLockProtectionStatus(context, progressMonitor, project, Boolean.TRUE);
    }

    /**
     * Turn off lock protection for this project.
     *
     * @param context A valid {@link IProcessContext}.
     * @param progressMonitor A valid {@link IProgressMonitor}.
     * @param project {@link ISProject}.
     * @return ISResult {@link ISResult}.
     */
    public ISResult setProjectLockProtectionOff(IProcessContext context, IProgressMonitor progressMonitor, ISProject project) {
        return setProjectLockProtectionStatus(context, progressMonitor, project, Boolean.FALSE);
    }

    /**
     * Sets the specified settings section for the project specified.
     *
     * @param context A valid {@link IProcessContext}.
     * @param progressMonitor A valid {@link IProgressMonitor}.
     * @param sectionName A {@link String} indentifier of the section.
     * @param settings A {@link String} value of the settings.
     * @return ISResult {@link ISResult}.
     */
    public ISResult setProjectSettings(IProcessContext context, IProgressMonitor progressMonitor, ISProject project, String sectionName, String settings) {
        // The settings string is handed over unchanged for the named section; the project also
        // goes into the item array.
        AbstractManagerCall abstractManagerCall = new SetProjectSettingsCall(project, sectionName, settings);

        ISResult result = (ISResult) abstractManagerCall.execute(context, progressMonitor, new Object[] { project }, AbstractSoapManager.BASIC_FILTER, (byte) 3, null);

        return result;
    }

    /**
     * Set a project to the "shared" status.
     *
     * @param context A valid {@link IProcessContext}.
     * @param progressMonitor A valid {@link IProgressMonitor}.
     * @param project {@link ISProject}.
     * @return ISResult {@link ISResult}.
     */
    public ISResult setProjectShared(IProcessContext context, IProgressMonitor progressMonitor, ISProject project) {
        // The key "sharing" must match the one in setProjectUnShared.
        return saveProjectSettings(context, progressMonitor, project, "sharing", Boolean.TRUE);
    }

    /**
     * Set a project to the "not shared" status.
     *
     * @param context A valid {@link IProcessContext}.
     * @param progressMonitor A valid {@link IProgressMonitor}.
     * @param project {@link ISProject}.
     * @return ISResult {@link ISResult}.
     */
    public ISResult setProjectUnShared(IProcessContext context, IProgressMonitor progressMonitor, ISProject project) {
        // Same key as setProjectShared, with the value FALSE.
        return saveProjectSettings(context, progressMonitor, project, "sharing", Boolean.FALSE);
    }

    /**
     * Saves a single boolean project setting.
     *
     * @param context A valid {@link IProcessContext}.
     * @param progressMonitor A valid {@link IProgressMonitor}.
     * @param project {@link ISProject}.
     * @param settingKey A {@link String} representing the key
     *                   of the setting.
     * @param settingValue A boolean representing the
     *                    the value associated with the
     *                    key.
     * @return ISResult {@link ISResult}.
     */
    protected ISResult saveProjectSettings(IProcessContext context, IProgressMonitor progressMonitor, ISProject project, String settingKey, Boolean settingValue) {
        // The constructor's argument order is value, project, key, not the order of this method's
        // parameters.
        AbstractManagerCall abstractManagerCall = new SaveProjectSettingsCall(settingValue, project, settingKey);

        ISResult result = (ISResult) abstractManagerCall.execute(context, progressMonitor, new Object[] { project }, AbstractSoapManager.BASIC_FILTER, (byte) 3, null);

        return result;
    }

    /**
     * Save a project's lock status settings.
     *
     * @param context A valid {@link IProcessContext}.
     * @param progressMonitor A valid {@link IProgressMonitor}.
     * @param project The {@link ISProject} that is used to
     *                indicate the project being queried.
     * @param newLockState A boolean indicates the lock status of the project.
     * @return ISResult (<code>ISResult</code>) that contains an ISStatus or the results of the call.
     */
    protected ISResult setProjectLockProtectionStatus(IProcessContext context, IProgressMonitor progressMonitor, final com.adobe.versioncue.soap.project.isobject.ISProject project,
            final Boolean newLockState) {
        // The anonymous call ignores its item argument and works on the captured project and
        // newLockState, which is why both parameters are final.
        AbstractManagerCall abstractManagerCall = new AbstractManagerCall() {
            protected IStatus executeItem(IProcessContext context, IProgressMonitor progressMonitor, Object item, ICleanUpTask cleanUpTask) throws BauhausException {
                // These asserts are checked only when assertions are enabled; otherwise a null
                // project or state goes on to the lookup.
                assert context != null : "context != null";
                assert project != null : "project != null";
                assert newLockState != null : "newLockState != null";
                // The lookup uses NOOP_MONITOR; only setSettings receives the caller's progress
                // monitor.
                IProject moProject = SoapUtils.findProject(context, NOOP_MONITOR, project);
                Map settings = new HashMap();
                // Only this single entry is put in the map passed to setSettings.
                settings.put("lock_protection", newLockState);
                // The project returned by setSettings replaces the looked-up one, and that
                // returned project is what the status carries.
                moProject = getController().setSettings(context, progressMonitor, moProject, settings);
                // Uses the same identifier as Component.ID.
                return createStatusOK("com.adobe.versioncue.soap.project", moProject);
            }

            protected String getVersion() {
                // Reads from the outer method's context parameter, not the context handed to
                // executeItem.
                return (String) context.getAttribute("version_identifier");
            }
        };

        // The project in the item array is not read by executeItem above; the captured reference
        // is used instead.
        ISResult result = (ISResult) abstractManagerCall.execute(context, progressMonitor, new Object[] { project }, AbstractSoapManager.BASIC_FILTER, (byte) 3, null);

        return result;
    }

    /**
     * Looks up the project controller.
     */
    protected IProjectController getController() {
        // ComponentException is checked, so it is wrapped in BauhausRuntimeException and callers
        // such as executeItem need not declare it.
        try {
            ControllerCore controllerCore = ControllerCore.getInstance();
            // The interface class is loaded once and cached without locking; concurrent first
            // calls may each load it, and Class.forName returns the same class each time.
            return (IProjectController) controllerCore.getController(projectControllerClass == null 
            	? (projectControllerClass = loadClass("com.adobe.versioncue.controller.project.IProjectController")) 
            	: projectControllerClass);
        } catch (ComponentException e) {
            throw new BauhausRuntimeException(e);
        }
    }

    /**
     * Same behaviour as ISProjectClasses.loadClass: a missing class becomes NoClassDefFoundError
     * with the original exception as cause.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
