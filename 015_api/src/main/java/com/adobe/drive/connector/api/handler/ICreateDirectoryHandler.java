/*
 * Typed IRemoteHandler that takes a CreateDirectoryRequest and writes into a
 * CreateDirectoryResponse; it declares only the inherited execute.
 */
package com.adobe.drive.connector.api.handler;

import com.adobe.drive.connector.api.IRemoteHandler;
import com.adobe.drive.connector.api.request.CreateDirectoryRequest;
import com.adobe.drive.connector.api.response.CreateDirectoryResponse;

public interface ICreateDirectoryHandler extends IRemoteHandler<CreateDirectoryRequest, CreateDirectoryResponse> {
}
