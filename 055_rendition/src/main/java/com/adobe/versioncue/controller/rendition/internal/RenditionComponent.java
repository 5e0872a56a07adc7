package com.adobe.versioncue.controller.rendition.internal;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.ComponentManagerFactory;
import com.adobe.versioncue.boot.component.IComponentDesc;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.components.AbstractComponent;

/**
 * Component class of the pdf component.
 * 
 * 
 */
public class RenditionComponent extends AbstractComponent {

	/**
	 * current component ID
	 */
	public static final String ID = "com.adobe.versioncue.controller."
			+ "rendition";

	/**
	 * Single instance
	 */
	private static RenditionComponent instance = null;

	/**
	 * Flag that indicates if the debug mode is active
	 */
	private static boolean isDebugMode;

	/**
	 * Ctor defines the single instance of this class
	 */
	public RenditionComponent() {
		// The constructor sets the shared instance, so getInstance returns null until a component
		// is constructed. If more than one is constructed, the last one is kept.
		instance = this;
	}

	/**
	 * Returns the single instance of this class
	 * 
	 * @return Single instance of this class
	 */
	public final static RenditionComponent getInstance() {
		return instance;
	}

	/**
	 * Handles the start up of the current component
	 * 
	 * @param desc
	 *            Description of the current component.
	 * @throws ComponentException
	 */
	public void startup(IComponentDesc desc) throws ComponentException {
		super.startup(desc);

		// Extracts settings for debug mode
		String dbgOpt = super.getDebugOption("/debug");
		// Only the exact lowercase string "true" turns debug on. Nothing here ever sets the flag
		// back to false.
		if (dbgOpt != null && dbgOpt.equals("true")) {
			isDebugMode = true;
			getLog().debug(this, "RenditionComponent runs in Debug Mode");
		}
	}

	/**
	 * Indicates if this component is running in debug mode.
	 * 
	 * @return Is DebugMode enabled for the current component
	 */
	public static boolean isDebugMode() {
		return isDebugMode;
	}

	public com.adobe.versioncue.accesscontrol.IAccessControl getAccessControl() {
		try {
			// The access-control interface is loaded by name on first use and then cached in a
			// static field. A component failure is rethrown unchecked as BauhausRuntimeException.
			return (com.adobe.versioncue.accesscontrol.IAccessControl) ComponentManagerFactory
					.getInstance().getExtension(
							accessControlClass == null ? (accessControlClass = loadClass("com.adobe.versioncue.accesscontrol.IAccessControl"))
									: accessControlClass);
		} catch (ComponentException e) {
			throw new BauhausRuntimeException(e);
		}
	}

	static Class accessControlClass;

	static Class loadClass(String class_) {
		try {
			return Class.forName(class_);
		} catch (ClassNotFoundException e) {
			// A missing class is fatal. It is reported as NoClassDefFoundError with the
			// ClassNotFoundException as its cause.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
}
