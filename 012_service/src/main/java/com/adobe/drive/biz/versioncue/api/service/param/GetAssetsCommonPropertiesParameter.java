/*
 * Pairs an asset identity array with an Integer-to-Integer map for a common properties call;
 * validate requires both to be non-null.
 */
package com.adobe.drive.biz.versioncue.api.service.param;

import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.metadata.ICustomParameter;

import java.util.Map;

/**
 * global-reentrant
 */
public class GetAssetsCommonPropertiesParameter
    extends ContainsAssetsParameter
{

	private final Map<Integer, Integer> assetIdAndVerMap;

	public GetAssetsCommonPropertiesParameter(AssetIdentity[] assetIdentities, Map<Integer, Integer> assetIdAndVerMap,
			ICustomParameter customParameter)
	{
	    // This base constructor takes no application name, so getAppName returns null.
	    super(assetIdentities, customParameter);
	    this.assetIdAndVerMap = assetIdAndVerMap;
	}
    
    /**
     * @see com.adobe.drive.biz.versioncue.api.service.param.ContainsAssetsParameter#validate()
     */
    @Override
    public void validate() throws IllegalArgumentException
    {
        super.validate();
        // Nothing ties the map's keys to the identities in the array; an empty map passes as long
        // as it is not null.
        CallContract.checkNotNull(assetIdAndVerMap, "assetIdAndVerMap");
    }

    public Map<Integer, Integer> getAssetIdAndVerNumMap()
    {
        return this.assetIdAndVerMap;
    }
}
