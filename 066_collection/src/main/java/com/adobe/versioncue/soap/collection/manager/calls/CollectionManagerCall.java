/*
 * Shared base for the collection manager calls. It supplies the collection controller and turns a
 * SOAP collection reference into a model collection. Both helpers go through ControllerCore on
 * every call, and findCollection hands the identifiers carried by the reference to the
 * controller's own lookup.
 */
package com.adobe.versioncue.soap.collection.manager.calls;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.collection.CollectionException;
import com.adobe.versioncue.controller.collection.ICollectionController;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.utils.UUIDconcatenate;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.asset.collections.ICollection;
import com.adobe.versioncue.soap.asset.utils.SoapUtils;
import com.adobe.versioncue.soap.base.managercall.AbstractManagerCall;
import com.adobe.versioncue.soap.collection.isobject.ISCollection2;

import org.eclipse.core.runtime.IProgressMonitor;

public abstract class CollectionManagerCall extends AbstractManagerCall
{
	/**
	 * Fetches the controller again on each call. A ComponentException is rethrown unchecked as
	 * BauhausRuntimeException, so callers don't have to declare it.
	 */
	protected ICollectionController getController()
	{
		try 
		{
			ControllerCore controllerCore = ControllerCore.getInstance();
			return (ICollectionController)controllerCore.getController(ICollectionController.class);
		}
		catch (ComponentException e) 
		{
			throw new BauhausRuntimeException(e);
		}
	}
	
	/**
	 * Identifies the collection by the integer ID taken from its structure-cache string, together
	 * with its URI. A null URI string is passed on as a null URI instead of being converted.
	 * theType narrows the lookup, for example to IModifiableCollection.
	 */
	ICollection findCollection(IProcessContext theContext, IProgressMonitor theProgressMonitor, Class theType, ISCollection2 theISCollection) throws CollectionException
	{
		final String structureCache = theISCollection.getStructureCache();
		final String uriString = theISCollection.getUri();
		final Integer uniqueID = UUIDconcatenate.getIdFromGlobalId(structureCache);
		final URI uri = (uriString != null) ? SoapUtils.convertURI(uriString) : null;
		return getController().findCollection(theContext, theProgressMonitor, theType, uniqueID, uri);
	}
}
