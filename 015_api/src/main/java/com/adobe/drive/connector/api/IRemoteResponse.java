/*
 * Response data that validate checks, throwing ValidationException when it is invalid.
 */
package com.adobe.drive.connector.api;

import com.adobe.drive.connector.api.exception.ValidationException;

public interface IRemoteResponse {

    void validate() throws ValidationException;
}
