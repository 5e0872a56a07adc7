/*
 * Gathers remote asset identities, in the order add receives them, for a query on enabling a
 * custom check-in UI. getAssetIdentities exposes the live list, and validate requires it to be
 * non-empty.
 */
package com.adobe.drive.connector.api.request;

import com.adobe.drive.connector.api.CallContract;
import com.adobe.drive.connector.api.IRemoteRequest;
import com.adobe.drive.connector.api.exception.ValidationException;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;

import java.util.LinkedList;
import java.util.List;

public class CanEnableCustomCheckInUIRequest implements IRemoteRequest {
	private final List<RemoteAssetIdentity> identities;

	public CanEnableCustomCheckInUIRequest() {
		identities = new LinkedList<RemoteAssetIdentity>();
	}

	/**
	 * Neither nulls nor duplicates are filtered here.
	 */
	public void add(RemoteAssetIdentity identity) {
		this.identities.add(identity);
	}

	public Iterable<RemoteAssetIdentity> getAssetIdentities() {
		return identities;
	}
	
	@Override
	public void validate() throws ValidationException {
		CallContract.checkFalse(identities.isEmpty(), "identities.isEmpty() is true");
	}
}
