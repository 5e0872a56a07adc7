package com.adobe.drive.biz.versioncue.api.service.param;

import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.metadata.ICustomParameter;

/**
 * global-reentrant
 */
public final class DeleteParameter
    extends ContainsAssetsParameter
{

    private boolean permanent;

    /**
     * @param assetIdentities The assets to be deleted.
     * @param permanent <code>true</code> if the items are deleted permanently.
     * @param customParameter The custom parameters.
     * @param appName Human readable application name for logging.
     */
    public DeleteParameter(AssetIdentity[] assetIdentities, boolean permanent, ICustomParameter customParameter, String appName)
    {
        // appName goes to the base for logging. validate() rejects only a null identity array, and
        // permanent is not checked.
        super(assetIdentities, customParameter, appName);
        this.permanent = permanent;
    }

    public boolean isPermanent()
    {
        return this.permanent;
    }

}
