/*
 * Builds the metadata controller component for the boot adapter, which also sets that component's
 * static instance.
 */
package com.adobe.versioncue.controller.metadata;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

public class MetadataControllerComponentPlugin extends ComponentAdapter {

    public MetadataControllerComponentPlugin() {
        super(new MetadataControllerComponent());
    }
}
