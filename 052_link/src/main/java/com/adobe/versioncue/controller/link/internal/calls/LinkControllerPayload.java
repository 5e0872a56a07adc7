package com.adobe.versioncue.controller.link.internal.calls;

import com.adobe.versioncue.controller.link.ILinkControllerPayload;
import com.adobe.versioncue.core.IAdaptable;
import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.link.ILink;

/**
 * This class holds an asset and its links, and provides means to adapt to
 * model objects.
 *
 * @see com.adobe.versioncue.model.IModelObject
 */
final class LinkControllerPayload implements ILinkControllerPayload,
                                             IAdaptable {

    private final IAsset asset;

    private final ILink[] links;

    /**
     * Construct an instance of <code>LinkControllerPayload</code> from an asset.
     *
     * @param theAsset the asset.
     */
    public LinkControllerPayload(final IAsset theAsset) {

        // An empty array rather than null, so getLinks never returns null for payloads built from
        // an asset alone.
        this(theAsset, new ILink[0]);
    }

    /**
     * Construct an instance of <code>LinkControllerPayload</code> from an asset
     * and its links.
     *
     * @param theAsset the asset.
     * @param theLinks the links of the asset.
     */
    public LinkControllerPayload(final IAsset theAsset,
                                 final ILink[] theLinks) {

        this.asset = theAsset;
        // The array is stored as passed, not copied, so the caller and getLinks share it.
        this.links = theLinks;
    }

    /**
     * Returns the asset.
     *
     * @return the asset
     */
    public IAsset getAsset() {

        return this.asset;
    }

    /**
     * Returns the links.
     *
     * @return array of ILink
     */
    public ILink[] getLinks() {

        return this.links;
    }

    /**
     * Performs adaptation to data model objects. For
     * {@link com.adobe.versioncue.model.IModelObject} class returns the asset.
     * For {@link com.adobe.versioncue.model.IModelObject}[] class returns an
     * array holding the asset.
     *
     * @param adapter class to adapt this one to.
     * @return adapted instance, or null.
     */
    public Object getAdapter(final Class adapter) {

        Object result = null;

        if (adapter == IModelObject.class) {
            result = getAsset();
        } else if (adapter == IModelObject[].class) {
            // A new one-element array holding only the asset.
            result = new IModelObject[]{getAsset()};
        }

        return result;
    }

}
