/*
 * Result exposing server details as a map from string keys to object values.
 */
package com.adobe.drive.biz.versioncue.api.service.result;

import java.util.Map;

public interface IServerDetailsResult extends IServiceCallResult {
	Map<String, Object> getServerDetails();
}
