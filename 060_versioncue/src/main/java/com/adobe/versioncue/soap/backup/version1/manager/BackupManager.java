package com.adobe.versioncue.soap.backup.version1.manager;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.soap.backup.manager.BackupManagerBase;
import com.adobe.versioncue.soap.backup.version1.serialize.SBackupSetting;
import com.adobe.versioncue.soap.base.manager.AbstractSoapManager;
import com.adobe.versioncue.soap.base.version1.serialize.SResult;

import java.util.Calendar;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * This class defines an interface to manage backup functionality.
 */
public class BackupManager
    extends AbstractSoapManager
{

  /**
   * deny instantiation by yourself. the factory will instante an
   * object of this class.
   */
  private BackupManager()
  {
  }

  /**
   * Returns the description of this SOAP interface.
   * @return String the name of the description accessable via the classloader.
   */
  public String getDescription()
  {
    // This must match the name of the description resource on the classpath; the classloader finds
    // it by this exact string.
    return "BackupManagerSOAPDescription.xml";
  }

  /**
   * Creates an instance of the baseManager the implements the functions and
   * which is included from this interface on call.
   * @return BackupManagerBase
   */
  protected BackupManagerBase getBaseManager()
  {
    // Every SOAP method calls this, so each request gets its own BackupManagerBase and shares no
    // state with other requests through it.
    BackupManagerBase manager = new BackupManagerBase();
    return manager;
  }

  /**
   * Returns the version of this interface.
   * @return String "1.0"
   */
  protected String getVersion()
  {
    // Reported interface version; it belongs with the version1 package this class lives in.
    return "1.0";
  }

  /**
   * Create a new backup job on a project to create a backup.
   * The project must exist.
   * Core function is equivalent to Project Interface.
   * @param context      The IProcessContext for the client user.
   * @param monitor      progress monitor to observe and include the process into the monitoring.
   * @param id           The ID of the project for which a backup should be created.
   * @param settings     The backup settings for creating the backup.
   * @return SBackup     the created backup.
   */
  public SResult createProjectBackup(IProcessContext context, IProgressMonitor monitor, int id, SBackupSetting[] settings)
  {
    final BackupManagerBase baseManager = getBaseManager();
    assert baseManager != null : "baseManager != null";
    // Every method here follows this pattern: wrap the caller's context with
    // extendsProcessContext, delegate to the base manager, and cast the result to SResult. A base
    // result of any other type fails with a ClassCastException.
    return (SResult) baseManager.createProjectBackup(extendsProcessContext(context), monitor, id, settings);
  }

  /**
   * Create a new backup job to create a backup.
   * The server must exist. This call is only for the administrator and allowd for all
   * project IDs and does not only create the entire server backup than also all project
   * backups that exist.
   * Core function is equivalent to Backup Manager Interface.
   * @param context      The IProcessContext for the client user.
   * @param monitor      progress monitor to observe and include the process into the monitoring.
   * @param settings     The backup settings for creating the backup.
   * @return IBackup     the created backup.
   */
  public SResult createServerBackup(IProcessContext context, IProgressMonitor monitor, SBackupSetting[] settings)
  {
    final BackupManagerBase baseManager = getBaseManager();
    assert baseManager != null : "baseManager != null";
    // Only the settings array is passed; no project id is given, so the base manager decides which
    // backups this covers.
    return (SResult) baseManager.createServerBackup(extendsProcessContext(context), monitor, settings);
  }

  /**
   * Deletes all server backups from the database and the file system.
   * Core function is equivalent to Backup Manager Interface.
   * @param context      The IProcessContext for the client user.
   * @param monitor      progress monitor to observe and include the process into the monitoring.
   * @return SResult     status of operation.
   */
  public SResult deleteAllServerBackups(IProcessContext context, IProgressMonitor monitor)
  {
    final BackupManagerBase baseManager = getBaseManager();
    assert baseManager != null : "baseManager != null";
    // Server and project backups are removed by separate calls; this one leaves project backups in
    // place.
    return (SResult) baseManager.deleteAllServerBackups(extendsProcessContext(context), monitor);
  }

  /**
   * Deletes all project backups from the database and the file system.
   * Core function is equivalent to Backup Manager Interface.
   * @param context      The IProcessContext for the client user.
   * @param monitor      progress monitor to observe and include the process into the monitoring.
   * @return SResult     status of operation.
   */
  public SResult deleteAllProjectBackups(IProcessContext context, IProgressMonitor monitor)
  {
    final BackupManagerBase baseManager = getBaseManager();
    assert baseManager != null : "baseManager != null";
    // This removes only project backups; server backups need deleteAllServerBackups.
    return (SResult) baseManager.deleteAllProjectBackups(extendsProcessContext(context), monitor);
  }

  /**
   * Deletes the backup that is identified by ID from the database and the filesystem.
   * Core function is equivalent to Backup Manager Interface.
   * @param context      The IProcessContext for the client user.
   * @param monitor      progress monitor to observe and include the process into the monitoring.
   * @param id           The ID of the backup to delete.
   * @return SBackupExecution    The IBackupExecution that identifies the backup job.
   */
  public SResult deleteProjectBackup(IProcessContext context, IProgressMonitor monitor, int id)
  {
    final BackupManagerBase baseManager = getBaseManager();
    assert baseManager != null : "baseManager != null";
    // id here is a backup id, not a project id, unlike createProjectBackup and getProjectBackups.
    return (SResult) baseManager.deleteProjectBackup(extendsProcessContext(context), monitor, id);
  }

  /**
   * Deletes the backup that is identified by ID from the database and the filesystem.
   * Core function is equivalent to Backup Manager Interface.
   * @param context      The IProcessContext for the client user.
   * @param monitor      progress monitor to observe and include the process into the monitoring.
   * @param id           The ID of the backup to delete.
   * @return SBackupExecution    The IBackupExecution that identifies the backup job.
   */
  public SResult deleteServerBackup(IProcessContext context, IProgressMonitor monitor, int id)
  {
    final BackupManagerBase baseManager = getBaseManager();
    assert baseManager != null : "baseManager != null";
    // This uses the same int id form as deleteProjectBackup, but it routes to the server-backup
    // method of the base manager.
    return (SResult) baseManager.deleteServerBackup(extendsProcessContext(context), monitor, id);
  }

  /**
   * Executes the backup that is identified by ID.
   * Core function is equivalent to Project Interface.
   * @param context      The IProcessContext for the client user.
   * @param monitor      progress monitor to observe and include the process into the monitoring.
   * @param id           The ID of the backup for a job whose IBackupExecution should be fetched.
   * @param backupInfo   A comment for the backup.
   * @return SBackupExecution    the IBackupExecution that identifies the backup job.
   */
  public SResult executeProjectBackup(IProcessContext context, IProgressMonitor monitor, int id, String backupInfo)
  {
    final BackupManagerBase baseManager = getBaseManager();
    assert baseManager != null : "baseManager != null";
    // backupInfo is passed through unchanged as the comment for this run.
    return (SResult) baseManager.executeProjectBackup(extendsProcessContext(context), monitor, id, backupInfo);
  }

  /**
   * Executes the backup that is identified by ID. This call is for the administrator only.
   * Core function is equivalent to Backup Manager Interface.
   * @param context      The IProcessContext for the client user.
   * @param monitor      progress monitor to observe and include the process into the monitoring.
   * @param id           The ID of the server backup for a job whose IBackupExecution should be fetched.
   * @param backupInfo   A comment for the backup.
   * @return SBackupExecution    the IBackupExecution that identifies the backup job.
   */
  public SResult executeServerBackup(IProcessContext context, IProgressMonitor monitor, int id, String backupInfo)
  {
    final BackupManagerBase baseManager = getBaseManager();
    assert baseManager != null : "baseManager != null";
    // This mirrors executeProjectBackup but routes to the server-backup method; the id must name a
    // server backup.
    return (SResult) baseManager.executeServerBackup(extendsProcessContext(context), monitor, id, backupInfo);
  }

  /**
   * Returns an array of log messages from the backup job.
   * Core function is equivalent to Project Interface.
   * @param context        The IProcessContext for the client user.
   * @param monitor        progress monitor to observe and include the process into the monitoring.
   * @param id             The ID of the backup for which a log should be fetched.
   * @param date           only returns messages that were generated after the given date.
   * @return ILogMessage[] messages for the backup job.
   */
  public SResult getProjectBackupLogs(IProcessContext context, IProgressMonitor monitor, int id, Calendar date)
  {
    final BackupManagerBase baseManager = getBaseManager();
    assert baseManager != null : "baseManager != null";
    // date is passed on as a lower bound for the messages returned; null handling is left to the
    // base manager.
    return (SResult) baseManager.getProjectBackupLogs(extendsProcessContext(context), monitor, id, date);
  }

  /**
   * Gets the backups for a project of a given ID.
   * @param context      The IProcessContext for the client user.
   * @param monitor      progress monitor to observe and include the process into the monitoring.
   * @param id           The ID of the project whose backups should be returned.
   * @return IBackup     the backups of the project.
   */
  public SResult getProjectBackups(IProcessContext context, IProgressMonitor monitor, int id)
  {
    final BackupManagerBase baseManager = getBaseManager();
    assert baseManager != null : "baseManager != null";
    // id is a project id here, although most other calls take a backup id.
    return (SResult) baseManager.getProjectBackups(extendsProcessContext(context), monitor, id);
  }

  /**
   * Gets an array of log entries from backup operations. This call is for administrator only.
   * Core function is equivalent to Backup Manager Interface.
   * @param context        The IProcessContext for the client user.
   * @param monitor        progress monitor to observe and include the process into the monitoring.
   * @param id             The ID of the backup for which a log should be fetched.
   * @param date           only returns messages that were generated after the given date.
   * @return ILogMessage[]  log entries.
   */
  public SResult getServerBackupLogs(IProcessContext context, IProgressMonitor monitor, int id, Calendar date)
  {
    final BackupManagerBase baseManager = getBaseManager();
    assert baseManager != null : "baseManager != null";
    // This has the same id and date parameters as getProjectBackupLogs, routed to the
    // server-backup method.
    return (SResult) baseManager.getServerBackupLogs(extendsProcessContext(context), monitor, id, date);
  }

  /**
   * Creates and returns one server containing array of backups. This gets all backups including the server backup
   * (project id = -1) and project backups.
   * Core function is equivalent to Backup Manager Interface.
   * @param context      The IProcessContext for the client user.
   * @param monitor      progress monitor to observe and include the process into the monitoring.
   * @return IBackup     created one server backups
   */
  public SResult getServerBackups(IProcessContext context, IProgressMonitor monitor)
  {
    final BackupManagerBase baseManager = getBaseManager();
    assert baseManager != null : "baseManager != null";
    // There is no id parameter; one call returns both server and project backups.
    return (SResult) baseManager.getServerBackups(extendsProcessContext(context), monitor);
  }

  /**
   * Restore a project backup into an unused targetName
   * This call is only internal many parts are not implemented yet.
   * @param context      The IProcessContext for the client user.
   * @param monitor      progress monitor to observe and include the process into the monitoring.
   * @param backupId     The ID of the backup to restore.
   * @param targetPath   name of the new project (must not exist)
   * @param date         the date passed on to the base manager.
   * @return IProject    a restored project
   */
  public SResult restoreProjectBackup(IProcessContext context, IProgressMonitor monitor, int backupId, String targetPath, Calendar date)
  {
    final BackupManagerBase baseManager = getBaseManager();
    assert baseManager != null : "baseManager != null";
    // The target name must not already exist. date is forwarded unchanged.
    return (SResult) baseManager.restoreProjectBackup(extendsProcessContext(context), monitor, backupId, targetPath, date);
  }

  /**
   * Restore a project backup from an external location.
   * @param context           The IProcessContext for the client user.
   * @param monitor           progress monitor to observe and include the process into the monitoring.
   * @param backupFileName    The indentifier of the backup. Differs from interface and database ID.
   * @param targetName        the desired name for the restored project (must not exist)
   * @return IProject         The created project
   */
  public SResult restoreProjectBackupFromLocation(IProcessContext context, IProgressMonitor monitor, String backupFileName, String targetName)
  {
    final BackupManagerBase baseManager = getBaseManager();
    assert baseManager != null : "baseManager != null";
    // This overload has no user flags; which defaults apply is decided by the base manager's
    // matching overload.
    return (SResult) baseManager.restoreProjectBackupFromLocation(extendsProcessContext(context), monitor, backupFileName, targetName);
  }

  /**
   * Restore a project backup from an external location.
   * @param context               The IProcessContext for the client user.
   * @param monitor               progress monitor to observe and include the process into the monitoring.
   * @param backupFileName        The indentifier of the backup. Differs from interface and database ID.
   * @param targetName            The desired name for the restored project (must not exist).
   * @param restoreUsers          Restore the users declared withing the backup.
   * @param restoreUserAssignments Restore user to group mappings provided by a backup.
   * @return IProject the created project
   */
  public SResult restoreProjectBackupFromLocation(IProcessContext context, IProgressMonitor monitor, String backupFileName, String targetName, boolean restoreUsers,
      boolean restoreUserAssignments)
  {
    final BackupManagerBase baseManager = getBaseManager();
    assert baseManager != null : "baseManager != null";
    // The primitive flags are boxed on the way down. RestoreProjectBackupFromLocationCall expects
    // Boolean objects in its argument array.
    return (SResult) baseManager.restoreProjectBackupFromLocation(extendsProcessContext(context), monitor, backupFileName, targetName, restoreUsers, restoreUserAssignments);
  }

  /**
   * Restore all projects contained in a server backup and all containers. This call is not implemented.
   * @param context               The IProcessContext for the client user.
   * @param monitor               progress monitor to observe and include the process into the monitoring.
   * @param id                    backupId of the backup to be restored.
   * @param date                  to select the backup
   * @return SResult    a status
   */
  public SResult restoreServerBackup(IProcessContext context, IProgressMonitor monitor, int id, Calendar date)
  {
    final BackupManagerBase baseManager = getBaseManager();
    assert baseManager != null : "baseManager != null";
    // The result comes from the base manager; the matching call class returns a "not implemented
    // yet" status.
    return (SResult) baseManager.restoreServerBackup(extendsProcessContext(context), monitor, id, date);
  }

  /**
   * Restore all projects contained in a server backup and all containers. This call is not implemented.
   * @param context               The IProcessContext for the client user.
   * @param monitor               progress monitor to observe and include the process into the monitoring.
   * @param location              The URI description of the backup location.
   * @return SResult    a status
   */
  public SResult restoreServerBackupFromLocation(IProcessContext context, IProgressMonitor monitor, String location)
  {
    final BackupManagerBase baseManager = getBaseManager();
    assert baseManager != null : "baseManager != null";
    // location is forwarded as a plain string with no parsing here.
    return (SResult) baseManager.restoreServerBackupFromLocation(extendsProcessContext(context), monitor, location);
  }

  /**
   * this is a helper class to implement the singleton pattern.
   */
  public static final class BackupManagerFactory
  {

    /**
     * the instance of this class.
     */
    private static BackupManager instance = null;

    /** deny instantiation by yourself. */
    private BackupManagerFactory()
    {
    }

    /**
     * Get the instance. If not already instanted this is done first.
     * @return BackupManager the instance to use.
     */
    public static BackupManager getInstance()
    {
      // The first call creates the instance and later calls return the same one. The private
      // constructor makes this the only way to get a BackupManager.
      if (instance == null)
        instance = new BackupManager();
      return instance;
    }
  }
}
