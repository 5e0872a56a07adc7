/*
 * Deletes a single collection. The item is the collection reference itself, which is resolved as
 * any ICollection and handed to the controller.
 */
package com.adobe.versioncue.soap.collection.manager.calls;

import com.adobe.versioncue.controller.collection.ICollectionController;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.collections.ICollection;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;
import com.adobe.versioncue.soap.collection.isobject.ISCollection2;

import org.eclipse.core.runtime.IProgressMonitor;

public final class DeleteCollectionCall extends CollectionManagerCall
{	
	@Override
	protected IStatus executeItem(IProcessContext theContext, IProgressMonitor theProgressMonitor, Object theItem, ICleanUpTask theCleanUpTask) throws BauhausException
	{
		final ISCollection2 isCollection = (ISCollection2)theItem;
		
		// Unlike add and remove, which ask for IModifiableCollection, this lookup accepts any
		// ICollection. It runs on NOOP_MONITOR so that only the deletion reports progress.
		final ICollection theCollection = findCollection(theContext, NOOP_MONITOR, ICollection.class, isCollection);
		final ICollectionController ctl = getController();
		ctl.deleteCollection(theContext, theProgressMonitor, theCollection);
		// The OK status carries no result object: the deleted collection can no longer be read.
		return createStatusOK("com.adobe.versioncue.soap.collection");
	}
}
