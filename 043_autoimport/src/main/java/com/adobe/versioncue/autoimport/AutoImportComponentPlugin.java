package com.adobe.versioncue.autoimport;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

/**
 * This component enables Assets/Projects to be imported at startup time from a local file system.
 * 
 * 
 */
public class AutoImportComponentPlugin extends ComponentAdapter {

    public AutoImportComponentPlugin() {

        // Constructing the component here also makes it AutoImportComponent's shared instance.
        super(new AutoImportComponent());

    }

}
