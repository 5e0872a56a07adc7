/*
 * Saves a backup of a project. The call checks that its parameter is a Params with a non-null
 * backup and settings map. It then normalizes the backup through WrapManager and checks the
 * caller's project right on the backup's project. Finally it passes the backup and settings to
 * BackupFactory.saveBackup and returns that result.
 */
package com.adobe.versioncue.controller.backup.internal.calls;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.backup.BackupFactory;
import com.adobe.versioncue.model.backup.IBackup;
import com.adobe.versioncue.model.internal.WrapManager;

import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

public final class SaveProjectBackupCall extends BackupControllerCall
{
   public SaveProjectBackupCall()
   {
      super(false, "saveProjectBackup", "fktname_saveProjectBackup");
   }

   protected void validateParameter(IControllerParams parameter)
           throws IllegalArgumentException {
      checkInstanceOf(parameter, Params.class);
      checkNotNull(((Params) parameter).getBackup(), "Backup");
      checkNotNull(((Params) parameter).getSettings(), "Settings");
   }

   protected Object executeItem(IProcessContext context, IProgressMonitor monitor, IControllerParams item) throws BauhausException
   {
      Params params = (Params) item;
      // The project is read from the normalized backup, so the rights check and the progress label
      // use that object.
      IBackup backup = (IBackup) WrapManager.getInstance().normalizeObject(params.getBackup());

      IProject project = backup.getProject();

      String task = localize(context, "progress_save_backup", project.getName());
      // The task has 10000 units: 1000 are reported after the rights check, and done() in the
      // finally block closes the rest.
      monitor.beginTask(task, 10000);
      try
      {
         // check if the user has the necessary project right to do this, throws in case of insufficient rights.
         checkProjectFunctionRight(context, project);

         // provide 10% of progresses
         monitor.worked(1000);

         // A cancel is seen only here, after the rights check and before the save starts.
         checkOperationCanceled(context, monitor);

         // The method returns the object from saveBackup, not the backup it was given.
         backup = BackupFactory.saveBackup(context, backup, params.getSettings());
         return backup;
      }
      finally
      {
         monitor.done();
      }
   }

   /**
    * Holds the backup and settings map exactly as the constructor received them, with no copying
    * or checks of its own.
    */
   public static final class Params implements IControllerParams
   {
		private final IBackup backup;
		private final Map settings;

      public Params(IBackup backup, Map settings)
      {
         this.backup = backup;
         this.settings = settings;
      }

      public Map getSettings()
      {
         return settings;
      }

      public IBackup getBackup()
      {
         return backup;
      }
   }
}
