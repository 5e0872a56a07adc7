/*
 * Holds the string keys, request paths and numeric codes that the admin web UI shares. Every field
 * of an interface is implicitly public, static and final, so any class that implements
 * AdminConstants can use these names without qualifying them. FORWARD values are logical target
 * names, DO values are request paths ending in .do, and the FORM, DATA, ACTION, PARAMETER and
 * BOOKMARK values are name strings that must match wherever the same forms, attributes and request
 * values are read. These are compile-time constants, so their values are copied into each class
 * that uses them, and changing one means recompiling those classes too.
 */
package com.adobe.versioncue.ui.admin;

/**
 * Helper class to store all constants
 */
public interface AdminConstants {

    /**
     * Names without the _f suffix, such as home, are separate strings from the _f names below.
     * FORWARD_ADVANCED and FORWARD_ADVANCED_F are both defined and cannot be used in place of each
     * other.
     */
    public static final String FORWARD_HOME = "home";
    public static final String FORWARD_ADVANCED = "advanced";
    public static final String FORWARD_PREFS = "prefs";
    public static final String FORWARD_SUCCESS = "success";

    /**
     * Most _f names have a DO path built from the same word. For example, advanced_f here pairs
     * with /admin/advanced/advanced_f.do in DO_ADVANCED_F.
     */
    public static final String FORWARD_ADVANCED_F = "advanced_f";
    public static final String FORWARD_PREFS_F = "prefs_f";
    public static final String FORWARD_LOGIN = "login";
    public static final String FORWARD_CANDYBAR_F = "candybar_f";

    public static final String FORWARD_USERS_LIST_F = "users_list_f";
    public static final String FORWARD_USERS_IMPORT_F = "users_import_f";
    public static final String FORWARD_USERS_IMPORT2_F = "users_import2_f";
    public static final String FORWARD_USERS_IMPORT_DELETE_F = "users_import_delete_f";
    public static final String FORWARD_USERS_EDIT_F = "users_edit_f";
    public static final String FORWARD_USERS_DELETE_F = "users_delete_f";
    public static final String FORWARD_USERS_GROUP_DELETE_F = "users_group_delete_f";
    /**
     * users_edit differs from users_edit_f only by the suffix, and users_list from users_list_f
     * likewise, so picking the wrong constant picks the other target.
     */
    public static final String FORWARD_USERS_EDIT = "users_edit";
	public static final String FORWARD_USERS_EXPORT_F = "users_export_f";
    public static final String FORWARD_USERS_LIST = "users_list";

    /**
     * The numbered names continue the users_export_f and users_import_f steps: export2 and export3
     * follow export, and import3 follows import2.
     */
    public static final String FORWARD_USERS_EXPORT2_F = "users_export2_f";
    public static final String FORWARD_USERS_EXPORT3_F = "users_export3_f";
	public static final String FORWARD_USERS_IMPORT3_F = "users_import3_f";
    
    public static final String FORWARD_BACKUPS_LIST_F = "backups_list_f";
    public static final String FORWARD_BACKUPS_RESTORE_F = "backups_restore_f";
    public static final String FORWARD_BACKUPS_DELETE_F = "backups_delete_f";
    public static final String FORWARD_BACKUPS_GROUP_DELETE_F = "backups_group_delete_f";
    public static final String FORWARD_BACKUP_DIRECT_F = "backup_direct_f";

    public static final String FORWARD_MIGRATION_OPTIONS_F = "migration_options_f";
    public static final String FORWARD_MIGRATION_SUCCESS_F = "migration_success_f";
    public static final String FORWARD_MIGRATION_QUIT_F = "migration_quit_f";
    public static final String FORWARD_MIGRATION_PROJECTS_F = "migration_projects_f";
    public static final String FORWARD_MIGRATION_USERS_F = "migration_users_f";
    public static final String FORWARD_MIGRATION_CONFIRM_F = "migration_confirm_f";

    /**
     * report_system_list_f is exactly "report_system" followed by FORWARD_REPORT_LIST_APP, so this
     * name can be reached either through this constant or by concatenation.
     */
    public static final String FORWARD_REPORT_SYSTEM_LIST_F =   "report_system_list_f";
	public static final String FORWARD_REPORT_SYSTEM_INFO_F =   "report_system_info_f";

