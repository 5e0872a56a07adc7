/*
 * Holds the service name string that identifies the server-details call.
 */
package com.adobe.versioncue.wire.base.dto;

public interface IServiceNames
{
    public static final String GET_SERVER_DEATILS = "wire.base.serverdetails_1";
}
