/*
 * Removes one or more assets from an alternate collection as a collection controller call.
 * validateParameter checks the Params type and that its assets and collection are not null.
 * executeItem then normalizes the collection through WrapManager and opens a progress task. For
 * each asset in order, it re-runs the project right, collection access and membership checks
 * before handing the asset to CollectionController.removeAlternate. Each removal returns the
 * collection that the next asset is checked and removed against.
 */
package com.adobe.versioncue.controller.collection.internal.calls;

import com.adobe.versioncue.controller.collection.internal.CollectionController;
import com.adobe.versioncue.controller.collection.messages.IMessageCodes;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.collections.IAlternateCollection;
import com.adobe.versioncue.model.internal.WrapManager;

import org.eclipse.core.runtime.IProgressMonitor;

public class RemoveAlternatesCall extends CollectionControllerCall
{
    // Methods
    public RemoveAlternatesCall()
    {
       // The first two arguments are the same strings as FunctionRight.REMOVE_ALTERNATE and
       // LocFunctionName.REMOVE_ALTERNATE in IMessageCodes.
       super("removeAlternate", "fktname_removeAlternate", false);
    }


    protected Object executeItem(IProcessContext context,
            IProgressMonitor monitor, IControllerParams item)
            throws BauhausException
    {
        // The assert runs only when assertions are enabled; otherwise a wrong parameter type shows
        // up as a ClassCastException at the casts below.
        assert item instanceof RemoveAlternatesCall.Params : "Must use RemoveAlternatesCall.Params";

        IAsset[] assets = ((Params) item).getAssets();
        // The project comes from the first asset alone. The Params constructor demands at least
        // one asset, so index 0 exists for any Params built through it.
        IProject project = assets[0].getProject();
        IAlternateCollection alternate = ((Params) item).getCollection();
        
        // The checks and removals below work on the normalized collection object, not on the one
        // held in Params.
        alternate = (IAlternateCollection)WrapManager.getInstance().normalizeObject(alternate);

        monitor.beginTask(localize(context, IMessageCodes.Progress.REMOVE_ALTERNATE, alternate.getName()), 1000);
        try
        {
            for (int i = 0; i < assets.length; i++) {
                IAsset assetNormalized = (IAsset)WrapManager.getInstance().normalizeObject(assets[i]);
                checkProjectFunctionRight(context, project);
                
                checkAssetAccess(context, alternate, 2);
                
                checkAssetPartOfCollection(context, alternate, assetNormalized);
                
                // The returned collection replaces alternate, so the next iteration checks and
                // removes against it. Example with three assets: the second asset is checked
                // against the collection returned after removing the first.
                alternate = CollectionController.removeAlternate(context, alternate, assetNormalized);
                
                // A null result ends the call at once with null, and any assets after this one are
                // not processed; the finally block still closes the monitor.
                if(alternate == null) return null;
            }
        }
        finally
        {
            monitor.done();
        }
        return alternate;        
    }

    protected void validateParameter(IControllerParams parameter) throws IllegalArgumentException
    {
        checkInstanceOf(parameter, Params.class);
        
        checkNotNull(((Params)parameter).getAssets(), "assets");
        checkNotNull(((Params)parameter).getCollection(), "collection");
    }

    // Nested Classes
    public static class Params implements IControllerParams
    {
        // Member Variables
        private IAsset[] assets;
        private IAlternateCollection collection;

        // Methods
        public Params(IAlternateCollection collection, IAsset[] assets)
        {
         checkNotNull(collection, "collection");
         // A minimum length of 1 rejects an empty array, which executeItem relies on when it reads
         // assets[0].
         checkMinLength(assets, 1, "assets");
            
         this.assets = assets;
         this.collection = collection;
        }

        public IAsset[] getAssets()
        {
            return assets;
        }
        
        public IAlternateCollection getCollection()
        {
            return collection;
        }
        
    }
}
