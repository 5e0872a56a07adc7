/*
 * Runs the import operations by creating the matching manager call and handing it the request
 * arguments, returning whatever ISResult the call's execute produces. Each method builds a new
 * call object, so no call state is shared between requests.
 */
package com.adobe.versioncue.soap.imexport.manager;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.soap.asset.isobject.ISFileContainer;
import com.adobe.versioncue.soap.base.isobject.ISResult;
import com.adobe.versioncue.soap.base.managercall.AbstractManagerCall;
import com.adobe.versioncue.soap.imexport.manager.calls.CreateProjectAndImportCall;
import com.adobe.versioncue.soap.imexport.manager.calls.ImportContentCall;

import org.eclipse.core.runtime.IProgressMonitor;

public class ImExportManagerBase {

	public ImExportManagerBase() {
	}
	
	
	public ISResult createProjectAndImport(IProcessContext context,
										   IProgressMonitor progressMonitor,
										   String projectName,
										   String srcURI,
										   String srcPath) {
		
		ISResult result;

		AbstractManagerCall call = new CreateProjectAndImportCall();
		// The outer array holds a single item: the three-element array that
		// CreateProjectAndImportCall.executeItem unpacks by position as project name, source URI
		// and source path, so this order must match that method.
		result = call.execute(context, progressMonitor, new Object[] {new Object[] {projectName, srcURI, srcPath}}, (byte) 3);
		
		return result;

	}
	

	public ISResult importContent(IProcessContext context,
								  IProgressMonitor progressMonitor,
								  String srcURI, 
								  String srcPath, 
								  ISFileContainer target) {
		ISResult result;

		AbstractManagerCall call = new ImportContentCall();
		// The element order must match ImportContentCall.executeItem, which reads the source URI,
		// the source path and then the target container.
		result = call.execute(context, progressMonitor, new Object[] {new Object[] {srcURI, srcPath, target}}, (byte) 3);
		
		return result;
	}


}
