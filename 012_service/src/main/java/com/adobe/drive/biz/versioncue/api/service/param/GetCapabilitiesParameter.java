package com.adobe.drive.biz.versioncue.api.service.param;

import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.metadata.ICustomParameter;

/**
 * global-reentrant
 */
public final class GetCapabilitiesParameter
    extends ContainsCustomPropertiesParameter
{

    private final int serverId;

    @Deprecated
    private final AssetIdentity assetIdentity;

    /**
     * Use GetCapabilitiesParameter(int serverId, ICustomParameter customParameter)
     * @param assetIdentity The asset identity to be used as the parent.
     * @param customParameter The custom parameters.
     */
    @Deprecated
    public GetCapabilitiesParameter(AssetIdentity assetIdentity, ICustomParameter customParameter)
    {
        super(customParameter);
        // The deprecated constructor fixes serverId at 0.
        this.serverId = 0;
        this.assetIdentity = assetIdentity;
    }
    
    /**
     * @param serverId
     * @param customParameter
     */
    public GetCapabilitiesParameter(int serverId, ICustomParameter customParameter)
    {
        super(customParameter);
    	this.serverId = serverId;
    	// This constructor leaves assetIdentity null, so getAssetIdentity() returns null for
    	// instances built this way.
    	this.assetIdentity = null;
    }
    
    /**
     * Nothing here is validated, since the inherited validate() checks nothing.
     */
    public int getServerId() {
		return serverId;
	}

    public AssetIdentity getAssetIdentity()
    {
        return this.assetIdentity;
    }
}
