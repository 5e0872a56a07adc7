/*
 * Fills a connection-details response from the CMIS proxy's host, the repository description and
 * the session's connection type, plus a fixed free-space value. Nothing is caught here, so proxy
 * failures go straight to the caller.
 */
package com.adobe.drive.connector.cmis.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.IGetConnectionDetailsHandler;
import com.adobe.drive.connector.api.request.GetConnectionDetailsRequest;
import com.adobe.drive.connector.api.response.GetConnectionDetailsResponse;
import com.adobe.drive.connector.cmis.HandlerFactory;
import com.adobe.drive.connector.cmis.client.model.Repository;
import com.adobe.drive.core.progress.IProgressMonitor;

import java.util.ArrayList;
import java.util.List;

public class GetConnectionDetailsHandler extends Handler implements IGetConnectionDetailsHandler {

    private static final Logger LOGGER = Logger.getLogger(GetConnectionDetailsHandler.class);
    /**
     * Long.MAX_VALUE is reported as the free space for every connection; the server is never asked
     * for this value.
     */
    private static long FREE_DISK_SPACE = Long.MAX_VALUE;

    public GetConnectionDetailsHandler(HandlerFactory factory) {
        super(factory);
    }

    @Override
    public void execute(IProgressMonitor monitor, GetConnectionDetailsRequest request, GetConnectionDetailsResponse response) throws RemoteHandlerException {
        LOGGER.debug("-->In()");
        List<String> hostsList = new ArrayList<String>();
        hostsList.add(this.getCMISProxy().getHost());
        response.setHostNames((hostsList));

        List<String> addressesList = new ArrayList<String>();
        // The same host string is reported as both the host name and the IP address, and no name
        // lookup is done here.
        addressesList.add(this.getCMISProxy().getHost());
        response.setIpAddresses(addressesList);

        response.setFreeDiskSpace(FREE_DISK_SPACE);

        final Repository repository = this.getCMISProxy().getRepository();
        // The repository's product version fills the build version, its name the server name, its
        // product name the server version, and its id the UUID.
        response.setBuildVersion(repository.getProductVersion());

        response.setServerName(repository.getRepositoryName());

        response.setServerVersion(repository.getProductName());

        response.setUuid(repository.getRepositoryId());

        response.setConnectionType(this.getSession().getConnectionType());

        LOGGER.debug("-->Out()");
    }
}
