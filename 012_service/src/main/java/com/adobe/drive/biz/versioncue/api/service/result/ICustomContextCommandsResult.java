/*
 * Result wrapping a list of ICustomContextCommandResult entries and nothing else.
 */
package com.adobe.drive.biz.versioncue.api.service.result;

import java.util.List;

public interface ICustomContextCommandsResult extends IServiceCallResult {
	List<ICustomContextCommandResult> getCommandsResults();
}
