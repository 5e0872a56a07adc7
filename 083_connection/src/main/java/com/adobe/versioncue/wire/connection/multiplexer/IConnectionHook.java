package com.adobe.versioncue.wire.connection.multiplexer;

/**
 * The IConnectionHook is used by a MonitoredMultiplexer to inform a registered user, if the socket disconnects and connects
 */
public interface IConnectionHook {
	/**
	 * Inform a connection hook, about a established connection, with the registered multiplexer
	 * @param multiplexer the monitored socket connection
	 */
	public void connected(Multiplexer multiplexer);
	
	/**
	 * Inform a connection hook, about a disconnection, the multiplexer was unregistered and it notify the hook
	 * @param multiplexer the multiplexer
	 */
	public void disconnected(Multiplexer multiplexer);
}
