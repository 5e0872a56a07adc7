/*
 * Probes a server given by URI and reports its UUID and IP address. execute tries plain HTTP and
 * then HTTPS against the URI's host and port, and builds a ConnectionInfo with the request
 * credentials and the matching SSL flag. It then connects a temporary CqDamService and reads the
 * values through the private execute overload. The temporary service is disconnected in the
 * finally block whether or not the probe succeeds.
 */
package com.adobe.drive.connector.adep;

import com.adobe.csi.core.logging.Level;
import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.adep.cqdam.ConnectionInfo;
import com.adobe.drive.connector.adep.cqdam.CqDamService;
import com.adobe.drive.connector.adep.util.ConnectionUtil;
import com.adobe.drive.connector.api.exception.RemoteAuthenticationFailureException;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.exception.RemoteSystemNotFoundException;
import com.adobe.drive.connector.api.handler.IGetServerInfoHandler;
import com.adobe.drive.connector.api.request.GetServerInfoRequest;
import com.adobe.drive.connector.api.response.GetServerInfoResponse;
import com.adobe.drive.core.progress.IProgressMonitor;

import java.net.URI;
import java.net.UnknownHostException;

import org.apache.commons.httpclient.HttpClient;

/**
 * ADEPConnector GetServerInfoHandler.
 */
public class GetServerInfoHandler extends BaseHandler implements IGetServerInfoHandler {

    /** Class logger */
    static final Logger log = Logger.getLogger(GetServerInfoHandler.class);
    
    /**
     * One HttpClient is created per handler and reused for every connectivity probe this handler
     * makes.
     */
    private HttpClient client; 
    
    public GetServerInfoHandler(CqDamService cqDamService) {
        super(cqDamService);
        this.client = new HttpClient();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void execute(IProgressMonitor monitor, GetServerInfoRequest request, GetServerInfoResponse response)
            throws RemoteHandlerException {
		if (log.isLogging(Level.DEBUG)) {
			log.debug("execute with: " + cqDamService);
		}
		CqDamService tmpService = new CqDamService();
		try {
			URI uri = request.getUri();
			// Check http protocol
			ConnectionInfo connectionInfo = null;
			// HTTP is tried first, so a server reachable on both protocols is recorded as non-SSL.
			if (ConnectionUtil.testConnectivity(client,"http", uri.getHost(), uri.getPort())) {
				connectionInfo = new ConnectionInfo(request.getUserName(), request.getUserPassword(), uri, false);
			} else if (ConnectionUtil.testConnectivity(client,"https", uri.getHost(), uri.getPort())) {
					connectionInfo = new ConnectionInfo(request.getUserName(), request.getUserPassword(), uri, true);
			} else {
				String server = uri.getHost() + ":" + uri.getPort();
				String msg = "Server: " + server + " is unreachable.";
				log.error(msg);
				// This exception is itself caught by the generic Exception clause below and
				// rethrown as a new RemoteHandlerException with the same message and this
				// exception as cause.
				throw new RemoteHandlerException(msg);
			}
	        tmpService.connect(connectionInfo);
			execute(tmpService, connectionInfo, response);
		} catch (RemoteAuthenticationFailureException e) {
			// Authentication failure, a missing remote system and an unknown host are logged and
			// swallowed, so execute returns normally without this handler having set a UUID or IP
			// address.
			log.error(e.getMessage(), e);
		} catch (RemoteSystemNotFoundException e) {
			log.error(e.getMessage(), e);
		} catch (UnknownHostException e) {
			log.error(e.getMessage(), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			throw new RemoteHandlerException(e.getMessage(), e);
		} finally {
			tmpService.disconnect();
		}
	}


	private void execute(CqDamService service, ConnectionInfo connectionInfo, GetServerInfoResponse response) 
			throws UnknownHostException {
		// The IP address is read before the UUID; an UnknownHostException here returns to the
		// public execute before either response value is set.
		String remoteIpAddress = connectionInfo.getIpAddress();
		String uuid = service.getServerUUID();
		if (log.isLogging(Level.INFO)) {
			log.info("uuid: " + uuid 
					+ ", remoteIpAddress: " + remoteIpAddress
					);
		}
		response.setUuid(uuid);
		response.setIpAddress(remoteIpAddress);
	}
}
