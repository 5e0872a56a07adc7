/*
 * Accumulates remote asset identities for a custom check-in UI context query. add appends without
 * any check, and getAssetIdentities returns the live list in insertion order. validate checks
 * nothing, so an empty list is accepted.
 */
package com.adobe.drive.connector.api.request;

import com.adobe.drive.connector.api.IRemoteRequest;
import com.adobe.drive.connector.api.exception.ValidationException;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;

import java.util.LinkedList;
import java.util.List;

public class GetCustomCheckInUIContextInfoRequest implements IRemoteRequest
{
	private final List<RemoteAssetIdentity> identities;

	public GetCustomCheckInUIContextInfoRequest()
	{
		this.identities = new LinkedList<RemoteAssetIdentity>();
	}

	public void add(RemoteAssetIdentity identity)
	{
		this.identities.add(identity);
	}

	public Iterable<RemoteAssetIdentity> getAssetIdentities()
	{
		return identities;
	}

	@Override
	public void validate() throws ValidationException
	{}
}
