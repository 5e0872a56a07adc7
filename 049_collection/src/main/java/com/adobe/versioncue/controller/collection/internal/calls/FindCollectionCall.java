/*
 * Looks up an asset by id or URI through the asset controller and returns it as a collection only
 * when its runtime class fits the requested type; a missing asset or one of another type raises a
 * CollectionException. Params carries the type, id and URI, and both its constructor and
 * validateParameter insist on a type plus at least one of id or URI. executeItem checks the system
 * function right before any lookup, and the progress monitor's done call runs in a finally block
 * even when the lookup throws.
 */
package com.adobe.versioncue.controller.collection.internal.calls;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.asset.api.IAssetController;
import com.adobe.versioncue.controller.collection.CollectionException;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.collections.ICollection;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Finds a collection of a given type by id or URI.
 */
public class FindCollectionCall extends CollectionControllerCall
{
    public FindCollectionCall()
	{
        super("findCollection", "fktname_findCollection", true);
	}

    /*
     * @see com.adobe.versioncue.controller.core.AbstractControllerCall#executeItem(com.adobe.versioncue.core.IProcessContext, org.eclipse.core.runtime.IProgressMonitor, com.adobe.versioncue.controller.core.IControllerParams)
     */
    protected Object executeItem(IProcessContext context, IProgressMonitor progressMonitor, IControllerParams item)
        throws BauhausException
	{
		checkSystemFunctionRight( context);
        
        Class type = ((Params)item).getType();
        Integer id = ((Params)item).getId();
        URI uri    = ((Params)item).getUri();
		
		progressMonitor.beginTask(null, 1000);

		IAsset asset;
		try
		{
			// Both id and uri are handed over as given, so either may be null here.
			asset = getAssetController().findAsset(context, progressMonitor, id, uri, false);
			// isAssignableFrom passes when the asset's class is the requested type or a subtype;
			// for example, a requested ICollection.class accepts any asset whose class implements
			// ICollection. A null result and a type mismatch give the same error.
			if ((asset == null) || !type.isAssignableFrom(asset.getClass()))
			{
				// The message argument is only the URI, which is null when the lookup was made by
				// id alone.
				throw new CollectionException(createErrorStatus(context, 1730, "collection_not_found_error", new Object[] { uri } ));
			}
		}
		finally
		{
			progressMonitor.done();
		}
		return (ICollection)asset;
	}
    
    /**
     * @return Returns the assetController.
     * @throws BauhausException 
     */
    protected IAssetController getAssetController() throws BauhausException
    {
        try
        {
            ControllerCore instance = ControllerCore.getInstance();
            IAssetController assetCtl = (IAssetController)instance.getController(IAssetController.class);
            return assetCtl;
        }
        catch (ComponentException ce)
        {
            // A missing asset controller becomes a checked BauhausException, whereas getAssetCtl
            // in the base class wraps the same failure in a BauhausRuntimeException.
            throw new BauhausException(ce);
        }
    }
    
    /*
     * @see com.adobe.versioncue.controller.core.AbstractControllerCall#validateParameter(com.adobe.versioncue.controller.core.IControllerParams)
     */
    protected void validateParameter(IControllerParams parameter) throws IllegalArgumentException
    {
        checkInstanceOf(parameter, Params.class);
        
        Params p = (Params)parameter;
        checkNotNull(p.getType(), "type");
        // Repeats the constructor's rule, so a Params instance that breaks it is still rejected
        // here.
        checkTrue(p.getId() != null || p.getUri() != null, "id or uri must not be null");
    }

    public static class Params implements IControllerParams
    {
        private Class type;
        private Integer id;
        private URI uri;
        
        public Params(Class type, Integer id, URI uri)
        {
            // The constructor itself requires the type and either id or uri.
            checkNotNull(type, "type");
            if (id == null && uri == null)
                throw new IllegalArgumentException("id or uri must not be null");
            
            this.type  = type;
            this.id    = id;
            this.uri   = uri;
        }

		public Integer getId()
		{
			return this.id;
		}

        public Class getType()
        {
            return this.type;
        }

		public URI getUri()
		{
			return this.uri;
		}
    }
}
