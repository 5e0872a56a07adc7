package com.adobe.versioncue.controller.link.internal.calls;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.controller.link.internal.LinkController;
import com.adobe.versioncue.controller.link.parameter.IDeleteLogicalParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.link.ILogicalLink;
import com.adobe.versioncue.model.link.LinkFactory;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Deletes the given logical links through the unit of work of the context.
 */
public class DeleteLogicalLinkControllerCall extends LinkControllerCall
{
    /**
     * @param theLinkController The LinkController that owns this call.
     */
    public DeleteLogicalLinkControllerCall(LinkController theLinkController)
    {
        this(theLinkController, false);
    }
    /**
     * @param theLinkController The LinkController that owns this call.
     */
    public DeleteLogicalLinkControllerCall(LinkController theLinkController, boolean isReadCall)
    {
        super(theLinkController, "deleteLogicalLink", "deleteLogicalLink", isReadCall); //$NON-NLS-1$ //$NON-NLS-2$
    }
    protected void validateParameter(IControllerParams parameter)
    {
        checkInstanceOf(parameter, IDeleteLogicalParams.class);
        checkNotNull(
            ((IDeleteLogicalParams) parameter).getLogicalLinks(),
            "LogicalLinks"); //$NON-NLS-1$
    }

    protected Object executeItem(
        final IProcessContext context,
        final IProgressMonitor progressMonitor,
        final IControllerParams params)
        throws BauhausException
    {
        final ILogicalLink[] llinks = ((IDeleteLogicalParams)params).getLogicalLinks();
        // Rights are checked for each link against its source asset, inside the loop. If a later
        // link fails its check, the earlier links have already been passed to deleteObject. An
        // empty array deletes nothing and returns null.
        for (int i = 0; i < llinks.length; ++i)
        {
            final ILogicalLink item = llinks[i];
            // The link is loaded again by id in this context. The object passed in is not the one
            // deleted, so rights are checked against the source of the loaded link.
            ILogicalLink linkToDel = (ILogicalLink) LinkFactory.findById(context, item.getId());
            checkProjectFunctionRight(context, linkToDel.getSource().getProject());
            checkAssetAccess(context, linkToDel.getSource(), 2);
            getUnitOfWork(context).deleteObject(linkToDel);
        }

        return null;
    }
}
