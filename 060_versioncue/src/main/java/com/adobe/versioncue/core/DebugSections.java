package com.adobe.versioncue.core;

/**
 * This class encapsulates static strings used during debugging to identify code
 * locations (passed to the debug module).
 */
public class DebugSections
{
    /**
     * Section key passed to the debug module to mark system lock code.
     */
    public static final String SYS_LOCK = "systemlock";
}
