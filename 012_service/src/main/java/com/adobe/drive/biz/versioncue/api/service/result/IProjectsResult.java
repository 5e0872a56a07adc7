/*
 * Result wrapping a list of IProjectResult entries and nothing else.
 */
package com.adobe.drive.biz.versioncue.api.service.result;

import java.util.List;

public interface IProjectsResult extends IServiceCallResult {
	List<IProjectResult> getProjectResults();
}
