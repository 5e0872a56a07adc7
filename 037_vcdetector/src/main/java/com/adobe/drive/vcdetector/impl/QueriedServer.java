/*
 * Holds one server's details as a mutable value implementing IServerInfo. Most getters return
 * stored fields. The port is instead read from the URI, and isLocal is always false. The alias is
 * never set by a constructor, only through setAlias, which the factory's three-argument form calls
 * right after construction.
 */
package com.adobe.drive.vcdetector.impl;

import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.drive.vcdetector.IServerInfo;

import java.net.URI;

/**
 * when a server is sent by a remote server
 *  
 */
public class QueriedServer implements IServerInfo
{
	private String guid;
	private String name;
	private String version;
	private URI uri;
	private ConnectionType connectionType;
	/**
	 * Stays null unless setAlias is called.
	 */
	private String alias;
	
	public QueriedServer( String guid, URI uri )
	{
		// Name and version become empty strings rather than null.
		this( guid, "", "", uri, ConnectionType.Unspecified);
	}
	
	/** Create a queried server */
	public QueriedServer( String guid, String name, String version, URI uri, ConnectionType connectionType )
	{
		this.guid = guid;
		this.name = name;
		this.version = version;
		this.uri = uri;
		this.connectionType = connectionType;
	}
	
	public String getGuid() { return guid; }
	
	public void setGuid( String guid ) { this.guid = guid; }
	
	public String getName() { return name; }
	
	public void setName( String name ) { this.name = name; }
	
	public String getVersion() { return version; }
	
	public void setVersion( String version ) { this.version = version; }
	
	/**
	 * URI.getPort gives -1 when the URI has no port, so a null URI and a port-less URI look alike;
	 * authority host:8080 gives 8080.
	 */
	public int getPort() { return uri != null ? uri.getPort() : -1; }
	
	public URI getURI() { return uri; }

	public void setURI( URI uri ) { this.uri = uri; }
	
	public boolean isLocal() { return false; }
	
	public String toString()
	{
		// The URI and alias are not printed.
		return new StringBuilder().append( '[' ).append( getClass().getName() ).append( " name='" ).append( name ).append( "' guid='" ).append( guid ).append( "' version='" ).append( version ).append( "' connection type = '" ).append( connectionType ).append( "']" ).toString();
	}

	public ConnectionType getConnectionType() {
		return connectionType;
	}

	public String getAlias() { return alias; }

	public void setAlias( String alias ) { this.alias = alias; }
}
