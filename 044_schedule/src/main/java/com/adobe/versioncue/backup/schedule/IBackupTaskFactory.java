/*
 * Creates the ITask to run for a given backup.
 */
package com.adobe.versioncue.backup.schedule;

import com.adobe.versioncue.model.backup.IBackup;

public interface IBackupTaskFactory {
    public ITask create(IBackup backup);
}
