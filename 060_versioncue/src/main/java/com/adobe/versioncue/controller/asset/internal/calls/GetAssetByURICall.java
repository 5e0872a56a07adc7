/*
 * Finds one asset by URI and returns it, possibly with the assets below it, as an IAsset array.
 * Depending on the deleted flag, the lookup either includes deleted assets or excludes them. Depth
 * 0 only tests the found asset against the predicate. Any other depth, along with the predicate
 * and deleted flag, goes to the registered IAssetController's getAssets. A URI that matches
 * nothing gives an empty array rather than null.
 */
package com.adobe.versioncue.controller.asset.internal.calls;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.asset.api.AssetControllerComponent;
import com.adobe.versioncue.controller.asset.api.AssetControllerException;
import com.adobe.versioncue.controller.asset.api.IAssetController;
import com.adobe.versioncue.controller.asset.api.parameter.IGetAssetByURIParams;
import com.adobe.versioncue.controller.asset.internal.AssetController;
import com.adobe.versioncue.controller.asset.internal.AssetControllerCall;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.IPredicate;
import com.adobe.versioncue.model.asset.AssetFactory;
import com.adobe.versioncue.model.asset.IAsset;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The call to return an asset found by uri together with its subassets. The depth defines
 * the number of hierarchical levels to go down. 0 means only the found asset is returned,
 * if it matches the predicate.
 */
public class GetAssetByURICall extends AssetControllerCall {
	
    public GetAssetByURICall() {
        super(AssetControllerComponent.getComponent(), true, "getAssets", "fktname_get_assets");	
    }

    /* (non-Javadoc)
     * @see com.adobe.versioncue.controller.core.ControllerCall#validateParameter(com.adobe.versioncue.controller.core.IControllerParams)
     */
    protected void validateParameter(IControllerParams parameter) throws IllegalArgumentException {
        checkInstanceOf(parameter,
                getAssetByURIParamsClass != null ? getAssetByURIParamsClass : (getAssetByURIParamsClass = classForName("com.adobe.versioncue.controller.asset.api.parameter.IGetAssetByURIParams")));
        // Only the URI is required; depth and predicate are taken as given, and a null predicate
        // is replaced later.
        checkNotNull(((IGetAssetByURIParams) parameter).getURI(), "URI");
    }

    protected Object executeItem(IProcessContext context, IProgressMonitor progressMonitor, IControllerParams params) throws BauhausException {
        URI uri = ((IGetAssetByURIParams) params).getURI();
        int depth = ((IGetAssetByURIParams) params).getDepth();
        boolean showDeleted = ((IGetAssetByURIParams) params).isInclDeleted();
        IPredicate predicate = ((IGetAssetByURIParams) params).getPredicate();
        // AssetController.DEFAULT_PREDICATE stands in whenever the caller passes no predicate.
        if ( predicate == null ) predicate = AssetController.DEFAULT_PREDICATE;
        IAsset found = null;
        // The deleted flag chooses the lookup itself, so with it off a deleted asset at this URI
        // counts as not found.
        if (showDeleted) {
        	found = AssetFactory.findByURI(context, uri);
        } else {
        	found = AssetFactory.findByURINonDeleted(context, uri);
        }
        if (found != null) {
            // Project and asset access are checked on the found asset only; a URI with no match
            // returns without any check.
            checkProjectFunctionRight(context, found.getProject());
            checkAssetAccess(context, found, 4);
	    
            // Depth 0 returns at most one element: the found asset, if the predicate selects it.
            if ( depth == 0 ) {
                if ( predicate.select( found ) )
                    return new IAsset[] { found };
                else return new IAsset[ 0 ];
            }
	    	try {
	    	    ControllerCore instance = ControllerCore.getInstance();
	    	    // Other depths are delegated to the IAssetController registered in ControllerCore,
	    	    // looked up by its interface class, which is cached in assetControllerClass.
	    	    IAssetController controller = (IAssetController) instance.getController(assetControllerClass != null ? assetControllerClass : (assetControllerClass = classForName("com.adobe.versioncue.controller.asset.api.IAssetController")));
	    	    return controller.getAssets(context, progressMonitor, found, depth, true, showDeleted, predicate);

		    } catch (ComponentException c) {
		        // The lookup's ComponentException is rewrapped so callers only see the asset
		        // controller's exception type.
		        throw new AssetControllerException(c);
		    }
        } else {
        	return new IAsset[0];
        }
    }

    /**
     * Loads the class with the given name, failing with a NoClassDefFoundError if it is missing.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

	/**
	 * Cached Class objects, loaded by classForName on first use.
	 */
	static Class getAssetByURIParamsClass;
    static Class assetControllerClass;
  
}
