/*
 * Imports each subdirectory of a configured folder as a project when the component starts, acting
 * as the user named "system". startup first asks getImportProjectFolder to check the configured
 * path. Only when that returns a folder does startupImportProjects look up the import controller
 * and user, build one shared process context, and import each directory whose name is not yet a
 * project. A failure on one directory is logged and the loop moves on to the next. The constructor
 * also stores the newest instance in a static field for getInstance.
 */
package com.adobe.versioncue.autoimport;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.IComponentDesc;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.imprt.IImportController;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.ClientContext;
import com.adobe.versioncue.core.Core;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.components.AbstractComponent;
import com.adobe.versioncue.core.config.ConfigProperties;
import com.adobe.versioncue.core.config.IConfigPropertyKeys;
import com.adobe.versioncue.core.io.internal.ConnectionInfo;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.accesscontrol.UserFactory;
import com.adobe.versioncue.model.asset.ProjectFactory;
import com.adobe.versioncue.model.asset.events.EventTransaction;

import java.io.File;
import java.io.IOException;

/**
 * This component enables Projects to be imported at startup time from a local file system.
 * 
 * 
 */
public class AutoImportComponent extends AbstractComponent {

    public static final String ID = "com.adobe.versioncue.autoimport";

    /**
     * Stays null until a component is built; each later construction overwrites it.
     */
    private static AutoImportComponent instance;

    public AutoImportComponent() {
        super();
        setInstance(this);
    }

    public static final AutoImportComponent getInstance() {
        return AutoImportComponent.instance;
    }

    public static final void setInstance(final AutoImportComponent instance) {
        AutoImportComponent.instance = instance;
    }

    /**
     * The whole import runs before this method returns, so a large folder lengthens startup; when
     * no usable folder is found, nothing is imported.
     */
    public void startup(final IComponentDesc desc) throws ComponentException {
        super.startup(desc);
        getLog().info(this, "Startup AutoImportComponent");
        File projectFolder = getImportProjectFolder();
        if (projectFolder != null) {
            startupImportProjects(projectFolder);
        }
    }

    /**
     * @return the configured import folder, or null if it is not set, invalid or empty
     */
    private File getImportProjectFolder() {
        String pathToProjects = ConfigProperties
                .getPropertyAsString(IConfigPropertyKeys.PROJECTS_STARTUP_IMPORT_PATH);

        if (pathToProjects == null || pathToProjects.length() == 0) {
            // Element 1 of the key array is printed as the property name; an unset or empty value
            // only logs a warning.
            getLog().warning(
                    this,
                    "Property \'" + IConfigPropertyKeys.PROJECTS_STARTUP_IMPORT_PATH[1]
                            + "\' not set. No projects importet on startup.");
            return null;
        }

        // parse path and check for accessebility
        final File upldFolder = new File(pathToProjects);
        // A missing path or a path to a regular file is rejected, so a typo in the setting logs a
        // warning and returns null.
        if (!upldFolder.exists() || upldFolder.isFile()) {
            getLog().warning(this, "Path to project autoimport folder is invalid: " + pathToProjects);
            return null;
        }

        // possible projects
        File[] files = upldFolder.listFiles();
        // listFiles gives null when the folder cannot be read; both that and an empty folder end
        // the run before any controller lookup.
        if (files == null || files.length == 0) {
            getLog().info(this, "No projects for autoimport found in: " + pathToProjects);
            return null;
        }

        return upldFolder;
    }

    /**
     * Imports every subdirectory of the given folder as a project, unless a project of that name already exists.
     */
    private void startupImportProjects(File upldFolder) {
        // connect to controller and look for projects
        IImportController ctl = null;
        IUser user = null;
        // A failure fetching either the controller or the user aborts every import, since each
        // project needs both.
        try {
            ControllerCore core = ControllerCore.getInstance();
            ctl = (IImportController) core.getController(IImportController.class);
            user = UserFactory.findByName(null, "system");
        } catch (Exception ex) {
            getLog().error(this, "Error during project autoimport:" + ex.getMessage());
            return;
        }

        // One context, carrying the user under the IUser class name, is shared by every import in
        // the loop.
        IProcessContext cntxt = new ClientContext();
        cntxt.addAttribute(IUser.class.getName(), user);

        File[] files = upldFolder.listFiles();
        for (int i = 0; i < files.length; i++) {
            File projFile = files[i];
            String projectName = projFile.getName();
            if (!projFile.isDirectory()) {
                // not relevant; only directories accepted
                continue;
            }
            try {
                // Registering here and deregistering in finally releases each directory's
                // transaction even when the import throws.
                EventTransaction.register(cntxt);
                // The canonical path resolves links and relative segments before the source URI is
                // built.
                String importUri = "file:///" + projFile.getCanonicalPath();
                
                // check for project already registered
                if (!ProjectFactory.exists(cntxt, projectName)) {
                    ConnectionInfo srvCon = new ConnectionInfo(importUri);
                    // Only the import itself is timed, e.g. start 1000 and end 1450 logs 450 ms.
                    long start = Core.milliTime();
                    ctl.createProjectAndImport(cntxt,
                                               ProgressMonitorFactory.getNullProgressMonitor(), 0,
                                               projectName, srvCon,
                                               null);
                    long dur = Core.milliTime() - start;
                    getLog().info(this, "Project: '" + projectName + "' imported. (" + Long.toString(dur) + " ms)");
                } else {
                    getLog().info(this, "Project '" + projectName +
                            "' not imported due to already exists in database");                        
                }
            } catch (BauhausException ex) {
                // BauhausException is logged by its status message, IOException (such as from
                // getCanonicalPath) by its own message; other exceptions are not caught here.
                getLog().error(this, ex.getStatus().getMessage());
            } catch (IOException ex) {
                getLog().error(this, "Error importing projects: " + ex.getMessage());
            } finally {
                EventTransaction.deregister(cntxt);
            }
        }
    }
}
