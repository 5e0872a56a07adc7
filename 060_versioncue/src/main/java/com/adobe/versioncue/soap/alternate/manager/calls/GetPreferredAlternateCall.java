/*
 * Resolves one client asset and asks the collection controller for its preferred alternate, then
 * returns that asset in an OK status tagged with the component identifier.
 */
package com.adobe.versioncue.soap.alternate.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.utils.SoapUtils;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;

import org.eclipse.core.runtime.IProgressMonitor;

public class GetPreferredAlternateCall extends AlternateManagerCall
{
    public GetPreferredAlternateCall()
    {
    }

    protected IStatus executeItem(IProcessContext ctx, IProgressMonitor monitor, Object obj, ICleanUpTask task)
        throws BauhausException
    {
        ISAsset sAsset = (ISAsset)obj;
        IAsset asset = SoapUtils.findAsset(ctx, NOOP_MONITOR, sAsset, false, null, true);
        // The variable is reused: from here on it holds the preferred alternate, not the asset
        // found above.
        asset = getController().getPreferredAlternate(ctx, monitor, asset);
        return createStatusOK("com.adobe.versioncue.soap.alternate", asset);
    }
}
