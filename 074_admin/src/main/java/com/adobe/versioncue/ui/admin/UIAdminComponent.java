/*
 * Admin UI component built on AbstractComponent, which keeps its most recently constructed
 * instance in a static field. That field gives static access to the component and its log.
 */
package com.adobe.versioncue.ui.admin;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.IComponentDesc;
import com.adobe.versioncue.core.components.AbstractComponent;
import com.adobe.versioncue.core.logging.ILog;

public class UIAdminComponent extends AbstractComponent {

	public static final String ID = "com.adobe.versioncue.ui.admin";
	public static final String MESSAGES = "com.adobe.versioncue.ui.admin.messages.messages";

	/**
	 * Stays null until a constructor runs. Until then, getInstance returns null and getCLog throws
	 * a NullPointerException. Each later construction replaces the stored instance.
	 */
	private static UIAdminComponent instance;

	public UIAdminComponent() {
		instance = this;
	}

	public static final UIAdminComponent getInstance() {
		return instance;
	}

	public static ILog getCLog() {
		return instance.getLog();
	}

	public void startup(IComponentDesc componentDesc) throws ComponentException {
		super.startup(componentDesc);
	}


}
