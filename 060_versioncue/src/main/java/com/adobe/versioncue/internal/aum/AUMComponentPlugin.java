/*
 * Wraps a new AUMComponent, which thereby sets its shared instance, in the boot adapter.
 */
package com.adobe.versioncue.internal.aum;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

public class AUMComponentPlugin extends ComponentAdapter
{
    public AUMComponentPlugin()
    {
        super( new AUMComponent() );
    }

}
