package com.adobe.versioncue.controller.userexport;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.IComponentDesc;
import com.adobe.versioncue.core.components.AbstractComponent;

import java.util.Arrays;
import java.util.List;

/**
 * <p>
 * The UserExport component, kept separate from the user export controller.
 * </p>
 */

public class UserExportComponent extends AbstractComponent {
	
	/**
	 * id of this component
	 */
	public final static String ID = "com.adobe.versioncue.controller.userexport";

	/**
	 * id of doc version 1.0
	 */
	public final static String DOC_VERSION_1_0 = "1.0";
	
	/**
	 * id of doc version 2.0
	 */
	public final static String DOC_VERSION_2_0 = "2.0";
	
	/**
	 * Pointer to current document version (2.0)
	 */
	public final static String CURRENT_DOC_VERSION = DOC_VERSION_2_0;

	/**
	 * List of supported versions for importing
	 */
	public final static List SUPPORTED_DOC_VERSIONS = Arrays.asList(new String[]
	{
		DOC_VERSION_1_0,
		DOC_VERSION_2_0
	});
	
	
	/**
	 * Set by the constructor, so it holds the last component created. It stays null until the
	 * plugin has built one.
	 */
	private static UserExportComponent instance = null;
	
	public UserExportComponent() {
		instance = this;
	}

	/**
	 * Other classes log through this, so they rely on the plugin having constructed the component
	 * first.
	 */
	public static final UserExportComponent getInstance() {
		return instance;
	}
	
	/**
	 * @see IComponent#startup(IComponentDesc)
	 */
	public void startup(IComponentDesc componentDesc) throws ComponentException {
		// The base class startup runs before the debug message is logged.
		super.startup(componentDesc);
		getLog().debug(this, "startup UserExportComponent");
	}
}
