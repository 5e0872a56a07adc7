/*
 * Carries a context command id, the remote assets it targets and a map of interaction results
 * collected for it. Identities are appended one at a time through add, which checks each for null.
 * Interaction results merge into one map across calls. validate requires only the command id.
 */
package com.adobe.drive.connector.api.request;

import com.adobe.drive.connector.api.CallContract;
import com.adobe.drive.connector.api.IRemoteRequest;
import com.adobe.drive.connector.api.exception.ValidationException;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ContextCommandRequest implements IRemoteRequest {

	private String commandId;
	private Map<String, Object> interactionResults;
	private final List<RemoteAssetIdentity> identities;
	
	public ContextCommandRequest(String commandId) {
		this.commandId = commandId;
		identities = new LinkedList<RemoteAssetIdentity>();
		// The map starts empty, so getInteractionResults never returns null and putAll always has
		// a target.
		interactionResults = new HashMap<String, Object>();
	}

	public void add(RemoteAssetIdentity identity) {
		CallContract.checkNotNull(identity, "RemoteAssetIdentity");
		this.identities.add(identity);
	}

	public Iterable<RemoteAssetIdentity> getAssetIdentities() {
		return identities;
	}

	@Override
	public void validate() throws ValidationException {
		CallContract.checkNotNull(commandId, "commandId");
	}
	
	/**
	 * Sets the inputs that were gathered as interaction results
	 * 
	 * @param inputResults The interaction results
	 */
	public void setInteractionResults(Map<String, Object> inputResults) {
		if (inputResults == null) {
			return;
		}
		// Merges rather than replaces: a key given in a later call overwrites the earlier value,
		// and other keys stay.
		this.interactionResults.putAll(inputResults);
	}
	
	/**
	 * Get the interaction results set on this object by setInteractionResults()
	 * 
	 * @return Interaction results 
	 */
	public Map<String, Object> getInteractionResults() {
		return this.interactionResults;
	}
	
	public String getCommandId() {
		return commandId;
	}
	
}
