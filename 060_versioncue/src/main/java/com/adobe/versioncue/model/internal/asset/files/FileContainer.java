/*
 * Folder-like asset whose children are file items. Its copy creates only an empty container of the
 * same kind in the destination and does not copy the children. Each new* method first checks the
 * write invariant, creates the asset through FileAssetFactory, and then adds it to this container.
 * Children are read from the underlying BHAsset and wrapped by WrapManager before they are
 * returned.
 */
package com.adobe.versioncue.model.internal.asset.files;

import com.adobe.versioncue.edgextend.BHAsset;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.FileAssetFactory;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetCopyHook;
import com.adobe.versioncue.model.asset.IFile;
import com.adobe.versioncue.model.asset.IFileContainer;
import com.adobe.versioncue.model.asset.IFileItem;
import com.adobe.versioncue.model.asset.IFileItemRef;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.internal.asset.AssetContainer;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

import java.util.Collection;

public class FileContainer extends AssetContainer implements IFileContainer {

    public FileContainer( PDO pdo ) {
        super( pdo );
    }
    
    @Override
    public IAsset copy( String name, IAssetContainer destination, IUser owner, IAssetCopyHook hook )
        throws ModelException {
        assert( name != null ) : "name != null";
        assert( destination != null ) : "destination != null";
        assert( owner != null ) : "owner != null";
        // The destination must be an IFileContainer, otherwise the cast throws ClassCastException.
        return ((IFileContainer)destination).newFileContainer( name, owner );
    }

    public IFileItem[] fileItems()
        throws ModelException {
        try {
            Collection tempResult = _getFileContainer().getChildren();
            // The raw children are replaced by their wrapped model objects, and the array store
            // succeeds only if every wrapped element is an IFileItem.
            tempResult = WrapManager.getInstance().wrapCollection( tempResult );
            return (IFileItem[])tempResult.toArray( new IFileItem[ tempResult.size() ] );
        }
        catch (PDOException e) {
            // Persistence errors while reading children are turned into a model exception by
            // handleException.
            throw handleException( e );
        }
    }

    public IFile newFile(String name, IUser owner) throws ModelException {
        // The write check runs before the factory call, so a failed check creates no asset.
        assertWriteInvariant();

        IFile result = FileAssetFactory.createFile( null, name, owner );
        add( result );
        return result;
    }

    public IFileContainer newFileContainer(String name, IUser owner) throws ModelException {
        assertWriteInvariant();

        IFileContainer result = FileAssetFactory.createFileContainer( null, name, owner );
        add( result );
        return result;
    }

    public IFileItemRef newReference(String name, IUser owner, IFileItem item) throws ModelException {
        assertWriteInvariant();

        IFileItemRef result = FileAssetFactory.createFileItemRef( null, name, owner, item );
        add( result );
        return result;
    }

    // Override AssetContainer
    protected boolean assertCanAdd( IAsset asset ) {
        // Starts at false and becomes true only for an IFileItem, so this container refuses every
        // other asset type.
        boolean result = false;
        result |= asset instanceof IFileItem;
        return result;
    }

    private BHAsset _getFileContainer() {
        return (BHAsset)_getPDO();
    }
}
