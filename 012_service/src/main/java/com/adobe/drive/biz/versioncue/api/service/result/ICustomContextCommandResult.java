/*
 * Single command entry with a boxed flag; it does not extend IServiceCallResult.
 */
package com.adobe.drive.biz.versioncue.api.service.result;

import java.net.URL;

public interface ICustomContextCommandResult {
	String getLocName();
	String getId();
	URL getSwfFileURL();
	Boolean hasSubCommands();	
}
