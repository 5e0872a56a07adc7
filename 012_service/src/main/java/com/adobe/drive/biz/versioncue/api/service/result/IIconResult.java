/*
 * Icon result giving width, height and a MimeType, with the image data held in a ByteBuffer.
 */
package com.adobe.drive.biz.versioncue.api.service.result;

import com.adobe.drive.model.property.MimeType;

import java.nio.ByteBuffer;

public interface IIconResult extends IServiceCallResult {
	int getWidth();
	int getHeight();
	MimeType getMimeType();
	ByteBuffer getData();
}
