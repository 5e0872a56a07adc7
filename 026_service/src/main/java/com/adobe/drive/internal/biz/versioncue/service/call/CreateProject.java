/*
 * Creates a named project on a server after checking that no project of that name exists there. It
 * lists the server's projects and throws PROJECT_ALREADY_EXISTS on an exact name match. It then
 * asks the project manager to create the project with the info text and the converted custom
 * parameter. A null answer from the manager becomes PROJECT_CREATION_FAILED; otherwise the project
 * is wrapped in the result. The 20000-unit task gives 10000 units each to listing and creating.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.drive.biz.versioncue.api.service.IVersionCueService;
import com.adobe.drive.biz.versioncue.api.service.param.CreateProjectParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IProjectResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.manager.IProjectManager;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.IProject;
import com.adobe.drive.internal.biz.versioncue.service.result.ProjectResult;

public class CreateProject extends VersionCueCall< CreateProjectParameter, IProjectResult >
{
    public CreateProject( IVersionCueService driveService )
    {
        super( driveService, false );
    }

    @Override
    public IProjectResult executeItem( IProgressMonitor parentMonitor, CreateProjectParameter parameter )
        throws DriveException
    {
        parentMonitor.beginTask( null, 20000 );
        try
        {
            String name = parameter.getProjectName();
            IProject[] projects = getVersionCueService().getProjectManager().getProjects(
                    ProgressMonitorFactory.createMonitor( parentMonitor, 10000 ), parameter.getServerGuid() );
            for ( IProject project : projects )
            {
                // String.equals makes the check case-sensitive, so "Photos" and "photos" count as
                // different names and would not trip this check.
                if ( project.getName().equals( name ) )
                {
                    throw new DriveException( ErrorCodeEnum.PROJECT_ALREADY_EXISTS, "Server already has project: " + name );
                }
            }
            IProjectManager projectManager = getVersionCueService().getProjectManager();
            IProject project = projectManager.createProject( ProgressMonitorFactory.createMonitor( parentMonitor, 10000 ), parameter.getServerGuid(),
                parameter.getProjectName(), parameter.getInfoText(), convertCustomParameter( parameter.getCustomParameter() ) );
            // The manager can report failure by returning null instead of throwing, so that case
            // is turned into an exception here.
            if ( project == null )
            {
                throw new DriveException( ErrorCodeEnum.PROJECT_CREATION_FAILED, "Could not create project: " + name );
            }
            return new ProjectResult(project );
        }
        finally
        {
            parentMonitor.done();
        }
    }
}
