/*
 * Wraps a newly built UtilsComponent in the ComponentAdapter superclass.
 */
package com.adobe.versioncue.utils;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

public class UtilsComponentPlugin extends ComponentAdapter {

    public UtilsComponentPlugin() {
        // Each construction replaces the instance UtilsComponent.getInstance returns.
        super(new UtilsComponent());
    }
}
