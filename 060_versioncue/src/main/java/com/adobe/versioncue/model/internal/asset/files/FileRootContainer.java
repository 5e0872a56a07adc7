/*
 * Top of a file tree. Path lookups stop at this container, and its URI comes from its own name and
 * its parent's name. The URI is built on the first call and kept in a transient field until
 * onInvalidate clears it. Copying creates a new root container with the given name in the
 * destination.
 */
package com.adobe.versioncue.model.internal.asset.files;

import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.FileAssetFactory;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetCopyHook;
import com.adobe.versioncue.model.asset.IFileRootContainer;
import com.adobe.versioncue.model.utils.IURICache;
import com.persistence.ddc.pdo.PDO;

public class FileRootContainer extends FileContainer implements IFileRootContainer {

    public FileRootContainer( PDO pdo ) {
        super( pdo );
    }
    
    @Override
    public IAsset find( Path path ) throws ModelException {
        // An empty path resolves to the root itself.
        if( path.isEmpty() ) {
            return this;
        }
        
        String name = path.firstSegment();
        // A leading ".." gives null, so lookups cannot climb above the root. Every other path is
        // handed to the inherited find.
        if ( name.equals( ".." ) ) {
            return null;
        }
        
        return super.find( path );
    }
 
    @Override
    public URI getURI( IURICache cache ) throws ModelException {
        // The cache argument is not used here. The URI is built from this container's name and its
        // parent's name and then kept in the field.
        if ( uri == null ) {
            String[] parts = { 
                getName(),
                null,
                '/' + getParent().getName(),
                null,
                null };
            uri = URI.newInstance( parts );
        }
        return uri;
    }
    
    @Override
    public IAsset copy( String name, IAssetContainer destination, IUser owner, IAssetCopyHook hook ) throws ModelException {
        assert( name != null ) : "name != null";
        assert( destination != null ) : "destination != null";
        assert( owner != null ) : "owner != null";
        
        IFileRootContainer result = FileAssetFactory.createFileRootContainer( null, name, owner );
        destination.add( result );
        
        return result;
    }

    public void onInvalidate(int flags) throws ModelException {
        // The URI is cleared before the inherited invalidation runs, so the next getURI rebuilds
        // it from the current names.
        uri = null;
        super.onInvalidate( flags );
    }    

    private transient URI uri;
}
