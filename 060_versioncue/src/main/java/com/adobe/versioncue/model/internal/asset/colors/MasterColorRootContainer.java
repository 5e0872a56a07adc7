/*
 * Serves as the top-level color container that can hold both colors and color containers and keeps
 * a transient in-memory index from color value to color. Colors created through newColor are named
 * after their value, so the add assertion against duplicate names also keeps their values apart in
 * the index. The add override updates the index after the base add, and findByValue reads from it.
 * The URI is built lazily and cached as in ColorRootContainer, and onInvalidate here clears only
 * the URI.
 */
package com.adobe.versioncue.model.internal.asset.colors;

import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetCopyHook;
import com.adobe.versioncue.model.asset.colors.ColorFactory;
import com.adobe.versioncue.model.asset.colors.IColor;
import com.adobe.versioncue.model.asset.colors.IColorContainer;
import com.adobe.versioncue.model.asset.colors.IMasterColorRootContainer;
import com.adobe.versioncue.model.internal.asset.AssetContainer;
import com.adobe.versioncue.model.utils.IURICache;
import com.persistence.ddc.pdo.PDO;

import java.util.HashMap;
import java.util.Map;

public final class MasterColorRootContainer extends ColorContainer implements IMasterColorRootContainer {
    /**
     * Maps a color value string to the color asset added under it; it lives only in memory and
     * holds only colors passed through add on this instance.
     */
    private final transient Map valueToChildMap = new HashMap();
    private transient URI uri;

    public MasterColorRootContainer(PDO instance) {
        super(instance);
    }

    public void add(final IAsset asset) throws ModelException {
        assertWriteInvariant();
        assert !exists(asset.getName()) : "!exists(asset.getName())";
        super.add(asset);
        // Only colors are indexed by value; color containers may be added too.
        if (asset instanceof IColor) {
            IColor color = (IColor) asset;
            // Indexed with the value the color has at this moment; a later setValue on that color
            // does not move its entry.
            valueToChildMap.put(color.getValue(), asset);
        }
    }

    /**
     * Returns null when no color with that value went through add, for example
     * findByValue("00FF00") before any such color was added.
     */
    public IColor findByValue(String value) throws ModelException {
        assert value != null : "value != null";
        return (IColor) valueToChildMap.get(value);
    }

    public void setParent(IAssetContainer parent) throws ModelException {
        assertWriteInvariant();
        assert getParent() == null : "getParent() == null";
        super.setParent(parent);
    }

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
        // Copies as another MasterColorRootContainer; the new container's index fills only as
        // colors are added to it.
        return newColorRootContainer((AssetContainer)destination, name, owner);
    }

    public IColor newColor(String colorValue, IUser owner) throws ModelException {
        assertWriteInvariant();
        assert colorValue != null : "colorValue != null";
        assert owner != null : "owner != null";
        // The value doubles as the name: newColor("FF0000", owner) makes a color named FF0000 with
        // value FF0000, which the add override then indexes under FF0000.
        return newColor(this, colorValue, colorValue, owner);
    }

    /**
     * {@inheritDoc}
     */
    public void onInvalidate(final int requestMask) throws ModelException {
        super.onInvalidate(requestMask);
        uri = null;
    }

    /**
     * Accepts both colors and color containers, unlike ColorRootContainer, which takes containers
     * only.
     */
    protected boolean assertCanAdd(final IAsset asset) {
        boolean result = (asset instanceof IColorContainer) ||
                            (asset instanceof IColor);
        return result;
    }

    private static MasterColorRootContainer newColorRootContainer(AssetContainer parent, String name, IUser owner)
            throws ModelException {
        assert parent != null : "parent != null";
        assert name != null : "name != null";
        assert owner != null : "owner != null";
        MasterColorRootContainer result = (MasterColorRootContainer)ColorFactory.createMasterColorRootContainer(null, name, owner);
        parent.add(result);
        return result;
    }

    private static IColor newColor(AssetContainer parent, String name, String colorValue, IUser owner)
            throws ModelException {
        assert parent != null : "parent != null";
        assert name != null : "name != null";
        assert colorValue != null : "colorValue != null";
        assert owner != null : "owner != null";
        // Color.newColor sets the value before adding, so the add override above indexes the final
        // value.
        return Color.newColor(parent, name, owner, colorValue);
    }
}
