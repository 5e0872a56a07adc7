/*
 * Removes a single asset from a modifiable collection, or deletes the whole collection when it is
 * small. validateParameter checks the Params type and that the asset and collection are not null.
 * executeItem then checks the function right and access on the collection's project. It either
 * deletes the collection through the IUnitOfWork stored in the process context or removes the
 * asset from it, and returns null when it completes.
 */
package com.adobe.versioncue.controller.collection.internal.calls;

import com.adobe.versioncue.controller.collection.messages.IMessageCodes;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.collections.IModifiableCollection;
import com.adobe.versioncue.persistence.IUnitOfWork;

import org.eclipse.core.runtime.IProgressMonitor;

public class RemoveCollectionItemCall extends CollectionControllerCall
{
    // Methods
    public RemoveCollectionItemCall()
    {
       // These strings equal FunctionRight.REMOVE_COLLECTION_ITEM and
       // LocFunctionName.REMOVE_COLLECTION_ITEM.
       super("removeCollectionItem", "fktname_removeCollectionItem", false);
    }


    protected Object executeItem(IProcessContext context,
            IProgressMonitor monitor, IControllerParams item)
            throws BauhausException
    {
        final IModifiableCollection collection =
            ((Params)item).getCollection();
        // Both checks below use the collection's project, not the asset passed in.
        final IProject project = collection.getProject();
        IAsset asset = ((Params)item).getAsset();
        monitor.beginTask(localize(context, IMessageCodes.Progress.REMOVE_ITEM, asset.getName()), 1000);
        try
        {
            // check Function Right
            checkProjectFunctionRight(context, project);
            // check Asset Right
            checkAssetAccess(context, project, 2);
            // execute call; a collection left with fewer than two items is deleted
            if (collection.assets().length < 3) {
                // The size is read before anything is removed: a length of 2 takes this branch,
                // and a length of 3 goes to remove and leaves 2. The unit of work is looked up in
                // the context with its class as the key.
                IUnitOfWork helperUoW = (IUnitOfWork)context.getAttribute(IUnitOfWork.class);

                helperUoW.deleteObject(collection);                
            } else {
                // Only this branch removes the asset; the delete branch drops the collection
                // without calling remove.
                collection.remove(asset);
            }
        }
        finally
        {
            monitor.done();
        }
        return null;        
    }


    protected void validateParameter(IControllerParams parameter) throws IllegalArgumentException
    {
        checkInstanceOf(parameter, Params.class);
        checkNotNull(((Params)parameter).getAsset(), "asset");
        checkNotNull(((Params)parameter).getCollection(), "collection");
    }

    // Nested Classes
    public static class Params implements IControllerParams
    {
        // Member Variables
        private IAsset asset;
        private IModifiableCollection collection;

        // Methods
        public Params(IModifiableCollection collection, IAsset asset)
        {
            // Null for either argument is rejected here, and validateParameter repeats the checks
            // through the getters.
            checkNotNull(collection, "collection");
            checkNotNull(asset, "asset");
            
            this.asset = asset;
            this.collection = collection;
        }

        public IModifiableCollection getCollection()
        {
            return collection;
        }
        public IAsset getAsset()
        {
            return asset;
        }
    }
}
