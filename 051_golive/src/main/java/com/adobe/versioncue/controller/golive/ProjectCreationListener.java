package com.adobe.versioncue.controller.golive;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.project.IProjectCreation;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.core.utils.uri.URIEncoding;
import com.adobe.versioncue.model.asset.IProject;

/**
 * A listener for project creation creating the GoLive site folders
 *
 */
public class ProjectCreationListener
    implements IProjectCreation
{

    //
    // Constructors
    //

    /**
     * Constructor
     */
    public ProjectCreationListener()
    {
        super();
    }


    // Public Methods ......................................................

    // IProjectCreation ....................................................

    /**
     * Create site folder
     *
     * @param context
     *            the process context
     * @param project
     *            relevant project
     * @param encoding
     *            the uri encoding
     * @return status
     * @throws BauhausException
     *            if problem occurs
     */
    public IStatus creation(IProcessContext context,
        IProject project,
        URIEncoding encoding)
        throws BauhausException
    {
        try
        {
            // The controller is looked up by interface through ControllerCore, so the
            // implementation registered there is used.
            ControllerCore controllerCore = ControllerCore.getInstance();
            final IGoLiveController golc =
                (IGoLiveController)controllerCore.getController(
                    IGoLiveController.class);
            // A null progress monitor is passed, so project creation reports no progress for the
            // folders. Folder creation failures propagate as BauhausException.
            golc.createSiteFolder(context,
                ProgressMonitorFactory.getNullProgressMonitor(), project);
            return new Status(Component.ID);
        }
        catch (ComponentException ce)
        {
            // A ComponentException from the controller lookup is wrapped so that callers only need
            // to handle BauhausException.
            throw new BauhausException(ce);
        }
    }

}
