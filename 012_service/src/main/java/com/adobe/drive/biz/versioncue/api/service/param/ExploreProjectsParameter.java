/*
 * Carries only a server UUID for a project exploration call; it implements IServiceParameter
 * directly, so it has no custom parameters or application name.
 */
package com.adobe.drive.biz.versioncue.api.service.param;

/**
 * global-reentrant
 */
public final class ExploreProjectsParameter
    implements IServiceParameter
{

    private final String serverUUID;

    /**
     * @param serverUUID The serverUUID to use for the project exploration.
     */
    public ExploreProjectsParameter(String serverUUID)
    {
        this.serverUUID = serverUUID;
    }

    /**
     * @see com.adobe.drive.biz.versioncue.api.service.param.IServiceParameter#validate()
     */
    @Override
    public void validate() throws IllegalArgumentException
    {
        // Only null is rejected; the UUID's format is not examined.
        CallContract.checkNotNull(this.serverUUID, "serverUUID");
    }

    public String getServerUUID()
    {
        return this.serverUUID;
    }

}
