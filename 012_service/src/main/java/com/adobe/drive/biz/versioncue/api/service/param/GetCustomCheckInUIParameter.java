/*
 * Holds a server id and a locale string; it implements IServiceParameter directly, and its empty
 * validate accepts any values, even a null locale.
 */
package com.adobe.drive.biz.versioncue.api.service.param;

/**
 * global-reentrant
 */
public final class GetCustomCheckInUIParameter implements IServiceParameter {
	
	private final int serverId;
	private final String locale;
	
	public GetCustomCheckInUIParameter(int serverId, String locale) {
		this.serverId = serverId;
		this.locale = locale;
	}

	public void validate() throws IllegalArgumentException {
	}

	public int getServerId() {
		return serverId;
	}

	public String getLocale() {
		return locale;
	}
}
