/*
 * Creates base services, each wrapping a new connection point from ExecutionFactory, built either
 * from a mount point or from server URIs, a server id, credentials and connection type. Every call
 * returns a new BaseService.
 */
package com.adobe.versioncue.wire.base;

import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.versioncue.wire.base.internal.BaseService;
import com.adobe.versioncue.wire.execution.ExecutionFactory;

import java.net.URI;

public class BaseServiceFactory
{
    public static IBaseService getBaseService( IMountPoint mountPoint )
    {
        return new BaseService( ExecutionFactory.createConnectionPoint( mountPoint ) );
    }

    /**
     * Passes the URIs, server id, credentials and connection type straight to ExecutionFactory
     * unchanged.
     */
    public static IBaseService getBaseService( URI[] uRIs, String serverUid, String username, String password,
        ConnectionType connectionType )
    {
        return new BaseService( ExecutionFactory.createConnectionPoint( uRIs, serverUid, username, password,
            connectionType ) );
    }

}
