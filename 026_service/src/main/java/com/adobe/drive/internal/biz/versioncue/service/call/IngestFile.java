/*
 * Copies a local file into a destination folder as a new or replacing asset. The folder identity
 * is resolved and the target path is built from the folder path and the file name. An existing
 * asset at that path is checked for a lock. The file's stream, length, optional XMP data and a
 * property bag then go to the content manager's ingest call, whose asset is returned in an
 * AssetResult.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.drive.biz.versioncue.api.service.param.IngestFileParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IAssetResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.LockState;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.identity.IdentityResolver;
import com.adobe.drive.data.model.metadata.XMPMetadataTypeEnum;
import com.adobe.drive.internal.biz.versioncue.service.VersionCueService;
import com.adobe.drive.internal.biz.versioncue.service.result.AssetResult;
import com.adobe.drive.utils.Path;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Properties;

public class IngestFile extends VersionCueCall<IngestFileParameter, IAssetResult>
{

    public IngestFile( VersionCueService versionCueService )
    {
        super( versionCueService );
    }

    public IAssetResult executeItem( IProgressMonitor monitor, IngestFileParameter parameter ) throws DriveException
    {
        int workAmount = 10000;
        monitor.beginTask( null, workAmount );
        // Declared outside the try so the URISyntaxException handler can include it in its
        // message.
        String destPath = null;

        try
        {
            //TODO: Investigate why this uses filesystem and not vcp.
            AssetIdentity destFolderIdentity = parameter.getAssetIdentity();
            IAsset destFolder = IdentityResolver.resolveDE( destFolderIdentity );
            if ( destFolder == null )
            {
                throw new DriveException( ErrorCodeEnum.ASSET_NOT_FOUND,
                                          "The destination folder does not exist" );
            }
            
            int mountPointId = destFolder.getMountPointId();
            Path filePath = parameter.getPath().forcePathToFile();
            // A non-null new name overrides the source file's last segment as the asset name.
            String lastSegment = parameter.getNewName() != null ? parameter.getNewName() : filePath.lastSegment();
            destPath = Path.newInstance( destFolder.getPath(), false ).append( lastSegment, false )
                .forceAbsolute().toString();

            // First: check if the asset is unlocked
            int getAssetTicks = 1000;
            // The lookup gets 1000 of the 10000 ticks and ingest gets 8000; a null asset means
            // nothing exists to protect, so the ingest proceeds.
            IAsset asset = getVersionCueService().getMetadataManager().getAsset(
                ProgressMonitorFactory.createMonitor( monitor, getAssetTicks ), mountPointId, destPath,
                destFolder.getNamespace()
            );
            // Example: an existing asset in any lock state other than UNLOCKED stops the ingest
            // with PERMISSION_DENIED when force is false; with force true, or with no asset at the
            // path, it continues.
            if ( asset != null && !LockState.UNLOCKED.equals( asset.getLockState() ) && !parameter.isForce() )
                throw new DriveException( ErrorCodeEnum.PERMISSION_DENIED, "The existing asset is locked" );

            FileInputStream source;
            File inputFile;
            try
            {
                inputFile = new File( filePath.toString() );
                source = new FileInputStream( inputFile );
            } catch ( FileNotFoundException e )
            {
                // A missing, directory or unreadable source file is reported as INVALID_PATH
                // naming only the last segment.
                throw new DriveException( ErrorCodeEnum.INVALID_PATH,
                                          "Could not aquire input stream from path " + lastSegment );
            }
            // The file length, not the stream, supplies the byte count passed to ingest.
            long bytesAvailable = inputFile.length();

            byte[] xmpData = null;
            XMPMetadataTypeEnum xmpType = null;
            // Without an XMP parameter both data and type stay null and are passed to ingest as
            // null.
            if ( parameter.getXmpParameter() != null )
            {
                xmpData = parameter.getXmpParameter().getData();
                xmpType = parameter.getXmpParameter().getXmpType();
            }
            int ingestractTicks = 8000;
            // The URI uses scheme files, an empty host and destPath as its path. java.net.URI
            // rejects a relative path when a scheme is given, which forceAbsolute above avoids,
            // and toASCIIString escapes non-ASCII characters.
            IAsset result =
                getVersionCueService().getContentManager().ingest( ProgressMonitorFactory.createMonitor( monitor,
                                                                                                         ingestractTicks ),
                                                                   source, bytesAvailable,
                                                                   new URI( "files", "", destPath, null ).toASCIIString(), destFolder , xmpData,
                                                                   xmpType, createProperties( parameter ) );

            return new AssetResult( result );
        }
        catch (URISyntaxException e)
        {
            throw new DriveException(ErrorCodeEnum.INVALID_PATH, "Invalid path syntax for '" + destPath + "'");
        }
        finally
        {
            monitor.done();
        }
    }

    /**
     * Gathers the replace flag, comment, MIME type and custom parameter under fixed keys for the
     * ingest call.
     */
    private Properties createProperties( IngestFileParameter fileParameter )
    {
        TempProperties props = new TempProperties();
        props.put( "replace", fileParameter.isReplace() );
        props.put( "version.comment", fileParameter.getComment() );
        props.put( "version.mimetype", fileParameter.getMimeType() );
        props.put( "custom.properties", fileParameter.getCustomParameter());
        return props;
    }
}
