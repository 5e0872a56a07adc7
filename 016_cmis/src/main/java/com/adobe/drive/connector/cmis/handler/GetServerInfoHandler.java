/*
 * Logs in to a CMIS service when needed and reports the repository id as the server UUID, together
 * with the proxy's host and the connection type used. execute converts the request URI into an
 * HTTP URL and passes it, with the credentials, to getUUID. getUUID logs in only when the proxy
 * has no repository yet or is bound to a different service URL. The protocol that succeeded is
 * recorded in the connType field. When no login happens, connType keeps the value from an earlier
 * call, and it starts as Unspecified.
 */
package com.adobe.drive.connector.cmis.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.IGetServerInfoHandler;
import com.adobe.drive.connector.api.request.GetServerInfoRequest;
import com.adobe.drive.connector.api.response.GetServerInfoResponse;
import com.adobe.drive.connector.cmis.HandlerFactory;
import com.adobe.drive.connector.cmis.client.exception.CMISAuthenticationException;
import com.adobe.drive.connector.cmis.client.exception.CMISBadProtocolException;
import com.adobe.drive.connector.cmis.client.exception.CMISException;
import com.adobe.drive.connector.cmis.helper.GeneralHelper;
import com.adobe.drive.core.progress.IProgressMonitor;

public class GetServerInfoHandler extends Handler implements IGetServerInfoHandler {
    private static final Logger LOGGER = Logger.getLogger(GetServerInfoHandler.class);
    /**
     * Reported on every call; it changes only when a login in getUUID succeeds.
     */
    private ConnectionType connType = ConnectionType.Unspecified;

    public GetServerInfoHandler(HandlerFactory factory) {
        super(factory);
    }

    @Override
    public void execute(IProgressMonitor monitor, GetServerInfoRequest request,
            GetServerInfoResponse response) throws RemoteHandlerException {
        LOGGER.debug("-->In()");
        monitor.beginTask("get server info", 1000);
        String serviceURL = request.getUri().toString();
        // The URL always starts out in its HTTP form; getUUID switches it to HTTPS when SSL is
        // required or HTTP fails.
        serviceURL = GeneralHelper.driveToHttp(serviceURL);
        String username = request.getUserName();
        String password = request.getUserPassword();
        String uuid = getUUID(serviceURL, username, password, request.getUserConnectionType());
        response.setUuid(uuid);
        // The host comes from the proxy's current state, whether or not this call logged in.
        response.setIpAddress(getCMISProxy().getHost());
        response.setConnectionType(connType);
        monitor.done();
        LOGGER.debug("-->Out()");
    }

    private String getUUID(String serviceURL, String username, String password,
            ConnectionType userConnectionType) throws RemoteHandlerException {
        // Log in only when not connected yet or when the service URL has changed.
        if (getCMISProxy().getRepository() == null
                || !getCMISProxy().getServiceURL().equals(serviceURL)) {
            // A CMISAuthenticationException is swallowed, so the method goes on to the repository
            // check and returns the existing repository's id, or null if there is none; any other
            // CMISException becomes a RemoteHandlerException with the same message.
            try {
                // SSL requested: only HTTPS is tried, and a bad-protocol failure is reported
                // without falling back to HTTP.
                if (userConnectionType == ConnectionType.SSL) {
                    serviceURL = GeneralHelper.driveToHttps(serviceURL);
                    try {
                        getCMISProxy().login(serviceURL, username, password);
                        this.connType = ConnectionType.SSL;
                    } catch (CMISBadProtocolException e) {
                        throw new RemoteHandlerException("Failed connecting " + serviceURL
                                + " using HTTPS.");
                    }
                } else if (userConnectionType == ConnectionType.NonSSL) {
                    // NonSSL requested: only the HTTP URL is tried, with no fallback to HTTPS.
                    try {
                        getCMISProxy().login(serviceURL, username, password);
                        this.connType = ConnectionType.NonSSL;
                    } catch (CMISBadProtocolException e) {
                        throw new RemoteHandlerException("Failed connecting " + serviceURL
                                + " using HTTP.");
                    }
                } else { // Connection Type Unspecified or null
                    try {
                        // Unspecified or null: HTTP is tried first; a bad-protocol failure retries
                        // once over HTTPS, and connType records whichever protocol succeeded.
                        getCMISProxy().login(serviceURL, username, password);
                        this.connType = ConnectionType.NonSSL;
                    } catch (CMISBadProtocolException e) {
                        LOGGER.info("Failed connecting using HTTP, will try HTTPS.");
                        serviceURL = GeneralHelper.driveToHttps(serviceURL);
                        try {
                            getCMISProxy().login(serviceURL, username, password);
                            this.connType = ConnectionType.SSL;
                        } catch (CMISBadProtocolException ex) {
                            // By this point serviceURL is the HTTPS form, so that is the URL the
                            // message names.
                            throw new RemoteHandlerException("Failed connecting " + serviceURL);
                        }
                    }
                }
            } catch (CMISAuthenticationException e) {
            } catch (CMISException e) {
                // Only the message is kept; the original exception is not attached as the cause.
                throw new RemoteHandlerException(e.getMessage());
            }
        }

        // Returns the id of whatever repository the proxy holds after the login attempt, which may
        // be one from an earlier login.
        if (getCMISProxy().getRepository() != null) {
            return getCMISProxy().getRepository().getRepositoryId();
        }

        // Reached when no repository is bound, for example after a swallowed authentication
        // failure on a first connection.
        return null;
    }
}
