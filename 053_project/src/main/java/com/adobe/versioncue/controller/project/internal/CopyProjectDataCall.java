/*
 * Copies asset data from a source project into a copy that already exists, in bounded batches, so
 * one large copy is spread over several calls. executeItem builds a CopyingProjectDataVisitor from
 * the copy state held in the parameters and stores the visitor's state back into them before
 * walking. It returns Boolean.TRUE when the walk over the source finishes, or Boolean.FALSE when
 * the visitor stops at its batch limit. The same parameter object can then be passed again, and
 * the finalize call reads the stored state afterwards.
 */
package com.adobe.versioncue.controller.project.internal;

import com.adobe.versioncue.accesscontrol.AccessControlException;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.model.IModelObjectProperty;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetCopyHook;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.internal.WrapManager;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

class CopyProjectDataCall extends ProjectControllerCall
{
    /**
     * Batch limit handed to the visitor; when it is reached the visitor throws
     * CopyThresholdReached and the call returns FALSE.
     */
    private final int MAX_NUM_COPIES_PER_TRANSACTION = 500;
    CopyProjectDataCall()
    {
        super("projectCopy", "fktname_copy", false); //$NON-NLS-1$//$NON-NLS-2$
    }

    /**
     * Parameters shared by this call and the finalize call: the copy state is read on entry and
     * replaced with the visitor's state, so it carries progress from one call to the next.
     */
    interface ICopyProjectDataParams extends IControllerParams
    {
        public IProject getProject();

        public IProject getProjectCopy();

        public ProjectController.ICopyProjectState getCopyProjectState();

        public void setCopyProjectState(ProjectController.ICopyProjectState state);

        public int getNumberOfAssets();
    }

    protected void validateParameter(IControllerParams prm) throws IllegalArgumentException
    {
        checkInstanceOf(prm, ICopyProjectDataParams.class);
        checkNotNull(((ICopyProjectDataParams)prm).getProject(), "Project");
        checkNotNull(((ICopyProjectDataParams)prm).getProjectCopy(), "Project Copy");
    }

    protected Object executeItem(IProcessContext context, IProgressMonitor externalMonitor,
            IControllerParams param) throws AccessControlException, ModelException, BauhausException
    {
        IProject project = ((ICopyProjectDataParams) param).getProject();
        IProject projectCopy = ((ICopyProjectDataParams) param).getProjectCopy();
        // May be the state saved by an earlier call; it goes to the visitor so the walk can pick
        // up from there.
        Object copyProjectState = ((ICopyProjectDataParams) param).getCopyProjectState();
        project = (IProject) WrapManager.getInstance().normalizeObject(project);
        projectCopy = (IProject) WrapManager.getInstance().normalizeObject(projectCopy);
        externalMonitor.setTaskName(localize(context, "progress_copyproject", project.getName()));
        checkOperationCanceled(context, externalMonitor);

        IUser user = (IUser) context.getAttribute(IUser.class);
        user = (IUser) WrapManager.getInstance().normalizeObject(user);
        Boolean done = Boolean.FALSE;
        String changeListName = localize(context, "copy_comment"); //$NON-NLS-1$
        CopyingProjectDataVisitor visitor = new CopyingProjectDataVisitor(context, projectCopy.getName(),
                project, projectCopy, user, changeListName, copyProjectState,
                MAX_NUM_COPIES_PER_TRANSACTION, externalMonitor);
        CopyingProjectDataVisitor.ICopyProjectDataState copyState = visitor.getProjectCopyState();
        ((ICopyProjectDataParams) param).setCopyProjectState(copyState);
        try
        {
            project.accept(visitor);
            done = Boolean.TRUE;
            // Runs only after a complete walk; a cancellation found here throws instead of
            // returning TRUE.
            checkOperationCanceled(context, externalMonitor);
        } catch(CopyingProjectDataVisitor.CopyThresholdReached ctr)
        {
            // batch limit reached, the remaining assets are copied by a further call
            done = Boolean.FALSE;
        } 
        catch (InvocationTargetException e)
        {
            // The wrapped cause's message becomes the status text.
            Status status = new Status(getComponentName(), 4, 0, e.getTargetException()
                    .getMessage(), e);
            throw new BauhausException(status);
        }
        return done;
    }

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
