/*
 * Collects the incoming links for an asset and for every asset the asset controller returns below
 * it, and returns them as one LinkContainer per asset inside an OK status. The SOAP asset is first
 * resolved to a model asset, then the asset list is fetched, then incoming links are queried asset
 * by asset. Progress is split 2000 to 8000 of 10000 ticks between the listing and the link
 * queries.
 */
package com.adobe.versioncue.soap.linkmgnt.manager.calls;

import com.adobe.versioncue.controller.asset.api.IAssetController;
import com.adobe.versioncue.controller.link.ILinkController;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.link.ILink;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.utils.SoapUtils;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;
import com.adobe.versioncue.soap.linkmgnt.helper.LinkContainer;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Returns a list of {@link ILink <tt>ILinks</tt>} that were
 * incoming to the <tt>Assets</tt> below our one - so all
 * <tt>Assets</tt> that are affected by that one. 
 */
public final class GetAffectedIncommingLinksCall extends LinkManagerCall {

    private final ISAsset asset;
    
    public GetAffectedIncommingLinksCall(ISAsset asset) {
        this.asset = asset;
    }

    protected IStatus executeItem(IProcessContext context, IProgressMonitor progressMonitor, Object item, ICleanUpTask cleanUpTask)
            throws BauhausException {
        IAssetController aCtl = getAssetController();
        ILinkController lCtl = getLinkController();
        // The parent total is 10000 ticks and the two sub-monitors below take 2000 and 8000 of
        // them; done() in the outer finally closes the monitor even when a lookup throws.
        progressMonitor.beginTask(null, 200 * 50);
        try {
            IAsset modAsset = SoapUtils.findAsset(context, NOOP_MONITOR, this.asset, false, null, true);
            IProgressMonitor subMonitor = ProgressMonitorFactory.createSubMonitor(progressMonitor, 200 * 10);
            IAsset[] assets = aCtl.getAssets(context, subMonitor, modAsset, Integer.MAX_VALUE, true, false);
            
            subMonitor = ProgressMonitorFactory.createSubMonitor(progressMonitor, 200 * 40);
            // Each asset gets 1000 sub-ticks, so with 3 assets 3000 sub-ticks are spread over the
            // 8000 parent ticks; an empty asset list gives zero work and an empty result array.
            subMonitor.beginTask(null, 1000 * assets.length);
            LinkContainer[] conts = new LinkContainer[assets.length];
            try {
                for(int i=0;i<assets.length;i++){
                    ILink[] links = lCtl.getIncomingLinks(context, ProgressMonitorFactory.createSubMonitor(subMonitor, 1000), assets[i]);
                    LinkContainer cont = new LinkContainer(assets[i]);
                    cont.addLinks(links);
                    // Containers are stored in the same order as the assets array, one per asset.
                    conts[i] = cont;
                }
            } finally {
                subMonitor.done();
            }
            return createStatusOK("com.adobe.versioncue.soap.linkmgnt", conts);
        } finally {
            progressMonitor.done();
        }
    }

}
