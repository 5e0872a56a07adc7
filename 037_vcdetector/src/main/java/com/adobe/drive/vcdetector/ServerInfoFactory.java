/*
 * Creates IServerInfo values, each backed by a new QueriedServer, from a GUID and URI with an
 * optional alias, or from full server details.
 */
package com.adobe.drive.vcdetector;

import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.drive.vcdetector.impl.QueriedServer;

import java.net.URI;

public class ServerInfoFactory
{
	/**
	 * Name and version are empty, the connection type is Unspecified and no alias is set, so
	 * getAlias returns null.
	 */
	public static IServerInfo getServer( String guid, URI uri )
	{
		return new QueriedServer( guid, uri );
	}

	/**
	 * Like the short form, with the local name the user gave the server.
	 */
	public static IServerInfo getServer( String guid, URI uri, String alias )
	{
		QueriedServer server = new QueriedServer( guid, uri );
		server.setAlias( alias );
		return server;
	}

	public static IServerInfo getServer( String guid, String name, String version, URI uri, ConnectionType connectionType )
	{
		return new QueriedServer( guid, name, version, uri, connectionType );
	}
}
