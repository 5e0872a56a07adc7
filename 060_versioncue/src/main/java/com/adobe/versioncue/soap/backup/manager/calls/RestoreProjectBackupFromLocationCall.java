package com.adobe.versioncue.soap.backup.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * This is the implementation of the RestoreProjectBackupFromLocation function.
 * @see com.adobe.versioncue.soap.base.managercall.AbstractManagerCall AbstractManagerCall
 */
public final class RestoreProjectBackupFromLocationCall
    extends BackupManagerCall
{
  // ============================================================
  // interface methods
  // ============================================================
  /**
   * Restore a project backup from an external location.
   * @param context process context.
   * @param progressMonitor progress observer.
   * @param object This is an array of four elements: (1) the file path to the backup, (2) the target name of the restored project,
   * (3) the restore users flag (Boolean) and (4) the restore user assignments flag (Boolean).
   * @param task clean up task.
   * @return a status containing the restored project.
   * @throws BauhausException if something goes wrong.
   */
  protected IStatus executeItem(IProcessContext context, IProgressMonitor progressMonitor, Object object, ICleanUpTask task)
      throws BauhausException
  {
    // context is checked only by an assert, which runs only when the JVM enables assertions; with
    // them off, a null context goes straight on to the controller.
    assert context != null : "context != null";
    // object must be an Object[] of exactly four entries in the order path, target name, users
    // flag, assignments flag; any other type fails here with a ClassCastException.
    Object[] arguments = (Object[]) object;
    assert arguments != null : "arguments != null";
    assert arguments.length == 4 : "arguments.length == 4";
    String backupFileName = (String) arguments[0];
    String targetName = (String) arguments[1];
    // The flags stay as Boolean objects, so a null entry is passed on as is.
    Boolean restoreUsers = (Boolean) arguments[2];
    Boolean restoreUserAssignments = (Boolean) arguments[3];

    IProject project = getController().restoreProjectBackup(context, progressMonitor, backupFileName, targetName, restoreUsers, restoreUserAssignments, null);
    return createStatusOK("com.adobe.versioncue.soap.backup", project);
  }
}
