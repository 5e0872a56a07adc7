package com.adobe.drive.connector.api.response;

import com.adobe.drive.connector.api.IRemoteResponse;
import com.adobe.drive.connector.api.exception.ValidationException;
import com.adobe.drive.model.property.Icon;

/**
 * The {@link com.adobe.drive.connector.api.ISandboxedConnector#getPreviewIcon(com.adobe.drive.connector.api.request.GetPreviewIconRequest)} returns an icon displaying the render of a file
 * version.
 * 
 */
public class GetPreviewIconResponse implements IRemoteResponse {
	/**
	 * Null until set.
	 */
	private Icon previewIcon;

	/**
	 * Set a new preview icon.
	 * 
	 * @param previewIcon
	 *            The new preview icon.
	 */
	public void setPreviewIcon(Icon previewIcon) {
		this.previewIcon = previewIcon;
	}

	/**
	 * Return the preview icon.
	 * 
	 * @return The preview icon
	 */
	public Icon getPreviewIcon() {
		return this.previewIcon;
	}

	/**
	 * Accepts a missing icon.
	 */
	@Override
	public void validate() throws ValidationException {
	}
}
