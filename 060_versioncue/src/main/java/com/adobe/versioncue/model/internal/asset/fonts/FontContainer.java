/*
 * Stores font items in a persistent container and creates child containers and font references
 * under a parent. Each public creator checks the write invariant and asserts non-null arguments.
 * It then calls a private static helper that builds the asset through FontFactory with no parent
 * and attaches it with parent.add. fontItems reads the raw children from the backing PDO and wraps
 * them as model objects.
 */
package com.adobe.versioncue.model.internal.asset.fonts;

import com.adobe.versioncue.edgextend.BHAsset;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetCopyHook;
import com.adobe.versioncue.model.asset.fonts.FontFactory;
import com.adobe.versioncue.model.asset.fonts.IFont;
import com.adobe.versioncue.model.asset.fonts.IFontContainer;
import com.adobe.versioncue.model.asset.fonts.IFontItem;
import com.adobe.versioncue.model.asset.fonts.IFontItemRef;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.internal.asset.AssetContainer;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

import java.util.Collection;

public class FontContainer extends AssetContainer implements IFontContainer
{

    public FontContainer(PDO pdo)
    {
        super(pdo);
    }

    public IFontItem[] fontItems() throws ModelException
    {
        try
        {
            // A PDOException from the persistence layer is turned into a ModelException by
            // handleException and rethrown.
            Collection tempResult = _getFontContainer().getChildren();
            tempResult = WrapManager.getInstance().wrapCollection(tempResult);
            // The array store relies on each wrapped child implementing IFontItem. An empty
            // container gives a zero-length array.
            return (IFontItem [])tempResult.toArray(new IFontItem[tempResult.size()]);
        }
        catch (PDOException ex)
        {
            throw handleException(ex);
        }
    }

    public IFontContainer newFontContainer(String name, IUser owner) throws ModelException
    {
        assertWriteInvariant();
        assert name != null : "name != null";
        assert owner != null : "owner != null";

        return FontContainer.newFontContainer(this, name, owner);
    }

    public IFontItemRef newFontRef(String name, IUser owner, IFont font) throws ModelException
    {
        assertWriteInvariant();
        assert name != null : "name != null";
        assert owner != null : "owner != null";
        assert font != null : "font != null";

        return FontContainer.newFontRef(this, name, owner, font);
    }

    public IAsset copy(String name, IAssetContainer destination, IUser owner, IAssetCopyHook hook)
        throws ModelException
    {
        assert name != null : "name != null";
        assert destination != null : "destination != null";
        assert owner != null : "owner != null";

        // Builds a new, empty container named name under destination. The children of this
        // container are not copied here.
        FontContainer result = FontContainer.newFontContainer((AssetContainer)destination, name, owner);

        return result;
    }

    protected boolean assertCanAdd(IAsset asset)
    {
        boolean result = false;

        // The result starts at false and is OR-ed with each accepted type, so any asset that is
        // not an IFontItem is refused. FontRootContainer and MasterFontRootContainer override this
        // with their own type lists.
        result |= asset instanceof IFontItem;

        return result;
    }

    static private FontContainer newFontContainer(AssetContainer parent, String name, IUser owner) throws ModelException
    {
        assert parent != null : "parent != null";
        assert name != null : "name != null";
        assert owner != null : "owner != null";

        // The factory is given null as its first argument. The new container becomes a child only
        // through the parent.add call that follows.
        FontContainer result = (FontContainer)FontFactory.createFontContainer(null, name, owner);

        parent.add(result);

        return result;
    }

    static private IFontItemRef newFontRef(AssetContainer parent, String name, IUser owner, IFont font)
        throws ModelException
    {
        assert parent != null : "parent != null";
        assert name != null : "name != null";
        assert owner != null : "owner != null";
        assert font != null : "font != null";

        FontItemRef result = null;
        // The target font is passed to the factory so the new reference points at it. FontItemRef
        // itself refuses copy.
        result = (FontItemRef)FontFactory.createFontItemRef(null, name, owner, font);

        parent.add(result);

        return result;
    }

    private BHAsset _getFontContainer()
    {
        // fontItems depends on this cast: the PDO backing a font container must be a BHAsset.
        return (BHAsset)_getPDO();
    }

}
