/*
 * Boot adapter that builds the asset Component, making it the shared instance.
 */
package com.adobe.versioncue.soap.asset.component;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

public class ComponentPlugin extends ComponentAdapter {
    public ComponentPlugin() {
        super(new Component());
    }
}
