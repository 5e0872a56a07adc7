/*
 * Handles the projectCreate controller call, checking rights, name, info text and that no project
 * of that name exists. It then creates the project owned by the calling user. Setup gives the
 * project a group named after it and grants project roles to the creator and to each enabled user
 * with an admin role. It also gives a fixed explore user the User role, creates a documents
 * folder, attaches settings and stores a URI encoding. Finally the project goes to any creation
 * listener whose category matches the key in the parameters. lockRequest asks for a lock on the
 * same normalized project name.
 */
package com.adobe.versioncue.controller.project.internal;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.controller.project.IProjectCreation;
import com.adobe.versioncue.controller.project.api.parameter.ICreateProjectParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.systemlock.LockException;
import com.adobe.versioncue.core.systemlock.SystemLock;
import com.adobe.versioncue.core.systemlock.SystemLockHandler;
import com.adobe.versioncue.core.utils.unicode.Unicode;
import com.adobe.versioncue.core.utils.uri.URIEncoding;
import com.adobe.versioncue.model.PropertyCategoryEnum;
import com.adobe.versioncue.model.accesscontrol.GroupFactory;
import com.adobe.versioncue.model.accesscontrol.IGroup;
import com.adobe.versioncue.model.accesscontrol.IRole;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.accesscontrol.RoleFactory;
import com.adobe.versioncue.model.accesscontrol.UserFactory;
import com.adobe.versioncue.model.asset.IFileContainer;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.IRootContainer;
import com.adobe.versioncue.model.asset.ProjectFactory;
import com.adobe.versioncue.model.asset.SettingsFactory;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.internal.asset.Project;
import com.adobe.versioncue.model.settings.ISettings;

import java.io.UnsupportedEncodingException;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;

/**
 * Controller call that creates a new project.
 */
class CreateProjectCall extends ProjectControllerCall {
    /**
     * Property key to store the escaping preference.
     */
    private static final String ESCAPING_PROP_KEY = "escaping"; //$NON-NLS-1$
    
    /**
     * Property key to store the encoding preference.
     */
    private static final String ENCODING_PROP_KEY = "encoding"; //$NON-NLS-1$
    
    /**
     * Default encoding to be included (UTF8)
     */
    private static final String DEFAULT_ENCODING = "UTF8";
    
    
    
