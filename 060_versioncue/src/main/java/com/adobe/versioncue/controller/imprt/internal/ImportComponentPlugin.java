package com.adobe.versioncue.controller.imprt.internal;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

/**
 * This class implements the Import controller extension.
 */
public class ImportComponentPlugin extends ComponentAdapter {

    public ImportComponentPlugin() {
        // Constructing the component here is what sets ImportComponent.getInstance().
        super( new ImportComponent() );
    }
}
