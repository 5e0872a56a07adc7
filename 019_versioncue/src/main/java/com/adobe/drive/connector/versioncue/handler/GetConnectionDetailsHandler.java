/*
 * Answers a connection-details request by asking the Version Cue base service for its server
 * details map and copying selected entries onto the response. The factory given at construction
 * supplies both the base service and the connection point whose actual connection type is
 * reported, so it must be able to provide both before execute is called.
 */
package com.adobe.drive.connector.versioncue.handler;

import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.IGetConnectionDetailsHandler;
import com.adobe.drive.connector.api.request.GetConnectionDetailsRequest;
import com.adobe.drive.connector.api.response.GetConnectionDetailsResponse;
import com.adobe.drive.connector.versioncue.VersionCueHandlerFactory;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.versioncue.wire.base.IBaseService;
import com.adobe.versioncue.wire.base.dto.GetServerDetailsResultDTO;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Provides details of the Version Cue server.
 */
public class GetConnectionDetailsHandler implements IGetConnectionDetailsHandler {
	
    /**
     * The factory object
     */
    private final VersionCueHandlerFactory factory;

    private ConnectionType connectionType = ConnectionType.Unspecified;
    
	/**
	 * Create a new GetConnectionDetailsHandler object for the specified factory.
	 *
	 * @param factory
	 *            the factory
	 */
	public GetConnectionDetailsHandler(VersionCueHandlerFactory factory) {
		super();
		this.factory = factory;
	}

	/**
	 * @see RemoteHandler#execute(IProgressMonitor, RemoteRequest, RemoteResponse)
	 */
	public void execute(IProgressMonitor monitor, GetConnectionDetailsRequest request, GetConnectionDetailsResponse response)
			throws RemoteHandlerException {
		IBaseService baseService = factory.getBaseService();
		try {
			GetServerDetailsResultDTO detailsResultDTO = baseService.getServerDetails(monitor);
			Map<String, Object> details = detailsResultDTO.getServerDetails();

			// Each value is cast straight from the details map. A missing key puts null on the
			// response, and a value of another type throws ClassCastException.
			response.setServerName((String)details.get("sn"));
			response.setBuildVersion((String)details.get("bver"));
			response.setServerVersion((String)details.get("ver"));
			response.setUuid((String)details.get("uuid"));
			// Disk-space entries are unboxed with a default, so a missing entry reports 0 instead
			// of failing. The same local is reused for both entries.
			Long ds = (Long)details.get("dsu");
			response.setUsedDiskSpace(ds != null ? ds.longValue() : 0);
			ds = (Long)details.get("ds");
			response.setFreeDiskSpace(ds != null ? ds.longValue() : 0);
			response.setHostNames((List)details.get("hn"));
			response.setIpAddresses((List)details.get("ips"));
			response.setConnectionType(factory.getConnectionPoint().getActualConnectionType());
		} catch (IOException e) {
			// Only the message of the IOException is carried into the RemoteHandlerException; the
			// exception itself is not passed along.
			throw new RemoteHandlerException(e.getMessage());
		}
	}
}
