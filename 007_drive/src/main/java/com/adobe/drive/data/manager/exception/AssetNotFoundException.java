package com.adobe.drive.data.manager.exception;

import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.model.exception.AdobeDriveException;

/**
 * An <tt>AssetNotFoundException</tt> is thrown when an asset does not exist for the calling
 * process.
 */
public class AssetNotFoundException extends AdobeDriveException {

    public AssetNotFoundException(String message) {
        super(message);
    }

    /**
     * The asset exists but is hidden.
     */
    public static AssetNotFoundException hidden(IAsset asset) {
        return new AssetNotFoundException("Asset is hidden: " + asset);
    }
}
