package com.adobe.drive.connector.adep.cqdam;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.adep.helper.HttpHelper;
import com.adobe.drive.connector.api.event.IConnectionEventObserver;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.HeadMethod;

/**
 * Polls the server on a daemon thread and tells connection observers when the link drops, recovers
 * or is given up. The thread starts on the first addObserver, and after stop() it is never started
 * again.
 */
public class ConnectionEventService implements Runnable {

    private static final Logger LOGGER = Logger.getLogger(ConnectionEventService.class);

    static final Logger log = Logger.getLogger(ConnectionEventService.class);

    /**
     * Both intervals are in milliseconds: 30 s while connected, 5 s while the connection is down.
     */
    private static final int CONNECTION_STATUS_CHECK_INTERVAL = 30000;

    private static final int CONNECTION_STATUS_QUICK_CHECK_INTERVAL = 5000;

    private int sleepTime = CONNECTION_STATUS_CHECK_INTERVAL;

    private Set<IConnectionEventObserver> connectionEventObservers;

    private String uuid = null;

    private HttpClient client;

    private volatile boolean stop = false;

    /** The thread checking for connections. */
    private final Thread connectionCheckerThread;

    private enum ConnectionStatus {
        CONNECTED, INTERRUPTED, TERMINATED;
    }

    /**
     * Number of failed checks tolerated while INTERRUPTED. With 5, TERMINATED fires on the seventh
     * consecutive failed check: one to leave CONNECTED, five counted retries, then one at the
     * limit. At the quick interval that is about 30 s after the first failure.
     */
    private static final int CONNECTION_RETRY_TIMES = 5;

    private int connectionRetryCounter = 0;

    private ConnectionStatus connectionStatus = ConnectionStatus.CONNECTED;

    /**
     * Constructs a new connection event service instance.
     * 
     * @param cqDamService
     *            The {@link CqDamService} instance.
     */
    public ConnectionEventService(CqDamService cqDamService) {
        connectionEventObservers = new HashSet<IConnectionEventObserver>();
        connectionCheckerThread = new Thread(this);
        connectionCheckerThread.setDaemon(true);
        HttpHelper httpHelper = new HttpHelper(cqDamService);
        client = httpHelper.getConcurrentHttpClient();
    }

    /**
     * Adds the specified observer.
     * 
     * @param observer
     *            The observer to add.
     */
    public void addObserver(IConnectionEventObserver observer) {
        synchronized (connectionEventObservers) {
            connectionEventObservers.add(observer);
            // Wakes the checker thread if it is parked waiting for its first observer.
            connectionEventObservers.notifyAll();

            // Only a thread that was never started is started here; a finished thread stays
            // finished.
            switch (connectionCheckerThread.getState()) {
            case NEW:
                connectionCheckerThread.start();
                break;
            case BLOCKED:
            case RUNNABLE:
            case TERMINATED:
            case TIMED_WAITING:
            case WAITING:
            default:
                break;
            }
        }
    }

    public void start() {
        // do nothing, later to keep similar with AssetEventService.
    }

    /**
     * Removes the specified observer.
     * 
     * @param observer
     *            The observer to remove.
     */
    public void removeObserver(IConnectionEventObserver observer) {
        synchronized (connectionEventObservers) {
            connectionEventObservers.remove(observer);
        }
    }

    /**
     * Begin tests the watch state.
     */
    public void run() {
        while (!stop && !Thread.interrupted()) {
            synchronized (connectionEventObservers) {
                // The checker idles here while nobody listens, so no HEAD requests are sent
                // without observers. stop is rechecked so that stop() can release it.
                while (connectionEventObservers.isEmpty() && !stop) {
                    try {
                        connectionEventObservers.wait();
                    } catch (InterruptedException ie) {
                        ie.printStackTrace();
                    }
                }
            }

            // check connection events, and set to other sleep time when necessary
            final boolean isConnectionOk = getConnectionStatus();
            // The current field is passed in as the previous state; processConnectionStatus then
            // replaces it.
            processConnectionStatus(connectionStatus, isConnectionOk);

            try {
                Thread.sleep(sleepTime);
            } catch (InterruptedException ie) {
                LOGGER.debug("sleep interrupted.");
            }

        }
    }

