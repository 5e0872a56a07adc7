/*
 * Removes assets from an alternate collection. The item row holds the client collection and an
 * asset array, and both are resolved into model objects. Then the controller's removeAlternates
 * runs, and the collection it returns is wrapped in an OK status.
 */
package com.adobe.versioncue.soap.alternate.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.collections.IAlternateCollection;
import com.adobe.versioncue.soap.alternate.isobject.ISAlternateCollection2;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.utils.SoapUtils;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;

import org.eclipse.core.runtime.IProgressMonitor;

public class RemoveAlternatesCall extends AlternateManagerCall
{
    public RemoveAlternatesCall()
    {
    }

    protected IStatus executeItem(IProcessContext ctx, IProgressMonitor monitor, Object obj, ICleanUpTask task)
        throws BauhausException
    {
        Object params[] = (Object[])obj;
        ISAlternateCollection2 sCol = (ISAlternateCollection2)params[0];
        ISAsset sAssets[] = (ISAsset[])params[1];
        IAlternateCollection collection = getCollectionCheckCache(ctx, sCol);
        // Unlike the asset lookups in the other calls, this one passes true as the first flag to
        // findAssets.
        IAsset assets[] = SoapUtils.findAssets(ctx, NOOP_MONITOR, sAssets, true, null, true);
        collection = getController().removeAlternates(ctx, monitor, collection, assets);
        return createStatusOK("com.adobe.versioncue.soap.alternate", collection);
    }
}
