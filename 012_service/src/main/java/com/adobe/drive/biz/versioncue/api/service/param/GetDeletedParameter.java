package com.adobe.drive.biz.versioncue.api.service.param;

import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.metadata.ICustomParameter;

/**
 * global-reentrant
 */
public final class GetDeletedParameter extends ContainsAssetParameter
{

    /**
     * depth is not validated; any int, including zero or a negative value, is accepted.
     */
    private final int depth;

    /**
     * @param assetIdentity The asset identity to be used as the parent.
     * @param depth The traversal depth of the call.
     * @param customParameter The custom parameters.
     */
    public GetDeletedParameter(AssetIdentity assetIdentity, int depth, ICustomParameter customParameter)
    {
        // No appName is passed, so getAppName() returns null.
        super(assetIdentity, customParameter);
        this.depth = depth;
    }

    public int getDepth()
    {
        return this.depth;
    }

}
