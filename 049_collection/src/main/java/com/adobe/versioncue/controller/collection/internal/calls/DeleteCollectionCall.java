package com.adobe.versioncue.controller.collection.internal.calls;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.collections.ICollection;
import com.adobe.versioncue.persistence.IUnitOfWork;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The {@code deleteCollection} {@link AbstractControllerCall controller call}
 * deletes a collection.
 * <p>
 * <dl>
 * <dt>Parameter:&nbsp;</dt>
 * <dd>({@link DeleteCollectionCall.Params DeleteCollectionCall.Params})</dd>
 * <dt>Positive result:&nbsp;</dt>
 * <dd>{@code null}</dd>
 * <dt>Errors:&nbsp;</dt>
 * <dd>any of {@link #checkProjectFunctionRight(IProcessContext, IProject)},
 * {@link #checkAssetAccess(IProcessContext, IProject, int)} errors.</dd>
 * </dl>
 * </p>
 */
public class DeleteCollectionCall extends CollectionControllerCall
{
    /**
     * Create a new instance of this call.
     */
    public DeleteCollectionCall()
    {
        // Registers the call under the deleteCollection function right; false marks it as a
        // modifying call.
        super("deleteCollection", "fktname_deleteCollection", false); //$NON-NLS-1$
    }

    /*
     * @see com.adobe.versioncue.controller.core.AbstractControllerCall#executeItem(
     *   com.adobe.versioncue.core.IProcessContext,
     *   org.eclipse.core.runtime.IProgressMonitor,
     *   com.adobe.versioncue.controller.core.IControllerParams)
     */
    protected Object executeItem(IProcessContext context, IProgressMonitor monitor, IControllerParams item)
        throws BauhausException
    {
        ICollection collection = ((Params)item).getCollection();
        IProject project = collection.getProject();
        // The 1000-unit task is closed in the finally block, even when a rights check throws.
        monitor.beginTask(localize(context, "progress_delete_collection", collection.getName()), 1000); //$NON-NLS-1$
        try
        {
            // Rights are checked before the delete, so nothing is deleted unless both checks
            // return normally.
            checkProjectFunctionRight(context, project);
            checkAssetAccess(context, project, 2);
            // Deletion goes through the unit of work held by the context, which must be present;
            // the call itself always returns null.
            IUnitOfWork uow = (IUnitOfWork)context.getAttribute(IUnitOfWork.class);
            uow.deleteObject(collection);
        }
        finally
        {
            monitor.done();
        }
        return null;
    }

    /*
     * @see com.adobe.versioncue.controller.core.AbstractControllerCall#validateParameter(com.adobe.versioncue.controller.core.IControllerParams)
     */
    protected void validateParameter(IControllerParams parameter)
        throws IllegalArgumentException
    {
        // The null check is repeated because the call may receive any IControllerParams, not only
        // one built by Params.
        checkInstanceOf(parameter, Params.class);
        checkNotNull(((Params)parameter).getCollection(), "collection"); //$NON-NLS-1$
    }

    /**
     * The parameter object for the {@link DeleteCollectionCall}.
     */
    public static class Params implements IControllerParams
    {
        private ICollection collection;

        /**
         * Create an instance of this parameter for a particular collection.
         * 
         * @param collection The collection to delete.
         */
        public Params(ICollection collection)
        {
            // A null collection is rejected at construction, before the call runs.
            checkNotNull(collection, "collection"); //$NON-NLS-1$
            this.collection = collection;
        }

        /**
         * Gets the collection to delete.
         * 
         * @return The collection to delete.
         */
        public ICollection getCollection()
        {
            return this.collection;
        }
    }
}
