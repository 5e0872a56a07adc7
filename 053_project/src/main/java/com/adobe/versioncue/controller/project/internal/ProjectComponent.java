package com.adobe.versioncue.controller.project.internal;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.IComponentDesc;
import com.adobe.versioncue.core.components.AbstractComponent;

/**
 * Component of the project controller: its name is the prefix of the project function rights
 * and message ids, and it supplies the log and the configuration of project creation.
 */
public class ProjectComponent extends AbstractComponent
{
    public static final String ID = "com.adobe.versioncue.controller.project";

    private static ProjectComponent instance;

    public ProjectComponent()
    {
        super();
        // Each construction replaces the shared instance.
        instance = this;
    }

    public static final ProjectComponent getInstance()
    {
        return instance;
    }

    public void startup(IComponentDesc descriptor) throws ComponentException
    {
        super.startup(descriptor);
        getLog().info(this, "Startup component: " + ID);
    }
}
