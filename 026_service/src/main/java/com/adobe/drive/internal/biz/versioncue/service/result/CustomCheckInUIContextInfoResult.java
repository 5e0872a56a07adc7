/*
 * Holds the context map for a custom check-in UI and returns it from getContextInfo.
 */
package com.adobe.drive.internal.biz.versioncue.service.result;

import com.adobe.drive.biz.versioncue.api.service.result.ICustomCheckInUIContextInfoResult;

import java.util.Collections;
import java.util.Map;

public class CustomCheckInUIContextInfoResult 
        implements ICustomCheckInUIContextInfoResult {
    private Map<String, Object> contextInfo = Collections.emptyMap();

    public CustomCheckInUIContextInfoResult(Map<String, Object> contextInfo) {
        super();
        // A null argument leaves the unmodifiable empty map in place, so callers never see null;
        // any other map is shared, not copied.
        if (contextInfo != null) {
            this.contextInfo = contextInfo;
        }
    }

    public Map<String, Object> getContextInfo() {
        return this.contextInfo;
    }
}