	public static final String FORWARD_REPORT_SYSTEM_LIST =   "report_system_list";
	
	/**
	 * These detail names have no _f suffix, unlike the suffix-built report names below.
	 */
	public static final String FORWARD_REPORT_IMPORT_DETAILS =   "report_import_details";
	public static final String FORWARD_REPORT_EXPORT_DETAILS =   "report_export_details";


    public static final String FORWARD_WIZARD_SUCCESS_F = "wizard_success_f";
    public static final String FORWARD_WIZARD_PROJECTS_F = "wizard_projects_f";
    public static final String FORWARD_WIZARD_QUIT_F = "wizard_quit_f";
    public static final String FORWARD_WIZARD_USERS_F = "wizard_users_f";
    public static final String FORWARD_WIZARD_BLANK_F = "wizard_blank_f";
    public static final String FORWARD_WIZARD_FOLDER_F = "wizard_folder_f";
    public static final String FORWARD_WIZARD_FTP_F = "wizard_ftp_f";
    public static final String FORWARD_WIZARD_WEBDAV_F = "wizard_webdav_f";

    public static final String FORWARD_PROJECTS_LIST_F = "projects_list_f";
    public static final String FORWARD_PROJECTS_LIST = "projects_list";
    public static final String FORWARD_PROJECTS_BACKUP_SUCCESS_F = "projects_backup_success_f";
    public static final String FORWARD_PROJECTS_EDIT_F = "projects_edit_f";
    public static final String FORWARD_PROJECTS_DUPLICATE_F = "projects_duplicate_f";
    public static final String FORWARD_PROJECTS_DELETE_F = "projects_delete_f";
    public static final String FORWARD_PROJECTS_GROUP_DELETE_F = "projects_group_delete_f";
    
    public static final String FORWARD_BACKUPCONFIG_GROUP_DELETE_F = "backupconfig_group_delete_f";
    public static final String FORWARD_BACKUPCONFIG_EDIT_F = "backupconfig_edit_f";    
    
    /**
     * These are suffixes, not whole names: each starts with an underscore and is appended to a
     * report prefix. For example, "report_system" + "_list_f" gives "report_system_list_f", the
     * value of FORWARD_REPORT_SYSTEM_LIST_F.
     */
    public static final String FORWARD_REPORT_LIST_APP = "_list_f";
    public static final String FORWARD_REPORT_DETAILS_APP = "_details_f";
    public static final String FORWARD_REPORT_DETAILS2_APP = "_details2_f";
    public static final String FORWARD_REPORT_DETAILS3_APP = "_details3_f";
    public static final String FORWARD_REPORT_DETAILS4_APP = "_details4_f";    
    public static final String FORWARD_REPORT_SAVE_APP = "_save_f";
    public static final String FORWARD_REPORT_GROUP_SAVE_APP = "_group_save_f";
    public static final String FORWARD_REPORT_GROUP_DELETE_APP = "_group_delete_f";
    public static final String FORWARD_REPORT_DELETE_APP = "_delete_f";
    /**
     * Unlike the other suffixes, this one has no _f, so "report_system" + "_download" gives
     * "report_system_download".
     */
    public static final String FORWARD_REPORT_DOWNLOAD_APP = "_download";

	
	public static final String FORWARD_MAINTEN_RESET2_F = "mainten_reset2_f";
	
    public static final String FORWARD_MAINTEN_CLEANUP_F = "mainten_cleanup_f";
    public static final String FORWARD_MAINTEN_CLEANUP2_F = "mainten_cleanup2_f";
    public static final String FORWARD_MAINTEN_BACKUP_F = "mainten_backup_f";
    public static final String FORWARD_MAINTEN_BACKUP_SUCCESS_F = "mainten_backup_success_f";
    public static final String FORWARD_MAINTEN_BACKUP_DELETE_F = "mainten_backup_delete_f";
    public static final String FORWARD_MAINTEN_BACKUP_GROUP_DELETE_F = "mainten_backup_group_delete_f"; 
    public static final String FORWARD_MAINTEN_RESTORE_F = "mainten_restore_f";
    public static final String FORWARD_MAINTEN_RESTORE_LIST_F = "mainten_restore_list_f";
    /**
     * mainten_restore_list and mainten_restore_success have no _f, while mainten_restore_list_f
     * above does, so the two list names are distinct targets.
     */
    public static final String FORWARD_MAINTEN_RESTORE_LIST = "mainten_restore_list";
	public static final String FORWARD_MAINTEN_RESTORE_SUCCESS = "mainten_restore_success";

