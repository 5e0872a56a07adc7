/*
 * Creates a named collection from the requested assets. The item holds the name and the
 * asset-reference array packed by CollectionManagerBase. All references are resolved into model
 * assets before the controller makes the collection, and then an OK status is returned.
 */
package com.adobe.versioncue.soap.collection.manager.calls;

import com.adobe.versioncue.controller.collection.ICollectionController;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.utils.SoapUtils;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;

import org.eclipse.core.runtime.IProgressMonitor;

public final class CreateCollectionCall extends CollectionManagerCall
{	
	@Override
	protected IStatus executeItem(IProcessContext theContext, IProgressMonitor theProgressMonitor, Object theItem, ICleanUpTask theCleanUpTask) throws BauhausException
	{
		Object[] params = (Object[])theItem;
		final String name = (String)params[0];
		final ISAsset[] isAssets = (ISAsset[])params[1];
		
		// All assets are resolved in one call on NOOP_MONITOR, so only makeCollection reports on
		// the caller's monitor, and a failing lookup stops the call before any collection is made.
		final IAsset[] theAssets = SoapUtils.findAssets(theContext, NOOP_MONITOR, isAssets, false, null, true);
		final ICollectionController ctl = getController();
		ctl.makeCollection(theContext, theProgressMonitor, name, theAssets);
		
		return createStatusOK("com.adobe.versioncue.soap.collection");
	}
}
