package com.adobe.versioncue.controller.link;

import com.adobe.versioncue.controller.core.IController;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.IPredicate;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.link.ILink;
import com.adobe.versioncue.model.link.ILogicalLink;

import org.eclipse.core.runtime.IProgressMonitor;

public interface ILinkController extends IController
{
    public ILink[] getIncomingLinks(IProcessContext context, IProgressMonitor progressMonitor, IAsset asset, IPredicate predicate)
            throws BauhausException;

    /**
     * Overload without a filter; LinkControllerFacade passes a new DefaultPredicate instead.
     */
    public ILink[] getIncomingLinks(IProcessContext context, IProgressMonitor progressMonitor, IAsset asset)
            throws BauhausException;

    public ILink[] getOutgoingLinks(IProcessContext context, IProgressMonitor progressMonitor, IAsset asset, IPredicate predicate)
            throws BauhausException;

    public ILink[] getOutgoingLinks(IProcessContext context, IProgressMonitor progressMonitor, IAsset asset)
            throws BauhausException;

    public ILink[] getBrokenLinks(IProcessContext context, IProgressMonitor progressMonitor, IAsset asset)
            throws BauhausException;

    /**
     * All targets share one link type and link text; the facade sends them in a single
     * AddLogicalLinkControllerCall.
     */
    public void createLogicalLinks(IProcessContext context, IProgressMonitor progressMonitor, IAsset source, IAsset[] targets, Integer linkType,
            String linkText) throws BauhausException;

    public void deleteLogicalLink(IProcessContext context, IProgressMonitor progressMonitor, ILogicalLink logicalLink)
            throws BauhausException;

    /**
     * Takes only a context; the facade forwards it straight to the controller, bypassing any call
     * object.
     */
    public void enableAsync(IProcessContext context) throws BauhausException;
}
