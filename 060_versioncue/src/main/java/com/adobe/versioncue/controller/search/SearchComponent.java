package com.adobe.versioncue.controller.search;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.IComponentDesc;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.components.AbstractComponent;

import java.util.Locale;

/**
 * Component of the search controllers, which search for assets in a
 * Version Cue repository.
 * 
 * There are different kinds of search: text search and property expression,
 * to be supported by the controllers.
 * 
 */
public class SearchComponent extends AbstractComponent {
	/**
	 * Searching controllers component ID.
	 */
	public static final String ID = "com.adobe.versioncue.controller.search";

	/**
	 * Null until a SearchComponent is constructed. createErrorStatus and the search filters' error
	 * logging depend on it.
	 */
	private static SearchComponent instance = null;


	/**
	 * Default constructor is required.
	 */
	public SearchComponent() {
		// Each construction replaces the static instance, so getInstance returns the most recently
		// created component.
		instance = this;
	}


	/**
	 * Starts the Version Cue search controller component.
	 * 
	 * @param descriptor
	 * @throws ComponentException
	 */
	public void startup(IComponentDesc descriptor) throws ComponentException {
		super.startup(descriptor);
	}


	/**
	 * Gets the controller component instance.
	 * 
	 * @return <code>SearchComponent</code>.
	 */
	public static SearchComponent getInstance() {
		return instance;
	}


	/**
	 * Creates a status with error severity of this component.
	 * 
	 * @param loc
	 * @param code
	 * @param messageID
	 * @param otherArgs
	 * @return <code>IStatus</code> error
	 */
	public static final IStatus createErrorStatus(Locale loc, int code,
	                                              String messageID,
	                                              Object[] otherArgs) {
		final String msg = getInstance().getLocMessage(loc, messageID,
				otherArgs);
		return new Status(ID, 4, code, msg);
	}

}
