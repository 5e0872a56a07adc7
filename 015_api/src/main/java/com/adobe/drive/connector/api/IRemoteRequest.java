/*
 * Request parameters checked by validate, which throws ValidationException when they are invalid.
 */
package com.adobe.drive.connector.api;

import com.adobe.drive.connector.api.exception.ValidationException;

public interface IRemoteRequest {

    void validate() throws ValidationException;
}
