/*
 * Startup hook type that declares no members of its own.
 */
package com.adobe.versioncue.backup.schedule.internal;

import com.adobe.versioncue.boot.IStartup;

public class Startup implements IStartup {}
