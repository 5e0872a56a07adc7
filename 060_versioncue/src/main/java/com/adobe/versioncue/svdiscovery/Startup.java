/*
 * Empty IStartup implementation that adds no behaviour of its own.
 */
package com.adobe.versioncue.svdiscovery;

import com.adobe.versioncue.boot.IStartup;

public class Startup implements IStartup
{

}
