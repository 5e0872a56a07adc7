/*
 * Collects the context commands a connector reports in an ArrayList, filled through addCommand and
 * handed out by getCommands; validate checks nothing.
 */
package com.adobe.drive.connector.api.response;

import com.adobe.drive.connector.api.CallContract;
import com.adobe.drive.connector.api.IRemoteResponse;
import com.adobe.drive.connector.api.exception.ValidationException;
import com.adobe.drive.model.command.ContextCommandInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the response for the {@link ISandboxedConnector#getContextCommands(com.adobe.drive.connector.api.request.GetContextCommandsRequest)} method.
 */
public class GetContextCommandsResponse implements IRemoteResponse {
	private List<ContextCommandInfo> commands;

	public GetContextCommandsResponse() {
		this.commands = new ArrayList<ContextCommandInfo>();
	}

	public void addCommand(ContextCommandInfo command) {
		// Rejects null here, so entries added through this method are never null; duplicates are
		// kept in insertion order.
		CallContract.checkNotNull(command, "command");
		this.commands.add(command);
	}

	/**
	 * Returns the live list, not a copy, so changes the caller makes show up in this response.
	 */
	public List<ContextCommandInfo> getCommands() {
		return this.commands;
	}

	@Override
	public void validate() throws ValidationException {
		// NA
	}
}
