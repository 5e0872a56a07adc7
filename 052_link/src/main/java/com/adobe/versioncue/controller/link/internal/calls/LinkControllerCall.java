/*
 * Base for link-controller calls. It registers with the LinkComponent singleton through the
 * superclass and keeps the LinkController, right name and localisation id for subclasses to read
 * back. It also turns incoming items into ILinkControllerPayload objects, and it resolves assets
 * that are not internal through the process context.
 */
package com.adobe.versioncue.controller.link.internal.calls;

import com.adobe.versioncue.controller.core.AbstractControllerCall;
import com.adobe.versioncue.controller.link.ILinkControllerPayload;
import com.adobe.versioncue.controller.link.LinkComponent;
import com.adobe.versioncue.controller.link.internal.LinkController;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.AssetFactory;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.link.ILink;

/**
 * This class forms an abstraction of VersionCue Link Controller Layer.
 */

abstract class LinkControllerCall extends AbstractControllerCall {

    private String functionNameLocId;

    private String functionRight;

    private final LinkController linkController;

    public LinkControllerCall(final LinkController theLinkController,
                              final String functionRight,
                              final String functionNameLocId) {

        // Defaults the read flag to false; the flag is only handed on to the superclass
        // constructor.
        this(theLinkController, functionRight, functionNameLocId, false);
    }

    public LinkControllerCall(final LinkController theLinkController,
                              final String functionRight,
                              final String functionNameLocId,
                              final boolean read) {

        super(LinkComponent.getInstance(), read);

        this.linkController = theLinkController;
        this.functionNameLocId = functionNameLocId;
        this.functionRight = functionRight;
    }

    /**
     * {@inheritDoc}
     */
    protected Object createPayload(final Object item) {

        ILinkControllerPayload payload = null;

        // An item that already is a payload passes through unchanged. A bare IAsset is wrapped in
        // a new payload whose link array is empty. Any other item, null included, leaves payload
        // null, so null is returned.
        if (item instanceof ILinkControllerPayload) {
            payload = (ILinkControllerPayload)item;
        } else if (item instanceof IAsset) {
            payload = new LinkControllerPayload((IAsset)item);
        }

        return payload;
    }

    /**
     * Gets <code>LinkController</code>
     *
     * @return LinkController
     */
    protected LinkController getLinkController() {
        return linkController;
    }

    protected IAsset getAsset(final IProcessContext context,
                              final IAsset asset) throws ModelException {

        // Internal assets are returned as they are; any other asset is looked up with
        // AssetFactory.findByExample in the given context, whose ModelException reaches the
        // caller.
        return asset.isInternal() ? asset : AssetFactory.findByExample(context, asset);
    }

    protected ILink getLink(final ILink link) {
        // Returns its argument unchanged; being protected and non-final, subclasses may override
        // it to supply another link.
        return link;
    }

    protected String getFunctionNameLocId() {
        return functionNameLocId;
    }

    protected String getFunctionRight() {
        return functionRight;
    }
}
