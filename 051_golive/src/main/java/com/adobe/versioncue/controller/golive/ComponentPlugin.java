/*
 * Hands a new GoLive component to the boot adapter that loads it.
 */
package com.adobe.versioncue.controller.golive;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

public class ComponentPlugin
    extends ComponentAdapter
{

    //
    // Constructors
    //

    /**
     * Constructor.
     */
    public ComponentPlugin()
    {
        // Building Component here also sets the singleton that Component.getInstance returns.
        super(new Component());
    }

}
