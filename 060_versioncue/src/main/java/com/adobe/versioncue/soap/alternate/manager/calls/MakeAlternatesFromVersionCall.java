/*
 * Adds one asset version to an alternate collection under a document name. The item row holds the
 * collection, the asset, a boxed version number and the name, in that order. The collection and
 * the version are resolved first, then the controller's result is returned in an OK status.
 */
package com.adobe.versioncue.soap.alternate.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.collections.IAlternateCollection;
import com.adobe.versioncue.soap.alternate.isobject.ISAlternateCollection2;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.utils.SoapUtils;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;

import org.eclipse.core.runtime.IProgressMonitor;

public class MakeAlternatesFromVersionCall extends AlternateManagerCall
{
     public MakeAlternatesFromVersionCall()
    {
    }

    protected IStatus executeItem(IProcessContext ctx, IProgressMonitor monitor, Object obj, ICleanUpTask task)
        throws BauhausException
    {
        Object params[] = (Object[])obj;
        ISAlternateCollection2 sCol = (ISAlternateCollection2)params[0];
        ISAsset sAsset = (ISAsset)params[1];
        // These casts depend on the row order built in makeAlternateFromVersion, and a mismatch
        // throws ClassCastException.
        Integer versNum = (Integer)params[2];
        String documentName = (String)params[3];
        IAlternateCollection collection = getCollectionCheckCache(ctx, sCol);
        // The boxed version number picks which version of the client asset is resolved, so the
        // controller gets a version rather than the asset itself.
        IAssetVersion assetVersion = SoapUtils.findAssetVersion(ctx, NOOP_MONITOR, sAsset, versNum, false, null, true);
        collection = getController().makeAlternateFromVersion(ctx, monitor, collection, assetVersion, documentName);
        return createStatusOK("com.adobe.versioncue.soap.alternate", collection);
    }
}
