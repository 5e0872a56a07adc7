package com.adobe.versioncue.controller.link;

import com.adobe.versioncue.controller.link.internal.LinkController;
import com.adobe.versioncue.controller.link.internal.calls.AddLogicalLinkControllerCall;
import com.adobe.versioncue.controller.link.internal.calls.DeleteLogicalLinkControllerCall;
import com.adobe.versioncue.controller.link.internal.calls.GetBrokenLinksCall;
import com.adobe.versioncue.controller.link.internal.calls.GetIncomingLinksCall;
import com.adobe.versioncue.controller.link.internal.calls.GetOutgoingLinksCall;
import com.adobe.versioncue.controller.link.parameter.AddLogicalLinkParams;
import com.adobe.versioncue.controller.link.parameter.AssetParams;
import com.adobe.versioncue.controller.link.parameter.AssetPredicateParams;
import com.adobe.versioncue.controller.link.parameter.IAddLogicalLinkParams;
import com.adobe.versioncue.controller.link.parameter.IAssetParams;
import com.adobe.versioncue.controller.link.parameter.IAssetPredicateParams;
import com.adobe.versioncue.controller.link.parameter.IDeleteLogicalParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.DefaultPredicate;
import com.adobe.versioncue.model.IPredicate;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.link.ILink;
import com.adobe.versioncue.model.link.ILogicalLink;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Holds no state; each method builds a params object and runs a new call object against the
 * current link controller.
 */
public final class LinkControllerFacade implements ILinkController
{
    public LinkControllerFacade()
    {
    }

    public ILink[] getIncomingLinks(IProcessContext context, IProgressMonitor progressMonitor, IAsset asset, IPredicate pred)
            throws BauhausException
    {
        IAssetPredicateParams p = new AssetPredicateParams(asset, pred);
        // execute returns a plain object; the cast assumes the call yields an ILink array.
        return (ILink[]) new GetIncomingLinksCall(getLinkController()).execute(context, progressMonitor, p);
    }

    public ILink[] getIncomingLinks(IProcessContext context, IProgressMonitor progressMonitor, IAsset asset) throws BauhausException
    {
        // Without a caller filter, a new DefaultPredicate is used.
        IPredicate pred = new DefaultPredicate();
        return getIncomingLinks(context, progressMonitor, asset, pred);
    }

    public ILink[] getOutgoingLinks(IProcessContext context, IProgressMonitor progressMonitor, IAsset asset, IPredicate pred)
            throws BauhausException
    {
        IAssetPredicateParams p = new AssetPredicateParams(asset, pred);
        return (ILink[]) new GetOutgoingLinksCall(getLinkController()).execute(context, progressMonitor, p);
    }

    public ILink[] getOutgoingLinks(IProcessContext context, IProgressMonitor progressMonitor, IAsset asset) throws BauhausException
    {
        IPredicate pred = new DefaultPredicate();
        return getOutgoingLinks(context, progressMonitor, asset, pred);
    }

    public ILink[] getBrokenLinks(IProcessContext context, IProgressMonitor progressMonitor, IAsset asset) throws BauhausException
    {
        IAssetParams p = new AssetParams(asset);
        return (ILink[]) new GetBrokenLinksCall(getLinkController()).execute(context, progressMonitor, p);
    }

    public void createLogicalLinks(IProcessContext context, IProgressMonitor progressMonitor, IAsset source, IAsset[] targets, Integer linkType,
            String linkText) throws BauhausException
    {
        // All targets go through one call, not one call per target.
        IAddLogicalLinkParams p = new AddLogicalLinkParams(source, targets, linkType, linkText);
        new AddLogicalLinkControllerCall(getLinkController()).execute(context, progressMonitor, p);
    }

    public void deleteLogicalLink(IProcessContext context, IProgressMonitor progressMonitor, final ILogicalLink l) throws BauhausException
    {
        // The delete params expose an array, so the single link is wrapped in a one-element array.
        IDeleteLogicalParams p = new IDeleteLogicalParams()
        {
            public ILogicalLink[] getLogicalLinks()
            {
                return new ILogicalLink[] { l };
            }
        };
        new DeleteLogicalLinkControllerCall(getLinkController()).execute(context, progressMonitor, p);
    }

    /**
     * Not routed through a call object and declares no checked exception, unlike the other
     * operations.
     */
    public void enableAsync(IProcessContext processContext)
    {
    	getLinkController().enableAsync(processContext);
    }

    private LinkController getLinkController()
    {
        // Fetched anew from LinkComponent on every call.
        return LinkComponent.getLinkController();
    }
}
