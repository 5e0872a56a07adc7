/*
 * Models a root container that may hold only web sites. Copying it creates a fresh, empty site
 * root through WebSiteFactory and adds it to the destination. Its URI is built from its own name
 * and its parent's name, and path lookup resolves an empty path to itself and refuses to step
 * upward with "..".
 */
package com.adobe.versioncue.model.internal.asset;

import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetCopyHook;
import com.adobe.versioncue.model.asset.ISiteRootContainer;
import com.adobe.versioncue.model.asset.IWebSite;
import com.adobe.versioncue.model.asset.WebSiteFactory;
import com.adobe.versioncue.model.utils.IURICache;
import com.persistence.ddc.pdo.PDO;

public class SiteRootContainer extends AssetContainer implements ISiteRootContainer {

    /**
     * {@inheritDoc}
     */
    public SiteRootContainer(PDO pdo) {
        super(pdo);
    }

    /**
     * {@inheritDoc}.
     *
     * For a SiteRootContainer, this method creates a "clean" SiteRootContainer with an empty Publish tree (i.e. no
     * Site Configurations in it.) Only the SiteRootContainer itself is copied, not its children.
     */
    public IAsset copy(String name, IAssetContainer destination, IUser user, IAssetCopyHook copyHook)
            throws ModelException {

        assert name != null : "name != null";
        assert destination != null : "destination != null";
        assert user != null : "owner != null";

        // The name argument is not passed to the factory. The factory builds the new container for
        // the given user, and it is added to the destination before it is returned, so callers
        // receive an asset that is already placed.
        ISiteRootContainer assetCopy = WebSiteFactory.createSiteRootContainer(null, user);
        destination.add(assetCopy);

        return assetCopy;
    }

    /**
     * {@inheritDoc}.
     */
    public URI getURI(IURICache cache) throws ModelException {

        // For a container named "sites" whose parent is named "Demo", the parts are {"sites",
        // null, "/Demo", null, null}. A new URI is built on every call.
        String[] parts = new String[] { getName(), null, "/" + getParent().getName(), null, null };
        return URI.newInstance(parts);
    }

    public IAsset find(Path path) throws ModelException {
        // An empty path resolves to this container itself.
        if (path.isEmpty()) {
            return this;
        }

        String firstSeg = path.firstSegment();

        // A leading ".." gives null, so a lookup that starts here cannot climb above this
        // container.
        if (firstSeg.equals("..")) {
            return null;
        }

        return super.find(path);
    }

    protected boolean assertCanAdd(IAsset asset) {
        boolean isValid = false;

        // Only IWebSite assets are accepted as children; anything else gives false.
        isValid |= asset instanceof IWebSite;

        return isValid;
    }

}
