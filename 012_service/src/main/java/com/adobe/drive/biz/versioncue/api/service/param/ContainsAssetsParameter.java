package com.adobe.drive.biz.versioncue.api.service.param;

import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.metadata.ICustomParameter;

/**
 * global-reentrant
 */
abstract class ContainsAssetsParameter
    extends ContainsCustomPropertiesParameter
{

    /**
     * The array is held by reference, so changes the caller makes to it after construction show
     * through getAssetIdentities().
     */
    private AssetIdentity[] assetIdentities;

    /**
     * @param assetIdentities The asset identity array.
     * @param customParameter The custom parameters.
     */
    public ContainsAssetsParameter(AssetIdentity[] assetIdentities, ICustomParameter customParameter)
    {
        // This constructor leaves appName null, so getAppName() returns null.
        super(customParameter);
        this.assetIdentities = assetIdentities;
    }

    /**
     * @param assetIdentities The asset identity array.
     * @param customParameter The custom parameters.
     * @param appName Human readable application name for logging.  
     */
    public ContainsAssetsParameter(AssetIdentity[] assetIdentities, ICustomParameter customParameter, String appName)
    {
        super(customParameter, appName);
        this.assetIdentities = assetIdentities;
    }    
    
    /**
     * @see com.adobe.drive.biz.versioncue.api.service.param.ContainsCustomPropertiesParameter#validate()
     */
    @Override
    public void validate() throws IllegalArgumentException
    {
        super.validate();
        // Only the array itself is checked. An empty array, or one holding null elements, passes.
        CallContract.checkNotNull(this.assetIdentities, "assetIdentites");
    }

    public AssetIdentity[] getAssetIdentities()
    {
        return this.assetIdentities;
    }

}
