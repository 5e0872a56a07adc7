package com.adobe.versioncue.controller.server;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

/** Server globals (properties) controller component plugin. */
public class ServerGlobalsComponentPlugin extends ComponentAdapter {

	/**
	 * Constructor. A ServerGlobalsComponentPlugin should only be instanciated
	 * by the component descriptor in the {@linkplain ComponentManager} during
	 * bootup of the VersionCue server.
	 */
	public ServerGlobalsComponentPlugin() {
		// Creating the component here also sets the instance returned by
		// ServerGlobalsComponent.getInstance.
		super(new ServerGlobalsComponent());
	}

}
