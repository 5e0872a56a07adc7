package com.adobe.drive.biz.versioncue.api.service.param;

import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.metadata.ICustomParameter;

/**
 * global-reentrant
 */
public class GetMetadataViewParameter extends ContainsAssetsParameter
{

    /**
     * view is not checked by validate() and may be null. Only the identity array is checked.
     */
    private final String view;
    
    /**
     * @param assetIdentities The asset identities of the asset whose view is needed
     * @param view The name of the view whose metadata is to be provided.
     * @param customParameter THe custom parameter.
     */
    public GetMetadataViewParameter(AssetIdentity[] assetIdentities, String view, ICustomParameter customParameter)
    {
        super(assetIdentities, customParameter);
        this.view = view;
    }

    public String getView()
    {
        return this.view;
    }
}
