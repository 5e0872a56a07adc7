/*
 * Plugin adapter that creates a UIAdminComponent and passes it to ComponentAdapter.
 */
package com.adobe.versioncue.ui.admin;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

public class UIAdminComponentPlugin extends ComponentAdapter {

	public UIAdminComponentPlugin() {
		super(new UIAdminComponent());
	}
}
