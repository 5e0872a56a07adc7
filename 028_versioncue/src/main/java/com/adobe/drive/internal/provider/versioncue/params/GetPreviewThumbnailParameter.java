package com.adobe.drive.internal.provider.versioncue.params;

import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.data.provider.core.CallContract;
import com.adobe.drive.data.provider.core.IProviderCallParameter;

/**
 * Parameter set for GetPreviewThumbnail call.
 */
public class GetPreviewThumbnailParameter implements IProviderCallParameter {
    /**
     * Asset.
     */
    private IAsset asset;
    /**
     * Version number.
     */
    private int versionNumber;
    /**
     * Custom parameter.
     */
    private ICustomParameter customParameter;
    /**
     * Constructor.
     * 
     * @param asset asset
     * @param versionNumber version number
     * @param customParameter custom parameter
     */
    public GetPreviewThumbnailParameter(final IAsset asset,
            final int versionNumber, final ICustomParameter customParameter) {
        // Arguments are stored as given; the constructor never rejects a null asset, so that is
        // caught only when validate() is called.
        this.asset = asset;
        this.versionNumber = versionNumber;
        this.customParameter = customParameter;
    }

    @Override
    public void validate() throws IllegalArgumentException {
        // Only the asset is checked; versionNumber passes with any int value, zero or negative
        // included, and customParameter may be null.
        CallContract.checkNotNull(asset, "asset");
    }

    /**
     * Returns the asset.
     * 
     * @return the asset
     */
    public IAsset getAsset() {
        return asset;
    }

    /**
     * Returns the version number.
     * 
     * @return the version number
     */
    public int getVersionNumber() {
        return versionNumber;
    }

    /**
     * Returns the custom parameter.
     * 
     * @return the custom parameter
     */
    public ICustomParameter getCustomParameter() {
        return customParameter;
    }

}
