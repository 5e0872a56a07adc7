/*
 * Base for the alternate operations: subclasses implement executeItem and use these helpers to
 * reach the collection controller and to turn a client collection into a model alternate
 * collection. The controller is requested from the controller core on every getController call.
 * The controller interface class is looked up by name only once and then cached in a static field.
 */
package com.adobe.versioncue.soap.alternate.manager.calls;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.collection.ICollectionController;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.collections.IAlternateCollection;
import com.adobe.versioncue.soap.alternate.isobject.ISAlternateCollection2;
import com.adobe.versioncue.soap.asset.utils.SoapUtils;
import com.adobe.versioncue.soap.base.managercall.AbstractManagerCall;

public abstract class AlternateManagerCall  extends AbstractManagerCall
{
    /**
     * Filled lazily by getController on its first call.
     */
    static Class iCollectionControllerClass;
    static Class alternateManagerCallClass;
    
    public AlternateManagerCall()
    {
    }

	protected ICollectionController getController()
	{
		try
		{
			// get an instance of the controller core and return the ICollectionController
			ControllerCore controllerCore = ControllerCore.getInstance();
            // The first call loads the interface by name and stores it, and later calls reuse the
            // cached class.
            Class controllerClass = iCollectionControllerClass == null ? 
            	(iCollectionControllerClass = loadClass("com.adobe.versioncue.controller.collection.ICollectionController")): 
                iCollectionControllerClass;			
            Object controller = controllerCore.getController(controllerClass);
            return (ICollectionController)controller;
		}
		catch (ComponentException e)
		{
			// A component failure is rethrown unchecked, so subclasses' executeItem methods need
			// not declare it.
			throw new BauhausRuntimeException(e);
		}
	}
	
	protected IAlternateCollection getCollectionCheckCache(IProcessContext ctx, ISAlternateCollection2 sCol) throws BauhausException
	{
        // By operator precedence this reads sCol == null || (no structure cache && no URI). A
        // collection that has either a cache or a URI goes on to the lookup, and callers pass the
        // null result on to the controller unchanged.
        if(sCol == null || sCol.getStructureCache() == null && sCol.getUri() == null)
            return null;
        // The null progress monitor keeps this lookup from reporting to the caller's monitor.
        IAsset asset = SoapUtils.findAsset(ctx, ProgressMonitorFactory.getNullProgressMonitor(), sCol, false, null, true);
        // The assert only runs when assertions are enabled. Otherwise, a non-alternate asset fails
        // at the cast below with ClassCastException.
        assert asset instanceof IAlternateCollection : "asset instanceof IAlternateCollection";
        return (IAlternateCollection)asset;
	}

    static Class loadClass(String className)
    {
        Class loadedClass;
        try
        {
            loadedClass = Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            // A missing class becomes an unchecked error with the original exception kept as its
            // cause.
            throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(e);
        }
        return loadedClass;
    }
}