    /**
     * Constructor.
     */
    CreateProjectCall() {
        super("projectCreate", "fktname_create", false); //$NON-NLS-1$ //$NON-NLS-2$
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see
     * com.adobe.versioncue.controller.project.internal.ProjectControllerCall
     * .validateParameter(com.adobe.versioncue.controller.core.IControllerParams)
     */
    protected void validateParameter(IControllerParams parameter)
            throws IllegalArgumentException {
        // Rejects any parameter that is not an ICreateProjectParams, so the cast in executeItem
        // holds.
        checkInstanceOf(parameter, ICreateProjectParams.class);
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see
     * com.adobe.versioncue.controller.core.internal.ControllerCall#executeItem
     * (com.adobe.versioncue.core.IProcessContext,
     * org.eclipse.core.runtime.IProgressMonitor,
     * com.adobe.versioncue.controller.core.IControllerParams)
     */
    protected Object executeItem(IProcessContext context,
            IProgressMonitor monitor, IControllerParams param)
            throws BauhausException {
        ICreateProjectParams params = (ICreateProjectParams) param;
        // The name is Unicode-normalized before any check; lockRequest normalizes the same way, so
        // the lock and the stored name match.
        String prjName = Unicode.normalized(params.getProjectName());
        String infoText = params.getInfoText();
        boolean shared = params.isShared();
        boolean enabled = params.isEnabled(); 
        URIEncoding encoding = params.getEncoding();
        // Of the 1000 units, 400 are reported after creation and 400 after the roles; the rest is
        // closed by done() in the finally block, which also runs on failure.
        monitor.beginTask(localize(context, "progress_createproject", prjName), //$NON-NLS-1$
                1000);
        IProject project;
        try {
            // All checks run before anything is created, so a failed check leaves no project
            // behind.
            checkSystemFunctionRight(context);
            checkValidProjectName(context, prjName);
            checkValidInfotext(context, infoText);
            checkProjectExists(context, null, prjName);
            IUser user = (IUser) context
                    .getAttribute(IUser.class);
            // The user from the context is normalized before serving as owner, role holder and
            // group member.
            user = (IUser)WrapManager.getInstance().normalizeObject(user);
            project = ProjectFactory.create(context, prjName, user, true);
            monitor.worked(400);
            // Cancellation is checked between stages; the first check comes after the project
            // already exists.
            checkOperationCanceled(context, monitor);
            project.setAuthorizationRequired(false);
            project.setShared(shared);
            project.setEnabled(enabled); 
            project.setInfoText(infoText);
            // set group
            IGroup group = GroupFactory.create(context, prjName);
            ((Project) project).setGroup(group);
            // give the logged in user "Project Administrator" role
            IRole projectAdminRole = RoleFactory
                    .findByName("Project Administrator"); //$NON-NLS-1$
            // The creator gets the Project Administrator role and joins the project's group.
            user.addRole(project, projectAdminRole);
            group.addUser(user);

            // give all enabled administrators the "Project Administrator",
            // "Review Initiator" and "Publisher" roles
            IUser[] users = UserFactory.getEnabledUsers(context, false);
            IRole reviewInitiatorRole = RoleFactory
                    .findByName("Review Initiator"); //$NON-NLS-1$
            IRole publisherRole = RoleFactory.findByName("Publisher"); //$NON-NLS-1$
            // Each enabled user with an admin role gets all three project roles and joins the
            // group.
            for (int i = 0; i < users.length; i++) {
                if (users[i].hasAdminRole()) {
                    users[i].addRole(project, projectAdminRole);
                    users[i].addRole(project, reviewInitiatorRole);
                    users[i].addRole(project, publisherRole);
                    group.addUser(users[i]);
                }
            }

            monitor.worked(400);
            checkOperationCanceled(context, monitor);

            //give the "exploreProjects" virtual user the "user" role
            IUser exploreUser = UserFactory.findByName(context, "exploreProjects");
            // The explore user is optional; when not found, this step is skipped.
            if (exploreUser != null) {
                IRole normalUserRole = RoleFactory
                .findByName("User");
                exploreUser.addRole(project, normalUserRole);
            }
            
            // and create the default "documents" directory
            IRootContainer fileRootContainer = project.getRootContainer("files"); //$NON-NLS-1$
            // The files root is cast to a file container to create the folder; 0664 is an octal
            // literal.
            IFileContainer documents = ((IFileContainer) fileRootContainer)
                    .newFileContainer("documents", user); //$NON-NLS-1$
            documents.setAccessRight(0664);

            // set up project settings
            ISettings settings = SettingsFactory.create(context, project);
            project.setSettings(settings);
            // set lock protection to false per default
            project.setSettingsSectionValue("lock_protection", //$NON-NLS-1$
                    Boolean.FALSE.toString());
            
            //set encoding and escaping preferences.
            if(encoding == null) {
                try {
                    // Used only when the parameters carry no encoding: the component config
                    // supplies the encoding name, default UTF8, and the escaping flag, default
                    // true.
                    String enc = ProjectComponent.getInstance().getConfigPropertyAsString(ENCODING_PROP_KEY, DEFAULT_ENCODING);
                    boolean esc = ProjectComponent.getInstance().getConfigPropertyAsBool(ESCAPING_PROP_KEY, true);
                    encoding = new URIEncoding(enc, esc);
                } catch (UnsupportedEncodingException e) {
                	// If the configured name is not supported, the error is logged and encoding
                	// stays null, and null is what is stored and passed to listeners.
                	ProjectComponent.getInstance().getLog().error(this, e.getMessage(), e);
                }
            }
            
            // Stored under the internal category as project_encoding.
            project.setPersistentProperty(PropertyCategoryEnum.INTERNAL,
                    "project_encoding", encoding); //$NON-NLS-1$
            
            //If someone intends to listen for project creation, we'll give him a chance
            //to do what he wants to do.
            callProjectCreation(context, params, project, encoding);
        } finally {
            monitor.done();
        }
        return project;
    }
    
    protected void callProjectCreation(IProcessContext context,
            ICreateProjectParams params, IProject project, URIEncoding encoding)
            throws BauhausException {
        // Listeners are looked up only when a key is given; with a null key no extension is
        // consulted.
        String prjCreationListenerKey = params.getProjectCreationListenerKey();
        if (prjCreationListenerKey != null) {
            IExtensionRegistry registry = Platform.getExtensionRegistry();
            IExtensionPoint extensionPoint = registry
                    .getExtensionPoint("com.adobe.versioncue.controller.project.IProjectCreation");//$NON-NLS-1$
            IExtension[] extensions = extensionPoint.getExtensions();
            // Every matching element of every extension is instantiated from its class attribute
            // and called, so several matching listeners all run, in registry order.
            for (int i = 0; i < extensions.length; i++) {
                IConfigurationElement[] elements = extensions[i]
                        .getConfigurationElements();
                for (int j = 0; j < elements.length; j++) {
                    if (elements[j].getName().equals("projectCreationListener")//$NON-NLS-1$
                            && elements[j].getAttribute("category")//$NON-NLS-1$
                                    .equals(prjCreationListenerKey)) {
                        try {
                            IProjectCreation projectCreation = (IProjectCreation) elements[j]
                                    .createExecutableExtension("class");//$NON-NLS-1$
                            projectCreation.creation(context, project, encoding);
                        } catch (CoreException e) {
                            ProjectComponent.getInstance().getLog().error(this,
                                    e.getMessage());
                        }
                    }
                }
            }
        }
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see
     * com.adobe.versioncue.controller.core.internal.ControllerCall#lockRequest
     * (java.lang.Object)
     */
    protected SystemLock lockRequest(Object requestItem) throws LockException {
        // Normalized exactly as in executeItem, so the lock covers the name the project is created
        // under.
        String projectName = Unicode.normalized(((ICreateProjectParams) requestItem)
                .getProjectName());
        return SystemLockHandler.setURLLock(projectName, false);
    }
}
