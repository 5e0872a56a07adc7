/*
 * Immutable input for a delete request: the asset, a permanent flag and custom parameters, all
 * final and set once in the constructor.
 */
package com.adobe.drive.internal.provider.versioncue.params;

import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.data.provider.core.CallContract;
import com.adobe.drive.data.provider.core.IProviderCallParameter;

public class DeleteParameter implements IProviderCallParameter {

    private final IAsset asset;
    private final ICustomParameter customParameter;
    private final boolean permanent;

    public DeleteParameter(IAsset asset, boolean permanent, ICustomParameter customParameter) {
        this.asset = asset;
        this.permanent = permanent;
        this.customParameter = customParameter;
    }

    public IAsset getAsset() {
        return asset;
    }

    public ICustomParameter getCustomParameter() {
        return customParameter;
    }

    public boolean isPermanent() {
        return permanent;
    }

    /**
     * Requires both the asset and customParameter to be non-null; permanent is a primitive and has
     * no null case.
     */
    public void validate() throws IllegalArgumentException {
        CallContract.checkNotNull(asset, "asset");
        CallContract.checkNotNull(customParameter, "customParameter");
    }

}
