/*
 * Publish component that stores each newly built instance in a static field, so getInstance
 * returns the most recently constructed one, or null before any construction; startup only passes
 * the description to the base class.
 */
package com.adobe.versioncue.controller.publish;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.IComponentDesc;
import com.adobe.versioncue.core.components.AbstractComponent;

public class PublishComponent extends AbstractComponent
{
    public static final String ID = "com.adobe.versioncue.controller.publish";

    private static PublishComponent instance = null;

    /**
     * Constructor for PublishComponent.
     */
    public PublishComponent()
    {
        super();
        // Each construction overwrites this, so a later instance replaces an earlier one for
        // getInstance callers.
        PublishComponent.instance = this;
    }

    public static final PublishComponent getInstance()
    {
        return PublishComponent.instance;
    }

    /**
     * @see com.adobe.versioncue.core.components.AbstractComponent#startup(com.adobe.versioncue.boot.component.IComponentDesc)
     */
    public void startup(IComponentDesc componentDesc) throws ComponentException
    {
        super.startup(componentDesc);
    }

}
