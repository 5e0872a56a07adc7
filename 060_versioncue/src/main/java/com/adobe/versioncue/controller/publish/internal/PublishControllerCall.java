/*
 * Base for the publish calls run by the controller, such as preparing, cleaning up and deploying:
 * each one is tied to the publish component singleton and its log.
 */
package com.adobe.versioncue.controller.publish.internal;

import com.adobe.versioncue.controller.core.AbstractControllerCall;
import com.adobe.versioncue.controller.publish.PublishComponent;
import com.adobe.versioncue.core.logging.ILog;

public abstract class PublishControllerCall extends AbstractControllerCall
{
    public static final int PROGRESS_INIT_VAL = 100000;

    public PublishControllerCall(boolean isReadOnly)
    {
        super(PublishComponent.getInstance(), isReadOnly);
    }

    protected ILog getLog()
    {
        // The log is looked up on every call instead of being stored in a field.
        return PublishComponent.getInstance().getLog();
    }
}
