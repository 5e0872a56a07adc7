/*
 * Holds the lookup keys that the admin UI passes to its message lookups, plus three integer codes.
 * The String constants are keys, not display text, and each one needs a matching entry wherever
 * the text is resolved. The actions in this module refer to them by qualified name, for example
 * IMessageCodes.CANDYBAR_BACKUPPROJECT, rather than by implementing the interface. Every field in
 * an interface is implicitly public, static and final, so the modifiers written here add nothing
 * at compile time. Renaming a value changes which text is found, while renaming a constant only
 * breaks callers at compile time.
 */
package com.adobe.versioncue.ui.admin;

public interface IMessageCodes {
   /**
    * Keys under the Txt.Candybar prefix, one per long-running admin operation. ActionBackupDirect
    * returns CANDYBAR_BACKUPPROJECT as its candybar message key.
    */
   public static final String CANDYBAR_BACKUPPROJECT = "Txt.Candybar.BackupProject";

   public static final String CANDYBAR_BACKUPSERVER = "Txt.Candybar.BackupServer";

   public static final String CANDYBAR_CANCEL = "Txt.Candybar.Cancel";

   public static final String CANDYBAR_CLEANUPREVISIONS = "Txt.Candybar.CleanupRevisions";

   public static final String CANDYBAR_SAVEPROJECT = "Txt.Candybar.SaveProject";

   public static final String CANDYBAR_DELETEPROJECT = "Txt.Candybar.DeleteProject";

   public static final String CANDYBAR_DELETEPROJECTS = "Txt.Candybar.DeleteProjects";

   public static final String CANDYBAR_DUPLICATEPROJECT = "Txt.Candybar.DuplicateProject";

   public static final String CANDYBAR_EXPORTPROJECT = "Txt.Candybar.ExportProject";

   public static final String CANDYBAR_NEWPROJECT = "Txt.Candybar.NewProject";

   public static final String CANDYBAR_NEWPROJECT2 = "Txt.Candybar.NewProject2";

   public static final String CANDYBAR_RESTOREPROJECT = "Txt.Candybar.RestoreProject";

   public static final String CANDYBAR_MIGRATION = "Txt.Candybar.Migration";

   /**
    * Error keys grouped by the data object that raises them. DATAPROJECTBACKUP_DELETE_ERROR is
    * added when a delete is requested with nothing checked. DATAPROJECTBACKUP_SAVE_ERROR is added
    * when a save is requested with no entry or several entries checked.
    */
   public static final String DATAMAINTENBACKUP_DELETE_ERROR = "dataMaintenBackup.delete.error";

   public static final String DATAPROJECT_BACKUP_ERROR = "dataProject.backup.error";

   public static final String DATAPROJECT_BACKUP_ERROR2 = "dataProject.backup.error2";

   public static final String DATAPROJECT_DELETE_ERROR = "dataProject.delete.error";

   public static final String DATAPROJECT_DUPLICATE_ERROR = "dataProject.duplicate.error";

   public static final String DATAPROJECT_EXPORT_ERROR = "dataProject.export.error";

   public static final String DATAPROJECTBACKUP_DELETE_ERROR = "dataProjectBackup.delete.error";

   /**
    * This value is written all in lower case, unlike the mixed-case keys around it, and must be
    * looked up exactly as written.
    */
   public static final String DATAPROJECTBACKUP_SAVE_ERROR = "dataprojectbackup.save.error";

   public static final String DATAREPORT_DELETE_ERROR = "dataReport.delete.error";

   public static final String DATAUSER_DELETE_ERROR = "dataUser.delete.error";

   public static final String DATAUSER_DELETE_ERROR2 = "dataUser.delete.error2";

   public static final String DATAUSER_DUPLICATE_ERROR = "dataUser.duplicate.error";

   public static final String DATAUSER_EXPORT_ERROR = "dataUser.export.error";

   public static final String DATAUSER_IMPORT_ERROR = "dataUser.import.error";

   public static final String DATAUSER_IMPORT_ERROR2 = "dataUser.import.error2";

   public static final String ERROR_SERVERADDRESS = "error.serverAddress";

   /**
    * Used with a project name by ActionBackupExecutionList to build the suggested name for a
    * restored project.
    */
   public static final String FORMBACKUPRESTORE_PREFIX = "formBackupRestore.prefix";

   public static final String FORMEXPORT_ERROR = "formExport.error";

   public static final String FORMIMPORT_ERROR = "formImport.error";

   public static final String FORMMAINTENIMPORT_ERROR = "formMaintenImport.error";

   public static final String FORMPREFS_DATEERROR = "formPrefs.dateerror";

