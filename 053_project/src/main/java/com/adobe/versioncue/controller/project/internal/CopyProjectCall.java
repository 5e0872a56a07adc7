/*
 * Copies a whole project in one call, holding system locks on both the source and the target names
 * while a CopyingProjectVisitor walks the source tree and builds the copy. Before locking,
 * executeItem checks the caller's rights and refuses a target name that already names a project.
 * Collections are copied only after the walk, because their new parents are looked up in the
 * visitor's map of source-to-copy objects. The copy then gets each assigned user's roles and the
 * source group's members, and the finally block releases whichever locks were taken and ends the
 * progress task.
 */
package com.adobe.versioncue.controller.project.internal;

import com.adobe.versioncue.accesscontrol.AccessControlException;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.controller.project.ProjectControllerException;
import com.adobe.versioncue.controller.project.api.parameter.ICopyProjectParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.systemlock.LockException;
import com.adobe.versioncue.core.systemlock.SystemLock;
import com.adobe.versioncue.core.systemlock.SystemLockHandler;
import com.adobe.versioncue.model.IModelObjectProperty;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.GroupFactory;
import com.adobe.versioncue.model.accesscontrol.IGroup;
import com.adobe.versioncue.model.accesscontrol.IRole;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetCopyHook;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.ProjectFactory;
import com.adobe.versioncue.model.asset.collections.ICollection;
import com.adobe.versioncue.model.internal.WrapManager;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

class CopyProjectCall extends ProjectControllerCall
{
    CopyProjectCall()
    {
        super("projectCopy", "fktname_copy", false); //$NON-NLS-1$//$NON-NLS-2$
    }

    /**
     * Rejects parameters that are not ICopyProjectParams or that lack a source project or a new
     * name, so executeItem can cast them without further checks.
     */
    protected void validateParameter(IControllerParams param) throws IllegalArgumentException
    {
        checkInstanceOf(param, ICopyProjectParams.class);
        checkNotNull(((ICopyProjectParams)param).getProject(), "Project");
        checkNotNull(((ICopyProjectParams)param).getNewProjectName(), "new Projectname");
    }

    protected Object executeItem(IProcessContext context, IProgressMonitor monitor, IControllerParams param)
        throws AccessControlException, ModelException, BauhausException
    {
        IProject project = ((ICopyProjectParams)param).getProject();
        String newProjectName = ((ICopyProjectParams)param).getNewProjectName();
        project = (IProject)WrapManager.getInstance().normalizeObject(project);

        // Both locks start null so the finally block can tell which ones were acquired; when the
        // name check throws, neither is set and only monitor.done() runs there.
        SystemLock sourceLock = null;
        SystemLock destLock = null;

        // Progress is reported against 1000 units, in steps of 100 after locking, 300 after the
        // collections and 400 after the group members.
        final int totalWork = 1000;
        monitor.beginTask(localize(context, "progress_copyproject", project.getName()), totalWork); //$NON-NLS-1$

        try
        {
            checkSystemFunctionRight(context);
            checkAssetAccess(context, project, 4);

            IUser user = (IUser)context.getAttribute(IUser.class);
            user = (IUser)WrapManager.getInstance().normalizeObject(user);

            boolean exist = ProjectFactory.exists(context, newProjectName);

            // Checked before any lock or group is created, so an existing target name fails with
            // error 830 and nothing has been created yet.
            if (exist)
            {
                throw new ProjectControllerException(
                    createErrorStatus(
                        context,
                        830,
                        "copytargetexists_error", //$NON-NLS-1$
                        new Object[] { newProjectName }));
            }

            // lock source and target project
            sourceLock = SystemLockHandler.setURLLock(project.getName(), true);
            // If taking the target lock fails, the source lock already held is still released in
            // the finally block.
            destLock = SystemLockHandler.setURLLock(newProjectName, true);
            monitor.worked(100);
            checkOperationCanceled(context, monitor);

            String changeListName = localize(context, "copy_comment"); //$NON-NLS-1$

            // The group named after the new project is created before the walk and handed to the
            // visitor; the source group's members are added to it at the end.
            IGroup groupOfCopy = GroupFactory.create(context, newProjectName);
            CopyingProjectVisitor visitor = new CopyingProjectVisitor(context, newProjectName, project, null,
                user, changeListName, groupOfCopy);

            try
            {
                project.accept(visitor);
            }
            catch (InvocationTargetException e)
            {
                // Failures inside the walk arrive wrapped in InvocationTargetException; the
                // message of the wrapped cause becomes the status text of the BauhausException.
                Status status = new Status(getComponentName(), 4, 0, e.getTargetException()
                    .getMessage(), e);
                throw new BauhausException(status);
            }

           // Must follow the walk, since copyCollections reads the copy map and the collection
           // list that the visitor fills during accept.
           copyCollections(context, user, visitor);

            monitor.worked(300);
            checkOperationCanceled(context, monitor);

            IProject copiedProject = (IProject)visitor.getCopy();

            // Each user assigned to the source gets every role they hold on the source on the copy
            // as well; a user with no roles there adds nothing.
            IUser assignedUsers[] = project.getAssignedUsers();

            for (int i = 0; i < assignedUsers.length; i++)
            {
                IRole[] roles = assignedUsers[i].getRoles(project);

                for (int j = 0; j < roles.length; j++)
                {
                    assignedUsers[i].addRole(copiedProject, roles[j]);
                }
            }

            IGroup srcGroup = GroupFactory.findByName(context, project.getName());
            IUser[] groupusers = srcGroup.getUsers();

            for (int i = 0; i < groupusers.length; i++)
            {
                groupOfCopy.addUser(groupusers[i]);
            }

            monitor.worked(400);
            checkOperationCanceled(context, monitor);

            return copiedProject;
        }
        catch (LockException e)
        {
            // A lock failure is returned as a Status object in place of the project instead of
            // being thrown, so callers have to check the type of the result.
            return new Status("com.adobe.versioncue.controller.project", 4, 99,
                localize(context, "system_error"), e); //$NON-NLS-1$
        }
        finally
        {
            if (sourceLock != null)
            {
                sourceLock.unlock();
            }

            if (destLock != null)
            {
                destLock.unlock();
            }

            monitor.done();
        }
    }

    /**
     * Copies each collection the visitor gathered under the copy of its source parent, found in
     * the copy map; with a null collection list nothing happens. Example: a collection under
     * source folder F is copied into copyMap.get(F).
     */
    protected void copyCollections(IProcessContext context, IUser user, CopyingProjectVisitor visitor) throws ModelException
    {
        Map copyMap = visitor.getCopyMap();
        ICollection[] sources = visitor.getCollections();
        if (sources != null)
        {
            for (int i = 0; i < sources.length; i++)
            {
                ICollection source = sources[i];
                IAssetContainer parentCopy = (IAssetContainer) copyMap.get(source.getParent());
                source.copy(source.getName(), parentCopy, user, createCollectionCopyHook(context, copyMap));
            }
        }
    }

    /**
     * The hook copies no model properties, since shouldCopy answers false for every one. It maps
     * any asset a collection refers to onto its copy through copyMap and gives null for assets
     * without an entry.
     */
    protected IAssetCopyHook createCollectionCopyHook(final IProcessContext context, final Map copyMap)
    {
        return new IAssetCopyHook()
        {
            public IProcessContext getProcessContext()
            {
                return context;
            }

            public boolean shouldCopy(IModelObjectProperty prop)
            {
                return false;
            }

            public IAsset getCopy(IAsset asset)
            {
                return (IAsset) copyMap.get(asset);
            }
        };
    }

}
