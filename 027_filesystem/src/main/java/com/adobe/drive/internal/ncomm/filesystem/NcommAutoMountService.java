/*
 * Runs one auto mount when the component is activated, but only if the os.name system property, in
 * lower case, starts with "mac os x".
 */
package com.adobe.drive.internal.ncomm.filesystem;

import com.adobe.drive.biz.automount.IAutoMountService;

import org.osgi.service.component.ComponentContext;

/**
 * Triggers an auto mount on activation when running on Mac OS X.
 */
public class NcommAutoMountService {

	private IAutoMountService autoMountService;
	
	protected void activate(ComponentContext context) {
		
		String os = System.getProperty("os.name").toLowerCase();
    	if (os.startsWith("mac os x")) {
    		autoMountService.autoMount();
    	}
	}
	
	protected void deactivate(ComponentContext context) {
	}
	
	/**
	 * Only the first bound service is kept; unbind clears the field only when it is handed that
	 * same instance.
	 */
	protected void bindAutoMountService(IAutoMountService service) {
		if (autoMountService == null) {
			autoMountService = service;
		}
	}
	
	protected void unbindAutoMountService(IAutoMountService service) {
		if (autoMountService == service) {
			autoMountService = null;
		}
	}
}
