package com.adobe.versioncue.controller.golive;

import com.adobe.versioncue.controller.core.IController;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.asset.IProject;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * GoLive controller providing methods to create site folders.
 * 
 */
public interface IGoLiveController
    extends IController
{
    // Public Methods .................................................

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
    public void createSiteFolder(IProcessContext context,
        IProgressMonitor monitor,
        IProject project)
    throws BauhausException;

}
