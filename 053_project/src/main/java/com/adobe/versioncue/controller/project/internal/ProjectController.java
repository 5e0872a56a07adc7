/*
 * Facade for the project operations: each public method packs its arguments into a params object,
 * creates a fresh call object and returns that call's execute result cast to the expected type.
 * Most operations are a single call; deleteProjects loops over getAllProjects, and copyProject
 * drives a staged copy made of a prepare call that counts the assets and creates the copy, a loop
 * of data calls that each report whether the copy is complete, with the shared copy state
 * committed after each, and a finalize call. copyProject sizes its progress work from the asset
 * count.
 */
package com.adobe.versioncue.controller.project.internal;

import com.adobe.versioncue.controller.project.IProjectController;
import com.adobe.versioncue.controller.project.api.parameter.CopyProjectParams;
import com.adobe.versioncue.controller.project.api.parameter.CreateProjectParams;
import com.adobe.versioncue.controller.project.api.parameter.DeleteFileTransferExecutionParams;
import com.adobe.versioncue.controller.project.api.parameter.DeleteProjectParams;
import com.adobe.versioncue.controller.project.api.parameter.ExploreProjectUserParams;
import com.adobe.versioncue.controller.project.api.parameter.IFindProjectParams;
import com.adobe.versioncue.controller.project.api.parameter.ProjectForUserParams;
import com.adobe.versioncue.controller.project.api.parameter.ProjectParams;
import com.adobe.versioncue.controller.project.api.parameter.ProjectSaveParams;
import com.adobe.versioncue.controller.project.api.parameter.ProjectSettingsParams;
import com.adobe.versioncue.controller.project.api.parameter.RenameProjectParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.core.utils.uri.URIEncoding;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.processing.IFileTransferExecution;
import com.adobe.versioncue.model.settings.ISettings;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The project controller: each operation runs as a new call object in its own transaction.
 * A project is copied in stages: the prepare call creates the disabled copy, data calls copy
 * the assets in batches, each in its own transaction, and the finalize call copies the
 * collections and enables the copy.
 */
public class ProjectController implements IProjectController
{
    /**
     * State of a staged project copy, handed from one data call to the next. It is committed
     * after each data call has been committed, so a call that is run again starts from the state
     * of the last committed batch.
     */
    public interface ICopyProjectState
    {
        /**
         * Called by copyProject right after each data call has returned.
         */
        void commit();
    }

    public IProject createProject(IProcessContext context, IProgressMonitor monitor, String name, String infoText,
        boolean shared, URIEncoding encoding) throws BauhausException
    {
        // Delegates with enabled set to true and no listener key.
        return createProject(context, monitor, name, infoText, shared, true, encoding, null);
    }

    public IProject createProject(IProcessContext context, IProgressMonitor monitor, String name, String infoText,
        boolean shared, boolean enabled, URIEncoding encoding) throws BauhausException
    {
        // Like the form above, but the caller chooses enabled; the key stays null, so no creation
        // listeners run.
        return createProject(context, monitor, name, infoText, shared, enabled, encoding, null);
    }

    /**
     * @param key the category of the project creation listeners to run, null for none
     */
    public IProject createProject(IProcessContext context, IProgressMonitor monitor, String name, String infoText,
        boolean shared, boolean enabled, URIEncoding encoding, String key) throws BauhausException
    {
        // All arguments go into one CreateProjectParams, and the cast expects CreateProjectCall to
        // return an IProject.
        return (IProject) new CreateProjectCall().execute(context, monitor,
            new CreateProjectParams(name, infoText, shared, enabled, encoding, key));
    }

    public IProject renameProject(IProcessContext context, IProgressMonitor monitor, IProject project, String newName)
        throws BauhausException
    {
        return (IProject) new RenameProjectCall().execute(context, monitor, new RenameProjectParams(project, newName));
    }

    /**
     * @param doIt delete the project although it holds locks
     */
    public void deleteProject(IProcessContext context, IProgressMonitor monitor, IProject project, boolean doIt)
        throws BauhausException
    {
        // The call's result is ignored; a failure reaches the caller only as a BauhausException.
        new DeleteProjectCall().execute(context, monitor, new DeleteProjectParams(project, doIt));
    }

