/*
 * Holds a server id, a locale and a command id, all final and set once by the constructor.
 */
package com.adobe.drive.biz.versioncue.api.service.param;

/**
 * global-reentrant
 */
public final class GetCustomContextCommandsParameter implements IServiceParameter {
	
	private final int serverId;
	private final String locale;
	private final String commandId;
	
	public GetCustomContextCommandsParameter(int serverId, String locale, String commandId) {
		this.serverId = serverId;
		this.locale = locale;
		this.commandId = commandId;
	}

	/**
	 * Performs no checks, so a null locale or command id passes validation.
	 */
	public void validate() throws IllegalArgumentException {
	}

	public int getServerId() {
		return serverId;
	}

	public String getLocale() {
		return locale;
	}
	
	public String getCommandId() {
		return commandId;
	}
}
