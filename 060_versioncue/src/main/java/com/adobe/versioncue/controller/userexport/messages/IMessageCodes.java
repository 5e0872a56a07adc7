/*
 * Holds string keys and numeric codes for user export operations as constants grouped in nested
 * interfaces. Function-right names, their localized-name keys and progress keys share one naming
 * scheme per operation. Each error interface pairs an int CODE with a LOC_ID string. All fields
 * are implicitly public static final compile-time constants, so callers inline them and must be
 * recompiled when a value changes.
 */
package com.adobe.versioncue.controller.userexport.messages;

public interface IMessageCodes 
{
	
	interface FunctionRight
	{
		String GET_EXPORTED_USERS = "getExportedUsers";								//$NON-NLS-1$
		String GET_USEREXPORT_LIST = "getUserExportList";							//$NON-NLS-1$
		String EXPORT_USERS = "exportUsers";										//$NON-NLS-1$
		String IMPORT_USERS = "importUsers";										//$NON-NLS-1$
		String DELETE_EXPORT_EXECUTIONS = "deleteExportExecutions";					//$NON-NLS-1$
	}
	
	/**
	 * Each key here is the matching FunctionRight value with the prefix fktname_, and the field
	 * names match one for one.
	 */
	interface LocFunctionName
	{
		String GET_EXPORTED_USERS = "fktname_getExportedUsers";						//$NON-NLS-1$
		String GET_USEREXPORT_LIST = "fktname_getUserExportList";					//$NON-NLS-1$
		String EXPORT_USERS = "fktname_exportUsers";								//$NON-NLS-1$
		String IMPORT_USERS = "fktname_importUsers";								//$NON-NLS-1$
		String DELETE_EXPORT_EXECUTIONS = "fktname_deleteExportExecutions";			//$NON-NLS-1$
	}
	
	/**
	 * Field names here differ from FunctionRight, e.g. GET_USERS rather than GET_EXPORTED_USERS.
	 */
	interface Progress
	{
		String GET_USERS = "progress_get_users";									//$NON-NLS-1$
		String GET_EXECUTIONS = "progress_get_executions";							//$NON-NLS-1$
		String EXPORT_USERS = "progress_export_users";								//$NON-NLS-1$
		String IMPORT_USERS = "progress_import_users";								//$NON-NLS-1$
		String DELETE_EXECUTIONS = "progress_delete_executions";					//$NON-NLS-1$
	}
	
	interface IOError
	{
		/**
		 * Error codes run 1000, 1005, 1010, 1015, 1020, 1025 in decimal across the error
		 * interfaces below, so a new code must not reuse any of them.
		 */
		int CODE = 0x000003E8;
		String LOC_ID = "io_error";													//$NON-NLS-1$
	}

	interface FileAlreadyExist
	{
		int CODE = 0x000003ED;
		String LOC_ID = "file_already_exist";										//$NON-NLS-1$
	}

	interface ErrorDeletingFile
	{
		int CODE = 0x000003F2;
		String LOC_ID = "error_deleting_file";										//$NON-NLS-1$
	}

	interface FileNotFound
	{
		int CODE = 0x000003F7;
		String LOC_ID = "file_not_found";											//$NON-NLS-1$
	}

	interface ErrorReadingFile
	{
		int CODE = 0x000003FC;
		String LOC_ID = "error_reading_file";										//$NON-NLS-1$
	}

	interface VersionNotSupported
	{
		int CODE = 0x00000401;
		String LOC_ID = "version_not_supported";									//$NON-NLS-1$
	}
	
}
