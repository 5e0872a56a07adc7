/*
 * Marks one asset as the preferred member of an alternate collection. The item row holds the
 * client collection and the chosen asset, and both are resolved into model objects. Then the
 * controller's setPreferredAlternate runs, and its returned collection goes back in an OK status.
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

public class SetPreferredAlternateCall extends AlternateManagerCall
{
     public SetPreferredAlternateCall()
    {
    }

    protected IStatus executeItem(IProcessContext ctx, IProgressMonitor monitor, Object obj, ICleanUpTask task)
        throws BauhausException
    {
        Object params[] = (Object[])obj;
        ISAlternateCollection2 sCol = (ISAlternateCollection2)params[0];
        ISAsset prefAsset = (ISAsset)params[1];
        // This is null when the client sent no collection, or one with neither cache nor URI, and
        // the controller receives it unchanged.
        IAlternateCollection collection = getCollectionCheckCache(ctx, sCol);
        IAsset asset = SoapUtils.findAsset(ctx, NOOP_MONITOR, prefAsset, false, null, true);
        // The collection variable is reused: it now holds whatever the controller returns, and
        // that is what the status carries.
        collection = getController().setPreferredAlternate(ctx, monitor, collection, asset);
        return createStatusOK("com.adobe.versioncue.soap.alternate", collection);
    }
}
