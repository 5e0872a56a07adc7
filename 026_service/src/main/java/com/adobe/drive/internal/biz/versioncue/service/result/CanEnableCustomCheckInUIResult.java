/*
 * Carries one boolean flag supplied at construction and handed back by canEnable; nothing in the
 * class changes it after that.
 */
package com.adobe.drive.internal.biz.versioncue.service.result;

import com.adobe.drive.biz.versioncue.api.service.result.ICanEnableCustomCheckInUIResult;

public class CanEnableCustomCheckInUIResult 
        implements ICanEnableCustomCheckInUIResult {
    private boolean canEnable = false;
    
    public CanEnableCustomCheckInUIResult(boolean canEnable) {
        super();
        this.canEnable = canEnable;
    }
    
    public boolean canEnable() {
        return this.canEnable;
    }
}
