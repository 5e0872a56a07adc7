package com.adobe.versioncue.controller.project.internal;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

/**
 * Bundle activator of the project controller; it starts the ProjectComponent.
 */
public class ProjectComponentPlugin extends ComponentAdapter
{
    public ProjectComponentPlugin()
    {
        super(new ProjectComponent());
    }
}
