package com.adobe.versioncue.model.internal.asset.fonts;

import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetCopyHook;
import com.adobe.versioncue.model.asset.fonts.FontFactory;
import com.adobe.versioncue.model.asset.fonts.IFont;
import com.adobe.versioncue.model.asset.fonts.IFontContainer;
import com.adobe.versioncue.model.asset.fonts.IMasterFontRootContainer;
import com.adobe.versioncue.model.internal.asset.AssetContainer;
import com.adobe.versioncue.model.utils.IURICache;
import com.persistence.ddc.pdo.PDO;

import java.util.HashMap;
import java.util.Map;

/**
 * Root container that holds fonts directly as well as font containers, and indexes the fonts by
 * value for findByValue.
 */
public final class MasterFontRootContainer extends FontContainer implements IMasterFontRootContainer
{
    /**
     * A map to provide quick access to child items.
     */
    private final transient Map valueToChildMap = new HashMap();

    /**
     * The cached URI of this container.
     */
    private transient URI uri;

    /**
     * Creates a new MasterFontRootContainer
     *
     * @param pdo the PDO from which the new MasterFontRootContainer shall draw it's identity, type as well as
     * keep means for
     * managing persistence. Must not be null.
     */
    public MasterFontRootContainer(PDO pdo)
    {
        super(pdo);
    }

    public void add(IAsset asset) throws ModelException
    {
        assertWriteInvariant();
        // Names must be unique among children. Because newFont names each font after its value,
        // this also rejects a second font with the same value.
        assert !exists(asset.getName()) : "!exists(asset.getName())";

        super.add(asset);
        // Indexed only after super.add returns, so an add that throws leaves the map unchanged.
        if (asset instanceof IFont)
        {
            valueToChildMap.put(((IFont) asset).getValue(), asset);
        }
    }

    public IFont findByValue(String value) throws ModelException
    {
        assert value != null : "value != null";

        // Returns null when no font with this value was added through this instance.
        return (IFont) valueToChildMap.get(value);
    }

    public void setParent(IAssetContainer parent) throws ModelException
    {
        assertWriteInvariant();
        assert getParent() == null : "getParent() == null";

        super.setParent(parent);
    }

    public synchronized URI getURI(IURICache uricache) throws ModelException
    {
        if (uri == null)
        {
            // Built lazily and cached until onInvalidate, in the same way as FontRootContainer.
            // The parent must be set by the first call.
            uri = URI.newInstance(new String[]
                {
                    getName(), null, "/" + getParent().getName(), null, null
                });
        }

        return uri;
    }

    public IAsset copy(String name, IAssetContainer destination, IUser owner, IAssetCopyHook hook)
            throws ModelException
    {
        assert name != null : "name != null";
        assert destination != null : "destination != null";
        assert owner != null : "owner != null";

        // Creates a new, empty master root in destination; no fonts or containers are copied.
        IAsset result = MasterFontRootContainer.newFontRootContainer((AssetContainer)destination, name, owner);

        return result;
    }

    public  IFont newFont(final String fontValue, final IUser owner) throws ModelException
    {
        assertWriteInvariant();
        assert fontValue != null : "fontValue != null";
        assert owner != null : "owner != null";

        // The value doubles as the font's name. For example, value "abc" creates a font named
        // "abc" whose value is "abc".
        return MasterFontRootContainer.newFont(this, fontValue, fontValue, owner);
    }
    
    public void onInvalidate(int events) throws ModelException
    {
        super.onInvalidate(events);
        
        // Cleared so the next getURI rebuilds from the current name and parent.
        uri = null;
    }

    protected boolean assertCanAdd(IAsset asset)
    {
        boolean result = false;

        result |= asset instanceof IFontContainer;
        // Unlike FontRootContainer, fonts may be direct children here.
        result |= asset instanceof IFont;

        return result;
    }

    /**
     * Creates a new MasterFontRootContainer
     *
     * @param parent the AssetContainer to which this new MasterFontRootContainer will be added. Must not be null.
     * @param name the name of the new MasterFontRootContainer
     * @param owner The User to whom the new MasterFontRootContainer will be attributed. Must not be null.
     * @return the new MasterFontRootContainer
     */
    static private MasterFontRootContainer newFontRootContainer(AssetContainer parent, String name, IUser owner)
        throws ModelException
    {
        assert parent != null : "parent != null";
        assert name != null : "name != null";
        assert owner != null : "owner != null";

        MasterFontRootContainer result = null;
        result = (MasterFontRootContainer)FontFactory.createMasterFontRootContainer(null, name, owner);

        parent.add(result);

        return result;
    }

    /**
     * Creates a new Font
     *
     * @param parent the IFontContainer that this new IFont shall belong to. Must not be null.
     * @param name name of the new IFont
     * @param fontValue the value of the new IFont
     * @param owner The User to whom the new IFont will be attributed. Must not be null.
     * @return the new IFont
     */
    static private  IFont newFont(final AssetContainer parent,
                                                 final String name,
                                                 final String fontValue,
                                                 final IUser owner) throws ModelException
    {
        assert parent != null : "parent != null";
        assert name != null : "name != null";
        assert fontValue != null : "fontValue != null";
        assert owner != null : "owner != null";

        return Font.newFont(parent, name, owner, fontValue);
    }
}
