/*
 * Base for the server-globals calls. Both constructors bind the call to
 * ServerGlobalsComponent.getInstance(), so the component must be constructed first. The
 * no-argument form passes false for readonly.
 */
package com.adobe.versioncue.controller.server.internal;

import com.adobe.versioncue.controller.core.AbstractControllerCall;
import com.adobe.versioncue.controller.server.ServerGlobalsComponent;

public abstract class ServerGlobalsControllerCall extends AbstractControllerCall {

	ServerGlobalsControllerCall() {
		super(ServerGlobalsComponent.getInstance(), false);
	}

	ServerGlobalsControllerCall(boolean readonly) {
		super(ServerGlobalsComponent.getInstance(), readonly);
	}

}
