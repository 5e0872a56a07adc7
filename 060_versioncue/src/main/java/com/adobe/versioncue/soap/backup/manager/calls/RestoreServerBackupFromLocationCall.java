package com.adobe.versioncue.soap.backup.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.CompositeStatus;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * This is the implementation of the RestoreServerBackupFromLocation function.
 * @see com.adobe.versioncue.soap.base.managercall.AbstractManagerCall AbstractManagerCall
 */
public final class RestoreServerBackupFromLocationCall
    extends BackupManagerCall
{
  // ============================================================
  // interface methods
  // ============================================================
  /**
   * Not implemented yet; returns a status saying so.
   * @param context process context.
   * @param progressMonitor progress observer.
   * @param object unused.
   * @param task clean up task.
   * @return status with a "not implemented yet" message.
   * @throws BauhausException if something goes wrong.
   */
  protected IStatus executeItem(IProcessContext context, IProgressMonitor progressMonitor, Object object, ICleanUpTask task)
      throws BauhausException
  {
    // TODO: implement restore server backup from location call
    return new CompositeStatus("com.adobe.versioncue.soap.backup", 0, 0, "not implemented yet");
  }
}
