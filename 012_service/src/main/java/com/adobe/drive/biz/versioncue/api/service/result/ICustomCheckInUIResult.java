/*
 * Result carrying one java.net.URL, read through getSwfFileURL, and nothing else.
 */
package com.adobe.drive.biz.versioncue.api.service.result;

import java.net.URL;

public interface ICustomCheckInUIResult extends IServiceCallResult {
	URL getSwfFileURL();
}
