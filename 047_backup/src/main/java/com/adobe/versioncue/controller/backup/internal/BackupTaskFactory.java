package com.adobe.versioncue.controller.backup.internal;

import com.adobe.versioncue.backup.schedule.IBackupTaskFactory;
import com.adobe.versioncue.backup.schedule.ITask;
import com.adobe.versioncue.model.backup.IBackup;

/**
 * Factory that creates implementations of {@link ITask} based on a given {@link IBackup} object. This is
 * relevant to make the instantiation of Tasks within the backup-scheduler module independent from the
 * API of the backup-controller.
 */
public class BackupTaskFactory implements IBackupTaskFactory {

  /**
   * Create a new {@link ITask} object for the given {@link IBackup}.
   * 
   * @param backup the {@link IBackup} object to create an {@link ITask} for.
   * @return a new {@link ITask} implementation.
   */
  public ITask create(IBackup backup) {
    // Every call returns a new task. A null backup makes the BackupTask constructor throw
    // IllegalArgumentException.
    return new BackupTask(backup);
  }

}
