/*
 * Result carrying an array of EventData objects and nothing else.
 */
package com.adobe.drive.biz.versioncue.api.service.result;

import com.adobe.drive.data.model.EventData;

public interface IEventResult extends IServiceCallResult {
	EventData[] getEvents();
}
