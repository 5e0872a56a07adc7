/*
 * Builds a new Component and hands it to the boot adapter; building it also sets
 * Component.getInstance.
 */
package com.adobe.versioncue.soap.golive.component;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

/**
 * Component entry point
 */
public class ComponentPlugin extends ComponentAdapter
{
    public ComponentPlugin()
    {
        super(new Component());
    }
}
