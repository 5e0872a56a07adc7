/*
 * Acts as a top-level color container that holds only color containers, expects its parent to be
 * set only once, and builds its URI from its own name and its parent's name. The URI is computed
 * lazily under the object lock and cached in a transient field until onInvalidate clears it.
 * Copying creates a new root container under the destination through ColorFactory.
 */
package com.adobe.versioncue.model.internal.asset.colors;

import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetCopyHook;
import com.adobe.versioncue.model.asset.colors.ColorFactory;
import com.adobe.versioncue.model.asset.colors.IColorContainer;
import com.adobe.versioncue.model.asset.colors.IColorRootContainer;
import com.adobe.versioncue.model.internal.asset.AssetContainer;
import com.adobe.versioncue.model.utils.IURICache;
import com.persistence.ddc.pdo.PDO;

public final class ColorRootContainer extends ColorContainer implements IColorRootContainer {
    private transient URI uri;

    public ColorRootContainer(PDO instance) {
        super(instance);
    }

    /**
     * Asserts that no parent is set yet, so this container is not expected to be moved to a second
     * parent.
     */
    public void setParent(IAssetContainer parent) throws ModelException {
        assertWriteInvariant();
        assert getParent() == null : "getParent() == null";
        super.setParent(parent);
    }

    /**
     * Requires a parent, because its name goes into the URI. For a container named Swatches under
     * a parent named Lib the parts are {"Swatches", null, "/Lib", null, null}. Later calls return
     * the cached object until onInvalidate.
     */
    public synchronized URI getURI(IURICache uriCache) throws ModelException {
        if (uri == null) {
            // Asset name first, parent path third; the remaining components stay empty.
            String[] uriParts = {this.getName(), null, "/" + getParent().getName(), null, null};
            uri = URI.newInstance(uriParts);
        }
        return uri;
    }

    public IAsset copy(String name, IAssetContainer destination, IUser owner, IAssetCopyHook hook)
            throws ModelException {
        assert name != null : "name != null";
        assert destination != null : "destination != null";
        assert owner != null : "owner != null";
        return newColorRootContainer((AssetContainer)destination, name, owner);
    }

    /**
     * {@inheritDoc}
     */
    public void onInvalidate(final int requestMask) throws ModelException {
        super.onInvalidate(requestMask);
        // Drops the cached URI so the next getURI rebuilds it from the current names.
        uri = null;
    }

    /**
     * Only IColorContainer instances are accepted here; anything else is refused by add.
     */
    protected boolean assertCanAdd(final IAsset asset) {
        boolean result = (asset instanceof IColorContainer);
        return result;
    }

    private static ColorRootContainer newColorRootContainer(AssetContainer parent, String name, IUser owner)
            throws ModelException {
        assert parent != null : "parent != null";
        assert name != null : "name != null";
        assert owner != null : "owner != null";
        ColorRootContainer result = (ColorRootContainer)ColorFactory.createColorRootContainer(null, name, owner);
        parent.add(result);
        return result;
    }
}
