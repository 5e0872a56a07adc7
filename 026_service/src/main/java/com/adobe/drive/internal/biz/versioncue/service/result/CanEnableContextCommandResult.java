/*
 * Holds a single boolean answer fixed by the constructor and returned unchanged by canEnable; no
 * setter exists to change it afterwards.
 */
package com.adobe.drive.internal.biz.versioncue.service.result;

import com.adobe.drive.biz.versioncue.api.service.result.ICanEnableContextCommandResult;

public class CanEnableContextCommandResult 
        implements ICanEnableContextCommandResult {
    private boolean canEnable = false;

    public CanEnableContextCommandResult(boolean canEnable) {
        super();
        this.canEnable = canEnable;
    }

    public boolean canEnable() {
        return this.canEnable;
    }
}
