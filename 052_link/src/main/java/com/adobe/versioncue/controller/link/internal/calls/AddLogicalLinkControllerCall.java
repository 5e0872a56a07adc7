/*
 * Builds logical links from one source asset to each of several destination assets, and returns
 * them together with the source in a LinkControllerPayload. validateParameter requires the params
 * type and a non-null asset, destination array and link type. executeItem then resolves the source
 * and checks the project function right and asset access on the asset as passed in. It then
 * creates one link per destination that resolves in the context. Every link gets the same link
 * text and subtype.
 */
package com.adobe.versioncue.controller.link.internal.calls;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.controller.link.internal.LinkController;
import com.adobe.versioncue.controller.link.parameter.IAddLogicalLinkParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.link.ILogicalLink;
import com.adobe.versioncue.model.link.LinkFactory;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

public class AddLogicalLinkControllerCall extends LinkControllerCall
{

    /**
     * @param theLinkController
     *        The LinkController that owns this call.
     */
    public AddLogicalLinkControllerCall(LinkController theLinkController)
    {
        // Passes false for the read-call flag, so this call is set up as a non-read call.
        this(theLinkController, false);
    }

    /**
     * @param theLinkController
     *        The LinkController that owns this call.
     */
    public AddLogicalLinkControllerCall(LinkController theLinkController, boolean isReadCall)
    {
        super(theLinkController, "addLogicalLink", "addLogicalLink", isReadCall); //$NON-NLS-1$ //$NON-NLS-2$
    }

    protected void validateParameter(IControllerParams parameter)
    {
        // The type check runs first so the casts below cannot fail. Link text is not checked, so a
        // null text is passed unchanged to setData.
        checkInstanceOf(parameter, IAddLogicalLinkParams.class);
        checkNotNull(
            ((IAddLogicalLinkParams) parameter).getAsset(),
            "Asset"); //$NON-NLS-1$
        checkNotNull(
            ((IAddLogicalLinkParams) parameter).getDestinations(),
            "Destinatils"); //$NON-NLS-1$
        checkNotNull(
            ((IAddLogicalLinkParams) parameter).getLinkType(),
            "Linktype"); //$NON-NLS-1$
    }

    protected Object executeItem(IProcessContext context, IProgressMonitor progressMonitor, IControllerParams params)
        throws BauhausException
    {
        IAddLogicalLinkParams param = (IAddLogicalLinkParams) params;
        // The source is resolved through getAsset in this context. The rights checks below use the
        // project of the asset from the params instead.
        IAsset source = getAsset(context, param.getAsset());

        checkProjectFunctionRight(context, param.getAsset().getProject());
        // Both checks run before any link is built, so a rejected request creates no links at all.
        checkAssetAccess(context, param.getAsset(), 7);

        IAsset[] destinations = param.getDestinations();
        List result = new LinkedList();
        // Destinations that getAsset resolves to null are skipped silently, so the result can be
        // shorter than the input. For example, 3 destinations with one unresolvable give 2 links,
        // and an empty array gives an empty link array.
        for (int i = 0; i < destinations.length; ++i)
        {
            IAsset destination = getAsset(context, destinations[i]);
            if (destination != null)
            {
                // link kind 2 creates a logical link
                ILogicalLink newLink = (ILogicalLink) LinkFactory.createLink(
                    2,
                    source,
                    destination,
                    null,
                    null);

                newLink.setData(param.getLinkText());
                newLink.setSubType(param.getLinkType());

                result.add(newLink);
            }
        }
        final LinkControllerPayload lp =
            new LinkControllerPayload(source, (ILogicalLink[]) result.toArray(new ILogicalLink[result.size()]));
        return lp;
    }
}