    public static final String FORWARD_MAINTEN_IMPORT_F = "mainten_import_f";
	public static final String FORWARD_MAINTEN_IMPORT2_F = "mainten_import2_f";
    public static final String FORWARD_MAINTEN_IMPORT3_F = "mainten_import3_f";
    public static final String FORWARD_MAINTEN_IMPORT4_F = "mainten_import4_f";

    public static final String FORWARD_EXPORT_PROJECT_F = "export_project_f";
    /**
     * The value ends in _f although the constant name does not. It equals the last segment of
     * DO_EXPORT_PROJECT_SUCCESS_F once ".do" is removed.
     */
    public static final String FORWARD_EXPORT_PROJECT_SUCCESS = "export_project_success_f";
	
    public static final String FORWARD_INIT = "init";
	
    /**
     * Each DO path starts with /admin, the same string AdminWebApplication.getPath returns, then a
     * section folder, then a file name ending in .do.
     */
    public static final String DO_HOME = "/admin/home/home.do";
	
	public static final String DO_ADVANCED_F = "/admin/advanced/advanced_f.do";
	public static final String DO_BACKUPCONFIG_GROUP_DELETE_F = "/admin/projects/backupconfig_group_delete_f.do";
	public static final String DO_BACKUPCONFIG_EDIT_F = "/admin/projects/backupconfig_edit_f.do";
	public static final String DO_BACKUP_DIRECT_F = "/admin/projects/backup_direct_f.do";
	/**
	 * Here the file name is projects_list_do_f, not the projects_list_f held in
	 * FORWARD_PROJECTS_LIST_F, so this path cannot be built from the forward name by adding .do.
	 */
	public static final String DO_PROJECTS_LIST_F = "/admin/projects/projects_list_do_f.do";
	public static final String DO_PROJECTS_EDIT_F = "/admin/projects/projects_edit_f.do";
	public static final String DO_PROJECTS_EDIT_USER_F = "/admin/projects/projects_edit_user_f.do";
	public static final String DO_WIZARD_SUCCESS_F = "/admin/projects/wizard_success_f.do";
	public static final String DO_WIZARD_USERS_F = "/admin/projects/wizard_users_f.do";
	public static final String DO_WIZARD_PROJECTS_F = "/admin/projects/wizard_projects_f.do";
	public static final String DO_WIZARD_QUIT_F = "/admin/projects/wizard_quit_f.do";
	public static final String DO_ERROR_PAGE = "/admin/home/errorpage.do";
    public static final String DO_EXPORT_PROJECT_F = "/admin/export/export_project_f.do";
    public static final String DO_EXPORT_PROJECT_SUCCESS_F = "/admin/export/export_project_success_f.do";
    /**
     * The file name is backup_list_f, singular, while FORWARD_BACKUPS_LIST_F is backups_list_f.
     */
    public static final String DO_BACKUP_LIST_F = "/admin/projects/backup_list_f.do";
    public static final String DO_PROJECTS_BACKUP_F = "/admin/projects/projects_backup_f.do";
    public static final String DO_PROJECTS_BACKUP_SUCCESS_F = "/admin/projects/projects_backup_success_f.do";    
    public static final String DO_BACKUPS_RESTORE_F = "/admin/projects/backups_restore_f.do";   
    
    public static final String DO_MAINTEN_IMPORT2_F = "/admin/mainten/mainten_import2_f.do";
    public static final String DO_MAINTEN_IMPORT3_F = "/admin/mainten/mainten_import3_f.do";
    public static final String DO_MAINTEN_IMPORT4_F = "/admin/mainten/mainten_import4_f.do";

