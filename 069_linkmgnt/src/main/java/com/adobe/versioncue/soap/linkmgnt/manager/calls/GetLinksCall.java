/*
 * Returns the links of one asset chosen by a filter array. FILTER_INCOMING adds incoming links
 * passed through IncomingLinkPredicate, which drops links whose source asset is missing or
 * deleted. FILTER_OUTGOING adds outgoing links, and both filters may be given together. Strings
 * matching neither constant have no effect. The results go into one LinkContainer for the resolved
 * model asset, returned in an OK status.
 */
package com.adobe.versioncue.soap.linkmgnt.manager.calls;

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

import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Returns a list of all the {@link ILink <tt>ILinks</tt>} of the specified
 * {@link IAsset} . A Filter can be specified to only return a subset of
 * links for the specified {@link IAsset <tt>IAsset</tt>}
 */
public final class GetLinksCall extends LinkManagerCall {

    private final ISAsset sAsset;

    private final String[] filter;

    public GetLinksCall(ISAsset sAsset, String[]filter) {
        this.sAsset = sAsset;
        this.filter = filter;
    }

    protected IStatus executeItem(IProcessContext context, IProgressMonitor progressMonitor, Object item, ICleanUpTask cleanUpTask)
            throws BauhausException {
        ILinkController lCtl = getLinkController();
        List filterList = Arrays.asList(this.filter);
        try{
            int ticks = 200 * 50;
            progressMonitor.beginTask(null, ticks);
            IAsset modAsset = SoapUtils.findAsset(context, NOOP_MONITOR, this.sAsset, false, null, true);
            ILink[] linksIn = null;
            ILink[] linksOut = null;
            // With both filters each query gets half of the 10000 ticks, 5000 each; with only one
            // filter that query gets all 10000.
            if(filterList.contains(FILTER_INCOMING)&&filterList.contains(FILTER_OUTGOING)) {
                ticks=ticks/2;
            }
            if(filterList.contains(FILTER_INCOMING)){
                linksIn = lCtl.getIncomingLinks(context, ProgressMonitorFactory.createSubMonitor(progressMonitor, ticks), modAsset, new IncomingLinkPredicate());
            }
            if(filterList.contains(FILTER_OUTGOING)){
                linksOut = lCtl.getOutgoingLinks(context, ProgressMonitorFactory.createSubMonitor(progressMonitor, ticks), modAsset);
            }
            LinkContainer cont = new LinkContainer(modAsset);
            // linksIn or linksOut stays null when its filter is absent, and both arrays are handed
            // to the container as they are.
            cont.addLinks(linksIn);
            cont.addLinks(linksOut);
            return createStatusOK("com.adobe.versioncue.soap.linkmgnt", cont);
        } finally {
            // Runs even if the lookup or a query throws, so the monitor is closed on every path.
            progressMonitor.done();
        }
    }
}
