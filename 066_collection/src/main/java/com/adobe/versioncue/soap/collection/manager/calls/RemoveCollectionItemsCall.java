/*
 * Removes each requested asset from a modifiable collection, following the add call step for step.
 * The item holds the collection reference and the asset array. The collection is resolved once,
 * then each asset is resolved and removed in array order under its own 1000-unit sub-monitor. The
 * OK status follows only when every removal has returned, and the monitor is closed in the finally
 * block whether or not an exception escapes.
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
import com.adobe.versioncue.soap.collection.isobject.ISCollection2;

import org.eclipse.core.runtime.IProgressMonitor;

public final class RemoveCollectionItemsCall extends CollectionManagerCall
{	
	@Override
	protected IStatus executeItem(IProcessContext theContext, IProgressMonitor theProgressMonitor, Object theItem, ICleanUpTask theCleanUpTask) throws BauhausException
	{
		Object[] params = (Object[])theItem;
		final ISCollection2 isCollection = (ISCollection2)params[0];
		final ISAsset[] isAssets = (ISAsset[])params[1];
		
		// A null asset array sizes the task at 0 instead of failing here, which leaves
		// checkNotNull to report it. Otherwise, for example, 2 assets give 2000 units.
		theProgressMonitor.beginTask(null, isAssets == null ? 0 : isAssets.length * 1000);
        try
        {
            checkNotNull(isAssets, "assets");
            // This lookup runs on the caller's monitor rather than NOOP_MONITOR, so it reports
            // before any sub-monitor is split off.
            final ICollection theCollection = findCollection(theContext, theProgressMonitor, IModifiableCollection.class, isCollection);
            final ICollectionController ctl = getController();
            for (int i = 0; i < isAssets.length; i++)
            {
                IProgressMonitor subMonitor = ProgressMonitorFactory.createSubMonitor(theProgressMonitor, 1000);
                final ISAsset isAsset = isAssets[i];
                final IAsset theAsset = SoapUtils.findAsset(theContext, NOOP_MONITOR, isAsset, false, null, true);
                // The cast is backed by asking for IModifiableCollection in the lookup. A failure
                // in any iteration ends the loop and leaves the remaining assets untouched.
                ctl.removeCollectionItem(theContext, subMonitor, (IModifiableCollection)theCollection, theAsset);
            }
            
        	return createStatusOK("com.adobe.versioncue.soap.collection");
        }
        finally
        {
        	theProgressMonitor.done();
        }
	}
}
