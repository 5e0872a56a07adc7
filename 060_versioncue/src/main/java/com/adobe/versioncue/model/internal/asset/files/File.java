/*
 * Copies a versioned file into another file container by creating a new file there, opening its
 * working copy, and filling that working copy from this file's head version. The head's content,
 * sticky properties that the copy hook accepts, XMP metadata and thumbnails are duplicated in that
 * order. While the copy runs, an event filter is registered on the current EventTransaction, and
 * the finally block removes it even when copying fails. The creation event for the new file is
 * fired by hand, and IOExceptions are rethrown as ModelException.
 */
package com.adobe.versioncue.model.internal.asset.files;

import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.edgextend.BHAsset;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetCopyHook;
import com.adobe.versioncue.model.asset.IAssetProperty;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IAssetVersionProperty;
import com.adobe.versioncue.model.asset.IFile;
import com.adobe.versioncue.model.asset.IFileContainer;
import com.adobe.versioncue.model.asset.IThumbnail;
import com.adobe.versioncue.model.asset.ThumbnailFactory;
import com.adobe.versioncue.model.asset.events.AssetChangeSource;
import com.adobe.versioncue.model.asset.events.EventTransaction;
import com.adobe.versioncue.model.asset.events.IAssetChangeEvent;
import com.adobe.versioncue.model.asset.events.IAssetChangeEventFilter;
import com.adobe.versioncue.model.asset.events.IAssetChangeListener;
import com.adobe.versioncue.model.asset.events.IContentSaveEvent;
import com.adobe.versioncue.model.internal.ModelObjectProperty;
import com.adobe.versioncue.model.internal.asset.VersionedAsset;
import com.adobe.versioncue.model.metadata.IXMPMetadata;
import com.adobe.versioncue.model.metadata.IXMPSearchProperty;
import com.adobe.versioncue.model.metadata.MetadataFactory;
import com.persistence.ddc.pdo.PDO;

import java.io.IOException;

public class File extends VersionedAsset implements IFile {

    public File( PDO pdo ) {
        super( pdo );
    }
    
    /**
     * The cast succeeds only when the PDO given to the constructor is a BHAsset; any other PDO
     * throws ClassCastException here.
     */
    public BHAsset _getFile() {
        return (BHAsset)_getPDO();
    }

    
    /**
     * The destination must be an IFileContainer, since it is cast to one to create the new file.
     * The hook is used for every sticky property and for every thumbnail.
     */
    @Override
    public IAsset copy( String name, IAssetContainer destination, IUser owner, IAssetCopyHook hook ) throws ModelException {
        assert( name != null ) : "name != null";
        assert( destination != null ) : "destination != null";
        assert( owner != null ) : "owner != null";
        
        // Create the copy before its working copy
        IFile result = ((IFileContainer)destination).newFile( name, owner );

        // The working copy has to exist before any content, properties, metadata or thumbnails can
        // be written to it.
        IAssetVersion wc = result.createWorkingCopy();

        
        // Only cause an event for the last save
        IAssetChangeEventFilter myFilter = new IAssetChangeEventFilter() {
            // Matches only content save events whose function name is "saveContent"; every other
            // event gives false.
            public boolean filterEvent( IAssetChangeEvent event, IAssetChangeListener listener ) {
                return event instanceof IContentSaveEvent 
                    && event.getFunctionName().equals( "saveContent" );
            }
        };
        
        try {
            assert !isDeleted() : "!isDeleted()";
            // The filter stays registered until the finally block, so it affects only the events
            // raised during this copy.
            EventTransaction.getCurrent().addNextEventFilter( myFilter );

            // Fire the creation event for the copy manually
            AssetChangeSource.fireAssetCreated("com.adobe.versioncue.model", "copy", result);
            
            // Duplicate the content of the head version
            IAssetVersion head = getHead();
            wc.duplicateContent( head );
            
            // Copy persistent properties
            IAssetProperty[] assetProperties = head.getPersistentProperties();
            for ( int i=0; i < assetProperties.length; i++ ) {
                IAssetProperty property = assetProperties[ i ];
                // A property is copied only when it is sticky and the hook also accepts it, so the
                // hook can drop sticky properties but cannot add non-sticky ones.
                if ( property.isSticky() && hook.shouldCopy( property ) )  {
                    wc.setPersistentProperty( property.getCategory(), property.getName(), property.getValue() );
                }
            }
            
            // Copy version properties from the head to the working copy
            IAssetVersionProperty[] versionProperties = head.getVersionPersistentProperties();
            for ( int i=0; i < versionProperties.length; i++ ) {
                IAssetVersionProperty property = versionProperties[ i ];
                if ( property.isSticky() && hook.shouldCopy( property ) )  {
                    wc.setVersionPersistentProperty( property.getCategory(), property.getName(), property.getValue() );
                }
            }
            
            // Copy the metadata into a new instance
            IXMPMetadata xmp = head.getMetadata();
            if ( xmp != null ) {
                // Making a fresh metadata instance keeps the working copy from sharing the head's
                // XMP object.
                IXMPMetadata xmpCopy = MetadataFactory .newMetadata();
                xmpCopy .setMetadata(xmp.getMetadata() );
                xmpCopy .setKeywords(xmp.getKeywords() );
                IXMPSearchProperty[] searchProps = xmp.properties();
                // If properties() returns null, the null check stops the loop before the first
                // pass.
                for (int i = 0; searchProps != null && i < searchProps.length; i++) {
                    IXMPSearchProperty prop = 
                        MetadataFactory.newSearchProperty(xmpCopy, searchProps[i].getCategory(), searchProps[i].getName());
                    ((ModelObjectProperty)prop).setValue( searchProps[i].getValue() );
                }
                wc.setMetadata( xmpCopy );
            }

            // Duplicate the thumbnails

            IThumbnail[] tnails = head.getThumbnails();
            // A null or empty thumbnail array skips addThumbnails altogether.
            if ( tnails != null && tnails.length > 0 ) {
                IThumbnail[] newTnails = new IThumbnail[ tnails.length ];
                for ( int i=0; i < tnails.length; i++ ) {
                    // Each new thumbnail is tied to the working copy and takes its type, size,
                    // format and data from the matching head thumbnail.
                    newTnails[ i ] = ThumbnailFactory
                        .createThumbnail( 
                            hook.getProcessContext(),
                            wc, 
                            tnails[ i ].getType(), 
                            tnails[ i ].getWidth(), 
                            tnails[ i ].getHeight(), 
                            tnails[ i ].getFormat(), 
                            tnails[ i ].getData() );
                }
                wc.addThumbnails( newTnails );
            }
        }
        catch (IOException e) {
            throw new ModelException( new Status(
                "com.adobe.versioncue.model",
                4,
                99, 
                "Failed to copy asset.", 
                e ) );
        }
        finally {
            // Runs on success, on ModelException and on IOException alike, so the filter never
            // stays on the transaction.
            EventTransaction.getCurrent().removeEventFilter( myFilter );
        }
        
        return result;
    }
}
