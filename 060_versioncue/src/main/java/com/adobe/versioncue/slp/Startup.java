package com.adobe.versioncue.slp;

import com.adobe.versioncue.boot.IStartup;

/**
 * Handler for specifying startup classes in the manifest.
 */
public class Startup implements IStartup {
}
