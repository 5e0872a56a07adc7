/*
 * Carries one URL, taken from the constructor's moduleURL argument and exposed as getSwfFileURL;
 * null is stored as given, with no check.
 */
package com.adobe.drive.internal.biz.versioncue.service.result;

import com.adobe.drive.biz.versioncue.api.service.result.ICustomCheckInUIResult;

import java.net.URL;

public class CustomCheckInUIResult 
        implements ICustomCheckInUIResult {
    private URL swfFileURL;
    
    public CustomCheckInUIResult(URL moduleURL) {
        super();
        this.swfFileURL = moduleURL;
    }
    
    public URL getSwfFileURL() {
        return this.swfFileURL;
    }
}
