/*
 * Startup hook type for this module, declaring no members of its own.
 */
package com.adobe.versioncue.autoimport;

import com.adobe.versioncue.boot.IStartup;

public class Startup implements IStartup {
}
