package com.adobe.drive.biz.versioncue.api.service.param;

import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.metadata.ICustomParameter;

/**
 * global-reentrant
 */
public final class GetHeadVersionsParameter
    extends ContainsAssetsParameter
{

    /**
     * @param assetIdentities The asset for which the the head versions should be retrieved.
     * @param customParameter The custom parameters.
     */
    public GetHeadVersionsParameter(AssetIdentity[] assetIdentities, ICustomParameter customParameter)
    {
        // Adds no fields. The inherited validation rejects only a null identity array, and no
        // appName is passed.
        super(assetIdentities, customParameter);
    }

}
