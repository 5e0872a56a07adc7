/*
 * Represents a reference to a color inside a color container and adds nothing to the base
 * reference behavior except that copying is refused.
 */
package com.adobe.versioncue.model.internal.asset.colors;

import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetCopyHook;
import com.adobe.versioncue.model.asset.colors.IColorItemRef;
import com.adobe.versioncue.model.internal.asset.AssetRef;
import com.persistence.ddc.pdo.PDO;

public final class ColorItemRef extends AssetRef implements IColorItemRef {
    public ColorItemRef(PDO instance) {
        super(instance);
    }

    /**
     * Every copy attempt throws UnsupportedOperationException, so a copy that reaches a color
     * reference fails at this point.
     */
    public IAsset copy(String name, IAssetContainer destination, IUser owner, IAssetCopyHook hook) {
        throw new UnsupportedOperationException("ColorItemRefs may not by copied.");
    }
}
