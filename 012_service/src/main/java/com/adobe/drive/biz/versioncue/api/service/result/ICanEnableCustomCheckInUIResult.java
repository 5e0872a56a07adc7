/*
 * Result carrying one boolean, read through canEnable, and nothing else.
 */
package com.adobe.drive.biz.versioncue.api.service.result;

public interface ICanEnableCustomCheckInUIResult extends IServiceCallResult {
	boolean canEnable();   
}
