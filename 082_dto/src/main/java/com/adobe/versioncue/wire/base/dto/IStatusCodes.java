/*
 * Integer status codes, where zero marks success and minus one marks an error.
 */
package com.adobe.versioncue.wire.base.dto;

public interface IStatusCodes
{
    public static final int STATUS_OK    = 0;
    public static final int STATUS_ERROR = -1;
}
