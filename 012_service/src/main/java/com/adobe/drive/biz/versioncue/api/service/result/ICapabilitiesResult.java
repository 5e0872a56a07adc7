/*
 * Result carrying an array of capability strings and nothing else.
 */
package com.adobe.drive.biz.versioncue.api.service.result;

public interface ICapabilitiesResult extends IServiceCallResult {
	String[] getCapabilities();
}
