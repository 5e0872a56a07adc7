package com.adobe.drive.data.manager.exception;

import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.model.exception.AdobeDriveException;

/**
 * A <tt>PermissionDeniedException</tt> is thrown when the calling process may not perform an
 * operation on an asset.
 */
public class PermissionDeniedException extends AdobeDriveException {

    public PermissionDeniedException(String message) {
        super(message);
    }

    /**
     * The operation needs the asset to be locked (checked out) first.
     */
    public static PermissionDeniedException assetUnlocked(IAsset asset) {
        return new PermissionDeniedException("Asset is not locked: " + asset);
    }

    /**
     * The asset may not be changed.
     */
    public static PermissionDeniedException assetProtected(IAsset asset) {
        return new PermissionDeniedException("Asset is protected: " + asset);
    }

    /**
     * A precondition of the operation, given as its expression, does not hold.
     */
    public static PermissionDeniedException precondition(String condition) {
        return new PermissionDeniedException("Precondition failed: " + condition);
    }
}
