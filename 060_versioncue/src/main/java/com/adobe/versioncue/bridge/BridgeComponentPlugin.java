/*
 * Hands a newly constructed BridgeComponent to the boot adapter so it can be managed.
 */
package com.adobe.versioncue.bridge;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

public class BridgeComponentPlugin extends ComponentAdapter
{
    public BridgeComponentPlugin()
    {
        super(new BridgeComponent());
    }
}
