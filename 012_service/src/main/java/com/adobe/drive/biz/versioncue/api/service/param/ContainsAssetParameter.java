package com.adobe.drive.biz.versioncue.api.service.param;

import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.metadata.ICustomParameter;

/**
 * global-reentrant
 */
abstract class ContainsAssetParameter
    extends ContainsCustomPropertiesParameter
{
	
    /**
     * This is the base for single-asset parameters. Overrides of validate() must call
     * super.validate() so this null check still runs.
     */
    private final AssetIdentity assetIdentity;
    
    /**
     * Constructor which sets the Custom Parameters and Asset Identity
     * @param assetIdentity The asset identity to be used as the parent.
     * @param customParameter The custom parameters.
     */
    public ContainsAssetParameter(AssetIdentity assetIdentity, ICustomParameter customParameter)
    {
      // This constructor leaves appName null, so getAppName() returns null.
      super(customParameter);
      this.assetIdentity = assetIdentity;
    }
    
    /**
     * Constructor which sets the Custom Parameters and Asset Identity
     * @param assetIdentity The asset identity to be used as the parent.
     * @param customParameter The custom parameters.
     * @param appName Human readable application name for logging.
     */
    public ContainsAssetParameter(AssetIdentity assetIdentity, ICustomParameter customParameter, String appName)
    {
        super(customParameter, appName);
        this.assetIdentity = assetIdentity;
    }
    
	/**
	 * @return The asset identity of the parent to be used.
	 */
    public AssetIdentity getAssetIdentity()
    {
        return this.assetIdentity;
    }

    /**
     * @see com.adobe.drive.biz.versioncue.api.service.param.ContainsCustomPropertiesParameter#validate()
     */
    @Override
    public void validate() throws IllegalArgumentException
    {
        super.validate();
        // The identity is checked only when validate() is called, not at construction, so an
        // instance with a null identity can exist until it is validated.
        CallContract.checkNotNull(this.assetIdentity, "assetIdentity");
    }

}
