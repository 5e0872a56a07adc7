/*
 * Wraps a newly built Component, whose constructor records it as the static instance, in the
 * adapter.
 */
package com.adobe.versioncue.soap.project.component;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

public class ComponentPlugin extends ComponentAdapter
{
    public ComponentPlugin()
    {
        super(new Component());
    }
}
