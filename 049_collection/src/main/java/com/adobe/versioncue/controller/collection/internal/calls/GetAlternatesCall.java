package com.adobe.versioncue.controller.collection.internal.calls;

import com.adobe.versioncue.controller.collection.internal.CollectionController;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.collections.IAlternateCollection;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The {@code getAlternates} {@link AbstractControllerCall controller call}
 * retrieves the alternate collection of the provided asset.
 * <p>
 * <dl>
 * <dt>Parameter:&nbsp;</dt>
 * <dd>({@link GetAlternatesCall.Params GetAlternatesCall.Params})</dd>
 * <dt>Positive result:&nbsp;</dt>
 * <dd>the {@link IAlternateCollection alternate collection} or {@code null}</dd>
 * <dt>Errors:&nbsp;</dt>
 * <dd>any of {@link #checkProjectFunctionRight(IProcessContext, IProject)},
 * {@code checkAssetAccess} errors.</dd>
 * </dl>
 * </p>
 */
public class GetAlternatesCall extends CollectionControllerCall
{
    /**
     * Create a new instance of this call.
     */
    public GetAlternatesCall()
    {
        // true marks the call as read-only.
        super("getAlternates", "fktname_getAlternates", true); //$NON-NLS-1$
    }
    
    /*
     * @see com.adobe.versioncue.controller.core.AbstractControllerCall#executeItem(
     *  com.adobe.versioncue.core.IProcessContext,
     *  org.eclipse.core.runtime.IProgressMonitor,
     *  com.adobe.versioncue.controller.core.IControllerParams)
     */
    protected Object executeItem(IProcessContext context, IProgressMonitor monitor, IControllerParams item)
        throws BauhausException
    {
        IAsset asset = ((Params)item).getAsset();
        IProject project = asset.getProject();
        // The task is sized at 1000 units. The finally block calls done() after the return value
        // is computed, and also when a check throws.
        monitor.beginTask(localize(context, "progress_get_alternates", asset.getName()), 1000); //$NON-NLS-1$
        try
        {
            // Both checks run before the lookup. Access is checked on the asset itself with value
            // 4, not on the project as in the modifying calls.
            checkProjectFunctionRight(context, project);
            checkAssetAccess(context, asset, 4);
            // An asset outside any alternate collection yields null, which counts as a positive
            // result, not an error.
            IAlternateCollection collection = CollectionController.findAlternateCollection(asset);
            if (collection == null)
                return null;
            
            return collection;
        }
        finally
        {
            monitor.done();
        }
    }
    
    /*
     * @see com.adobe.versioncue.controller.core.AbstractControllerCall#validateParameter(com.adobe.versioncue.controller.core.IControllerParams)
     */
    protected void validateParameter(IControllerParams parameter)
        throws IllegalArgumentException
    {
        // The call may receive any IControllerParams, so the type and the asset are checked again.
        checkInstanceOf(parameter, Params.class);
        checkNotNull(((Params)parameter).getAsset(), "asset"); //$NON-NLS-1$
    }
    
    /**
     * The parameter object for the {@link GetAlternatesCall}.
     */
    public static class Params implements IControllerParams
    {
        private IAsset asset;

        /**
         * Create a new instance for a particular asset.
         * 
         * @param asset The asset to find the alternates for.
         */
        public Params(IAsset asset)
        {
            // A null asset is rejected at construction.
            checkNotNull(asset, "asset"); //$NON-NLS-1$
            this.asset = asset;
        }

        /**
         * Gets the asset that is used to find the alternates.
         * 
         * @return The asset that is used to find the alternates.
         */
        public IAsset getAsset()
        {
            return this.asset;
        }
    }
}
