/*
 * Icon image with size, format and raw bytes; it is not an IServiceCallResult.
 */
package com.adobe.drive.biz.versioncue.api.service.result;

public interface IIconImageResult {
	String getRemoteIconId();
	int getWidth();
	int getHeight();
	String getFormat();
	byte[] getContent();
}
