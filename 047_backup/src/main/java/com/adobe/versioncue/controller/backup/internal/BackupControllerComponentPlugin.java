/*
 * Adapter that constructs the backup controller component, which makes it the shared instance, and
 * wraps it.
 */
package com.adobe.versioncue.controller.backup.internal;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

public class BackupControllerComponentPlugin extends ComponentAdapter {
    public BackupControllerComponentPlugin() {
        super(new BackupControllerComponent());
    }
}
