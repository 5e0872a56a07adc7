package com.adobe.drive.connector.adep;

import com.adobe.csi.core.logging.Level;
import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.adep.cqdam.CqDamService;
import com.adobe.drive.connector.adep.util.ConnectionUtil;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.ICheckServerOnlineStatusHandler;
import com.adobe.drive.connector.api.request.CheckServerOnlineStatusRequest;
import com.adobe.drive.connector.api.response.CheckServerOnlineStatusResponse;
import com.adobe.drive.core.progress.IProgressMonitor;

import java.net.URI;

import org.apache.commons.httpclient.HttpClient;

public class CheckServerOnlineStatusHandler extends BaseHandler implements ICheckServerOnlineStatusHandler {
    static final Logger log = Logger.getLogger(CheckServerOnlineStatusHandler.class);

    /**
     * With one try and no wait, each scheme is probed exactly once and the sleep costs nothing.
     */
    private static final int MAX_NB_TRIES = 1;

    private static final long TIME_BETWEEN_TRIES = 0L;

    /**
     * A single HttpClient is kept for the handler's lifetime and reused on every execute.
     */
    private HttpClient client;

    public CheckServerOnlineStatusHandler(CqDamService cqDamService) {
        super(cqDamService);
        client = new HttpClient();
    }

    @Override
    public void execute(IProgressMonitor monitor, CheckServerOnlineStatusRequest request,
            CheckServerOnlineStatusResponse response) throws RemoteHandlerException {

        if (log.isLogging(Level.DEBUG)) {
            log.debug("execute with: " + cqDamService);
        }

        URI uri = request.getUri();
        // Check both the HTTP and HTTPS
        boolean onlineStatus = multipleTest("http", uri.getHost(), uri.getPort(), MAX_NB_TRIES) ||
                multipleTest("https", uri.getHost(), uri.getPort(), MAX_NB_TRIES);

        // Decide if server is online
        response.setIsOnline(onlineStatus);
    }

    /**
     * Test the connectivity to the given host with the given scheme, up to the given number of times.
     *
     * @param scheme
     *            The asked scheme (http, https)
     * @param host
     *            The hosts to query
     * @param port
     *            The port where the host listens
     * @param maxAttempts
     *            How many tries you want to test
     * @return <b>true</b> if <b>one</b> of the attempts succeeded, otherwise <b>false</b>
     */
    private boolean multipleTest(String scheme, String host, int port, int maxAttempts) {
        boolean returnStatus = false;
        for (int i = 0; i < maxAttempts; i++) {
            if (ConnectionUtil.testConnectivity(client, scheme, host, port)) {
                returnStatus = true;
                break;
            }
            // This sleep also runs after the last failed attempt. An interrupt is only logged, and
            // the thread's interrupted status stays cleared.
            try {
                Thread.sleep(TIME_BETWEEN_TRIES);
            } catch (InterruptedException e) {
                log.debug(e.getMessage());
            }
        }
        return returnStatus;
    }
}
