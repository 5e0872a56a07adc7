/*
 * Reference asset that points to a file item. It cannot be copied.
 */
package com.adobe.versioncue.model.internal.asset.files;

import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetCopyHook;
import com.adobe.versioncue.model.asset.IFileItemRef;
import com.adobe.versioncue.model.internal.asset.AssetRef;
import com.persistence.ddc.pdo.PDO;

public final class FileItemRef extends AssetRef implements IFileItemRef {

    public FileItemRef( PDO pdo ) {
        super( pdo );
    }

    public IAsset copy( String name, IAssetContainer destination, IUser owner, IAssetCopyHook hook ) throws ModelException {
        // Copying throws an unchecked UnsupportedOperationException rather than a ModelException,
        // so callers that catch only ModelException will not catch it.
        throw new UnsupportedOperationException( "FileItemRefs may not by copied." );
    }
}
