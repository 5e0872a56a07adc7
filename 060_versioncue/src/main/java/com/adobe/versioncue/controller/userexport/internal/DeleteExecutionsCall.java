/*
 * Deletes stored user export files named by the given executions, after checking the caller's
 * system function right. Each execution name becomes a path inside the export folder. That path
 * must resolve inside the folder before it is deleted. Names that fail either step are collected
 * and reported together in one error after the loop, so one failure does not stop the remaining
 * deletions.
 */
package com.adobe.versioncue.controller.userexport.internal;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.controller.userexport.IUserExportController;
import com.adobe.versioncue.controller.userexport.IUserExportExecution;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * 
 * Deletes user export executions from server file system.
 * 
 */
class DeleteExecutionsCall extends UserExportControllerCall {

	/* package */DeleteExecutionsCall() {
		super ("deleteExportExecutions", "fktname_deleteExportExecutions", false); //$NON-NLS-1$ //$NON-NLS-2$
	}

	static public class Params implements IControllerParams {

		private IUserExportExecution[] executions;

		public Params(IUserExportExecution[] executions) {
			this.executions = executions;
		}

		public IUserExportExecution[] getExecutions() {
			return executions;
		}

	}

	protected void validateParameter(IControllerParams parameter) throws IllegalArgumentException {
		checkInstanceOf(parameter, Params.class);
		Params params = (Params) parameter;
		checkNotNull(params.getExecutions(), "executions"); //$NON-NLS-1$
	}

	protected Object executeItem(IProcessContext context, IProgressMonitor monitor, IControllerParams parameter) throws BauhausException {
		Params params = (Params) parameter;
			
		IUserExportExecution[] executions = params.getExecutions();
		
		int call_work = 100;
		
		String task = localize(context, "progress_delete_executions");
		// Each execution is worth 100 units, so three executions give a total of 300. Executions
		// with a null name are skipped without reporting progress, and done() in the finally block
		// closes out the remainder.
		monitor.beginTask(task, executions.length * call_work);
		
		try {
			checkSystemFunctionRight(context);
			String exportFolderName = UserExportUtil.getExportFolderPath();
			List notDeletedFileList = new ArrayList();
			for (int i=0;i<executions.length;i++){
				String fileName = executions[i].getName();
				if(fileName != null){
					// The name carries no extension, so an execution named users1 maps to the
					// export folder path plus users1.xml.
					File file = new File(exportFolderName + fileName + IUserExportController.FILE_EXTENSION);
					if(!isInExportFolder(file) || !file.delete()){
						notDeletedFileList.add(fileName);
					}
					monitor.worked(call_work);
				}
			}
			
			if (!notDeletedFileList.isEmpty()){
				// All names that could not be deleted go into one status with code 1010, so the
				// caller sees every failed name at once.
				throw new UserExportException(createStatus(context, 4, 1010,
					"error_deleting_file", new Object[] { notDeletedFileList }, null)); //$NON-NLS-1$
			}
		}
		finally {
			monitor.done();		
		}
		return new Object();
	}

	/**
	 * Compares canonical paths so that '..' segments and links are resolved first. The separator
	 * is appended so that a sibling folder such as export2 is not taken as inside export. Any
	 * IOException counts as outside, and the file is then listed as not deleted.
	 */
	private static boolean isInExportFolder(File file) {
		try {
			String base = UserExportUtil.getExportFolder().getCanonicalPath();
			if (!base.endsWith(File.separator)) {
				base = base + File.separator;
			}
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

}
