/*
 * Gives each import/export call access to the import controller, which it looks up through the
 * ControllerCore singleton.
 */
package com.adobe.versioncue.soap.imexport.manager.calls;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.imprt.IImportController;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.soap.base.managercall.AbstractManagerCall;

public abstract class ImExportManagerCall extends AbstractManagerCall {
	
	protected IImportController getController() {
		ControllerCore coreInstance;
		
		try {
			
			coreInstance = ControllerCore.getInstance();
			return (IImportController) coreInstance.getController(IImportController.class );
		} 
		catch (ComponentException ce) {
			// Rewraps the checked ComponentException as an unchecked BauhausRuntimeException, so
			// getController needs no throws clause.
			throw new BauhausRuntimeException(ce);
		}
		
	}
}
