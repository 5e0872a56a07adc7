/*
 * Constructs the migration component for the adapter, which also sets the static instance its
 * getInstance returns.
 */
package com.adobe.versioncue.controller.migration.internal;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

public class MigrationControllerComponentPlugin extends ComponentAdapter {

    public MigrationControllerComponentPlugin() {
        super (new MigrationControllerComponent());
    }
}
