/*
 * Starts a batched project copy with the same parameter, rights and name checks as the one-shot
 * copy. executeItem then creates the group for the new name and copies the project itself, using a
 * hook that copies no properties. It marks the copy disabled and gives it the source's user roles
 * and group members. The returned project is the target that the data-copy and finalize calls work
 * on. countAssets walks the source with a CopyingAssetCounterVisitor to count the assets a copy
 * would handle.
 */
package com.adobe.versioncue.controller.project.internal;

import com.adobe.versioncue.accesscontrol.AccessControlException;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.controller.project.ProjectControllerException;
import com.adobe.versioncue.controller.project.api.parameter.ICopyProjectParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.IModelObjectProperty;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.GroupFactory;
import com.adobe.versioncue.model.accesscontrol.IGroup;
import com.adobe.versioncue.model.accesscontrol.IRole;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.IProjectCopyHook;
import com.adobe.versioncue.model.asset.ProjectFactory;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.persistence.CopyingAssetCounterVisitor;

import org.eclipse.core.runtime.IProgressMonitor;

class CopyProjectPrepareCall extends ProjectControllerCall
{

  
	
	CopyProjectPrepareCall()
    {
        super("projectCopy", "fktname_copy", false); //$NON-NLS-1$//$NON-NLS-2$
    }

    protected void validateParameter(IControllerParams prm) throws IllegalArgumentException
    {
        checkInstanceOf(prm, ICopyProjectParams.class);
        checkNotNull(((ICopyProjectParams)prm).getProject(), "Project");
        checkNotNull(((ICopyProjectParams)prm).getNewProjectName(), "NewProjectName");
    }


    protected Object executeItem(IProcessContext context, IProgressMonitor monitor, IControllerParams param)
        throws AccessControlException, ModelException, BauhausException
    {
        IProject project = ((ICopyProjectParams)param).getProject();
        String newProjectName = ((ICopyProjectParams)param).getNewProjectName();
        project = (IProject)WrapManager.getInstance().normalizeObject(project);

        // 300 units of progress, reported as three steps of 100: after the name check, after the
        // roles and after the group members.
        monitor.beginTask(localize(context, "progress_copyproject", project.getName()), 300); //$NON-NLS-1$

        try
        {
            checkSystemFunctionRight(context);
            checkAssetAccess(context, project, 4);

            IUser user = (IUser)context.getAttribute(IUser.class);
            user = (IUser)WrapManager.getInstance().normalizeObject(user);

            boolean exist = ProjectFactory.exists(context, newProjectName);

            // An existing target name fails with error 830 before the group or the copy is
            // created.
            if (exist)
            {
                throw new ProjectControllerException(
                    createErrorStatus(
                        context,
                        830,
                        "copytargetexists_error", //$NON-NLS-1$
                        new Object[] { newProjectName }));
            }
            monitor.worked(100);
            checkOperationCanceled(context, monitor);

            final IGroup group = GroupFactory.create(context, newProjectName);
            // The hook answers false for every property and null for getCopy and the process
            // context, and hands over the new group through getGroupForCopy.
            IProjectCopyHook copyHook = new IProjectCopyHook() {

            	public boolean shouldCopy(IModelObjectProperty prop)
            	{
            		return false;
            	}

            	public IAsset getCopy(IAsset asset)
            	{
            		return null;
            	}

            	public IProcessContext getProcessContext()
            	{
            		return null;
            	}

            	public IGroup getGroupForCopy()
            	{
            		return group;
            	}
            };
            // The copy stays disabled until CopyProjectFinalizeCall enables it after the
            // collections are copied.
            IProject copiedProject = (IProject)project.copy(newProjectName, null, user, copyHook);
            copiedProject.setEnabled(false);
 
            // Every role a user holds on the source is added on the copy for the same user; users
            // with no roles on the source add nothing.
            IUser assignedUsers[] = project.getAssignedUsers();

            for (int i = 0; i < assignedUsers.length; i++)
            {
                IRole[] roles = assignedUsers[i].getRoles(project);

                for (int j = 0; j < roles.length; j++)
                {
                    assignedUsers[i].addRole(copiedProject, roles[j]);
                }
            }
            
            monitor.worked(100);
            
            // The source group is looked up by the source project's name, and each of its users
            // joins the new group.
            IGroup srcGroup = GroupFactory.findByName(context, project.getName());
            IUser[] groupusers = srcGroup.getUsers();

            for (int i = 0; i < groupusers.length; i++)
            {
                group.addUser(groupusers[i]);
            }

            monitor.worked(100);

            checkOperationCanceled(context, monitor);

            return copiedProject;
        }
        finally
        {
            monitor.done();
        }
    }
    
    /**
     * Gives the count without copying anything; the CopyingAssetCounterVisitor doing the walk
     * receives the caller's monitor.
     */
    public int countAssets(IProcessContext context, IProgressMonitor monitor,IProject project)
    {
    	CopyingAssetCounterVisitor counter=new CopyingAssetCounterVisitor();
    	return counter.countAssetsToCopy(context,project,monitor);
    }

}
