package com.adobe.drive.biz.versioncue.api.service.param;

import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.metadata.ICustomParameter;

/**
 * global-reentrant
 */
public final class DeleteVersionsParameter extends ContainsAssetParameter
{

    private final int[] versionNumbers;

    /**
     * @param assetIdentity The asset to be modified.
     * @param versionNumbers The number of the versions to be deleted.
     * @param customParameter The custom parameters.
     */
    public DeleteVersionsParameter(AssetIdentity assetIdentity, int[] versionNumbers, ICustomParameter customParameter)
    {
        super(assetIdentity, customParameter);
        // The array is held by reference, so caller changes made after construction show in
        // getVersionNumbers().
        this.versionNumbers = versionNumbers;
    }

    /**
     * @see com.adobe.drive.biz.versioncue.api.service.param.IServiceParameter#validate()
     */
    @Override
    public void validate() throws IllegalArgumentException
    {
        super.validate();
        // Only null is rejected. An empty array, or one with duplicate version numbers, passes
        // unchanged.
        CallContract.checkNotNull(this.versionNumbers, "versionNumbers");
    }

    public int[] getVersionNumbers()
    {
        return this.versionNumbers;
    }

}
