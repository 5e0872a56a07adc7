/*
 * Resolves the SOAP asset to its model asset, asks the link controller for that asset's broken
 * links, and wraps them in a single LinkContainer returned in an OK status.
 */
package com.adobe.versioncue.soap.linkmgnt.manager.calls;

import com.adobe.versioncue.controller.link.ILinkController;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.link.ILink;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.utils.SoapUtils;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;
import com.adobe.versioncue.soap.linkmgnt.helper.LinkContainer;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Returns a list of all the broken {@link ILink <tt>ILinks</tt>} of the specified
 * {@link IAsset <tt>IAssets</tt>}  
 */
public final class GetBrokenLinksCall extends LinkManagerCall {

    private final ISAsset sAsset;

    public GetBrokenLinksCall(ISAsset sAsset) {
        this.sAsset = sAsset;
    }

    protected IStatus executeItem(IProcessContext context, IProgressMonitor progressMonitor, Object item, ICleanUpTask cleanUpTask)
            throws BauhausException {
        ILinkController lCtl = getLinkController();
        // The lookup uses NOOP_MONITOR, so only getBrokenLinks reports to the caller's monitor,
        // which this method neither begins nor finishes.
        IAsset modAsset = SoapUtils.findAsset(context, NOOP_MONITOR, this.sAsset, false, null, true);
        ILink[] links = lCtl.getBrokenLinks(context, progressMonitor, modAsset);
        LinkContainer cont = new LinkContainer(modAsset);
        cont.addLinks(links);
        return createStatusOK("com.adobe.versioncue.soap.linkmgnt", cont);
    }
}
