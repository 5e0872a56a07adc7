/*
 * Result carrying one int status value and nothing else.
 */
package com.adobe.drive.biz.versioncue.api.service.result;

public interface IStatusResult extends IServiceCallResult {
	int getStatus();
}
