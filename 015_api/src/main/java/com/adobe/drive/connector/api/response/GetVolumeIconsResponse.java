/*
 * Holds volume icons added one by one and can hand them to another response of the same class
 * through copyTo, after which both objects become read-only.
 */
package com.adobe.drive.connector.api.response;

import com.adobe.drive.connector.api.CallContract;
import com.adobe.drive.connector.api.IRemoteResponse;
import com.adobe.drive.connector.api.exception.ValidationException;
import com.adobe.drive.connector.api.internal.ICopyableResponse;
import com.adobe.drive.model.property.Icon;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the response object returned by {@link ISandboxedConnector#getVolumeIcons(GetVolumeIconsRequest)}. It holds the volume icons.
 * 
 */
public class GetVolumeIconsResponse implements IRemoteResponse, ICopyableResponse {
	private List<Icon> icons;
	private boolean modifiable = true;

	public GetVolumeIconsResponse() {
		this.icons = new ArrayList<Icon>();
	}

	public void addIcon(Icon icon) {
		// Throws IllegalStateException once this response has been the source or destination of
		// copyTo.
		this.assertModifiable();
		this.icons.add(icon);
	}

	public Iterable<Icon> getIcons() {
		return this.icons;
	}

	@Override
	public void validate() throws ValidationException {
	}

	@Override
	public void copyTo(IRemoteResponse destination) {
		CallContract.checkNotNull(destination, "destination");
		CallContract.checkClassType(destination, GetVolumeIconsResponse.class, "destination");
		// The source is frozen before the hand-over, so neither object accepts addIcon afterwards.
		// The destination gets the same list object, not a copy, so an add on either object would
		// otherwise be seen by both.
		this.modifiable = false;
		((GetVolumeIconsResponse) destination).icons = this.icons;
		((GetVolumeIconsResponse) destination).modifiable = false;
	}

	private void assertModifiable() {
		if (!this.modifiable) {
			throw new IllegalStateException("Cannot modify copied object!");
		}
	}
}
