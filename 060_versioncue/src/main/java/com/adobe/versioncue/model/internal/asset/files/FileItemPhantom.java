/*
 * Placeholder file item whose isPhantom always returns true. Its URI is built from the parent's
 * URI plus its own name and is stored in the caller's URI cache. Copying creates a fresh phantom
 * with the new name in the destination.
 */
package com.adobe.versioncue.model.internal.asset.files;

import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.edgextend.BHAsset;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.FileAssetFactory;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetCopyHook;
import com.adobe.versioncue.model.asset.IFileItem;
import com.adobe.versioncue.model.utils.IURICache;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

public class FileItemPhantom extends FileContainer implements IFileItem {

    public FileItemPhantom( PDO pdo ) {
        super( pdo );
    }


    public boolean isPhantom() throws ModelException {
        return true;
    }
    
    @Override
    public URI getURI( IURICache cache ) throws ModelException {
        try {
            URI myURI = cache.findURI( _getPDO() );
            if ( myURI == null ) {
                myURI = cache.getURI( ((BHAsset)_getPDO()).getParent() );
                Path path = myURI.getPath().append( Path.newInstance( getName(), false ) ); 
                myURI = myURI.replacePath( path );
                cache.putURI( _getPDO(), myURI );
            }
            return myURI;
        }
        catch (PDOException e) {
            throw handleException( e );
        }
    }

    @Override
    public IAsset copy( String name, IAssetContainer destination, IUser owner, IAssetCopyHook hook ) throws ModelException {
        assert( name != null ) : "name != null";
        assert( destination != null ) : "destination != null";
        assert( owner != null ) : "owner != null";

        // The copy is a new phantom with only the given name and owner, added straight to the
        // destination.
        IFileItem item = FileAssetFactory.createFileItemPhantom( null, name, owner );
        destination.add( item );
        return item;
    }
}
