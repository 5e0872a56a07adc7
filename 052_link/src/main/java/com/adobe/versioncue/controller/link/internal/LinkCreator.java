package com.adobe.versioncue.controller.link.internal;

import com.adobe.versioncue.controller.link.LinkComponent;
import com.adobe.versioncue.core.IAdaptable;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.link.ILink;
import com.adobe.versioncue.model.link.IURILink;

import java.util.Map;

/**
 * Abstract link creator.
 */
abstract public class LinkCreator implements ILinkCreator {

    /**
     * Smartly registers a link state, so as to introduce no PK conflict. An existing link matching the state is updated, otherwise a new link is created through
     * {@link #createLink(int, IAsset, IAsset, String, byte[])}; either is put into the additional links.
     * 
     * @param linkState
     *            the link state to register (not null)
     * @param currentLinks
     *            currently handled link (not null)
     * @param additionalLinks
     *            for all additional links from link state (not null)
     */
    void smartRegisterLink(LinkState linkState, Map currentLinks, Map additionalLinks) throws ModelException {

        assert linkState != null : "linkState != null";
        assert currentLinks != null : "currentLinks != null";
        assert additionalLinks != null : "additionalLinks != null";

        // A state without a destination gives a null id part in the lookup key.
        final IAsset destination = linkState.getDestination();
        final Integer destinationId = (destination != null) ? destination.getId() : null;
        // The lookup key is the destination id plus the raw URI bytes, the same pair used for the
        // keys of the added links.
        final ILink originalLink = (ILink) currentLinks.get(new LinkController.LinkMapKey(destinationId, linkState.getRealUriInFile()));

        // An existing link is updated in place rather than recreated, so no second link with the
        // same key is produced.
        if (originalLink != null) {
            IURILink originalURILink = (IURILink) originalLink;
            originalURILink.setDirty(linkState.isDirty());
            originalURILink.setLinkText(linkState.getLinkText());
            // Calculates the uri in file.
            String origUriInFile = originalURILink.getUriInFile();
            // LinkState implements IURILink, so this cast holds for every state.
            String newUriInFile = ((IURILink) linkState).getUriInFile();
            // The setter is called only when the value actually changed.
            if (!origUriInFile.equals(newUriInFile)) {// Avoid useless setting if not necessary.
                originalURILink.setUriInFile(newUriInFile);
            }
            // The key is rebuilt from the existing link's own values, so added links are keyed the
            // same way as current links.
            LinkController.LinkMapKey mapKey = new LinkController.LinkMapKey(originalURILink.getDestinationId(), originalURILink.getRealUriInFile());
            additionalLinks.put(mapKey, originalURILink);
        } else {
            // Only type 1 states can be turned into new links here.
            assert linkState.getType() == 1 : "linkState.getType() == URILink.TYPE";
            final IURILink urlLink = createLink(linkState);
            LinkController.LinkMapKey mapKey = new LinkController.LinkMapKey(urlLink.getDestinationId(), urlLink.getRealUriInFile());
            additionalLinks.put(mapKey, urlLink);
        }
    }

    /**
     * Allows to obtain the link target of a given asset. Typically, an asset version returns its asset.
     * 
     * @param asset
     *            the original asset which is targeted
     * @return the link target, or null if the asset has no link target adapter
     * @throws ModelException
     *             couldn't find a model a problem occurred
     */
    IAsset getLinkTarget(final IAsset asset) throws ModelException {
        // Returns null for assets that are not adaptable or that have no ILinkTarget adapter.
        if (asset instanceof IAdaptable) {
            IAdaptable adaptable = (IAdaptable) asset;
            ILinkTarget linkTarget = (ILinkTarget) adaptable.getAdapter(ILinkTarget.class);
            if (linkTarget != null) {
                return linkTarget.getLinkTarget(asset);
            }
        }
        return null;
    }

    /**
     * Creates an URILink out of a raw link description.
     * 
     * @param link
     *            not null
     * @return the Link, not null
     * @throws ModelException
     */
    private IURILink createLink(final LinkState link) throws ModelException {
        assert link.getType() == 1 : "linkState.getType() == URILink.TYPE";
        // The state's type is passed on as the link type.
        final int version = link.getType();
        final IAsset src = link.getSource();
        final IAsset dst = link.getDestination();
        final String effectiveUri = link.getUriInFile();
        final byte[] realUri = link.getRealUriInFile();

        final IURILink newLink = (IURILink) createLink(version, src, dst, effectiveUri, realUri);
        // Relative, dirty and link text are set after creation, because the controller call takes
        // only source, destination and both URI forms.
        newLink.setRelative(link.isRelative());
        newLink.setDirty(link.isDirty());
        newLink.setLinkText(link.getLinkText());
        return newLink;
    }

    /**
     * Creates a link for the given parameters.
     * 
     * @param type
     *            a valid link type.
     * @param src
     *            the source of the link (not null).
     * @param dst
     *            the destination of the link (not null).
     * @param uri
     *            the uri in file.
     * @param realUri
     *            the rawdata of the uri description.
     * @return the created link of the given type.
     * @throws ModelException
     */
    private ILink createLink(final int type, final IAsset src, final IAsset dst, final String uri, final byte[] realUri) throws ModelException {
        // Looked up on every call, unlike the controller cached in InternalExternalLinkCreator.
        final LinkController controller = LinkComponent.getLinkController();
        return controller.createLink(type, src, dst, uri, realUri);
    }
}
