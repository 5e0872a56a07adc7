/*
 * Cleans up links when an asset is deleted. handleAssetDelete resolves the event source with
 * safeGetAsset and then works in two steps. It first deletes the asset's outgoing links through
 * the context's unit of work. It then repoints its incoming links to a phantom that stands at the
 * same place. Both lookups go through the shared link controller with a DefaultPredicate, so the
 * links handled are the ones that predicate selects.
 */
package com.adobe.versioncue.controller.link.internal;

import com.adobe.versioncue.controller.link.LinkComponent;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.DefaultPredicate;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.events.IAssetChangeEvent;
import com.adobe.versioncue.model.asset.events.IAssetDeleteEvent;
import com.adobe.versioncue.model.link.ILink;
import com.adobe.versioncue.persistence.IUnitOfWork;

/**
 * Class to handle deletion of an asset.
 * <p>
 * When an asset is deleted:
 * <ul>
 *   <li>the links from this asset are deleted</li>
 *   <li>any incoming links are converted into links to a phantom asset</li>
 * </ul>
 */
public final class AssetDeleteListener extends AssetChangeListener
{
    private final LinkController linkController;

    /**
     * One predicate instance is shared by all instances of this listener and reused for both link
     * lookups.
     */
    private static final DefaultPredicate DEFAULT_PREDICATE
        = new DefaultPredicate();

    public AssetDeleteListener()
    {
        linkController = LinkComponent.getLinkController();
    }

    public void assetChanged(
        IProcessContext context,
        IAssetChangeEvent event)
        throws BauhausException
    {
        assert context != null : "context != null";
        assert event != null : "event != null";

        handleAssetDelete(context, (IAssetDeleteEvent) event);
    }

    public Class[] getSupportedEventTypes()
    {

        return new Class[] {
            IAssetDeleteEvent.class};
    }

    private void handleAssetDelete(
        IProcessContext context,
        IAssetDeleteEvent event)
        throws BauhausException
    {
        assert context != null : "context != null";
        assert event != null : "event != null";

        IAsset asset = safeGetAsset(context, event.getSource());

        deleteOutgoingLinks(context, asset);
        breakIncomingLinks(context, asset);
    }

    private void deleteOutgoingLinks(
        IProcessContext context,
        IAsset asset)
        throws BauhausException
    {
        assert context != null : "context != null";
        assert asset != null : "asset != null";

        IUnitOfWork unitOfWork = getUnitOfWork(context);
        // The selected outgoing links are handed to the unit of work in a single deleteAllObjects
        // call rather than removed one by one.
        ILink[] outgoingLinks = linkController.internalGetOutgoingLinks(context, asset, DEFAULT_PREDICATE);
        unitOfWork.deleteAllObjects(outgoingLinks);
    }

    private void breakIncomingLinks(
        IProcessContext context,
        IAsset asset)
        throws BauhausException
    {
        assert context != null : "context != null";
        assert asset != null : "asset != null";

        ILink[] incomingLinks = linkController.internalGetIncomingLinks(context, asset, DEFAULT_PREDICATE);

        // A phantom is created only when at least one incoming link exists; with none, no phantom
        // is left behind.
        if (incomingLinks.length > 0)
        {
            // The phantom takes the deleted asset's parent and URI path. For example, links to a
            // deleted /docs/a.indd end up pointing to a phantom at that same path under the same
            // parent.
            IAsset adopter = linkController.createPhantom(asset.getParent(), asset.getURI().getPath());

            for (int i = 0; i < incomingLinks.length; i++)
            {
                ILink incomingLink = incomingLinks[i];

                incomingLink.setDestination(adopter);
            }
        }
    }
}

// end of AssetDeleteListener.java