    /**
     * This path, DO_MAINTEN_BACKUP_ERROR_F and DO_PROJECTS_EDIT_USER_F have no FORWARD constant
     * with the same name in this interface.
     */
    public static final String DO_MAINTEN_CLEANUP_ERROR_F = "/admin/mainten/mainten_cleanup_error_f.do";
    public static final String DO_MAINTEN_CLEANUP2_F = "/admin/mainten/mainten_cleanup2_f.do";
    
    public static final String DO_MAINTEN_BACKUP_ERROR_F = "/admin/mainten/mainten_backup_error_f.do";
    public static final String DO_MAINTEN_BACKUP_SUCCESS_F = "/admin/mainten/mainten_backup_success_f.do";
    
    public static final String DO_USERS_EDIT_F = "/admin/users/users_edit_f.do";
    
   
    public static final String DO_MIGRATION_CONFIRM_F = "/admin/migration/migration_confirm_f.do";
    public static final String DO_MIGRATION_SUCCESS_F = "/admin/migration/migration_success_f.do";
	    
    public static final String DO_MIGRATION_PROJECTS_F = "/admin/migration/migration_projects_f.do";
    public static final String DO_MIGRATION_USERS_F = "/admin/migration/migration_users_f.do";
	public static final String DO_MIGRATION_QUIT_F = "/admin/migration/migration_quit_f.do";
	    
    /** Struts ActionForms */
    public static final String FORM_BACKUPCONFIG = "formBackupconfig";
    public static final String FORM_BACKUPCONFIG_LIST = "formBackupconfigList";
    public static final String FORM_BACKUPCONFIG_DELETE = "formBackupconfigDelete";
    public static final String FORM_BACKUP_RESTORE = "formBackupRestore";
    /**
     * This value and cleanupResult below lack the form prefix that the other FORM values carry, so
     * they cannot be derived from a formX naming pattern.
     */
    public static final String FORM_BACKUP_RESULT = "backupResult";
    public static final String FORM_CLEANUP_RESULT = "cleanupResult";
    public static final String FORM_DEFAULT = "formDefault";
    public static final String FORM_EXPORT = "formExport";
    public static final String FORM_PROJECT_EXPORT = "formProjectExport";
    /**
     * These two name fields inside a form, not forms themselves.
     */
    public static final String FORM_FIELD_FILENAME = "filename";
    public static final String FORM_FIELD_INFO = "info";
    public static final String FORM_LOGIN = "formLogin";
    public static final String FORM_MAINTEN_BACKUP = "formMaintenBackup";
	public static final String FORM_MAINTEN_IMPORT = "formMaintenImport";
    public static final String FORM_MAINTEN_RESTORE = "formMaintenRestore";
	public static final String FORM_MIGRATION = "formMigration";
    public static final String FORM_PREFS = "formPrefs";
    public static final String FORM_PROJECT = "formProject";
    public static final String FORM_BACKUP_EXECUTION = "formBackupExecution";
    public static final String FORM_PROJECT_DUPLICATE = "formProjectDuplicate";
    public static final String FORM_PROJECT_WIZARD = "formProjectWizard";
    public static final String FORM_REPORT = "formReport";
    public static final String FORM_USER = "formUser";
	public static final String FORM_MAINTEN_RESET_LOCK = "formMaintenResetLock";

    /** Request and Session attribute keys */
    public static final String DATA_AWWS_IMPORT = "dataAWWSImport";
    /**
     * Several DATA values drop the data prefix, for example awwsUserList, deleteList and helpid,
     * so always use the constant rather than a guessed string.
     */
    public static final String DATA_AWWSUSERLIST = "awwsUserList";  
    public static final String DATA_DELETELIST = "deleteList";
    public static final String DATA_DESIGN = "design";
    public static final String DATA_EXPORTLIST = "exportList";
    public static final String DATA_HELP = "helpid";
    public static final String DATA_IMPORTSELECTION = "importSelection";
    public static final String DATA_IMPORTLIST = "importList";
    public static final String DATA_IMPORTUSER = "dataImportUser";
    public static final String DATA_INFO = "dataInfo";
    public static final String DATA_LOGGEDIN = "dataLoggedIn";
    public static final String DATA_MAINTEN_BACKUP = "dataMaintenBackup";
    public static final String DATA_PREFS = "dataPrefs";
    public static final String DATA_PROJECT = "dataProject";    
    public static final String DATA_PROJECT_BACKUP = "dataProjectBackup";
    public static final String DATA_PROJECT_IMEXPORT = "dataProjectImExport";
    public static final String DATA_REPORT = "dataReport";
    public static final String DATA_SAVELIST = "saveList";
    public static final String DATA_USER = "dataUser";
    
