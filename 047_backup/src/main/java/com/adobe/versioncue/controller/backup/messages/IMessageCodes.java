/*
 * Holds only constants: string keys and integer codes, grouped by operation into nested
 * interfaces. Nested interfaces and their fields are implicitly public and static, so callers
 * reach a value as IMessageCodes.CreateProjectBackup.ERR_CODE, or without the outer name inside a
 * class that implements IMessageCodes. Each error group pairs string keys with int codes, and each
 * group's codes sit in their own band. Nothing here computes anything or holds mutable state. The
 * values matter only as the exact text and numbers that other code compares against.
 */
package com.adobe.versioncue.controller.backup.messages;

public interface IMessageCodes {
	
	/**
	 * Changing a value here silently changes every comparison or lookup made with it, whereas
	 * renaming the constant fails at compile time.
	 */
	public static final String PREFIX_SERVERBACKUPS = "prefix_serverbackup";	
	public static final String DEFAULT_SERVER_BACKUP_NAME = "default_server_backupname";			

	
	/**
	 * Holds one string per backup operation, 18 in all. Most values are camelCase, but
	 * DELETE_ALL_BACKUPS holds "delete_all_backups", so a value cannot be rebuilt from its
	 * constant name by a casing rule.
	 */
	public interface FunctionRight {
		public static final String CREATE_PROJECT_BACKUP = "createProjectBackup";
		public static final String SAVE_PROJECT_BACKUP = "saveProjectBackup";
		public static final String EXECUTE_PROJECT_BACKUP = "executeProjectBackup";
		public static final String DELETE_PROJECT_BACKUP_SCHEDULE_INFORMATION = "deleteProjectBackupScheduleInformation";
		public static final String GET_PROJECT_BACKUP_SCHEDULE_INFORMATION = "getProjectBackupScheduleInformation";
		public static final String SET_PROJECT_BACKUP_SCHEDULE_INFORMATION = "setProjectBackupScheduleInformation";
		public static final String CREATE_SERVER_BACKUP = "createServerBackup";
		public static final String EXECUTE_SERVER_BACKUP = "executeServerBackup";
		public static final String RESTORE_PROJECT_BACKUP = "restoreProjectBackup";
		public static final String RESTORE_SERVER_BACKUP = "restoreServerBackup";
		public static final String DELETE_SERVER_BACKUP_EXECUTION = "deleteServerBackupExecution";
		public static final String DELETE_BACKUP = "deleteBackup";
		public static final String DELETE_ALL_BACKUPS = "delete_all_backups";
		public static final String DELETE_PROJECT_BACKUP_EXECUTION = "deleteProjectBackupExecution";
		public static final String FIND_BACKUP_EXECUTION_BY_ID = "findBackupExecutionById";
		public static final String FIND_BACKUP_EXECUTIONS = "findBackupExecutions";
		public static final String FIND_BACKUPS = "findBackups";
		public static final String FIND_PROJECT_BACKUP_EXECUTIONS = "findProjectBackupExecutions";
	}
	
	/**
	 * Each value is "fktname_" followed by the FunctionRight value of the same constant name; for
	 * example, DELETE_ALL_BACKUPS gives "fktname_delete_all_backups". Adding an entry to one
	 * interface but not the other breaks this one-to-one pairing.
	 */
	public interface LocFunctionName {
		public static final String CREATE_PROJECT_BACKUP = "fktname_createProjectBackup";
		public static final String SAVE_PROJECT_BACKUP = "fktname_saveProjectBackup";
		public static final String EXECUTE_PROJECT_BACKUP = "fktname_executeProjectBackup";
		public static final String DELETE_PROJECT_BACKUP_SCHEDULE_INFORMATION = "fktname_deleteProjectBackupScheduleInformation";
		public static final String GET_PROJECT_BACKUP_SCHEDULE_INFORMATION = "fktname_getProjectBackupScheduleInformation";
		public static final String SET_PROJECT_BACKUP_SCHEDULE_INFORMATION = "fktname_setProjectBackupScheduleInformation";
		public static final String CREATE_SERVER_BACKUP = "fktname_createServerBackup";
		public static final String EXECUTE_SERVER_BACKUP = "fktname_executeServerBackup";
		public static final String RESTORE_PROJECT_BACKUP = "fktname_restoreProjectBackup";
		public static final String RESTORE_SERVER_BACKUP = "fktname_restoreServerBackup";
		public static final String DELETE_SERVER_BACKUP_EXECUTION = "fktname_deleteServerBackupExecution";
		public static final String DELETE_BACKUP = "fktname_deleteBackup";
		public static final String DELETE_ALL_BACKUPS = "fktname_delete_all_backups";
		public static final String DELETE_PROJECT_BACKUP_EXECUTION = "fktname_deleteProjectBackupExecution";
		public static final String FIND_BACKUP_EXECUTION_BY_ID = "fktname_findBackupExecutionById";
		public static final String FIND_BACKUP_EXECUTIONS = "fktname_findBackupExecutions";
		public static final String FIND_BACKUPS = "fktname_findBackups";
		public static final String FIND_PROJECT_BACKUP_EXECUTIONS = "fktname_findProjectBackupExecutions";		
	}
	
