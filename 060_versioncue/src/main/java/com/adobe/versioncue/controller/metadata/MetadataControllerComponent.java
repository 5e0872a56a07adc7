/*
 * Component for the metadata controller that keeps the last constructed instance in a static
 * field, so that calls can reach its log and its localized messages.
 */
package com.adobe.versioncue.controller.metadata;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.IComponentDesc;
import com.adobe.versioncue.core.components.AbstractComponent;
import com.adobe.versioncue.core.logging.ILog;

public class MetadataControllerComponent extends AbstractComponent {
    
    /**
     * The unique identifier constant of this plug-in.
     */
    public static final String ID  = "com.adobe.versioncue.controller.metadata";

    /**
     * Each constructor run overwrites this field, so the most recently built component wins.
     */
    private static MetadataControllerComponent instance;

    public MetadataControllerComponent() {
        instance = this;
    }

    /**
     * The constructor stores itself in the static field, which is why the result of new is dropped
     * here.
     */
    public static MetadataControllerComponent getInstance() {
        if (instance == null) {
            new MetadataControllerComponent();
        }
        return instance;
    }

    public void startup(IComponentDesc descriptor) throws ComponentException {
        super.startup(descriptor);
    }

    public void shutdown() throws ComponentException {
        super.shutdown();
    }

    /**
     * Unlike getInstance, this does not create an instance, so a component must have been
     * constructed first, or instance is null.
     */
    public static ILog log() {
        return instance.getLog();
    }

}
