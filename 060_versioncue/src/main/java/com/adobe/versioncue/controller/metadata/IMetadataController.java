package com.adobe.versioncue.controller.metadata;

import com.adobe.versioncue.controller.core.IController;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.metadata.MetadataException;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetVersion;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Controller contract for reading and writing the XMP metadata of asset versions.
 */
public interface IMetadataController extends IController {

    /**
     * Name of the XMP data index.
     */
    String XMP_INDEX = "xmp";

    /**
     * Returns the XMP packet of one asset version as bytes. Failures are reported as
     * MetadataException.
     */
    byte[] getMetadata(IProcessContext context, IProgressMonitor monitor, IAssetVersion assetVersion) throws MetadataException;

    /**
     * Set XMP Metadata for a given assetVersion.
     * 
     * @param assetVersion
     * @param xmpFile - given XMPFile as a byte array
     * @return
     * @throws MetadataException 
     */
    IAsset setMetadata(
            IProcessContext context, 
            IProgressMonitor monitor, 
            IAssetVersion assetVersion, 
            byte[] xmpFile) throws MetadataException;
}
