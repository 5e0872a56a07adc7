/*
 * Moves incoming links from a replaced asset onto its replacement. handleAssetReplaced resolves
 * both event assets, then repoints the links that reach the event destination to the event source
 * and marks the URI links among them as adopted. When the destination is real, only its own links
 * move. When it is a phantom, MergeHierarchiesVisitor walks its subtree using a map from phantom
 * assets to their counterparts, and the phantom root is deleted through the unit of work
 * afterwards.
 */
package com.adobe.versioncue.controller.link.internal;

import com.adobe.versioncue.controller.link.LinkComponent;
import com.adobe.versioncue.controller.link.LinkException;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.DefaultPredicate;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetVisitor;
import com.adobe.versioncue.model.asset.events.IAssetChangeEvent;
import com.adobe.versioncue.model.asset.events.IAssetReplacedEvent;
import com.adobe.versioncue.model.link.ILink;
import com.adobe.versioncue.model.link.IURILink;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * Class to listen for assets being replaced, and to update the incoming links
 * for the replacement asset accordingly.
 * <p>
 * The incoming links of the replaced asset are moved onto the replacement.
 * If the replaced asset is a phantom, its hierarchy is merged recursively
 * into the replacement.
 */
public final class AssetReplacedListener extends AssetChangeListener
{

    private final LinkController controller;

    private static final DefaultPredicate DEFAULT_PREDICATE
        = new DefaultPredicate();

    public AssetReplacedListener()
    {
        controller = LinkComponent.getLinkController();
    }

    public void assetChanged(
        IProcessContext context,
        IAssetChangeEvent event)
        throws BauhausException
    {
        assert context != null : "context != null";
        assert event != null : "event != null";

        handleAssetReplaced(context, (IAssetReplacedEvent) event);
    }

    public Class[] getSupportedEventTypes()
    {

        return new Class[] {
            IAssetReplacedEvent.class};
    }

    private void handleAssetReplaced(
        IProcessContext context,
        IAssetReplacedEvent event)
        throws BauhausException
    {
        assert context != null : "context != null";
        assert event != null : "event != null";

        IAsset source = safeGetAsset(context, event.getSource());
        IAsset destination = safeGetAsset(context, event.getDestination());

        // For a real destination, only its directly incoming links move, and any children it has
        // are not visited.
        if (!destination.isPhantom())
        {
            // Handle the simple case.
            ILink[] links = controller.internalGetIncomingLinks(context, destination, DEFAULT_PREDICATE);

            for (int i = 0; i < links.length; i++)
            {
                ILink link = links[i];

                link.setDestination(source);

                if (link instanceof IURILink)
                {
                    ((IURILink) link).setAdopted(true);
                }
            }
        }
        else
        {
            // Handle the more complex case.

            try
            {

                // The map starts with the phantom root mapped to its replacement, which lets the
                // walk enter the root and gives the root's children a parent to look up.
                Map assetMap = new HashMap();
                assetMap.put(destination, source);
                destination.accept(new MergeHierarchiesVisitor(context, assetMap), true);
            }
            catch (InvocationTargetException e)
            {
                // The controller turns the visitor's wrapped exception into the exception thrown
                // here.
                throw LinkController.handleException(e);
            }

            // The phantom root is deleted only after the walk succeeds; an exception skips the
            // deletion.
            getUnitOfWork(context).deleteObject(destination);
        }
    }

    /**
     * Visits the phantom subtree top-down and repoints links from each phantom asset to its
     * same-named match in the replacement tree. An asset with no match is moved under the matching
     * replacement container instead.
     */
    private final class MergeHierarchiesVisitor implements IAssetVisitor
    {
        private final IProcessContext context;

        private final Map assetMap;

        public MergeHierarchiesVisitor(
            IProcessContext theContext,
            Map theAssetMap)
        {
            assetMap = theAssetMap;
            context = theContext;
        }

        public boolean visitAssetContainer(IAssetContainer container)
            throws InvocationTargetException
        {
            visitAsset(container);

            // Returning false stops descent into containers that have no mapped counterpart, such
            // as one that was reparented whole or one matched by a non-container.
            return assetMap.containsKey(container);
        }

        public void visitAssetContainerFinished(IAssetContainer container)
        {
            // do nothing
        }

        public void visitAsset(IAsset asset)
            throws InvocationTargetException
        {
            try
            {
                IAsset source = (IAsset) assetMap.get(asset);

                if (source != null)
                {
                    ILink[] incomingLinks = controller.internalGetIncomingLinks(context, asset, DEFAULT_PREDICATE);

                    for (int i = 0; i < incomingLinks.length; i++)
                    {
                        incomingLinks[i].setDestination(source);

                        if (incomingLinks[i] instanceof IURILink)
                        {
                            ((IURILink) incomingLinks[i]).setAdopted(true);
                        }
                    }
                }
                else
                {
                    // Descent happens only through mapped containers, so an unmapped asset's
                    // parent is always in the map; the counterpart container is where a same-named
                    // child is looked for.
                    IAssetContainer parent =
                        (IAssetContainer) assetMap.get(asset.getParent());

                    source = parent.getChildByName(asset.getName());

                    if (source == null)
                    {
                        // With no same-named child, the asset is reparented under the counterpart
                        // container, so its incoming links stay on it.
                        asset.setParent(parent);
                    }
                    else
                    {
                        ILink[] incomingLinks = controller.internalGetIncomingLinks(context, asset, DEFAULT_PREDICATE);

                        for (int i = 0; i < incomingLinks.length; i++)
                        {
                            incomingLinks[i].setDestination(source);

                            if (incomingLinks[i] instanceof IURILink)
                            {
                                ((IURILink) incomingLinks[i]).setAdopted(true);
                            }
                        }

                        // Suppose the phantom root holds a folder f and the replacement also holds
                        // a folder f. Then f's links move to the real f, and mapping f lets the
                        // walk descend to match f's children. A same-named non-container is not
                        // mapped, so its children are not visited.
                        if (source.isContainer())
                        {

                            assetMap.put(asset, source);
                        }
                    }
                }
            }
            catch (ModelException e)
            {
                // Model and link exceptions are wrapped because the visitor methods may only throw
                // InvocationTargetException.
                throw new InvocationTargetException(e);
            }
            catch (LinkException e)
            {
                throw new InvocationTargetException(e);
            }
        }
    }
}

// end of AssetReplacedListener.java
