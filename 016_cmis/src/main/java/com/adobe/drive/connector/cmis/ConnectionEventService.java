/*
 * Checks on a background thread whether the CMIS repository is reachable and reports transitions
 * to connection observers, passing them the uuid given to setUuid. Adding an observer starts the
 * checker thread, or a new one if the previous thread has ended; the thread waits while no
 * observer is registered. Each pass feeds proxy availability into a three-state machine that fires
 * events and switches between a 30-second and a 5-second check interval. stop() wakes, interrupts
 * and joins the thread, then clears observers and resets the state.
 */
package com.adobe.drive.connector.cmis;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.api.event.IConnectionEventObserver;
import com.adobe.drive.connector.cmis.client.CMISProxy;

import java.util.HashSet;
import java.util.Set;

public class ConnectionEventService<K extends HandlerFactory, V extends CMISProxy>
		implements Runnable {
	private static final Logger LOGGER = Logger
			.getLogger(ConnectionEventService.class);
	private static final int CONNECTION_STATUS_CHECK_INTERVAL = 30000; // 30 sec
	private static final int CONNECTION_STATUS_QUICK_CHECK_INTERVAL = 5000; // 5 sec
	/**
	 * Current pause between checks, switched by processConnectionStatus.
	 */
	private int sleepTime = CONNECTION_STATUS_CHECK_INTERVAL;

	private Set<IConnectionEventObserver> connectionEventObservers;

	K factory;

	private String uuid = null;
	private volatile boolean stop = false;
	private Thread connectionCheckerThread = new Thread(this);

	private static final int CONNECTION_RETRY_TIMES = 5;
	/**
	 * Counts failed checks made while INTERRUPTED.
	 */
	private int connectionRetryCounter = 0;

	private enum ConnectionStatus {
		CONNECTED, INTERRUPTED, TERMINATED;
	}

	private ConnectionStatus connectionStatus = ConnectionStatus.CONNECTED;

	public ConnectionEventService(K factory) {
		this.factory = factory;

		connectionEventObservers = new HashSet<IConnectionEventObserver>();
	}

	public void addObserver(IConnectionEventObserver observer) {
		synchronized (connectionEventObservers) {
			connectionEventObservers.add(observer);
			// Wakes a checker thread that is waiting for its first observer.
			connectionEventObservers.notifyAll();
			switch (connectionCheckerThread.getState()) {
			case NEW:
				connectionCheckerThread.start();
				break;
			// A finished thread cannot be restarted, so a new one is made. The flag is cleared
			// because a TERMINATED event sets it and ends the previous run loop.
			case TERMINATED:
				stop = false;
				connectionCheckerThread = new Thread(this);
				connectionCheckerThread.start();
				break;
			default:
				break;
			}
		}
	}

	public void removeObserver(IConnectionEventObserver observer) {
		synchronized (connectionEventObservers) {
			connectionEventObservers.remove(observer);
		}
	}

	@Override
	public void run() {
		while (!stop && !(Thread.interrupted())) {
			synchronized (connectionEventObservers) {
				while (connectionEventObservers.isEmpty() && !stop) {
					try {
						connectionEventObservers.wait();
					} catch (InterruptedException ie) {
						ie.printStackTrace();
					}
				}
			}
			boolean isConnectionOk = getConnectionStatus();
			processConnectionStatus(connectionStatus, isConnectionOk);
			try {
				Thread.sleep(sleepTime);
			} catch (InterruptedException e) {
				LOGGER.debug("sleep interrupted.");
			}
		}
	}

	public void stop() {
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
		stop = false;
	}

	public void setUuid(String id) {
		uuid = id;
	}

	/**
	 * A missing proxy counts as unreachable.
	 */
	private boolean getConnectionStatus() {
		CMISProxy proxy = factory.getSession().getCMISProxy();
		if (proxy == null) {
			return false;
		}
		return proxy.isAvailable();
	}

	/**
	 * On a first failure while CONNECTED, the state becomes INTERRUPTED and checks move to every 5
	 * s. The next five failures only raise the counter from 0 to 5; the one after that, with the
	 * counter at 5, fires TERMINATED and resets the counter. Any success from INTERRUPTED or
	 * TERMINATED fires CONNECTED and restores the 30 s interval.
	 */
	private synchronized void processConnectionStatus(
			ConnectionStatus previousConnectionStatus, boolean connectionOk) {
		switch (previousConnectionStatus) {
		case CONNECTED:
			if (!connectionOk) {
				connectionStatus = ConnectionStatus.INTERRUPTED;
				fireConnectionEvent(ConnectionStatus.INTERRUPTED);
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
					++connectionRetryCounter;
				} else {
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

	private void fireConnectionEvent(ConnectionStatus eventType) {
		LOGGER.debug("connection status changed to " + eventType);
		Set<IConnectionEventObserver> observers;
		synchronized (connectionEventObservers) {
			// A copy is taken under the lock so callbacks run without holding it and may add or
			// remove observers.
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
				// Ends the run loop after this pass; a later addObserver starts a new thread.
				stop = true;
			default:
				break;
			}
		}
	}

	/**
	 * Puts the state machine back to CONNECTED with no retries counted, ready for a restart.
	 */
	private void cleanUp() {
		connectionEventObservers.clear();
		connectionRetryCounter = 0;
		connectionStatus = ConnectionStatus.CONNECTED;
	}
}
