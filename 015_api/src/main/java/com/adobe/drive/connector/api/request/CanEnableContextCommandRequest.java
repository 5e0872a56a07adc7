/*
 * Asks whether a context command, named by its id, can be enabled for a set of remote assets
 * collected one by one through add. validate requires a command id and at least one identity.
 */
package com.adobe.drive.connector.api.request;

import com.adobe.drive.connector.api.CallContract;
import com.adobe.drive.connector.api.IRemoteRequest;
import com.adobe.drive.connector.api.exception.ValidationException;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;

import java.util.LinkedList;
import java.util.List;

public class CanEnableContextCommandRequest implements IRemoteRequest {
	private String commandId;
	/**
	 * A LinkedList keeps identities in the order add receives them. add does no null check, so
	 * null entries and duplicates are stored as given.
	 */
	private final List<RemoteAssetIdentity> identities;

	public CanEnableContextCommandRequest(String commandId) {
		this.commandId = commandId;
		identities = new LinkedList<RemoteAssetIdentity>();
	}

	public void add(RemoteAssetIdentity identity) {
		this.identities.add(identity);
	}

	public Iterable<RemoteAssetIdentity> getAssetIdentities() {
		return identities;
	}
	
	public String getCommandId() {
		return commandId;
	}
	
	@Override
	public void validate() throws ValidationException {
		CallContract.checkNotNull(commandId, "commandId");
		CallContract.checkFalse(identities.isEmpty(), "identities.isEmpty() is true");
	}
}
