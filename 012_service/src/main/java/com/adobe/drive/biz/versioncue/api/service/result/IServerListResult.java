/*
 * Result wrapping a list of IServerResult entries and nothing else.
 */
package com.adobe.drive.biz.versioncue.api.service.result;

import java.util.List;

public interface IServerListResult extends IServiceCallResult {
	List<IServerResult> getServers();
}
