package com.adobe.versioncue.internal.persistence.backup;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.internal.persistence.databases.mysql.DatabaseConfiguration;
import com.adobe.versioncue.internal.persistence.databases.mysql.process.IMySQLProcess;
import com.adobe.versioncue.internal.persistence.databases.mysql.process.MySQLDump;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.persistence.PersistenceComponent;
import com.adobe.versioncue.utils.FileUtils;

import java.io.File;
import java.io.IOException;

public class BackupFactoryMySql extends BackupFactoryBase
{
  /**
   * Dumps the active database with mysqldump into pathToBackupLocation. Anything already in that
   * directory is removed first.
   */
  public void executeServerBackup(IProcessContext context, int backupId, String pathToBackupLocation)
    throws ModelException
  {
    File dstDir = new File(pathToBackupLocation);
    // The target is cleared and recreated, so no files from an earlier backup remain beside the
    // new dump.
    FileUtils.delete(dstDir);
    dstDir.mkdirs();
    // the database server writes the data files, under its own user where it switched to one
    dstDir.setWritable(true, false);
    try
    {
      DatabaseConfiguration dbConfig = new DatabaseConfiguration();
      IMySQLProcess process = new MySQLDump(dbConfig);
      String baseDir = new File(((MySQLDump)process).getExecutionBaseDirectory()).getAbsolutePath();
      // Both paths use '/' as the separator, so the relative path between them can be computed on
      // any platform.
      Path baseDirPath = Path.newInstance(baseDir.replace(File.separatorChar, '/'), false, false).forcePathToFolder();

      Path backupDirPath = Path.newInstance(dstDir.getAbsolutePath().replace(File.separatorChar, '/'), false, false);

      // the dump target is given relative to the directory mysqldump runs in
      Path relBackupPath = baseDirPath.calculateRelativePath(backupDirPath);
      // -T is mysqldump's tab option, with the directory attached directly. For each table it
      // writes a .sql definition and a .txt data file. The database name follows as the last
      // argument. The dump reads a snapshot instead of locking the tables: the tables are
      // transactional, and this call's own open transaction has written to the backup tables.
      String[] cmdArray = { "--single-transaction", new StringBuffer().append("-T").append(relBackupPath).toString(), dbConfig.getActiveDatabaseName() };

      process.execute(cmdArray);
      int result = process.waitForNonBlocking();
      // A nonzero exit code fails the backup, and the code is put into the localized message.
      if (result != 0)
      {
        String msg = PersistenceComponent.getInstance().getLocMessage(context.getClientLocale(), "mysqldump_result", new Object[] { new Integer(result) });

        Status status = new Status("com.adobe.versioncue.persistence", 4, -1, msg);

        throw new ModelException(status);
      }
    }
    catch (InterruptedException e)
    {
      // An interrupted wait is reported the same way as an I/O failure: a system_error status that
      // keeps the cause.
      String msg = PersistenceComponent.getInstance().getLocMessage(context.getClientLocale(), "system_error");

      Status status = new Status("com.adobe.versioncue.persistence", 4, -1, msg, e);

      throw new ModelException(status);
    }
    catch (IOException e)
    {
      String msg = PersistenceComponent.getInstance().getLocMessage(context.getClientLocale(), "system_error");

      Status status = new Status("com.adobe.versioncue.persistence", 4, -1, msg, e);

      throw new ModelException(status);
    }
  }

  public void executeServerRestore()
  {
    new ServerBackupRestorerMySQL().restoreBackup();
  }
}
