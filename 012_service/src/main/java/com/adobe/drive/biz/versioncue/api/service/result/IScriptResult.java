/*
 * Result carrying an array of IScript objects and nothing else.
 */
package com.adobe.drive.biz.versioncue.api.service.result;

import com.adobe.drive.data.model.IScript;

public interface IScriptResult extends IServiceCallResult {
    IScript[] getScripts();
}
