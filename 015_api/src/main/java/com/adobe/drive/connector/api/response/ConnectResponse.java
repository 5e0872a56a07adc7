package com.adobe.drive.connector.api.response;

import com.adobe.drive.connector.api.CallContract;
import com.adobe.drive.connector.api.IRemoteResponse;
import com.adobe.drive.connector.api.IStateChecker;
import com.adobe.drive.connector.api.event.IEventService;
import com.adobe.drive.connector.api.exception.ValidationException;
import com.adobe.drive.connector.api.internal.ICopyableResponse;
import com.adobe.drive.model.collection.Capabilities;

/**
 * This is the response object returned by {@link ISandboxedConnector#connect(com.adobe.drive.connector.api.request.ConnectRequest)}
 */
public class ConnectResponse implements IRemoteResponse, ICopyableResponse {
	/**
	 * The unique ID for an ASSET NODE.
	 */
	private String uuid;

	/**
	 * The capabilities of the ACR for an ASSET NODE.
	 */
	private Capabilities capabilities;

	/**
	 * Event service for receiving events from CSI.
	 */
	private IEventService eventService;

	/**
	 * Cleared by copyTo on both source and copy; afterwards setUuid and setCapabilities throw
	 * IllegalStateException.
	 */
	private boolean modifiable = true;

	/**
	 * Service for querying the state of the C/S connection.
	 */
	private IStateChecker stateChecker;

	/**
	 * Creates a response object. To ensure that the object is complete and valid, call the {@link #validate()} method before returning it to ACR.
	 */
	public ConnectResponse() {
	}

	/**
	 * Sets the IStateChecker instance used by CSI to check for the C/S connection state.
	 * 
	 * @param stateChecker
	 *            IStateChecker instance for querying the C/S connection state.
	 */
	public void setStateChecker(IStateChecker stateChecker) {
		// Not guarded by the modifiable flag; copyTo carries it over to the copy.
		this.stateChecker = stateChecker;
	}

	/**
	 * Used by CSI to get the IStateChecker instance to check the C/S connection state.
	 * 
	 * @return An IStateChecker instance.
	 */
	public IStateChecker getStateChecker() {
		return this.stateChecker;
	}

	/**
	 * Gets the unique universal ID of an ASSET NODE.
	 * 
	 * @return The UUID of an ASSET NODE.
	 */
	public String getUuid() {
		return uuid;
	}

	/**
	 * Gets the capabilities for an ASSET NODE.
	 * 
	 * @return The capabilities for an ASSET NODE.
	 */
	public Capabilities getCapabilities() {
		return capabilities;
	}

	/**
	 * Sets the UUID of an ASSET NODE.
	 * 
	 * @param uuid
	 *            The universal unique ID.
	 */
	public void setUuid(String uuid) {
		this.assertModifiable();
		this.uuid = uuid;
	}

	/**
	 * Sets the capabilities of an ASSET NODE.
	 * 
	 * @param capabilities
	 *            The ASSET NODE capabilities.
	 */
	public void setCapabilities(Capabilities capabilities) {
		this.assertModifiable();
		this.capabilities = capabilities;
	}

	/**
	 * Gets the event service which is able to receive and handle events from CSI.
	 * 
	 * @return An {@link IEventService} instance which can handle events from CSI.
	 */
	public IEventService getEventService() {
		return this.eventService;
	}

	/**
	 * Sets the event service.
	 * 
	 * @param eventService
	 *            An instance of {@link IEventService}
	 */
	public void setEventService(IEventService eventService) {
		// Not guarded by the modifiable flag, so the event service can still be replaced after a
		// copy.
		this.eventService = eventService;
	}

	@Override
	public void validate() throws ValidationException {
		// Only uuid and capabilities are required; the event service and state checker may be
		// null.
		CallContract.checkNotNull(uuid, "uuid");
		CallContract.checkNotNull(capabilities, "capabilities");
	}

	@Override
	public void copyTo(IRemoteResponse destination) {
		CallContract.checkNotNull(destination, "destination");
		CallContract.checkClassType(destination, ConnectResponse.class, "destination");
		// The source is frozen first, so copying an object into itself throws at setUuid.
		this.modifiable = false;
		ConnectResponse dest = (ConnectResponse) destination;
		// The destination setters succeed only while it is still modifiable; copying twice into
		// the same destination throws here.
		dest.setUuid(this.uuid);
		dest.setCapabilities(this.capabilities);
		dest.setEventService(this.eventService);
		dest.setStateChecker(this.stateChecker);
		// Frozen last so the setters above still run on the destination.
		dest.modifiable = false;
	}

	/**
	 * Guards every value-changing setter once the object has taken part in a copy.
	 */
	private void assertModifiable() {
		if (!this.modifiable) {
			throw new IllegalStateException("Cannot modify copied object!");
		}
	}
}
