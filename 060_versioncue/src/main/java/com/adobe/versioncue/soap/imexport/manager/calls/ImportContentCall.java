/*
 * Carries out one import into an existing container. It unpacks the source URI, source path and
 * SOAP target container from the item array, resolves that container to a model container through
 * SoapUtils.findAsset, and passes all three to the controller's importFromUri. The transfer
 * execution that comes back is returned inside an OK status tagged with the component id.
 */
package com.adobe.versioncue.soap.imexport.manager.calls;

import com.adobe.versioncue.controller.imprt.IImportController;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.IFileContainer;
import com.adobe.versioncue.model.processing.IFileTransferExecution;
import com.adobe.versioncue.soap.asset.isobject.ISFileContainer;
import com.adobe.versioncue.soap.asset.utils.SoapUtils;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;
import com.adobe.versioncue.soap.imexport.component.Component;

import org.eclipse.core.runtime.IProgressMonitor;

public final class ImportContentCall extends ImExportManagerCall {

	protected IStatus executeItem(	IProcessContext context,
									IProgressMonitor progressMonitor,
									Object item,
									ICleanUpTask cleanUpTask) throws BauhausException {
	
		// 0. assertions
		Object[] paramter = (Object[]) item;
		assert paramter.length == 3 : "paramter.length == 3";
		
		String srcURI         = (String) paramter[0];
		String srcPath        = (String) paramter[1];
		ISFileContainer targetParam  = (ISFileContainer) paramter[2];
		
		
		// 1. variables
		IFileTransferExecution execution;

		// 2. prepare			
		// 2.1. Find target
		IImportController impCtl = getController();
		// The lookup uses NOOP_MONITOR, so the caller's monitor reports progress only for the
		// import. The result is cast, so an asset that is not an IFileContainer throws
		// ClassCastException.
		IFileContainer target = (IFileContainer) SoapUtils.findAsset(context, NOOP_MONITOR, targetParam, false, null, true);

		// 3. import into the target
		execution = impCtl.importFromUri(context, progressMonitor, srcURI, srcPath, target);
			
		// 4. return the status
		return createStatusOK(Component.ID, execution);

	}

}
