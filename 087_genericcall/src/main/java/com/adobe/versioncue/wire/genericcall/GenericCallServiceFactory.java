/*
 * Builds generic call services: both static methods turn their inputs into a connection point
 * through ExecutionFactory and wrap it in a new GenericCallService, so every call returns a fresh
 * instance.
 */
package com.adobe.versioncue.wire.genericcall;

import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.versioncue.wire.execution.ExecutionFactory;
import com.adobe.versioncue.wire.genericcall.internal.GenericCallService;

import java.net.URI;

public class GenericCallServiceFactory {
  
  /**
   * Derives the connection point from the mount point alone.
   */
  public static IGenericCallService getGenericCallService(IMountPoint mp) {
    return new GenericCallService(ExecutionFactory.createConnectionPoint(mp));
  }
  
  /**
   * Hands the server URIs, workspace and session identifiers and connection type unchanged to
   * ExecutionFactory.
   */
  public static IGenericCallService getGenericCallService(URI[] serverURIs, String wsguid, String usessionId, String workspaceInstanceId, ConnectionType type) {
    return new GenericCallService(ExecutionFactory.createConnectionPoint(serverURIs, wsguid, usessionId, workspaceInstanceId, type));
  }
}
