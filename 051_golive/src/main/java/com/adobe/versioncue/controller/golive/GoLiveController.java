package com.adobe.versioncue.controller.golive;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.asset.IProject;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * GoLive Controller.
 */
public class GoLiveController
    implements IGoLiveController
{

    //
    // Constructors
    //

    /**
     * Constructor
     */
    public GoLiveController()
    {
        super();
    }


    // Public Methods .................................................

    // IGoLiveController ..................................................

    /**
     * Create site folder
     *
     * @param context
     *            Process context of this operation.
     * @param monitor
     *            progress monitor
     * @param project
     *            project
     * @throws BauhausException
     *             BauhausException
     */
    public void createSiteFolder(final IProcessContext context,
        IProgressMonitor monitor,
        final IProject project)
        throws BauhausException
    {
        // The anonymous parameters capture the project. A null project is rejected by
        // CreateSiteFolderCall.validateParameter through checkNotNull.
        ICreateSiteFolderParams params = new ICreateSiteFolderParams()
        {
            public IProject getProject()
            {
                return project;
            }
        };
        // A new call object is created for every invocation.
        new CreateSiteFolderCall().execute(context, monitor, params);
    }

}
