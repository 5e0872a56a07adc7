/*
 * Result carrying a list of boxed Integer ids and nothing else.
 */
package com.adobe.drive.biz.versioncue.api.service.result;

import java.util.List;

public interface IIdListResult extends IServiceCallResult {
	List<Integer> getIds();
}
