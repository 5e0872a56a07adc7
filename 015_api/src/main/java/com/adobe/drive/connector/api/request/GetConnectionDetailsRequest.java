/*
 * Wraps only the custom parameters for a connection-details call. validate checks nothing, so a
 * null parameter set is accepted and the getter returns it unchanged.
 */
package com.adobe.drive.connector.api.request;

import com.adobe.drive.connector.api.IRemoteRequest;
import com.adobe.drive.connector.api.exception.ValidationException;
import com.adobe.drive.core.metadata.CustomParameters;

public class GetConnectionDetailsRequest implements IRemoteRequest
{
    private final CustomParameters customParameters;

    public GetConnectionDetailsRequest(CustomParameters customParameters)
    {
        this.customParameters = customParameters;
    }

    public CustomParameters getCustomParameters()
    {
        return this.customParameters;
    }

    @Override
    public void validate() throws ValidationException
    {
    }
}
