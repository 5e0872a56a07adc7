/*
 * Makes an asset the default of the alternate collection it belongs to. After the Params type and
 * asset are validated, executeItem checks the function right on the asset's project and access to
 * the asset itself. It then looks up the asset's alternate collection through CollectionController
 * and sets the asset as that collection's default. It returns the collection, or null when the
 * asset has none, in which case nothing is changed.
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

import org.eclipse.core.runtime.IProgressMonitor;

public class SetPreferredAlternateCall extends CollectionControllerCall
{
    // Methods
    public SetPreferredAlternateCall()
    {
       // These strings equal FunctionRight.SET_PREFERRED_ALTERNATE and
       // LocFunctionName.SET_PREFERRED_ALTERNATE.
       super("setPreferredAlternate", "fktname_setPreferredAlternate", false);
    }
	
    protected void validateParameter(IControllerParams parameter) throws IllegalArgumentException
    {
        checkInstanceOf(parameter, Params.class);
        checkNotNull(((Params)parameter).getAsset(), "asset");
    }

    protected Object executeItem(IProcessContext context,
            IProgressMonitor monitor, IControllerParams item)
            throws BauhausException
    {
        IAsset asset = ((Params)item).getAsset();
        IProject project = asset.getProject();
        // This stays null, and is returned as null, when findAlternateCollection finds no
        // collection for the asset.
        IAlternateCollection collection = null;
        monitor.beginTask(localize(context, IMessageCodes.Progress.SET_PREFERRED_ALTERNATE, asset.getName()), 1000);
        try
        {
         checkProjectFunctionRight(context, project);
            checkAssetAccess(context, asset, 2);

            collection = CollectionController.findAlternateCollection(asset);

            if (collection != null) {
                collection.setDefaultAsset(asset);
            }
        }
        finally
        {
            monitor.done();
        }
        
        return collection;
    }

    // Nested Classes
    public static class Params implements IControllerParams
    {
        // Member Variables
        private IAsset asset;
        

        // Methods
        public Params(IAsset asset)
        {
            // There is no null check here; validateParameter is where a null asset is rejected.
            this.asset = asset;
        }
        
        public IAsset getAsset()
        {
         return this.asset;
        }
    }
}
