package com.adobe.drive.vcdetector;

import com.adobe.drive.connector.api.ConnectionType;

import java.net.URI;

/**
 * Read-only description of a server; setters exist only on implementing classes, so changing a
 * server needs the concrete type.
 */
public interface IServerInfo {
  /** Server installation unique GUID */
  public String getGuid();
  
  /** Server name */
  public String getName();
  
  /** Server version */
  public String getVersion();
  
  /** Server port */
  public int getPort();
  
  /** Server URI */
  public URI getURI();
  
  /** Tell whether or not it's a local server, i.e. running on local machine */
  public boolean isLocal();

  /** Server connection type */
  public ConnectionType getConnectionType();

  /** Local name the user gave the server, or null if none */
  public String getAlias();
}
