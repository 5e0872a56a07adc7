/*
 * A call with readonly set to true that returns, unchanged, the ServerGlobals object
 * ServerGlobalsFactory gives for the caller's context. It takes no parameters and uses the same
 * function identifiers as GetConnectionOptionsCall.
 */
package com.adobe.versioncue.controller.server.internal;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.internal.server.ServerGlobals;
import com.adobe.versioncue.model.server.IServerGlobals;
import com.adobe.versioncue.model.server.ServerGlobalsFactory;

import org.eclipse.core.runtime.IProgressMonitor;

class GetServerGlobalsCall extends ServerGlobalsControllerCall {

	static Class class$com$adobe$versioncue$controller$server$internal$GetServerGlobalsCall;

	GetServerGlobalsCall() {
		super(true);
	}

	/**
	 * The controller passes null here, so there is nothing to check.
	 */
	protected void validateParameter(IControllerParams parameter)
	        throws IllegalArgumentException {
		// nothing to do
	}

	protected Object executeItem(IProcessContext context,
	        IProgressMonitor monitor, IControllerParams parameter)
	        throws ModelException, BauhausException {
		IServerGlobals settings = (ServerGlobals) ServerGlobalsFactory
		        .get(context);
		assert settings != null : "settings != null";
		return settings;
	}

	protected String getFunctionNameLocId() {
		return "fktname_getSettings";
	}

	protected String getFunctionRight() {
		return "getSettings";
	}

	/**
	 * Loads a class by name; a missing class surfaces as NoClassDefFoundError with the
	 * ClassNotFoundException as its cause.
	 */
	static Class class$(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException x) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(x);
		}
	}
}
