package com.adobe.drive.connector.adep;

import com.adobe.csi.core.logging.Level;
import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.adep.cqdam.CompositeEventService;
import com.adobe.drive.connector.adep.cqdam.ConnectionInfo;
import com.adobe.drive.connector.adep.cqdam.CqDamService;
import com.adobe.drive.connector.adep.cqdam.EventService;
import com.adobe.drive.connector.adep.util.ConnectionUtil;
import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.exception.RemoteSystemNotFoundException;
import com.adobe.drive.connector.api.handler.IConnectHandler;
import com.adobe.drive.connector.api.request.ConnectRequest;
import com.adobe.drive.connector.api.response.ConnectResponse;
import com.adobe.drive.core.progress.IProgressMonitor;

import java.net.URI;

import org.apache.commons.httpclient.HttpClient;

/**
 * Handle all connect requests to the CQ server. It can be used for both <b>https</b> and <b>http</b> CQ server
 * instances.
 */
public class ConnectHandler extends BaseHandler implements IConnectHandler {
	static final Logger log = Logger.getLogger(ConnectHandler.class);
	private HttpClient client;

	public ConnectHandler(CqDamService cqDamService) {
		super(cqDamService);
		client = new HttpClient();
	}

	@Override
	public void execute(IProgressMonitor monitor, ConnectRequest request, ConnectResponse response)
	        throws RemoteHandlerException {
		// Retrieve informations about the connection
		if (log.isLogging(Level.DEBUG)) {
			log.debug("execute with: " + cqDamService);
		}
		String userName = request.getUserName();
		String password = request.getUserPassword();
		URI uri = request.getUri();
		// Only ConnectionType.SSL counts as secure. Every other type is treated as plain http.
		boolean isSSL = request.getConnectionType() == ConnectionType.SSL;
		String uuid = request.getUuid();
		if (log.isLogging(Level.INFO)) {
			log.info("uuid: " + uuid + " uri: " + uri.toString());
		}
		// A null or empty uuid falls back to the full URI string, so the event service and the
		// response never receive an empty one.
		if (uuid == null || uuid.length() == 0) {
			uuid = uri.toString();
		}
		// Create the ConnectionInfo from the username, password and uri
		ConnectionInfo info = new ConnectionInfo(userName, password, uri, isSSL);
		// If it is a SSL connection, check if the server answers
		if (isSSL
		        && !ConnectionUtil.testConnectivity(client, "https", info.getHost(), info.getPort())) {
			// Throw a exception to inform the FW that we were unable to connect
			throw new RemoteSystemNotFoundException("Failed to connect to repository with scheme: https");
		}
		// Connect to host
		cqDamService.connect(info);
		// Fill the response with services we offer
		response.setCapabilities(cqDamService.getCapabilities());
		response.setStateChecker(cqDamService.getStateChecker());
		EventService eventService = cqDamService.getEventService();
		// The uuid is set on the event service before the service is exposed through the response.
		eventService.getConnectionEventService().setUuid(uuid);
		// Repository events and workflow events reach the client through one composite service.
		// The repository service is added first with true, and the workflow service with false.
		CompositeEventService ces = new CompositeEventService();
		ces.add(eventService, true);
		ces.add(cqDamService.getWorkflowEventService(), false);
		response.setEventService(ces);
		response.setUuid(uuid);
	}
}
