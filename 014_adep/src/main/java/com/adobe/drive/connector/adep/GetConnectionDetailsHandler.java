/*
 * Answers a connection-details request by copying values from CqDamService's ConnectionInfo into
 * the response. These values are the SSL or plain connection type, the single host name and IP
 * address, the server UUID, fixed disk-space figures and the server version. The server name comes
 * from the user-entered URI in the request's custom parameters when present, and from the
 * connection host otherwise. The version is fetched by an HTTP GET through HttpHelper's client,
 * with a localized fallback label when it cannot be read.
 */
package com.adobe.drive.connector.adep;

import com.adobe.csi.core.logging.Level;
import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.adep.cqdam.ConnectionInfo;
import com.adobe.drive.connector.adep.cqdam.CqDamService;
import com.adobe.drive.connector.adep.helper.HttpHelper;
import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.IGetConnectionDetailsHandler;
import com.adobe.drive.connector.api.request.GetConnectionDetailsRequest;
import com.adobe.drive.connector.api.response.GetConnectionDetailsResponse;
import com.adobe.drive.core.metadata.CustomParameters;
import com.adobe.drive.core.progress.IProgressMonitor;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.util.Collections;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.io.IOUtils;

/**
 * GetConnectionDetails Handler
 */
public class GetConnectionDetailsHandler extends BaseHandler implements
        IGetConnectionDetailsHandler {

    /** Class logger */
    static final Logger log = Logger.getLogger(GetConnectionDetailsHandler.class);

    /** Free disk space constant */
    private static final long FREE_DISK_SPACE = Long.MAX_VALUE;

    /** Used disk space constant */
    private static final long USED_DISK_SPACE = 0;

    /**
     * user input URI parameter name, carrying the server name or URL
     * entered by the user.
     */
    private static final String USER_INPUT_URI = "userInputURI";
    
    /** cq5 product info path */
    private static final String VERSION_PATH = "/libs/cq/core/productinfo/version";

	public GetConnectionDetailsHandler(CqDamService cqDamService) {
		super(cqDamService);
	}

	/**
     * {@inheritDoc}
     */
    @Override
    public void execute(IProgressMonitor monitor, GetConnectionDetailsRequest request,
            GetConnectionDetailsResponse response) throws RemoteHandlerException {
		if (log.isLogging(Level.DEBUG)) {
			log.debug("execute with: " + cqDamService);
		}
		try {
			// An UnknownHostException from the calls below ends the request as
			// RemoteHandlerException; values already set on the response stay set.
			ConnectionInfo connectionInfo = cqDamService.getConnectionInfo();
			// we see if we are under http or https
            response.setConnectionType(connectionInfo.getUseSSL() ? ConnectionType.SSL : ConnectionType.NonSSL);
            response.setHostNames(Collections.singletonList(connectionInfo.getHost()));
			String remoteIpAddress = connectionInfo.getIpAddress();
			String uuid = cqDamService.getServerUUID();
            String serverName = getServerName(request.getCustomParameters());
			if (log.isLogging(Level.INFO)) {
				log.info("uuid: " + uuid 
						+ ", remoteHost: " + connectionInfo.getHost()
						+ ", remoteIpAddress: " + remoteIpAddress
						+ ", remotePort: " + connectionInfo.getPort()
						+ ", serverName: " + serverName);
			}
            response.setServerName(serverName);
			response.setIpAddresses(Collections.singletonList(remoteIpAddress));
			response.setUuid(uuid);
            // Disk space is not measured: the response always reports Long.MAX_VALUE free and zero
            // used.
            response.setFreeDiskSpace(FREE_DISK_SPACE);
            response.setUsedDiskSpace(USED_DISK_SPACE);
            // getServerVersion performs a network request every time connection details are asked
            // for.
            response.setServerVersion(getServerVersion());
		} catch (UnknownHostException e) {
			log.error(e.getMessage(), e);
			throw new RemoteHandlerException(e.getMessage());
		}
	}

	@SuppressWarnings("unchecked")
    private String getServerName(CustomParameters customParameters) {
        try {
            // Without custom parameters, or without the userInputURI key, control falls through to
            // the connection host at the end.
            if (customParameters != null && customParameters.containsParameter(USER_INPUT_URI)) {
                String input = (String) customParameters.get(USER_INPUT_URI);
                String inputURI = null;
                if (input != null && !input.startsWith("https://") && !input.startsWith("http://") 
                        && !input.startsWith("adep://") && !input.startsWith("cq://")) {
                    inputURI = "http://"+ input;
                } else {
                    // it's null or starts with a known scheme
                    inputURI = input;
                }
                // A parameter that is present but null also falls back to the connection host.
                return inputURI != null ? new URI(inputURI).getHost() : cqDamService.getConnectionInfo().getHost();
            }
        } catch (URISyntaxException e) {
            // Malformed input is only logged, and the method then returns the connection host
            // instead.
            log.error(e.getMessage(), e);
        }
        return cqDamService.getConnectionInfo().getHost();
    }

    /**
     * @return the AEM server version or the "version.undefined" label if not found
     */
    @SuppressWarnings("resource")
    private String getServerVersion() {
        HttpHelper httpHelper = new HttpHelper(cqDamService);
        HttpClient client = httpHelper.getHttpClient();
        GetMethod getMethod = null;
        try {
            // The path is relative, so Commons HttpClient takes the target host from the client's
            // host configuration.
            getMethod = new GetMethod(VERSION_PATH);
            // Redirects are not followed, so a redirect status such as 302 counts as a failure and
            // leads to the fallback label.
            getMethod.setFollowRedirects(false);
            int statusCode = client.executeMethod(getMethod);
            if (statusCode != HttpStatus.SC_OK) {
                // well get output only when a page is found
                log.error("Failed to GET the path: "+ VERSION_PATH + " statusCode: " + statusCode);
            } else{
                // The whole response body becomes the version text, read by IOUtils with the
                // platform default charset.
                String version = IOUtils.toString(getMethod.getResponseBodyAsStream());
                return version;
            }
        } catch (HttpException e) {
            // not important
            log.debug(e.getMessage());
        } catch (IOException e) {
            // not important
            log.debug(e.getMessage());
        } finally {
            if (getMethod != null) {
                // The connection is released on every path, including after the return of a
                // successful read.
                getMethod.releaseConnection();
            }
        }
        // Reached on a non-200 status or on an HTTP or I/O error; the label comes from getLabels()
        // without a locale, not from a request locale.
        return cqDamService.getLabels().getString("version.undefined");
    }
}
