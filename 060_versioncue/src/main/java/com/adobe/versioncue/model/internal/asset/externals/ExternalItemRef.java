/*
 * Implements a reference to an external item; its behavior apart from copying comes from AssetRef,
 * and copy always throws UnsupportedOperationException.
 */
package com.adobe.versioncue.model.internal.asset.externals;

import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetCopyHook;
import com.adobe.versioncue.model.asset.externals.IExternalItemRef;
import com.adobe.versioncue.model.internal.asset.AssetRef;
import com.persistence.ddc.pdo.PDO;

/**
 * ExternalItemRef: provides an implementation of the IExternalItemRef interface.
 */
public final class ExternalItemRef extends AssetRef
                            implements IExternalItemRef
{
	public ExternalItemRef(final PDO externalRefPDO) { super(externalRefPDO); }

    //---------------------------------------------------------------
    // IAsset overrides
    //---------------------------------------------------------------

    /**
     * @see IAsset#copy
     */
    public IAsset copy(final String name, final IAssetContainer destination, final IUser owner, final IAssetCopyHook hook)
    {
        // Copying a reference is refused outright, whatever the arguments, so callers that copy
        // whole containers must avoid these refs.
        throw new UnsupportedOperationException("ExternalItemRefs may not by copied.");
    }
}
