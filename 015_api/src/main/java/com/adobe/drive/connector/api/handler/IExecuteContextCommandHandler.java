/*
 * Typed IRemoteHandler whose execute takes a ContextCommandRequest and writes into a
 * ContextCommandResponse; it has no members of its own.
 */
package com.adobe.drive.connector.api.handler;

import com.adobe.drive.connector.api.IRemoteHandler;
import com.adobe.drive.connector.api.request.ContextCommandRequest;
import com.adobe.drive.connector.api.response.ContextCommandResponse;

public interface IExecuteContextCommandHandler extends IRemoteHandler<ContextCommandRequest, ContextCommandResponse>{
}
