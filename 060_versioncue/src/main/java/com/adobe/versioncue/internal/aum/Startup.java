/*
 * Implements the boot IStartup type and adds no members of its own.
 */
package com.adobe.versioncue.internal.aum;

import com.adobe.versioncue.boot.IStartup;

public class Startup implements IStartup
{
}
