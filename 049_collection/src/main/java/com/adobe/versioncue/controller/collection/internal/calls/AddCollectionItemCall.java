package com.adobe.versioncue.controller.collection.internal.calls;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.collections.IModifiableCollection;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The {@code addCollectionItem} {@link AbstractControllerCall controller call}
 * adds an asset to a collection.
 * <p>
 * <dl>
 * <dt>Parameter:&nbsp;</dt>
 * <dd>({@link AddCollectionItemCall.Params AddCollectionItemCall.Params})</dd>
 * <dt>Positive result:&nbsp;</dt>
 * <dd>the updated {@link IModifiableCollection collection}</dd>
 * <dt>Errors:&nbsp;</dt>
 * <dd>any of {@link #checkProjectFunctionRight(IProcessContext, IProject)},
 * {@link CollectionControllerCall#addAssetsToCollection(IProcessContext, IModifiableCollection, IAsset[])},
 * {@link #checkAssetAccess(IProcessContext, IProject, int)} errors.</dd>
 * </dl>
 * </p>
 */
public class AddCollectionItemCall extends CollectionControllerCall
{
    /**
     * Create a new instance of this call.
     */
    public AddCollectionItemCall()
    {
        // Registers the call under the addCollectionItem function right with the
        // fktname_addCollectionItem name key; false marks it as a modifying call.
        super("addCollectionItem", "fktname_addCollectionItem", false); //$NON-NLS-1$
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
        // These casts rely on validateParameter having accepted only a Params instance with a
        // non-null asset and collection.
        IAsset asset = ((Params)item).getAsset();
        IProject project = asset.getProject();
        IModifiableCollection collection = ((Params)item).getCollection();
        
        // The task is sized at 1000 units; done() in the finally block closes it even when a check
        // or the add throws.
        monitor.beginTask(localize(context, "progress_add_collection_item", asset.getName()), 1000); //$NON-NLS-1$
        try
        {
            // Both rights checks run before the add, so the collection is changed only if both
            // return normally.
            checkProjectFunctionRight(context, project);
            checkAssetAccess(context, project, 2);
            // The same collection object comes back. If it ends up with fewer than two assets, it
            // is deleted and a CollectionException is thrown instead.
            collection = addAssetsToCollection(context, collection, new IAsset[] { asset });
        }
        finally
        {
            monitor.done();
        }
        return collection;
    }
    
    /*
     * @see com.adobe.versioncue.controller.core.AbstractControllerCall#validateParameter(com.adobe.versioncue.controller.core.IControllerParams)
     */
    protected void validateParameter(IControllerParams parameter)
        throws IllegalArgumentException
    {
        // The asset and collection are checked again because the call may be handed any
        // IControllerParams, not only one built by Params.
        checkInstanceOf(parameter, Params.class);
        checkNotNull(((Params)parameter).getAsset(), "asset"); //$NON-NLS-1$
        checkNotNull(((Params)parameter).getCollection(), "collection"); //$NON-NLS-1$
    }
    
    /**
     * The parameter object for the {@link AddCollectionItemCall}.
     */
    public static class Params implements IControllerParams
    {
        private IAsset asset;
        private IModifiableCollection collection;
        
        /**
         * Create a new instance to add an asset to the provided collection.
         * 
         * @param collection The collection to add the asset to.
         * @param asset The asset to add to the collection.
         */
        public Params(IModifiableCollection collection, IAsset asset)
        {
            checkNotNull(collection, "collection"); //$NON-NLS-1$
            checkNotNull(asset, "asset"); //$NON-NLS-1$
            
            this.asset = asset;
            this.collection = collection;
        }
        
        /**
         * Get the collection where the new asset will be added to.
         * 
         * @return The collection where the new asset will be added to.
         */
        public IModifiableCollection getCollection()
        {
            return this.collection;
        }
        
        /**
         * Gets the asset that will be added to the collection.
         *  
         * @return The asset that will be added to the collection.
         */
        public IAsset getAsset()
        {
            return this.asset;
        }
    }
}