    /**
     * Deletes every enabled project, each in its own call; a project that holds locks stops the
     * deletion.
     */
    public void deleteProjects(IProcessContext context, IProgressMonitor monitor) throws BauhausException
    {
        // The project list is read with a null monitor, so reading it takes none of the progress;
        // each deletion then gets one unit.
        IProject[] projects = getAllProjects(context, ProgressMonitorFactory.getNullProgressMonitor());
        // Example: three projects give a task of 3 units, one sub-monitor of 1 unit per deletion.
        monitor.beginTask(null, projects.length);
        try
        {
            for (int i = 0; i < projects.length; i++)
            {
                // doIt is false, so a project that holds locks makes its deletion throw, which
                // ends the loop; projects deleted before it stay deleted and the rest are left
                // alone.
                deleteProject(context, ProgressMonitorFactory.createSubMonitor(monitor, 1), projects[i], false);
            }
        }
        finally
        {
            monitor.done();
        }
    }

    public IProject copyProject(IProcessContext context, IProgressMonitor monitor, IProject project, String name)
        throws BauhausException
    {
        CopyProjectPrepareCall prepareCall = new CopyProjectPrepareCall();
        // The assets are counted first, with a null monitor, because the total progress work is
        // sized from this count.
        int numberOfAssets = prepareCall.countAssets(context, ProgressMonitorFactory.getNullProgressMonitor(), project);
        // Worked example: 50 assets give 102 units, 50 for the prepare call, 51 for the data loop
        // and 1 for the finalize call.
        monitor.beginTask(null, 2 * numberOfAssets + 2);
        try
        {
            IProject copy = (IProject) prepareCall.execute(context,
                ProgressMonitorFactory.createSubMonitor(monitor, numberOfAssets), new CopyProjectParams(project, name));

            // One params object is shared by every data call and by the finalize call; its copy
            // state is null until a data call sets it.
            CopyProjectDataParams params = new CopyProjectDataParams(project, copy, numberOfAssets);
            // The sub-monitor takes numberOfAssets + 1 of the parent's units, while its own task
            // is counted in numberOfAssets units.
            IProgressMonitor dataMonitor = ProgressMonitorFactory.createSubMonitor(monitor, numberOfAssets + 1);
            dataMonitor.beginTask(null, numberOfAssets);
            Boolean done;
            // Data calls repeat until one returns TRUE; a call that throws leaves the loop before
            // its state is committed.
            do
            {
                // Each pass creates a new call object but reuses the same dataMonitor and params.
                done = (Boolean) new CopyProjectDataCall().execute(context, dataMonitor, params);
                // Committed only after execute has returned, so a batch that throws does not move
                // the state forward.
                params.getCopyProjectState().commit();
            }
            while (!done.booleanValue());
            dataMonitor.done();

            // The finalize call gets the same params, so it sees the state committed after the
            // last data call.
            new CopyProjectFinalizeCall().execute(context, ProgressMonitorFactory.createSubMonitor(monitor, 1), params);
            // The copy from the prepare call is returned; the finalize call's result is not used.
            return copy;
        }
        finally
        {
            monitor.done();
        }
    }

    public IProject findProjectByName(IProcessContext context, IProgressMonitor monitor, String name)
        throws BauhausException
    {
        // Returns one project, while findProjectByNameLike below builds the same params and
        // returns an array.
        return (IProject) new FindProjectByNameCall().execute(context, monitor, new FindProjectParams(name, 0));
    }

    public IProject findProjectByID(IProcessContext context, IProgressMonitor monitor, int id) throws BauhausException
    {
        // The id lookup passes a null name.
        return (IProject) new FindProjectByIdCall().execute(context, monitor, new FindProjectParams(null, id));
    }

    public IProject[] findProjectByNameLike(IProcessContext context, IProgressMonitor monitor, String name)
        throws BauhausException
    {
        return (IProject[]) new FindProjectByNameLikeCall().execute(context, monitor, new FindProjectParams(name, 0));
    }

    public IProject[] getAllProjects(IProcessContext context, IProgressMonitor monitor) throws BauhausException
    {
        // No params object is built: the call receives null as its parameter.
        return (IProject[]) new GetAllProjectsCall().execute(context, monitor, null);
    }

