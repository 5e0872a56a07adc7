/*
 * Receives connection state events, each carrying only the affected connector's id.
 */
package com.adobe.drive.connector.api.event;

public interface IConnectionEventObserver {

	public void terminated(String connectorId);
	
	public void interrupted(String connectorId);
	
	public void recovered(String connectorId);
}
