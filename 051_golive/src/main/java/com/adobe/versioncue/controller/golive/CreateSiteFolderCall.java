package com.adobe.versioncue.controller.golive;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IFileContainer;
import com.adobe.versioncue.model.asset.IFileRootContainer;
import com.adobe.versioncue.model.asset.IProject;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Create site folder controller call
 */
public class CreateSiteFolderCall
    extends GLControllerCall
{
    //
    // Constructors
    //

    /**
     * Constructor
     */
    public CreateSiteFolderCall()
    {
        // This is a write call, guarded by the createSiteFolder function right. The third argument
        // is the loc id of the function's display name.
        super(false,
            "createSiteFolder",
            "fktname_createSiteFolder");
    }


    // AbstractControllerCall ......................................................

    /**
     * Validate parameters of execute()
     * 
     * @param param_p
     *            Current parameters for execution
     * @throws IllegalArgumentException
     *             If one or more params are not expected or wrong
     */
    protected void validateParameter(IControllerParams param_p)
        throws IllegalArgumentException
    {
        // The type check comes before the cast, so a wrong parameter type raises
        // IllegalArgumentException instead of ClassCastException.
        checkInstanceOf(param_p, ICreateSiteFolderParams.class);
        final ICreateSiteFolderParams createParams =
            (ICreateSiteFolderParams)param_p;
        // mandatory items
        checkNotNull(createParams.getProject(), "Project");
    }


    /**
     * Creates the site folders in the project's file root.
     * 
     * @param processContext_p
     *            process context
     * @param monitor_p
     *            progress monitor
     * @param param_p
     *            Current parameters for execution
     * @return Result of execution
     * @throws BauhausException
     *             BauhausException
     */
    protected Object executeItem(
        IProcessContext processContext_p,
        IProgressMonitor monitor_p,
        IControllerParams param_p)
        throws BauhausException
    {
        final ICreateSiteFolderParams createParams =
            (ICreateSiteFolderParams)param_p;
        final IProject project = createParams.getProject();

        // get file root
        final IFileRootContainer fileRoot = (IFileRootContainer)
                project.getRootContainer("files");
        // create folders
        createContainer (processContext_p, fileRoot, "web-data");
        // Each folder is created only if missing, so running the call again leaves existing
        // folders unchanged. If one creation throws, the folders created before it remain.
        createContainer (processContext_p, fileRoot, "web-settings");
        createContainer (processContext_p, fileRoot, "web-content");

        // The same status is returned whether the folders were created or already existed.
        return new Status(Component.ID);
    }


    // Protected/Private Methods ....................................................

    /**
     * Create subfolder container unless it already exists
     * @param context_p the process context
     * @param root_p the file root
     * @param name_p name of the new folder
     * @throws BauhausException
     */
    protected void createContainer(IProcessContext context_p,
        IFileRootContainer root_p, String name_p)
    throws BauhausException
    {
        // does it already exist
        if (root_p.getChildByName(name_p) == null)
        {
            // create container
            IFileContainer fc = root_p.newFileContainer(name_p,
                (IUser)context_p.getAttribute(IUser.class));
            // and set access rights
            fc.setAccessRight(0664);
        }

    }
}