    /** standard actions */    
    public static final String ACTION_BACKUP = "backup";
    /**
     * Action values are plain lowercase words that match the constant name, for example
     * ACTION_ROWNUMBER is "rownumber".
     */
    public static final String ACTION_CANCEL = "cancel";
    public static final String ACTION_CHANGE = "change";
    public static final String ACTION_CLEANUP = "cleanup";
    public static final String ACTION_CLOSE = "close";
    public static final String ACTION_CONTINUE = "continue";
    public static final String ACTION_DELETE = "delete";
    public static final String ACTION_DETAIL = "detail";
    public static final String ACTION_DUPLICATE = "duplicate";
    public static final String ACTION_EDIT = "edit";
    public static final String ACTION_END = "end";
    public static final String ACTION_EXECUTE = "execute";
    public static final String ACTION_EXPORT = "export";
    public static final String ACTION_FILTER = "filter";
    public static final String ACTION_FINISH = "finish";
    public static final String ACTION_FOLD = "fold";
    public static final String ACTION_IMPORT = "import";
    public static final String ACTION_NEW = "new";
    public static final String ACTION_NO = "no";
    public static final String ACTION_OK = "ok";
    public static final String ACTION_OPTIONS = "options";
    public static final String ACTION_PREVIOUS = "previous";
    public static final String ACTION_QUIT = "quit";
    public static final String ACTION_RELOAD = "reload";
    public static final String ACTION_RESET = "reset";
    public static final String ACTION_RESTORE = "restore";
    public static final String ACTION_ROWNUMBER = "rownumber";
    public static final String ACTION_SAVE = "save";
    public static final String ACTION_SELECT = "select";
    public static final String ACTION_SHOW = "show";
    public static final String ACTION_SORT = "sort";
    public static final String ACTION_YES = "yes";
    
    /** standard request handling parameters */
    public static final String PARAMETER_SAVE = "save";
    /**
     * PARAMETER_SAVE, EDIT, DELETE, RESTORE and DETAIL hold the same strings as ACTION_SAVE, EDIT,
     * DELETE, RESTORE and DETAIL. A comparison of the strings alone therefore cannot tell such a
     * parameter from the action of the same name.
     */
    public static final String PARAMETER_EDIT = "edit";
    public static final String PARAMETER_DELETE = "delete";
    public static final String PARAMETER_FORWARD = "forward";
    public static final String PARAMETER_NEWUSER = "newuser";
    public static final String PARAMETER_RESTORE = "restore";
    public static final String PARAMETER_REPORT = "report";
    public static final String PARAMETER_BOOKMARK = "bookmark";
    public static final String PARAMETER_PAGE = "page";
    public static final String PARAMETER_DETAIL = "detail";
    public static final String PARAMETER_BACK = "back";
    
    /**
     * Marker value, distinct from the empty string. Compare it with equals, because a string built
     * at run time is not the same object as this constant even when its text matches.
     */
    public static final String UNCHANGED_PW = "##NOTCHANGED##";
    
