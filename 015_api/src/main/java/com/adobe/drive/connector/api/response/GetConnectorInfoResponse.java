/*
 * Carries a connector's display name, brand, description and icon back to the caller through plain
 * get and set fields, and validate accepts any state, so each of the four may stay null.
 */
package com.adobe.drive.connector.api.response;

import com.adobe.drive.connector.api.IRemoteResponse;
import com.adobe.drive.connector.api.exception.ValidationException;
import com.adobe.drive.model.property.Icon;

/**
 * This is the response object of the request for a connector's name, brand, description and icon.
 */
public class GetConnectorInfoResponse implements IRemoteResponse {

	private String name;
	private String brand;
	private String description;
	private Icon icon;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Icon getIcon() {
		return icon;
	}

	public void setIcon(Icon icon) {
		this.icon = icon;
	}

	/**
	 * No checks are made: any mix of null and set fields passes as valid.
	 */
	@Override
	public void validate() throws ValidationException {
	}
}
