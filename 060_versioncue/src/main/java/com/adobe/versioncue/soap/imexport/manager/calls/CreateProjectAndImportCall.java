/*
 * Carries out one create-and-import request. It unpacks the project name, source URI and source
 * path from the item array, builds a connection description for the source, and asks the import
 * controller to create the project and import into it. The transfer execution that the controller
 * returns is wrapped in an OK status tagged with the component id.
 */
package com.adobe.versioncue.soap.imexport.manager.calls;

import com.adobe.versioncue.controller.imprt.IImportController;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.io.IConnectionInfo;
import com.adobe.versioncue.core.io.internal.ConnectionInfo;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.model.processing.IFileTransferExecution;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;
import com.adobe.versioncue.soap.imexport.component.Component;

import org.eclipse.core.runtime.IProgressMonitor;

public final class CreateProjectAndImportCall extends ImExportManagerCall {

	protected IStatus executeItem(	IProcessContext context,
									IProgressMonitor progressMonitor,
									Object item,
									ICleanUpTask cleanUpTask) throws BauhausException {
	
		// 0. assertions
		Object[] paramter = (Object[]) item;
		// This is checked only when assertions are enabled. Otherwise a shorter array fails at the
		// indexing below with ArrayIndexOutOfBoundsException.
		assert paramter.length == 3 : "paramter.length == 3";
		
		String projectName = (String) paramter[0];
		String srcURI      = (String) paramter[1];
		// srcPath may be null. In that case the connection info is built with a null path, and no
		// Path is parsed.
		String srcPath     = (String) paramter[2];
		
		// 1. variables
		IConnectionInfo srvCon;
		IFileTransferExecution execution;

		// 2. prepare			
		// 2.1. create IConnectionInfo
			srvCon = new ConnectionInfo(srcURI, (srcPath == null ? null : Path.newInstance(srcPath)));

		// 3. create project and import
		IImportController impCtl = getController();
		execution = impCtl.createProjectAndImport(context, progressMonitor, 0, projectName, srvCon, null);
			
		// 4. return the status
		return createStatusOK(Component.ID, execution);

	}

}
