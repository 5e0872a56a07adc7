/*
 * Wraps a newly built PublishComponent in ComponentAdapter, which also makes it the instance that
 * getInstance returns.
 */
package com.adobe.versioncue.controller.publish;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

/**
 * Publish component plug-in class.
 */
public class PublishComponentPlugin extends ComponentAdapter
{
    /**
     * Constructor
     */
    public PublishComponentPlugin()
    {
        super(new PublishComponent());
    }
}