   /**
    * One key per log level offered on the preferences form.
    */
   public static final String FORMPREFS_LOGLEVELKEY_ALL = "formPrefs.logLevelKey.all";

   public static final String FORMPREFS_LOGLEVELKEY_DEBUG = "formPrefs.logLevelKey.debug";

   public static final String FORMPREFS_LOGLEVELKEY_ERROR = "formPrefs.logLevelKey.error";

   public static final String FORMPREFS_LOGLEVELKEY_INFO = "formPrefs.logLevelKey.info";

   public static final String FORMPREFS_LOGLEVELKEY_WARNING = "formPrefs.logLevelKey.warning";

   /**
    * The constant's name has no time-suffix part, but its value is the
    * formProjectBackup.timesuffix key.
    */
   public static final String FORMPROJECTBACKUP = "formProjectBackup.timesuffix";

   public static final String FORMPROJECTBACKUP_PREFIX = "formProjectBackup.prefix";

   public static final String FORMPROJECTDUPLICATE_PREFIX = "formProjectDuplicate.prefix";

   public static final String FORMUSER_DUPLICATE_PREFIX = "formUser.duplicate.prefix";

   public static final String FORMUSER_PASSWORD_ERROR = "formUser.password.error";

   public static final String FORMUSER_VERIFYPASSWORD_ERROR2 = "formUser.verifyPassword.error2";

   public static final String FORMPROJECTWIZARD_ENCODING_ERROR = "formProjectWizard.encoding.error";

   /**
    * Keys ending in .sys, here and for the time and day suffixes below, share that suffix in their
    * values.
    */
   public static final String FORWARD = "forward.sys";

   /**
    * Keys under the Pop prefix, one per access level or role shown in the UI.
    */
   public static final String POP_ADMINISTRATE = "Pop.Administrate";

   public static final String POP_NONE = "Pop.None";

   public static final String POP_PROJECTCREATOR = "Pop.ProjectCreator";

   public static final String POP_READ = "Pop.Read";

   public static final String POP_SYSADMIN = "Pop.SystemAdmin";

   public static final String POP_USER = "Pop.User";

   public static final String POP_WRITE = "Pop.Write";

   public static final String PROJECT_ERRORNOTFOUND = "project.errorNotFound";

   public static final String PROJECT_NAME_ERROREXISTING = "project.name.errorExisting";

   public static final String TXT_PREFS2 = "Txt.Prefs2";

   public static final String TXT_RESETLOCKS = "Txt.ResetLocks";

   public static final String TXT_RESETLOCKS2 = "Txt.ResetLocks2";

   public static final String TXT_RESETLOCKS3 = "Txt.ResetLocks3";

   public static final String TXT_RESETLOCKS4 = "Txt.ResetLocks4";

   public static final String TXT_RESETLOCKS5 = "Txt.ResetLocks5";

   /**
    * Keys for the messages shown while checking the server that a migration reads from.
    */
   public static final String ADV_MIGRATION_SERVERUNREACHABLE = "Adv.Migration.ServerUnreachable";
   public static final String ADV_MIGRATION_SERVERONLINE = "Adv.Migration.ServerOnline";
   public static final String ADV_MIGRATION_ERROR = "Adv.Migration.Error";

   public static final String BACKUPCONFIG_DUPLICATE_ERROR = "backupconfig.duplicate.error";
   public static final String BACKUPCONFIG_EXECUTE_ERROR = "backupconfig.execute.error";
   /**
    * Unlike the other FORM* keys, this value has no "form" prefix.
    */
   public static final String FORMBACKUPCONFIG_PREFIX = "backupconfig.prefix";
   /**
    * Four keys, numbered 1 to 4, one for each part a backup can contain: content, revisions,
    * metadata and user assignments.
    */
   public static final String BACKUPCONTENTS_CONTENT = "Proj.BackupContents1";
   public static final String BACKUPCONTENTS_REVISIONS = "Proj.BackupContents2";
   public static final String BACKUPCONTENTS_METADATA = "Proj.BackupContents3";
   public static final String BACKUPCONTENTS_USERASSIGNMENTS = "Proj.BackupContents4";
   public static final String TIMESUFFIX_AM_SYS = "timesuffix.am.sys";
   public static final String DAYSUFFIX_SYS = "daysuffix.sys";   
   /**
    * These three are int codes rather than String keys, so they cannot stand in where a message
    * key is expected.
    */
   public static final int DUPLICATE_LOGIN_NAME = 305;
   public static final int INVALID_LOGIN_NAME = 315;
   public static final int INVALID_PASSWORD = 320;
}