    /**
     * Stops the watch thread and clears the observers. Only a single shot is allowed. Once this method is called, the
     * receiver cannot be reused any more.
     */
    public void stop() {
        // The order matters. The flag is set first, then a waiting thread is woken and a sleeping
        // one interrupted, and join keeps cleanUp() from running alongside the loop.
        stop = true;

        synchronized (connectionEventObservers) {
            connectionEventObservers.notifyAll();
        }
        try {
            connectionCheckerThread.interrupt();
            connectionCheckerThread.join();
        } catch (InterruptedException ie) {
            ie.printStackTrace();
        }

        cleanUp();
        // Clearing the flag does not revive the thread, because a joined thread cannot be started
        // again.
        stop = false; // reset the stop flag
    }

    /**
     * Set a uuid for the current system.
     * 
     * @param id
     *            The user defined system id.
     */
    public void setUuid(final String id) {
        this.uuid = id;
    }

    /**
     * Get the connection status by try to get the HEAD of /content/dam.json.
     * 
     * @return true if the connection is still open.
     */
    private boolean getConnectionStatus() {
        boolean status = false;
        int statusCode = -1;
        HeadMethod head = null;
        try {
            String path = "/content/dam.json";
            head = new HeadMethod(path);
            statusCode = client.executeMethod(head);
            // Only 200 counts as connected. Any other status, or any exception while executing,
            // counts as a failed check.
            status = statusCode == HttpStatus.SC_OK ? true : false;
        } catch (Exception e) {
            log.debug(e.getMessage());
        } finally {
            if (head != null) {
                // Released in finally so the connection goes back to the client even when the
                // request failed.
                head.releaseConnection();
                head = null;
            }
        }
        return status;
    }

    /**
     * According to current state and the checking result, decide what to do next.
     * 
     * @param previousConnectionStatus
     *            Current connection status.
     * @param connectionOk
     *            Last check result.
     */
    private synchronized void processConnectionStatus(final ConnectionStatus previousConnectionStatus,
            boolean connectionOk) {
        // Events fire only on transitions. Repeated failures in INTERRUPTED and repeated successes
        // in CONNECTED stay silent.
        switch (previousConnectionStatus) {
        case CONNECTED:
            if (!connectionOk) {
                connectionStatus = ConnectionStatus.INTERRUPTED;
                fireConnectionEvent(ConnectionStatus.INTERRUPTED);
                // Check again sooner while the connection is down.
                sleepTime = CONNECTION_STATUS_QUICK_CHECK_INTERVAL;
            }
            break;
        case INTERRUPTED:
            if (connectionOk) {
                connectionStatus = ConnectionStatus.CONNECTED;
                connectionRetryCounter = 0;
                fireConnectionEvent(ConnectionStatus.CONNECTED);
                sleepTime = CONNECTION_STATUS_CHECK_INTERVAL;
            } else {
                if (connectionRetryCounter < CONNECTION_RETRY_TIMES) {
                    connectionStatus = ConnectionStatus.INTERRUPTED;
                    connectionRetryCounter++;
                } else {
                    // The counter is reset so that a later outage counts from zero; sleepTime
                    // stays at the quick interval.
                    connectionRetryCounter = 0;
                    connectionStatus = ConnectionStatus.TERMINATED;
                    fireConnectionEvent(ConnectionStatus.TERMINATED);
                }
            }
            break;
        case TERMINATED:
            if (connectionOk) {
                connectionStatus = ConnectionStatus.CONNECTED;
                connectionRetryCounter = 0;
                fireConnectionEvent(ConnectionStatus.CONNECTED);
                sleepTime = CONNECTION_STATUS_CHECK_INTERVAL;
            }
            break;
        default:
            break;
        }
    }

    /**
     * Fire specified signal to all connection observers.
     * 
     * @param eventType
     *            Specified connection signal type.
     */
    private void fireConnectionEvent(ConnectionStatus eventType) {
        LOGGER.debug("connection status changed to " + eventType);
        // With no observers nothing is notified and the stop flag is left unchanged.
        final Set<IConnectionEventObserver> observers;
        synchronized (connectionEventObservers) {
            observers = new HashSet<IConnectionEventObserver>(connectionEventObservers);
        }
        for (IConnectionEventObserver observer : observers) {
            switch (eventType) {
            case CONNECTED:
                observer.recovered(uuid);
                break;
            case INTERRUPTED:
                observer.interrupted(uuid);
                break;
            case TERMINATED:
                observer.terminated(uuid);
                // stop the checker thread once the terminate signal is sent.
                stop = true;
                break;
            default:
                break;
            }
        }
    }

    /**
     * Clean up used observers and reset retry counter and status.
     */
    private void cleanUp() {
        // Leaves the service at CONNECTED with no observers and a zero retry count.
        connectionEventObservers.clear();
        connectionRetryCounter = 0;
        connectionStatus = ConnectionStatus.CONNECTED;
    }
}
