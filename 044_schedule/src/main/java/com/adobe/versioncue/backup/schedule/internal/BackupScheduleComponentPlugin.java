package com.adobe.versioncue.backup.schedule.internal;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

/**
 * DESCRIPTION:
 *
 * Plugin class for backup scheduler component.
 */
public class BackupScheduleComponentPlugin extends ComponentAdapter {

    public BackupScheduleComponentPlugin() {

        // Constructing the component here also sets the instance
        // BackupScheduleComponent.getInstance returns.
        super(new BackupScheduleComponent());
    }
}
