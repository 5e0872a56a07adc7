/*
 * Typed IRemoteHandler whose execute reads a CanEnableContextCommandRequest and writes a
 * CanEnableContextCommandResponse; it adds no members of its own.
 */
package com.adobe.drive.connector.api.handler;

import com.adobe.drive.connector.api.IRemoteHandler;
import com.adobe.drive.connector.api.request.CanEnableContextCommandRequest;
import com.adobe.drive.connector.api.response.CanEnableContextCommandResponse;

public interface ICanEnableContextCommandHandler extends IRemoteHandler<CanEnableContextCommandRequest, CanEnableContextCommandResponse>{
}
