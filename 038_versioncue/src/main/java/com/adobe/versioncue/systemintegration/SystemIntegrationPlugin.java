/*
 * Adapts a new SystemIntegration to ComponentAdapter, and constructing it replaces
 * SystemIntegration's shared instance.
 */
package com.adobe.versioncue.systemintegration;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

/**
 * See comments for {@link SystemIntegration}.
 * 
 *
 */
public class SystemIntegrationPlugin extends ComponentAdapter {
    public SystemIntegrationPlugin() {
        super(new SystemIntegration());
    }
}