    /**
     * @param user the user, null for the user of the context
     */
    public IProject[] getProjectsForUser(IProcessContext context, IProgressMonitor monitor, IUser user)
        throws BauhausException
    {
        // A null user is passed through as is; GetProjectsForUserCall replaces it with the context
        // user.
        return (IProject[]) new GetProjectsForUserCall().execute(context, monitor, new ProjectForUserParams(user));
    }

    public IUser[] exploreProjectUsers(IProcessContext context, IProgressMonitor monitor, IProject project,
        boolean includeDisabled, boolean includeInvisible) throws BauhausException
    {
        // Both inclusion flags are handed to the call unchanged.
        return (IUser[]) new ExploreProjectUsersCall().execute(context, monitor,
            new ExploreProjectUserParams(project, includeDisabled, includeInvisible));
    }

    public IProject setSettings(IProcessContext context, IProgressMonitor monitor, IProject project, Map values)
        throws BauhausException
    {
        return (IProject) new SetProjectSettingsCall().execute(context, monitor, new ProjectSettingsParams(project, values));
    }

    public IProject setSettings(IProcessContext context, IProgressMonitor monitor, IProject project, String key,
        String value) throws BauhausException
    {
        // The single pair is wrapped in a new HashMap and handed on, so both setSettings forms run
        // the same SetProjectSettingsCall; for example key "k" and value "v" become the map {k=v}.
        Map values = new HashMap();
        values.put(key, value);
        return setSettings(context, monitor, project, values);
    }

    public ISettings getSettings(IProcessContext context, IProgressMonitor monitor, IProject project)
        throws BauhausException
    {
        // May return null, since GetProjectSettingsCall returns project.getSettings() unchanged
        // and a project may have no settings.
        return (ISettings) new GetProjectSettingsCall().execute(context, monitor, new ProjectParams(project));
    }

    public IProject saveProject(IProcessContext context, IProgressMonitor monitor, IProject project, Map saveParams)
        throws BauhausException
    {
        return (IProject) new SaveProjectCall().execute(context, monitor, new ProjectSaveParams(project, saveParams));
    }

    public void deleteFileTransferExecution(IProcessContext context, IProgressMonitor monitor,
        IFileTransferExecution[] executions) throws BauhausException
    {
        // The whole array goes to one call, so all executions are deleted in a single execute.
        new DeleteFileTransferExecutionCall().execute(context, monitor, new DeleteFileTransferExecutionParams(executions));
    }

    /**
     * Name or id of the project to find; each find call reads the one it needs.
     */
    static class FindProjectParams implements IFindProjectParams
    {
        private final String name;

        private final int id;

        FindProjectParams(String name, int id)
        {
            this.name = name;
            this.id = id;
        }

        public String getProjectName()
        {
            return name;
        }

        public int getProjectId()
        {
            return id;
        }
    }

    /**
     * Source, copy and the copy state of a staged copy; the state is set by the first data call.
     */
    static class CopyProjectDataParams implements CopyProjectDataCall.ICopyProjectDataParams
    {
        private final IProject project;

        private final IProject projectCopy;

        /**
         * Total counted before the copy began; it does not change while batches run.
         */
        private final int numberOfAssets;

        /**
         * The only mutable field: written through setCopyProjectState, read by copyProject after
         * each data call.
         */
        private ICopyProjectState state;

        /**
         * The state is not a constructor argument, so it stays null until setCopyProjectState is
         * called.
         */
        CopyProjectDataParams(IProject project, IProject projectCopy, int numberOfAssets)
        {
            this.project = project;
            this.projectCopy = projectCopy;
            this.numberOfAssets = numberOfAssets;
        }

        public IProject getProject()
        {
            return project;
        }

        public IProject getProjectCopy()
        {
            return projectCopy;
        }

        public ICopyProjectState getCopyProjectState()
        {
            return state;
        }

        public void setCopyProjectState(ICopyProjectState state)
        {
            this.state = state;
        }

        public int getNumberOfAssets()
        {
            return numberOfAssets;
        }
    }
}
