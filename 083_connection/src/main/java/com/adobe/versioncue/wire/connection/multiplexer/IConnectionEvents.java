package com.adobe.versioncue.wire.connection.multiplexer;

/**
 * The event topic namespace for connection events
 */
public interface IConnectionEvents {
	/**
	 * A multiplexed connection to a connection point was created
	 */
	public String CONNECTED = "wire.connected";
	/**
	 * A multiplexed connection to a connection point was re-created after
	 * an interruption
	 */
	public String RECONNECTED = "wire.reconnected";
	/**
	 * The multiplexed connection to a connection point was lost,
	 * reconnect attempts are started
	 */
	public String OFFLINE = "wire.offline";
	/**
	 * The multiplexed connection to a connection point was 
	 * explicitly disconnected.
	 */
	public String DISCONNECTED = "wire.disconnected";
	/**
	 * the reconnect attempt failed and the connection monitor
	 * has disconnected from the connection point.
	 */
	public String CONNECTION_LOST = "wire.connectionlost";
}
