/*
 * Carries a command identifier plus a growing list of the remote asset identities the command
 * applies to. add appends without checking its argument. validate requires only a non-null command
 * id, so an empty identity list passes.
 */
package com.adobe.drive.connector.api.request;

import com.adobe.drive.connector.api.CallContract;
import com.adobe.drive.connector.api.IRemoteRequest;
import com.adobe.drive.connector.api.exception.ValidationException;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;

import java.util.LinkedList;
import java.util.List;

public class GetCommandContextInfoRequest implements IRemoteRequest
{
	private String commandId;
	private final List<RemoteAssetIdentity> identities;

	public GetCommandContextInfoRequest(String commandId)
	{
		this.commandId = commandId;
		this.identities = new LinkedList<RemoteAssetIdentity>();
	}

	public void add(RemoteAssetIdentity identity)
	{
		this.identities.add(identity);
	}

	/**
	 * Returns the live list, in the order the identities were added.
	 */
	public Iterable<RemoteAssetIdentity> getAssetIdentities()
	{
		return identities;
	}

	public String getCommandId()
	{
		return commandId;
	}

	@Override
	public void validate() throws ValidationException
	{
		CallContract.checkNotNull(commandId, "commandId");
	}
}
