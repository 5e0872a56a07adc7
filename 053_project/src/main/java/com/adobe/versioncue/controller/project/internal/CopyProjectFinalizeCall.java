/*
 * Finishes a batched project copy using the state left by the data-copy calls. That state holds
 * the IDs of the source collections and a map from source asset IDs to copy IDs. Each collection
 * is copied under the copy of its parent, and then the copy is enabled. Everything is resolved by
 * ID through AssetFactory rather than by object references. validateParameter requires that state
 * to be present, so the call works only after the data copy has stored it in the same
 * ICopyProjectDataParams.
 */
package com.adobe.versioncue.controller.project.internal;

import com.adobe.versioncue.accesscontrol.AccessControlException;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.model.IModelObjectProperty;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.AssetFactory;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetCopyHook;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.collections.ICollection;
import com.adobe.versioncue.model.internal.WrapManager;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

class CopyProjectFinalizeCall extends ProjectControllerCall
{
    CopyProjectFinalizeCall()
    {
        super("projectCopy", "fktname_copy", false); //$NON-NLS-1$//$NON-NLS-2$
    }

    protected void validateParameter(IControllerParams prm) throws IllegalArgumentException
    {
        checkInstanceOf(prm, CopyProjectDataCall.ICopyProjectDataParams.class);
        checkNotNull(((CopyProjectDataCall.ICopyProjectDataParams) prm).getProject(), "Project");
        checkNotNull(((CopyProjectDataCall.ICopyProjectDataParams) prm).getProjectCopy(), "Project Copy");
        checkNotNull(((CopyProjectDataCall.ICopyProjectDataParams) prm).getCopyProjectState(), "Copy Project State");
    }

    protected Object executeItem(IProcessContext context, IProgressMonitor monitor, IControllerParams param)
            throws AccessControlException, ModelException, BauhausException
    {
        IProject project = ((CopyProjectDataCall.ICopyProjectDataParams) param).getProject();
        IProject projectCopy = ((CopyProjectDataCall.ICopyProjectDataParams) param).getProjectCopy();
        // Cast to the visitor's state type, which is what CopyProjectDataCall stores in the
        // parameters.
        CopyingProjectDataVisitor.ICopyProjectDataState copyProjectState = (CopyingProjectDataVisitor.ICopyProjectDataState) ((CopyProjectDataCall.ICopyProjectDataParams) param)
                .getCopyProjectState();
        project = (IProject) WrapManager.getInstance().normalizeObject(project);
        projectCopy = (IProject) WrapManager.getInstance().normalizeObject(projectCopy);
        // Total work is the number of entries in the ID map, while copyCollections reports one
        // unit for each collection copied.
        int numCollections = copyProjectState.getCopiedIDMap().size();
        monitor.beginTask(null, numCollections);
        monitor.setTaskName(localize(context, "progress_copyproject", project.getName()));
        try
        {
            checkOperationCanceled(context, monitor);
            IUser user = (IUser) context.getAttribute(IUser.class);
            user = (IUser) WrapManager.getInstance().normalizeObject(user);

            // Stays null, so the call's result is null; its effect lies in the copied collections
            // and the enabled project.
            Object copyState = null;

            copyCollections(context, monitor, user, copyProjectState.getCollectionIDSet(), copyProjectState
                    .getCopiedIDMap());

            // Enabled only after all collections are copied; the prepare call leaves the copy
            // disabled until here.
            projectCopy.setEnabled(true);
            checkOperationCanceled(context, monitor);

            return copyState;
        } finally
        {
            monitor.done();
        }
    }

    /**
     * For each collection ID, loads the collection, maps its parent's ID to the ID of the parent's
     * copy and copies the collection under that asset. Example: collection 42 under folder 10,
     * with copyIDMap {10 → 57}, is copied into asset 57. An empty ID set copies nothing.
     */
    protected void copyCollections(IProcessContext context, IProgressMonitor monitor, IUser user,
            Set collecionIdSet, Map copyIDMap) throws ModelException
    {
        if (collecionIdSet.size() > 0)
        {
            Iterator iter = collecionIdSet.iterator();
            while (iter.hasNext())
            {
                int id = ((Integer) iter.next()).intValue();
                ICollection collection = (ICollection) AssetFactory.findById(context, id);
                Integer parentId = collection.getParent().getId();
                parentId = (Integer) copyIDMap.get(parentId);
                IAssetContainer parent = (IAssetContainer) AssetFactory.findById(context, parentId);
                collection.copy(collection.getName(), parent, user, createCollectionCopyHook(context,copyIDMap));
                monitor.worked(1);
            }
        }
    }


    /**
     * The hook copies no model properties and resolves each referenced asset to its copy by
     * looking up the asset's ID in copyIDMap and loading the asset with that ID.
     */
    protected IAssetCopyHook createCollectionCopyHook(final IProcessContext context, final Map copyIDMap)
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
                try
                {
                    Integer cpyId = (Integer) copyIDMap.get(asset.getId());
                    IAsset cpy = AssetFactory.findById(context, cpyId);
                    return cpy;
                } catch (ModelException e)
                {
                    // A failed lookup leaves getCopy as an unchecked BauhausRuntimeException that
                    // carries the ModelException as its cause.
                    throw new BauhausRuntimeException(new Status("com.adobe.versioncue.controller.project", 4,
                            99, null, localize(context, "system_error"), e));
                }
            }

        };
    }
}
