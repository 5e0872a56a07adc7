package com.adobe.drive.biz.versioncue.api.service.param;

import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.metadata.ICustomParameter;

/**
 * global-reentrant
 */
public final class CheckOutParameter
    extends ContainsAssetsParameter
{

    /**
     * Both flags are fixed at construction and take no part in validation.
     */
    private final boolean force;

    private final boolean recursive;

    /**
     * @param assetIdentities The assets to be checked out.
     * @param force <code>true</code> if the check out is forced.
     * @param recursive <code>true</code> if the check out is recursive.
     * @param customParameter The custom parameters.
     * @param appName AppName
     */
    public CheckOutParameter(AssetIdentity[] assetIdentities, boolean force, boolean recursive,
                             ICustomParameter customParameter, String appName)
    {
        // appName goes to the base. The inherited validate() rejects only a null identity array;
        // an empty array or null elements pass.
        super(assetIdentities, customParameter, appName);
        this.force = force;
        this.recursive = recursive;
    }

    public boolean isForce()
    {
        return this.force;
    }

    public boolean isRecursive()
    {
        return this.recursive;
    }
}
