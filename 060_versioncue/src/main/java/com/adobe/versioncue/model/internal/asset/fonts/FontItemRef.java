package com.adobe.versioncue.model.internal.asset.fonts;

import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetCopyHook;
import com.adobe.versioncue.model.asset.fonts.IFontItemRef;
import com.adobe.versioncue.model.internal.asset.AssetRef;
import com.persistence.ddc.pdo.PDO;

/**
 * An asset reference for fonts. It cannot be copied.
 */
public final class FontItemRef extends AssetRef implements IFontItemRef
{
    /**
     * Creates a new FontItemRef
     * @param pdo the PDO from which the new FontItemRef shall draw it's 
     * identity, type as well as keep means for managing persistence. 
     * Must not be null.
     */
    public FontItemRef(PDO pdo)
    {
        super(pdo);
    }
    
    public IAsset copy(String name, IAssetContainer destination, IUser owner, IAssetCopyHook hook)
    {
        // Always throws, whatever the arguments, so a font reference can never be duplicated
        // through copy.
        throw new UnsupportedOperationException("FontItemRefs may not by copied.");
    }
    
}
