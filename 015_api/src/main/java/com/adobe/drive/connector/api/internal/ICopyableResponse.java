package com.adobe.drive.connector.api.internal;

import com.adobe.drive.connector.api.IRemoteResponse;

/**
 * Interface for internal use only.
 */
public interface ICopyableResponse
{
    /**
     * Copies this response into the destination.
     * 
     * @param destination
     *            Response into which this response must be copied
     */
    public void copyTo(IRemoteResponse destination);

}
