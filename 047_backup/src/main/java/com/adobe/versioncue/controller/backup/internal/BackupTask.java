/*
 * Wraps one backup configuration as a task the scheduler can execute. On execution it takes the
 * process context from the execution context, fetches the backup controller from the controller
 * core singleton, and runs a backup for the wrapped configuration with a progress monitor that
 * reports nothing and the label "Automatic Backup". Two tasks are equal when their configurations
 * are equal, and the hash code is the configuration's id.
 */
package com.adobe.versioncue.controller.backup.internal;

import com.adobe.versioncue.backup.schedule.ITask;
import com.adobe.versioncue.backup.schedule.ITaskExecutionContext;
import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.backup.IBackupController;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.OperationCanceledException;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.backup.IBackup;

/**
 * represent the backup job done at the scheduler
 */
public class BackupTask implements ITask {

  /**
   * the backup configuration for this task
   */
  private final IBackup backup;

  /**
   * create a new backup task
   * @param backup the backup configuration
   */
  public BackupTask(final IBackup backup) {
    // Rejecting null here lets execute, hashCode, toString and equals use the field without
    // further checks.
    if (backup == null) {
      throw new IllegalArgumentException("backup must not be null!");
    }
    this.backup = backup;
  }

  /**
   * {@inheritDoc}
   */
  public void execute(final ITaskExecutionContext context)
      throws OperationCanceledException, BauhausException {
    final IProcessContext processContext = context.getProcessContext();
    // A missing process context fails here, before the controller is looked up or any backup work
    // starts.
    if (processContext == null) {
      throw new NullPointerException("processContext must not be null!");
    }
    // Exceptions from the controller, including cancellation, pass straight out through execute's
    // throws clause.
    getBackupController().backup(processContext, ProgressMonitorFactory.getNullProgressMonitor(),
        backup, "Automatic Backup");
  }

  /**
   * The controller is looked up on every call, not cached; a lookup failure is rethrown unchecked
   * because execute's signature does not declare ComponentException.
   */
  protected IBackupController getBackupController() {
    try {
      final ControllerCore controllerCore = ControllerCore.getInstance();
      return (IBackupController) controllerCore
          .getController(IBackupController.class);
    } catch (ComponentException ex) {
      throw new BauhausRuntimeException(ex);
    }
  }

  /**
   * {@inheritDoc}
   */
  public int hashCode() {
    try {
      // If reading the id fails, every such task hashes to 0; hashing still works, but all those
      // tasks share one bucket.
      return backup.getId();
    } catch (ModelException ex) {
      return 0;
    }
  }

  /**
   * {@inheritDoc}
   */
  public String toString() {
    return new StringBuffer()
        .append("Automatic backup task for backup configuration [")
        .append(backup.toString())
        .append("]")
        .toString();
  }

  /**
   * {@inheritDoc}
   */
  public boolean equals(final Object obj) {
    if (obj == null) {
      return false;
    }
    if (obj == this) {
      return true;
    }
    // instanceof also accepts subclasses of this task, so a subclass instance can equal a plain
    // task with the same configuration.
    if (!(obj instanceof BackupTask)) {
      return false;
    }
    //two tasks are equal when their backup configurations are equal
    final BackupTask task = (BackupTask)obj;
    return task.backup.equals(this.backup);
  }
}
