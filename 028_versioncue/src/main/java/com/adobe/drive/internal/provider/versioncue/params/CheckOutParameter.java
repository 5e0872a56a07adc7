/*
 * Holds the inputs of a check-out request: the asset, whether an existing lock should be
 * cancelled, and custom parameters. validate requires the asset and the custom parameter to be
 * non-null.
 */
package com.adobe.drive.internal.provider.versioncue.params;

import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.data.provider.core.CallContract;
import com.adobe.drive.data.provider.core.IProviderCallParameter;

/**
 * Parameter bean for checking out an asset.
 */
public class CheckOutParameter implements IProviderCallParameter {

    private IAsset asset;
    /**
     * Passed through as given; it is a primitive, so validate has nothing to check for it.
     */
    private boolean cancelExistingLock;
    private ICustomParameter customParameter;

    public CheckOutParameter(IAsset asset, boolean cancelExistingLock, ICustomParameter customParameter) {
        this.asset = asset;
        this.cancelExistingLock = cancelExistingLock;
        this.customParameter = customParameter;
    }

    public IAsset getAsset() {
        return asset;
    }

    public boolean isCancelExistingLock() {
        return cancelExistingLock;
    }

    public ICustomParameter getCustomParameter() {
        return customParameter;
    }

    /**
     * Fails through CallContract when the asset or the custom parameter is null, so a check-out
     * cannot start without either.
     */
    public void validate() throws IllegalArgumentException {
        CallContract.checkNotNull(asset, "asset");
        CallContract.checkNotNull(customParameter, "custom parameter");
    }
}
