/*
 * Exposes version 1.0 of the project SOAP interface as a singleton. Each public method forwards
 * one project operation to a ProjectManagerBase and casts the result to SResult. Every forwarding
 * method gets a base manager from getBaseManager, passes the caller's context through
 * extendsProcessContext first, and hands the monitor and other arguments on unchanged. Instances
 * come only from ProjectManagerFactory.getInstance, because the constructor is private.
 * getDescription names the XML file that describes the interface, and getVersion gives its logical
 * version.
 */
package com.adobe.versioncue.soap.project.version1.manager;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.soap.base.manager.AbstractSoapManager;
import com.adobe.versioncue.soap.base.version1.serialize.SResult;
import com.adobe.versioncue.soap.project.manager.ProjectManagerBase;
import com.adobe.versioncue.soap.project.version1.serialize.SProject;

import org.eclipse.core.runtime.IProgressMonitor;

public class ProjectManager extends AbstractSoapManager {

    /**
     * Returns the resource name of the XML service description, not its content.
     */
    public String getDescription() {
        return "ProjectManagerSOAPDescription.xml";
    }

    /**
     * Builds a new ProjectManagerBase on every call, so no base-manager instance is reused between
     * requests. With this implementation the null assertion in each caller cannot fail.
     */
    protected ProjectManagerBase getBaseManager() {

        ProjectManagerBase pmb = new ProjectManagerBase();

        return pmb;
    }

    protected String getVersion() {
        // logical version of manager
        return "1.0";
    }

    // private ctor for Singleton
    private ProjectManager() {
        super();
    }

    /**
     * The cast to SResult assumes the base manager returns the version-1 result type. Any other
     * non-null type would raise a ClassCastException, and the same cast appears in every operation
     * below.
     */
    public SResult copyProject(IProcessContext pc, IProgressMonitor pm, SProject project,
            String projectname) {

        ProjectManagerBase basemanager = getBaseManager();
        assert basemanager != null : "baseManager != null";

        return (SResult) basemanager.copyProject(extendsProcessContext(pc), pm, project, projectname);
    }

    /**
     * This overload passes only the name. The five-argument overload below also forwards the info
     * text and the shared flag.
     */
    public SResult createProject(IProcessContext pct, IProgressMonitor pm, String projectname) {

        ProjectManagerBase basemanager = getBaseManager();
        assert basemanager != null : "baseManager != null";

        return (SResult) basemanager.createProject(extendsProcessContext(pct), pm, projectname);
    }

    public SResult createProject(IProcessContext pc, IProgressMonitor pm, String projectname,
            String infoText, boolean shared) {

        ProjectManagerBase basemanager = getBaseManager();
        assert basemanager != null : "baseManager != null";

        return (SResult) basemanager
            .createProject(extendsProcessContext(pc), pm, projectname, infoText, shared);
    }

    /**
     * Forwards no project argument, so the base manager decides which projects are deleted.
     */
    public SResult deleteAllProjects(IProcessContext pc, IProgressMonitor pm) {

        ProjectManagerBase basemanager = getBaseManager();
        assert basemanager != null : "baseManager != null";

        return (SResult) basemanager.deleteAllProjects(extendsProcessContext(pc), pm);
    }

    /**
     * Forwards without a lock flag. The overload below also passes ignoreLocks to the base
     * manager.
     */
    public SResult deleteProject(IProcessContext pc, IProgressMonitor pm, SProject project) {

        ProjectManagerBase basemanager = getBaseManager();
        assert basemanager != null : "baseManager != null";

        return (SResult) basemanager.deleteProject(extendsProcessContext(pc), pm, project);
    } // deleteProject()

    public SResult deleteProject(IProcessContext pc, IProgressMonitor pm, SProject project,
            boolean ignoreLocks) {

        ProjectManagerBase basemanager = getBaseManager();
        assert basemanager != null : "baseManager != null";

        return (SResult) basemanager.deleteProject(extendsProcessContext(pc), pm, project, ignoreLocks);
    } // deleteProject()

    /**
     * Needs nothing beyond the context and monitor, while exploreProjectUsers below narrows the
     * request to one project's users.
     */
    public SResult exploreProjects(IProcessContext pc, IProgressMonitor pm) {

        ProjectManagerBase basemanager = getBaseManager();
        assert basemanager != null : "baseManager != null";

        return (SResult) basemanager.exploreProjects(extendsProcessContext(pc), pm);
    } // exploreProjects()

    public SResult exploreProjectUsers(IProcessContext pc, IProgressMonitor pm, SProject project) {

        ProjectManagerBase basemanager = getBaseManager();
        assert basemanager != null : "baseManager != null";

        return (SResult) basemanager.exploreProjectUsers(extendsProcessContext(pc), pm, project);
    } // exploreProjectUsers()

