/*
 * Constants for system locks: the two depths, path prefixes for lock domains, and the lock type
 * names URL and META, which SystemLock uses as its type and URL prefix.
 */
package com.adobe.versioncue.core.systemlock;

/**
 * All constants for the SystemLock class.
 */
public interface SystemLockTypes
{

    interface LockDepth
    {
        int OBJECT_ONLY = 0;

        /**
         * Covers the whole subtree; SystemLockHandler maps inInfinite true to this value.
         */
        int INFINITE = -1;
    }

    interface LockDomains
    {
        String PUBLISHSERVER = "/publishserver/";

        String COLORS = "/colors/";

        String FONTS = "/fonts/";

        String EXTERNALS = "/externals/";

        String CUSTOMMETADATA = "/custommetadata/";

        String CUSTOMDATA = "/customdata/";

        String NAMESPACE = "/namespace/";

        String MARKUP = "/markup/";

        String USER = "/user/";
    }

    // ////////////////////////////////////////////////
    // // Available Lock Types
    // ////////////////////////////////////////////////
    String URL = "URL";

    String META = "META";
}
