package com.adobe.versioncue.model.internal.asset.fonts;

import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetCopyHook;
import com.adobe.versioncue.model.asset.fonts.FontFactory;
import com.adobe.versioncue.model.asset.fonts.IFontContainer;
import com.adobe.versioncue.model.asset.fonts.IFontRootContainer;
import com.adobe.versioncue.model.internal.asset.AssetContainer;
import com.adobe.versioncue.model.utils.IURICache;
import com.persistence.ddc.pdo.PDO;

/**
 * Root of a font tree. It accepts only font containers as children and can be given a parent only
 * once.
 */
public final class FontRootContainer extends FontContainer implements IFontRootContainer
{
    /**
     * The cached URI of this container.
     */
    private transient URI uri;

    /**
     * Creates a new FontRootContainer.
     *
     * @param pdo the PDO from which the new FontRootContainer shall draw it's identity, type as well as keep means for
     * managing persistence. Must not be null.
     */
    public FontRootContainer(PDO pdo)
    {
        super(pdo);
    }

    public void setParent(IAssetContainer parent) throws ModelException
    {
        assertWriteInvariant();
        // Attaching is allowed only while no parent is set; reparenting an attached root fails
        // this assertion.
        assert getParent() == null : "getParent() == null";
        
        super.setParent(parent);
    }

    public synchronized URI getURI(IURICache ignored) throws ModelException
    {
        // Built lazily and cached until onInvalidate. Synchronized so that concurrent callers
        // build it once. For example, name "fonts" under parent "proj" gives the parts {"fonts",
        // null, "/proj", null, null}. The parent must be set by the first call, or
        // getParent().getName() throws NullPointerException.
        if (uri == null)
        {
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

        // A new, empty root with the given name is created in destination; the contained font
        // containers are not copied.
        IAsset result = FontRootContainer.newFontRootContainer((AssetContainer)destination, name, owner);

        return result;
    }

    public void onInvalidate(int events) throws ModelException
    {
        super.onInvalidate(events);
        
        // Cleared after the superclass has handled the event, so the next getURI rebuilds from the
        // current name and parent.
        uri = null;
    }

    protected boolean assertCanAdd(IAsset asset)
    {
        boolean result = false;

        result |= asset instanceof IFontContainer;

        return result;
    }

    /**
     * Creates a new FontRootContainer
     *
     * @param parent the AssetContainer to which this new FontRootContainer will be added.
     * @param name the name of the new FontRootContainer
     * @param owner The User to whom the new FontRootContainer will be attributed. Must not be null.
     * @return the new FontRootContainer
     */
    static private FontRootContainer newFontRootContainer(AssetContainer parent, String name, IUser owner)
        throws ModelException
    {
        assert parent != null : "parent != null";
        assert name != null : "name != null";
        assert owner != null : "owner != null";

        FontRootContainer result = null;
        result = (FontRootContainer)FontFactory.createFontRootContainer(null, name, owner);

        parent.add(result);

        return result;
    }
}
