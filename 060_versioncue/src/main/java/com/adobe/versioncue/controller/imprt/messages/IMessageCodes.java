/*
 * Holds the constants shared by import and export code: numeric message codes paired with
 * localization keys, keys for progress messages, names of access-right functions and keys for
 * function names. Each message kind is a nested interface with a CODE and one or more key strings,
 * so callers read pairs such as IOError.CODE with IOError.LOC_ID. All values are compile-time
 * constants that Java inlines where they are used, so changing one means recompiling its users.
 */
package com.adobe.versioncue.controller.imprt.messages;

/**
 * Interface with defines for message codes and texts
 */
public interface IMessageCodes {

	/**
	 * key for the import source message
	 */
	public static final String IMPORT_FROM_MSG = "importfrom_msg";
	
	/**
	 * Code 0 marks success; the error codes are nonzero.
	 */
	public interface OK {
		public static final int CODE = 0;
		public static final String LOC_ID = "ok";
	}

	public interface SystemError {
		public static final int CODE = 99;
		public static final String LOC_ID = "system_error";
	}
	
	public interface ProtocolError {
		public static final int CODE = 700;
		public static final String LOC_ID = "protocol_error";
	}
	
	public interface IOError {
		public static final int CODE = 705;
		public static final String LOC_ID = "io_error";
	}
	
	public interface IOFolderError {
		public static final int CODE = 710;
		public static final String LOC_ID = "accessfolder_error";
	}

	public interface ReadDataError {
		public static final int CODE = 715;
		public static final String LOC_ID = "read_data_error";
	}
	
	public interface WriteDataError {
		public static final int CODE = 716;
		public static final String LOC_ID = "write_data_error";
	}
	
	public interface ParseFileError {
		public static final int CODE = 720;
		public static final String LOC_ID = "parsefile_error";
	}
		
	public interface RootInTargetError {
		public static final int CODE = 725;
		public static final String LOC_ID = "root_in_target_error";
	}

	/**
	 * Has two message keys in place of a single LOC_ID, so a caller must choose one of them.
	 */
	public interface ServerConnectError {
		public static final int CODE = 730;
		public static final String LOC_ID_URL = "connecterror1";
		public static final String LOC_ID_URL_PATH = "connecterror2";
	}	
	
	public interface ServerConnectionLost {
		public static final int CODE = 731;
		public static final String LOC_ID = "connectionlost";
	}
	
	/**
	 * INFO_LOC_ID gives a second key alongside the main error message key.
	 */
	public interface GeneralError {
		public static final int CODE = 735;
		public static final String LOC_ID = "import_error";
		public static final String INFO_LOC_ID = "import_error_info";
	}
	
	public interface ToManyErrorsOnImport {
		public static final int CODE = 740;
		public static final String LOC_ID = "import_tomanyerrors";
	}
	
	/**
	 * Uses the same code, 740, as ToManyErrorsOnImport, so only LOC_ID tells the two apart.
	 */
	public interface ToManyErrorsOnExport {
		public static final int CODE = 740;
		public static final String LOC_ID = "export_tomanyerrors";
	}
	
	public interface ImportAbort {
		public static final int CODE = 745;
		public static final String LOC_ID = "import_userabort";
	}
	
	public interface CanceledByUser {
		public static final int CODE = 750;
		public static final String LOC_ID = "cancledByUser";
	}
	
	public interface ExportError {
		public static final int CODE = 755;
		public static final String LOC_ID = "export_error";
	}
	
	public interface UnexpectedExportError {
		public static final int CODE = 760;
		public static final String LOC_ID = "unexpected_export_error";
	}

    /**
     * These fields have no modifiers, but interface fields are implicitly public, static and
     * final. The code 95 lies below the 700 range used by most codes here.
     */
    public interface LowDiskSpaceError {
        int CODE = 95;
        String LOC_ID = "lowdiskspace_error";
    }
    
	/**
	 * Location id's for default progress messages 
	 */
	public interface Progress {

		/**
		 * These hold keys for progress messages only, with no numeric codes.
		 */
		public static final String CREATE_PROJECT = "create_project_progress";

		public static final String EXPORT_PROJECT = "export_project_progress";

		public static final String EXPORT = "export_progress";

		public static final String IMPORT = "import_progress";

		public static final String SAVE_EXECUTION = "save_execution_progress";

		public static final String CANCELING_IMPORT = "cancel_import_progress";
		
		public static final String CALCULATING_SIZE = "calculating_needed_size_progress";

	}

	/**
	 * defines for names of functions used for access rights
	 */
	public interface FunctionRight {

		/**
		 * function right name for parse refs execution
		 */
		public static final String PARSE_REFS = "createImportProject";

		/**
		 * function right name for import execution
		 */
		public static final String IMPORT = "importContent";

		/**
		 * function right name for export execution
		 */
		public static final String EXPORT = "exportContent";

	}

	/**
	 * localization ids for the names of functions
	 */
	public interface LocFunctionName {

		/**
		 * localization id for the parse refs function name
		 */
		public static final String PARSE_REFS = "fktname_parse_refs";

		/**
		 * localization id for the import function name
		 */
		public static final String IMPORT = "fktname_import";

		/**
		 * localization id for the export function name
		 */
		public static final String EXPORT = "fktname_export";

	}
	
	/**
	 * Has a key but no CODE, unlike the error kinds above.
	 */
	public static interface ProcessStopped {
	    public static final String LOC_ID = "process_stopped";
	}
}
