/*
 * Builds ISearchService instances backed by SearchService. Each call creates a new service around
 * a connection point from ExecutionFactory. That connection point comes either from a mount point
 * or from remote URIs, a guid, credentials and a connection type.
 */
package com.adobe.versioncue.wire.search;

import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.versioncue.wire.execution.ExecutionFactory;
import com.adobe.versioncue.wire.search.internal.SearchService;

import java.net.URI;

public class SearchServiceFactory
{
    public static ISearchService getSearchService(IMountPoint mountPoint)
    {
        return new SearchService(ExecutionFactory.createConnectionPoint(mountPoint));
    }

    public static ISearchService getSearchService(URI[] remoteUris, String guid, String username, String password, ConnectionType connectionType)
    {
        return new SearchService(ExecutionFactory.createConnectionPoint(remoteUris, guid, username, password, connectionType));
    }
}
