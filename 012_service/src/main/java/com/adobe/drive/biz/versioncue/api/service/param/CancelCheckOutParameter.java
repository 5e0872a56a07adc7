package com.adobe.drive.biz.versioncue.api.service.param;

import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.metadata.ICustomParameter;

/**
 * global-reentrant
 */
public final class CancelCheckOutParameter
    extends ContainsAssetsParameter
{

    /**
     * Both flags are fixed at construction and are not checked by validate().
     */
    private final boolean force;

    private final boolean recursive;

    /**
     * @param assetIdentities The assets whose check out is to be cancelled.
     * @param force <code>true</code> if the cancel check out is forced.
     * @param recursive <code>true</code> if the cancel check out is recursive.
     * @param customParameter The custom parameters.
     * @param appName AppName
     */
    public CancelCheckOutParameter(AssetIdentity[] assetIdentities, boolean force, boolean recursive,
                                   ICustomParameter customParameter, String appName)
    {
        // appName goes to the base for logging. The inherited validate() rejects only a null
        // identity array; an empty array or null elements pass.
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