    /** Bookmarks */
    public static final String BOOKMARK_PROJECTPAGE = "projectPage";
    /**
     * Bookmark values are camelCase names that differ from each other, so each one can serve as a
     * separate key.
     */
    public static final String BOOKMARK_LASTPAGE = "lastPage";
    public static final String BOOKMARK_CALLFINISH = "callFinish";
    public static final String BOOKMARK_CALLUSEREDIT = "callUserEdit";
    public static final String BOOKMARK_PROJECTSDELETE = "projectsDelete";
    public static final String BOOKMARK_USERSDELETE = "usersDelete";
    public static final String BOOKMARK_REPORTSDELETE = "reportsDelete";
    public static final String BOOKMARK_REPORTSDELETECONFIRM = "reportsDeleteConfirm";
    public static final String BOOKMARK_BACKUPSDELETE = "backupsDelete";
    public static final String BOOKMARK_PROJECTEXPORT = "projectExport";
	/**
	 * The word order in the value, callBackupconfigEdit, differs from the constant name.
	 */
	public static final String BOOKMARK_CALLEDITBACKUPCONFIG = "callBackupconfigEdit";
    
    /**
     * The role codes rise from 0 to 3 in declaration order, with NONE as 0 and ADMINISTRATE as 3.
     */
    public static final int USERPROJECTROLE_NONE = 0;
    public static final int USERPROJECTROLE_READ = 1;
    public static final int USERPROJECTROLE_READWRITE = 2;
    public static final int USERPROJECTROLE_ADMINISTRATE = 3;

    /**
     * PROJECTROLE_NONE and SYSTEMROLE_NONE are both "None", so the string alone does not show
     * which kind of role it belongs to. These role names are text, unlike the int codes above.
     */
    public static final String PROJECTROLE_NONE = "None";
    public static final String PROJECTROLE_ADMINISTRATOR = "Project Administrator";

    public static final String SYSTEMROLE_NONE = "None";
    public static final String SYSTEMROLE_SYSTEMADMINISTRATOR = "System Administrator";

    /**
     * Project types start at 1, so 0 is not a valid type.
     */
    public static final int PROJECTTYPE_BLANK = 1;
    public static final int PROJECTTYPE_IMPORTFOLDER = 2;
    public static final int PROJECTTYPE_IMPORTFTP = 3;
    public static final int PROJECTTYPE_IMPORTWEBDAV = 4;
    
    
    /**
     * 21 and 80 are the standard default ports for FTP and for HTTP, the protocol WebDAV runs
     * over.
     */
    public static final int PORT_FTP = 21;
    public static final int PORT_WEBDAV = 80;

    /**
     * ALL is -1, outside the 0 to 2 range that the single-result filters use.
     */
    public static final int LOGFILTER_ALL = -1;
    public static final int LOGFILTER_OK = 0;
    public static final int LOGFILTER_CANCEL = 1;
    public static final int LOGFILTER_ERROR = 2;
    
    /**
     * The value is the FORM_PREFS value, formPrefs, followed by a dot and a property name.
     * Changing FORM_PREFS without changing this value leaves the two out of step.
     */
    public static final String APPEARANCE_VALUES = "formPrefs.appearanceValues";
    public static final String APPEARANCE_KEYS = "appearanceKeys";
    public static final String KEY_URLENCODINGS = "urlEncodings";
	
    // Help
	public static final String DEFAULT_HELP_KEY = "ID_HBH_HOME";
	/**
	 * The trailing slash lets PATH_HELP + FILE_HELPMAP give /help/helpmap.html without an extra
	 * separator.
	 */
	public static final String PATH_HELP = "/help/";
	public static final String FILE_HELPMAP = "helpmap.html";

    // Used to support anchors to specific sections of a page
    public static final String ANCHOR_USER_RIGHTS = "user_rights";
	/**
	 * The anchor values use underscores, while the TAB values below are single lowercase words.
	 */
	public static final String ANCHOR_PROJECT_BACKUPS = "project_backups";
	public static final String TAB_USER = "user";
	public static final String TAB_BACKUPCONF = "backupconf";
	
	/** Default file encoding */
	public static final String ENCODING_UTF8 = "UTF8"; 
	
	/** Schedule interval constants */
	public static final int SCHEDULEINTERVAL_DAILY = 2;
	/**
	 * Interval codes start at 2 with DAILY, so 0 and 1 are not among them.
	 */
	public static final int SCHEDULEINTERVAL_WEEKLY = 3;
	public static final int SCHEDULEINTERVAL_MONTHLY = 4;
	public static final int SCHEDULEINTERVAL_YEARLY = 5;
}
