/*
 * Resolves one client asset into a model asset and asks the collection controller for that asset's
 * alternate collection. It returns the collection in an OK status tagged with the component
 * identifier.
 */
package com.adobe.versioncue.soap.alternate.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.collections.IAlternateCollection;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.utils.SoapUtils;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;

import org.eclipse.core.runtime.IProgressMonitor;

public class GetAlternatesCall extends AlternateManagerCall
{
    public GetAlternatesCall()
    {
    }

    protected IStatus executeItem(IProcessContext ctx, IProgressMonitor monitor, Object obj, ICleanUpTask task)
        throws BauhausException
    {
        ISAsset sAsset = (ISAsset)obj;
        // NOOP_MONITOR keeps the lookup out of the caller's progress, so only the controller call
        // below reports to monitor.
        IAsset asset = SoapUtils.findAsset(ctx, NOOP_MONITOR, sAsset, false, null, true);
        IAlternateCollection collection = getController().getAlternates(ctx, monitor, asset);
        return createStatusOK("com.adobe.versioncue.soap.alternate", collection);
    }
}
