/*
 * Carries an array of version identities plus custom parameters; validate fails with
 * IllegalArgumentException only when the array reference is null, and getAssetIdentities returns
 * that same array.
 */
package com.adobe.drive.biz.versioncue.api.service.param;

import com.adobe.drive.data.model.identity.VersionIdentity;
import com.adobe.drive.data.model.metadata.ICustomParameter;

/**
 * global-reentrant
 */
public class ContainsVersionsParameter
    extends ContainsCustomPropertiesParameter
{

    private final VersionIdentity[] versionIdentities;

    /**
     * @param versionIdentities The version identity array.
     * @param customParameter The custom parameters.
     */
    public ContainsVersionsParameter(VersionIdentity[] versionIdentities, ICustomParameter customParameter)
    {
        super(customParameter);
        this.versionIdentities = versionIdentities;
    }

    /**
     * @see com.adobe.drive.biz.versioncue.api.service.param.ContainsCustomPropertiesParameter#validate()
     */
    @Override
    public void validate() throws IllegalArgumentException
    {
        super.validate();
        // Only the array itself is checked: an empty array or one holding null elements passes,
        // and a failure message names "assetIdentites".
        CallContract.checkNotNull(this.versionIdentities, "assetIdentites");
    }

    public VersionIdentity[] getAssetIdentities()
    {
        return this.versionIdentities;
    }

}
