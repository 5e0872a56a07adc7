/*
 * Holds an array of scripts passed to the constructor and returns that same array, not a copy,
 * from getScripts; null is rejected only by the assertion.
 */
package com.adobe.drive.internal.biz.versioncue.service.result;

import com.adobe.drive.biz.versioncue.api.service.result.IScriptResult;
import com.adobe.drive.data.model.IScript;

public final class ScriptResult implements IScriptResult {

    private IScript[] scripts;

    public ScriptResult(IScript[] scripts) {
        super();

        assert scripts != null : "scripts != null";
        
        this.scripts = scripts;
    }

    public IScript[] getScripts() {
        return this.scripts;
    }
}
