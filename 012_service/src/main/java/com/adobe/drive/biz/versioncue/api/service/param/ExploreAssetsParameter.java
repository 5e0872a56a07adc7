package com.adobe.drive.biz.versioncue.api.service.param;

import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.metadata.ICustomParameter;

/**
 * global-reentrant
 */
public final class ExploreAssetsParameter
    extends ContainsAssetsParameter
{

    /**
     * The value is passed through as given. validate() does not check it, so any int, including
     * zero, is accepted.
     */
    private int dataSectionTypes;

    /**
     * @param assetIdentities The assets to be explored.
     * @param dataSectionTypes The data sections to be included in the call.
     * @param customParameter The custom parameters.
     */
    public ExploreAssetsParameter(AssetIdentity[] assetIdentities, int dataSectionTypes, ICustomParameter customParameter)
    {
        // No appName is passed, so getAppName() returns null.
        super(assetIdentities, customParameter);
        this.dataSectionTypes = dataSectionTypes;
    }

    public int getDataSectionTypes()
    {
        return this.dataSectionTypes;
    }

}
