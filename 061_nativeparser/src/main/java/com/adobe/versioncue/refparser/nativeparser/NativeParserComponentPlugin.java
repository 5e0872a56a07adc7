package com.adobe.versioncue.refparser.nativeparser;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

/**
 * This is the (Eclipse) plugin for the
 * {@link NativeParserComponent NativeParserComponent}.
 *
 *
 * @see com.adobe.versioncue.refparser.nativeparser.NativeParserComponent NativeParserComponent
 */
public class NativeParserComponentPlugin extends ComponentAdapter {

// =============== Methods ====================================

    /** Creates the plugin wrapping a new {@link NativeParserComponent}. */
    public NativeParserComponentPlugin() {
        // The plugin only adapts the component. Startup and the pool factory lookup happen in
        // NativeParserComponent.
        super(new NativeParserComponent());
    }

// =============== End of Class ===============================

}
