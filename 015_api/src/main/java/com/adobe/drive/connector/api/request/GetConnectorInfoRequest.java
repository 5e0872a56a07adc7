/*
 * Holds the locale and custom parameters for a connector-information call, both fixed at
 * construction. validate performs no checks, so either value may be null and is returned exactly
 * as passed.
 */
package com.adobe.drive.connector.api.request;

import com.adobe.drive.connector.api.IRemoteRequest;
import com.adobe.drive.connector.api.exception.ValidationException;
import com.adobe.drive.core.metadata.CustomParameters;

/**
 * A simple {@link IRemoteRequest} that contains a locale.
 */
public class GetConnectorInfoRequest implements IRemoteRequest
{
    private String locale;
    private final CustomParameters customParameters;

    /**
     * No defaulting is applied, so a null locale stays null.
     */
    public GetConnectorInfoRequest(String locale, CustomParameters customParameters)
    {
        this.locale = locale;
        this.customParameters = customParameters;
    }

    public String getLocale()
    {
        return this.locale;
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
