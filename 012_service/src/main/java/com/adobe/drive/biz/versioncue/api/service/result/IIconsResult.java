/*
 * Result carrying an array of IIconResult entries and nothing else.
 */
package com.adobe.drive.biz.versioncue.api.service.result;

public interface IIconsResult extends IServiceCallResult {
	IIconResult[] getIconResults();
}