	/**
	 * These keys all start with "progress_". SAVE_BACKUP, COMPRESS, BACKUP and RESTORE have no
	 * constant of the same name in FunctionRight.
	 */
	public interface Progress {
		public static final String CREATE_PROJECT_BACKUP = "progress_create_project_backup";
		public static final String CREATE_SERVER_BACKUP = "progress_create_server_backup";
		public static final String SAVE_BACKUP= "progress_save_backup";
		public static final String DELETE_BACKUP = "progress_delete_backup";
		public static final String DELETE_ALL_BACKUPS = "progress_delete_all_backups";
		public static final String EXECUTE_SERVER_BACKUP = "progress_execute_server_backup";
		public static final String COMPRESS = "progress_compress";
		public static final String BACKUP = "progress_backup";
		public static final String RESTORE = "progress_restore";
	}
	
	/**
	 * The base code 620 covers the group, and 621 and 622 cover the specific failures.
	 * NOT_EXIST_LOC_ID has the same text as CreateProjectBackup.NOT_EXIST_LOC_ID, so both groups
	 * share one key but report different codes: 621 here versus 616 there.
	 */
	public interface CreateServerBackup {
		public static final String LOC_ID = "create_server_backup";
		public static final String NOT_EXIST_LOC_ID = "project_not_exist";
		public static final String CANT_CREATE_ARCHIVE_FILE_LOC_ID = "error_creating_archive_file";
		public final static int ERR_CODE = 620;
		public static final int PROJECT_NOT_EXIST_ERRORCODE = 621;
		public static final int CANT_CREATE_ARCHIVEFILE_ERRORCODE = 622;
		
	}
	
	public interface RestoreProjectBackup {
		public static final String RESTORE_FAILED_LOC_ID = "restore_project_backup_failed";
		public final static int RESTORE_FAILED_ERR_CODE = 630;
		public static final String INVALID_VERSION_LOC_ID = "restore_project_backup_invalid_version";	
		/**
		 * At -1, this code lies outside the positive 600 to 630 band that every other code here
		 * uses, so a range check over that band will not match it.
		 */
		public static final int INVALID_VERSION_ERRORCODE = -1;
	}
	
	/**
	 * Uses the 615 to 618 band: the base code is 615, and 616, 617 and 618 follow in the order the
	 * specific codes are declared.
	 */
	public interface CreateProjectBackup {
		public static final String LOC_ID = "create_project_backup";
		public static final String CREATE_FAILED_LOC_ID = "create_project_backup_failed";		
		public static final String NOT_EXIST_LOC_ID = "project_not_exist";
		public static final String DUPLICATE_LOC_ID = "backup_exists";
		public final static int ERR_CODE = 615;
		public static final int PROJECT_NOT_EXIST_ERRORCODE = 616;
		public static final int CREATE_FAILED_ERRORCODE = 617;
		public static final int DUPLICATE_ERRORCODE = 618;
	}
	
	/**
	 * The bands run Find 600 to 601, Create 605, Delete 610, CreateProjectBackup 615 to 618,
	 * CreateServerBackup 620 to 622 and RestoreProjectBackup 630. A new code must not reuse a
	 * number already taken by another group.
	 */
	public interface Delete {
		public static final String LOC_ID = "delete_error";
		public final static int ERR_CODE = 610;
	}
	
	public interface Create {
		public static final String EXISTS_LOC_ID = "create_exists_error";
		public final static int EXISTS_ERR_CODE = 605;
	}
	
	public interface Find {
		public static final String FINDBYID_LOC_ID = "findbyid_error";
		public static final String FINDPROJECT_BY_NAME_EXIST_LOC_ID = "findprojectbyname_exist_error";
		public final static int FINDBYID_ERR_CODE = 600;
		public final static int FINDPROJECT_BYNAME_EXIST_ERR_CODE = 601;
	}}
