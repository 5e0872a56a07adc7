/*
 * Groups string constants under the nested SERVER_DETAILS interface; each value is a short code,
 * so callers must use the constant, not its name.
 */
package com.adobe.versioncue.wire.base.dto;

public interface IConstants
{
    public interface SERVER_DETAILS
    {
        String NAME              = "sn";
        String VERSION           = "ver";
        String BUILD_VERSION     = "bver"; 
        String GLOBAL_ID         = "uuid";
        String HOSTS             = "hn";
        String IPS               = "ips";
        String DISK_SPACE_FREE   = "ds";
        String DISK_SPACE_USED   = "dsu";
    }
}
