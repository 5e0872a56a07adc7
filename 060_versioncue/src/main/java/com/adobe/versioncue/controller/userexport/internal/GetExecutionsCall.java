/*
 * Lists the files in the export folder and turns their names into user export executions through
 * UserExportUtil. The system function right is always checked first.
 */
package com.adobe.versioncue.controller.userexport.internal;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.controller.userexport.IUserExportExecution;
import com.adobe.versioncue.controller.userexport.UserExportComponent;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;

import java.io.IOException;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * 
 * Returns the stored user export executions
 * 
 */
class GetExecutionsCall extends UserExportControllerCall {

	/* package */GetExecutionsCall() {
		super ("getUserExportList", "fktname_getUserExportList", true); //$NON-NLS-1$ //$NON-NLS-2$
	}

	protected void validateParameter(IControllerParams parameter) throws IllegalArgumentException { }

	protected Object executeItem(IProcessContext context, IProgressMonitor monitor, IControllerParams parameter) throws BauhausException {
		List exportList = null;
		
		String task = localize(context, "progress_get_executions");
		monitor.beginTask(task, 1000);
	
		try {
			checkSystemFunctionRight(context);

			String[] fileNames = null;
			
			try {
				// File.list returns null when the folder cannot be listed as a directory.
				// getExportFolder itself may throw IOException, which is logged and reported as
				// error 1000.
				fileNames = UserExportUtil.getExportFolder().list();
			} catch (IOException e) {
				UserExportComponent.getInstance().getLog().error(this, e.getMessage());
				throw new UserExportException(createErrorStatus(context, 1000,
					"io_error", null, e)); //$NON-NLS-1$
			}
			
			monitor.worked(500);
					
			// An empty or unlistable folder yields null instead of an empty array, so callers must
			// handle null; the finally block still calls done().
			if (fileNames == null || fileNames.length == 0) {
				return null;
			}
			
			exportList = UserExportUtil.createUserExportExecutionList(fileNames);
		}
		finally {
			monitor.done();
		}
		return (IUserExportExecution[]) exportList.toArray(new IUserExportExecution[exportList.size()]);
	}

	

}
