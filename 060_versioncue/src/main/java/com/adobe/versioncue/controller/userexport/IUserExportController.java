package com.adobe.versioncue.controller.userexport;

import com.adobe.versioncue.controller.core.IController;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.accesscontrol.IUser;

import java.io.File;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Controller for exporting users to XML files on the server, listing and deleting stored exports,
 * and reading users back from them for import. Export files are written in UTF-8 and end in .xml.
 * An execution name is the file name without that extension, so an execution named "team" refers
 * to "team.xml" in the export folder. Every method except getExportFilePath takes a process
 * context and a progress monitor, and neither may be null.
 */
public interface IUserExportController extends IController{
	
	/** The encoding used for exporting **/
	public final static String UTF8 = "UTF-8";
	
	/** The extension of export files */
	public final static String FILE_EXTENSION = ".xml";
	
	/**
	 *  Exports users on the server
	 * @param context		The current CQ process context. Must not be <code>null</code>
	 * @param monitor 		A progress monitor. Must not be <code>null</code>
	 * @param userNames		The user names of the users which should be exported
	 * @param exportFile		The export file. The parent folder of the export file has to exist.
	 * @param info 			Some information string that gives the data of version cue server
	 * 						from which the users are exported.
	 * @param checkRights true, the export function rights are checked. If the user does not hold 
	 * the required system function right, then an error is thrown. If set to false
	 * no rights check is done.
	 * @see #getExportFilePath(String)
	 * @throws BauhausException 			If an IO problem occurs, if the file to which the user
	 * 										data are exported already exists or if the user does
	 * 										not have the sufficient access rights
	 */
	public abstract void exportUsers(IProcessContext context, IProgressMonitor monitor, String[] userNames, File exportFile, String info, boolean checkRights) 
		throws BauhausException;
	
	/**
	 * Creates a list of all available user export executions
	 * @param context		The current CQ process context. Must not be <code>null</code>
	 * @param monitor 		A progress monitor. Must not be <code>null</code>
	 * 
	 * @return list of all available user export executions
	 */
	public abstract IUserExportExecution[] getUserExportExecutions(IProcessContext context, IProgressMonitor monitor) throws BauhausException;
	
	
	/**
	 * Deletes the user export executions from server file system
	 * @param context		The current CQ process context. Must not be <code>null</code>
	 * @param monitor 		A progress monitor. Must not be <code>null</code>
	 * @param executions 	user export executions that must be deleted
	 */
	public abstract void deleteUserExportExecutions(IProcessContext context, IProgressMonitor monitor, IUserExportExecution[] executions) throws BauhausException;
	
	
	
	/**
	 * Get all users out of one saved export file on the server 
	 * 
	 * @param context		The current CQ process context. Must not be <code>null</code>
	 * @param monitor 		A progress monitor. Must not be <code>null</code>
	 * @param execution the {@link IUserExportExecution} that contains all the information for the import 
	 * @return an array with all users found
	 * @throws BauhausException if something goes wrong
	 */
	public abstract IUser[] getUsersFromExecution(IProcessContext context, IProgressMonitor monitor, IUserExportExecution execution) throws BauhausException;
	
	/**
	 * Imports the specified users into the repository 
	 * 
	 * @param context		The current CQ process context. Must not be <code>null</code>
	 * @param monitor 		A progress monitor. Must not be <code>null</code>
	 * @param users an arry with all users, for which an import is executed
	 * @return an array with all users, which were imported unambiguous
	 * @throws BauhausException if something goes wrong
	 */
	public abstract IUser[] importUsers(IProcessContext context, IProgressMonitor monitor, IUser[] users) throws BauhausException; 
	
	/**
	 * Get an IStatus object containing a message, warning or an error. The 
	 * status object contains a URI representation of the path to the folder
	 * where the export of the users will be saved.
	 * @param fileName the name of the file to which the users will be exported
	 * @return the IStatus object containing the URI representation of the path.
	 * @see #exportUsers(IProcessContext, IProgressMonitor, String[], File, String, boolean)
	 */
	public abstract IStatus getExportFilePath(String fileName);
	
}
