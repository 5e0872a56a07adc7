/*
 * Wraps a newly constructed UserExportComponent in a ComponentAdapter; constructing it also sets
 * the component's static instance.
 */
package com.adobe.versioncue.controller.userexport;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

public class UserExportComponentPlugin extends ComponentAdapter {
	
	public UserExportComponentPlugin() {
		super(new UserExportComponent());
	}

}
