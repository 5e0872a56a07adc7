/*
 * Get-request parameters that also carry a local path string alongside the inherited revision,
 * lock and asset.
 */
package com.adobe.versioncue.soap.asset.version1.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISGetReqParamsLocal;

public class SGetReqParamsLocal extends SGetReqParams implements ISGetReqParamsLocal
{
    /**
     * Stays null unless set.
     */
    private String localpath;

    public String getLocalpath()
    {
        return localpath;
    }

    public void setLocalpath(String newLocalpath)
    {
        localpath = newLocalpath;
    }
}
