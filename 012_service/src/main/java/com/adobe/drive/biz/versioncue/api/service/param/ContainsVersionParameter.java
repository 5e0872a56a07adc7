/*
 * Carries one version identity plus custom parameters; validate runs the inherited check first and
 * then rejects a null version identity with an IllegalArgumentException.
 */
package com.adobe.drive.biz.versioncue.api.service.param;

import com.adobe.drive.data.model.identity.VersionIdentity;
import com.adobe.drive.data.model.metadata.ICustomParameter;

/**
 * global-reentrant
 */
public class ContainsVersionParameter extends ContainsCustomPropertiesParameter
{
    private final VersionIdentity versionIdentity;
    
    /**
     * @param versionIdentity The version identity to be used as the parent.
     * @param customParameter The custom parameters.
     */
    public ContainsVersionParameter(VersionIdentity versionIdentity, ICustomParameter customParameter)
    {
        // The one-argument base constructor is used, so getAppName returns null for every
        // instance.
        super(customParameter);
        this.versionIdentity = versionIdentity;
    }
    
    public VersionIdentity getVersionIdentity()
    {
        return this.versionIdentity;
    }

    /**
     * @see com.adobe.drive.biz.versioncue.api.service.param.ContainsCustomPropertiesParameter#validate()
     */
    @Override
    public void validate() throws IllegalArgumentException
    {
        super.validate();
        // Runs after the base check, which does nothing, so this null test is the only rule
        // enforced.
        CallContract.checkNotNull(this.versionIdentity, "versionIdentity");
    }

}
