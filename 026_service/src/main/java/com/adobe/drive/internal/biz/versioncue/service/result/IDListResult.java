/*
 * Holds a list of integer ids; a null list is replaced by the unmodifiable empty default, and any
 * other list is kept by reference.
 */
package com.adobe.drive.internal.biz.versioncue.service.result;

import com.adobe.drive.biz.versioncue.api.service.result.IIdListResult;

import java.util.Collections;
import java.util.List;

public class IDListResult implements IIdListResult {
    private List<Integer> ids = Collections.emptyList();

    public IDListResult(List<Integer> ids) {
        super();
        if (ids != null) {
            this.ids = ids;
        }
    }
    
    public List<Integer> getIds() {
        return this.ids;
    }
}
