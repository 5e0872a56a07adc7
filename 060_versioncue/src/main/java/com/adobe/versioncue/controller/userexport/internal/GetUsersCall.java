/*
 * Reads the users stored in one export file. The execution's name is mapped to a .xml file in the
 * export folder, and the caller's function right is checked. The path must resolve inside the
 * export folder, and the file is parsed through UserExportUtil into an ImportUserList whose
 * document version must be a supported one. A missing file or a file outside the folder gives code
 * 1015, an unsupported version gives 1025, and read or parse errors give 1020, each logged first.
 */
package com.adobe.versioncue.controller.userexport.internal;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.controller.userexport.IUserExportController;
import com.adobe.versioncue.controller.userexport.IUserExportExecution;
import com.adobe.versioncue.controller.userexport.UserExportComponent;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.accesscontrol.IUser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.xml.sax.SAXException;

/**
 * 
 * Gets the users out of one of the stored user export executions
 * 
 */
class GetUsersCall extends UserExportControllerCall {

	/* package */GetUsersCall() {
		super ("getExportedUsers", "fktname_getExportedUsers", true); //$NON-NLS-1$ //$NON-NLS-2$
	}

	static public class Params implements IControllerParams {

		private IUserExportExecution execution;
		
		
		public Params(IUserExportExecution execution) {
			this.execution = execution;
		}

		public IUserExportExecution getExecution() {
			return execution;
		}


	}

	protected void validateParameter(IControllerParams parameter) throws IllegalArgumentException {
		checkInstanceOf(parameter, Params.class);
		Params params = (Params) parameter;
		checkNotNull(params.getExecution(), "execution"); //$NON-NLS-1$
	}

	protected Object executeItem(IProcessContext context, IProgressMonitor monitor, IControllerParams parameter) throws BauhausException {
		IUser[] users = null;
		
		String task = localize(context, "progress_get_users");
		monitor.beginTask(task, 1000);

		Params params = (Params) parameter;
		
		String executionId = params.getExecution().getName();
		String folderName = UserExportUtil.getExportFolderPath();
		
		// An execution named users1 maps to users1.xml inside the export folder.
		String filename = executionId + IUserExportController.FILE_EXTENSION;
		
		File xmlFile = new File(folderName + filename);
		
		try {
			checkSystemFunctionRight(context);
			
			// A name whose canonical path leaves the export folder is reported as not found rather
			// than read.
			if (!isInExportFolder(xmlFile)) {
				throw new UserExportException(createStatus(context, 4, 1015,
					"file_not_found", new Object[] { xmlFile }, null)); //$NON-NLS-1$
			}
			
			ImportUserList importUsers = parseUserList(xmlFile);
			
			monitor.worked(800);	
			
			// checks if the version of the importUsers object is supported
			String version = importUsers.getVersion();
			// Only 1.0 and 2.0 are accepted; a file declaring 3.0 fails with code 1025, and the
			// message gets the list text [1.0, 2.0].
			if (!UserExportComponent.SUPPORTED_DOC_VERSIONS.contains(version)) {
				throw new UserExportException(createStatus(context, 4, 1025
					,"version_not_supported", new Object[] { executionId, version, UserExportComponent.SUPPORTED_DOC_VERSIONS.toString()}, null)); //$NON-NLS-1$
			}
			
			users = importUsers != null ? importUsers.getUsers() : new IUser[0];
		}
		catch (FileNotFoundException e) {
			UserExportComponent.getInstance().getLog().error(this, e.getMessage());
			throw new UserExportException(createStatus(context, 4, 1015,
				"file_not_found", new Object[] { xmlFile }, null)); //$NON-NLS-1$
		}
		catch (SAXException e) {
			// Parse errors are logged with the exception itself, and only the file name reaches
			// the returned status.
			UserExportComponent.getInstance().getLog().error(this, new StringBuffer().append("Error parsing file ").append(xmlFile).toString(), e); //$NON-NLS-1$
			throw new UserExportException(createStatus(context, 4, 1020,
				"error_reading_file", new Object[] { xmlFile }, null)); //$NON-NLS-1$
		}
		catch (IOException e){
			UserExportComponent.getInstance().getLog().error(this, e.getMessage());
			throw new UserExportException(createStatus(context, 4, 1020,
				"error_reading_file", new Object[] { xmlFile }, null)); //$NON-NLS-1$
		}
		finally {
			monitor.done();		
		}
		
		return users;		
	}
	
	/**
	 * Same canonical prefix test as in DeleteExecutionsCall, but here an IOException propagates
	 * and ends up as error 1020 instead of counting as outside.
	 */
	private static boolean isInExportFolder(File file) throws IOException {
		String base = UserExportUtil.getExportFolder().getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}
	
	/* package */ ImportUserList parseUserList(File xmlFile) throws IOException, SAXException, FileNotFoundException {
		// Opens the file and hands the stream to UserExportUtil for parsing; a missing file raises
		// FileNotFoundException from the constructor.
		FileInputStream inputStream = new FileInputStream(xmlFile);
		
		return UserExportUtil.parseUserList(inputStream);
	}
}
