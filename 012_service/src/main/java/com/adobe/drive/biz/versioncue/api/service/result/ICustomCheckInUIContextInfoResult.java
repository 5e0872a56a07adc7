/*
 * Result exposing one string-keyed map of object values as context info.
 */
package com.adobe.drive.biz.versioncue.api.service.result;

import java.util.Map;

public interface ICustomCheckInUIContextInfoResult extends IServiceCallResult {
    Map<String, Object> getContextInfo();
}