    /**
     * findProject and findProjects both take a project name string rather than an SProject. How
     * each one matches that name is left to the base manager.
     */
    public SResult findProject(IProcessContext pc, IProgressMonitor pm, String projectname) {

        ProjectManagerBase basemanager = getBaseManager();
        assert basemanager != null : "baseManager != null";

        return (SResult) basemanager.findProject(extendsProcessContext(pc), pm, projectname);
    }

    public SResult findProjects(IProcessContext pc, IProgressMonitor monitor, String projectname) {

        ProjectManagerBase basemanager = getBaseManager();
        assert basemanager != null : "baseManager != null";

        return (SResult) basemanager.findProjects(extendsProcessContext(pc), monitor, projectname);
    }

    /**
     * Forwards only the project, with no section name, unlike setProjectSettings.
     */
    public SResult getProjectSettings(IProcessContext pc, IProgressMonitor monitor, SProject project) {

        ProjectManagerBase basemanager = getBaseManager();
        assert basemanager != null : "baseManager != null";

        return (SResult) basemanager.getProjectSettings(extendsProcessContext(pc), monitor, project);
    }

    /**
     * newname is forwarded unchanged, so any validation of the new name happens in the base
     * manager.
     */
    public SResult renameProject(IProcessContext pc, IProgressMonitor monitor, SProject project,
            String newname) {

        ProjectManagerBase basemanager = getBaseManager();
        assert basemanager != null : "baseManager != null";

        return (SResult) basemanager.renameProject(extendsProcessContext(pc), monitor, project, newname);
    }

    /**
     * Authorization, lock protection and sharing are each toggled through a pair of separate
     * methods rather than a boolean parameter. Each method of a pair forwards only the project.
     */
    public SResult setProjectAuthorizationRequired(IProcessContext pc, IProgressMonitor monitor,
            SProject project) {

        ProjectManagerBase basemanager = getBaseManager();
        assert basemanager != null : "baseManager != null";

        return (SResult) basemanager.setProjectAuthorizationRequired(extendsProcessContext(pc), monitor,
            project);
    }

    public SResult setProjectAuthorizationNotRequired(IProcessContext pc, IProgressMonitor monitor,
            SProject project) {

        ProjectManagerBase basemanager = getBaseManager();
        assert basemanager != null : "baseManager != null";

        return (SResult) basemanager.setProjectAuthorizationNotRequired(extendsProcessContext(pc), monitor,
            project);
    }

    public SResult setProjectInfotext(IProcessContext pc, IProgressMonitor monitor,
            SProject project, String infoText) {

        ProjectManagerBase basemanager = getBaseManager();
        assert basemanager != null : "baseManager != null";

        return (SResult) basemanager.setProjectInfotext(extendsProcessContext(pc), monitor, project,
            infoText);
    }

    public SResult setProjectLockProtectionOn(IProcessContext pc, IProgressMonitor monitor,
            SProject project) {

        ProjectManagerBase basemanager = getBaseManager();
        assert basemanager != null : "baseManager != null";

        return (SResult) basemanager.setProjectLockProtectionOn(extendsProcessContext(pc), monitor, project);
    }

    public SResult setProjectLockProtectionOff(IProcessContext pc, IProgressMonitor monitor,
            SProject project) {

        ProjectManagerBase basemanager = getBaseManager();
        assert basemanager != null : "baseManager != null";

        return (SResult) basemanager.setProjectLockProtectionOff(extendsProcessContext(pc), monitor, project);
    }

    /**
     * sectionName and settingsValue are passed through without checks, so null handling is left to
     * the base manager.
     */
    public SResult setProjectSettings(IProcessContext pc, IProgressMonitor monitor,
            SProject project, String sectionName, String settingsValue) {

        ProjectManagerBase basemanager = getBaseManager();
        assert basemanager != null : "baseManager != null";

        return (SResult) basemanager.setProjectSettings(extendsProcessContext(pc), monitor, project,
            sectionName, settingsValue);
    }

    public SResult setProjectShared(IProcessContext pc, IProgressMonitor monitor, SProject project) {

        ProjectManagerBase basemanager = getBaseManager();
        assert basemanager != null : "baseManager != null";

        return (SResult) basemanager.setProjectShared(extendsProcessContext(pc), monitor, project);
    }

    public SResult setProjectUnShared(IProcessContext pc, IProgressMonitor monitor, SProject project) {

        ProjectManagerBase basemanager = getBaseManager();
        assert basemanager != null : "baseManager != null";

        return (SResult) basemanager.setProjectUnShared(extendsProcessContext(pc), monitor, project);
    }

    /**
     * Creates the single ProjectManager on the first getInstance call and returns that same
     * instance afterwards. Being nested, it can reach the private constructor.
     */
    public static final class ProjectManagerFactory {

        /**
         * Stays null until the first getInstance call.
         */
        private static ProjectManager instance = null;

        private ProjectManagerFactory() {
            super(); // static access only
        }

        public static ProjectManager getInstance() {
            if (null == instance) {
                instance = new ProjectManager();
            }
            return instance;
        }
    }

}
