/*
 * Adds each requested asset to an existing modifiable collection and reports progress per asset.
 * The item is the two-element array built by CollectionManagerBase, holding the collection
 * reference and then the asset references. The collection is resolved once, then each asset is
 * resolved and added in array order. An OK status is returned only after every addition returns,
 * and the monitor is closed in every case.
 */
package com.adobe.versioncue.soap.collection.manager.calls;

import com.adobe.versioncue.controller.collection.ICollectionController;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.collections.ICollection;
import com.adobe.versioncue.model.asset.collections.IModifiableCollection;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.utils.SoapUtils;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;
import com.adobe.versioncue.soap.collection.isobject.ISModifiableCollection2;

import org.eclipse.core.runtime.IProgressMonitor;

public final class AddCollectionItemsCall extends CollectionManagerCall
{	
	@Override
	protected IStatus executeItem(IProcessContext theContext, IProgressMonitor theProgressMonitor, Object theItem, ICleanUpTask theCleanUpTask) throws BauhausException
	{
		Object[] params = (Object[])theItem;
		final ISModifiableCollection2 isCollection = (ISModifiableCollection2)params[0];
		final ISAsset[] isAssets = (ISAsset[])params[1];
		
		// The task is sized at 1000 units per asset, so 3 assets give 3000, and each sub-monitor
		// in the loop claims 1000 of them.
		theProgressMonitor.beginTask(null, isAssets.length * 1000);
		try
		{
			checkNotNull(isAssets, "assets");
			// The lookup asks for an IModifiableCollection, which the cast in the loop relies on.
			// It runs on NOOP_MONITOR, so it uses none of the progress budget.
			final ICollection theCollection = findCollection(theContext, NOOP_MONITOR, IModifiableCollection.class, isCollection);
			final ICollectionController ctl = getController();
			for (int i = 0; i < isAssets.length; i++)
			{
				IProgressMonitor subMonitor = ProgressMonitorFactory.createSubMonitor(theProgressMonitor, 1000);
				final ISAsset isAsset = isAssets[i];
				// Any asset that fails to resolve or to be added throws out of the loop, so the
				// assets after it are not processed.
				final IAsset theAsset = SoapUtils.findAsset(theContext, NOOP_MONITOR, isAsset, false, null, true);
				ctl.addCollectionItem(theContext, subMonitor, (IModifiableCollection)theCollection, theAsset);
			}
			return createStatusOK("com.adobe.versioncue.soap.collection");
		}
		finally
		{
			theProgressMonitor.done();
		}
	}
}
