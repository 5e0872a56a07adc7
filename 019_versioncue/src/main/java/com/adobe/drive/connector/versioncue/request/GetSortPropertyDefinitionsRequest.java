/*
 * Remote request holding only custom parameters, which are fixed at construction and returned
 * unchanged by the getter; validation accepts any value.
 */
package com.adobe.drive.connector.versioncue.request;

import com.adobe.drive.connector.api.IRemoteRequest;
import com.adobe.drive.connector.api.exception.ValidationException;
import com.adobe.drive.core.metadata.CustomParameters;

public class GetSortPropertyDefinitionsRequest implements IRemoteRequest {

    private CustomParameters customParameters;

    /**
     * Stores the argument as given, with no null check.
     */
    public GetSortPropertyDefinitionsRequest(CustomParameters customParameters) {
        this.customParameters = customParameters;
    }

    /**
     * Empty, so validate never throws.
     */
    @SuppressWarnings("unused")
    @Override
    public void validate() throws ValidationException {}

    public CustomParameters getCustomParameters() {
        return this.customParameters;
    }

}
