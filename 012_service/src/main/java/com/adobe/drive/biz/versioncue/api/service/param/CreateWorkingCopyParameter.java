package com.adobe.drive.biz.versioncue.api.service.param;

import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.metadata.ICustomParameter;

/**
 * global-reentrant
 */
public final class CreateWorkingCopyParameter extends ContainsAssetParameter
{

    private int baseVersionNumber;

    /**
     * @param assetIdentity The asset identity.
     * @param baseVersionNumber The version to by used as a basis for the working copy version.
     * @param customParameter The custom parameters.
     */
    public CreateWorkingCopyParameter(AssetIdentity assetIdentity, int baseVersionNumber, ICustomParameter customParameter)
    {
        super(assetIdentity, customParameter);
        // The inherited validate() checks only the asset identity. baseVersionNumber is accepted
        // as any int, including zero or a negative value.
        this.baseVersionNumber = baseVersionNumber;
    }

    public int getBaseVersionNumber()
    {
        return this.baseVersionNumber;
    }

}
