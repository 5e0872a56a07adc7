/*
 * Keeps one multiplexed HTTP connection per server UUID and hands out channels on it as
 * connections, behind a lazily created singleton. A connection is opened by posting to
 * "/mux/1_00/" on each of the server's URIs in turn, over http, https or both, and the open
 * request and response streams become the multiplexer's pipe. Two shared maps keyed by server UUID
 * hold the live multiplexers and the connection points with their connected flag. Timer tasks send
 * keep-alives and check frame counts, and a lost server gets a chain of delayed reconnect
 * attempts. Each state change is announced to an optional publisher.
 */
package com.adobe.versioncue.wire.connection.multiplexer;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.core.observer.IPublisher;
import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.drive.core.tracing.Trace;
import com.adobe.drive.socket.AdobeDriveSSLSocketFactory;
import com.adobe.drive.socket.AdobeDriveSocketFactory;
import com.adobe.versioncue.wire.connection.ConnectionSettings;
import com.adobe.versioncue.wire.connection.IConnection;
import com.adobe.versioncue.wire.connection.IConnectionPoint;
import com.adobe.versioncue.wire.connection.shared.exception.ConnectionException;
import com.adobe.versioncue.wire.connection.shared.exception.InvalidVersionException;
import com.adobe.versioncue.wire.connection.shared.exception.UnauthorizedException;
import com.adobe.versioncue.wire.connection.shared.timer.TriggerTimer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TimerTask;

import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.commons.httpclient.protocol.Protocol;

/**
 * The ConnectionFactoryImpl opens connections to the VersionCue Server
 *
 */

public class ConnectionFactoryImpl {
	/**
	 * Key for Trace.getDebugOption; every debug and trace log line in this class is written only
	 * when this option is on.
	 */
	private final static String DEBUG = "com.adobe.versioncue.wire.connection/debug";
	// for logging
	private final static Logger LOGGER = Logger.getLogger(ConnectionFactoryImpl.class);
	// the time (sec) after this interval the multiplex object will be checked
	private final static int MONITOR_TIME = 10;
	// the time (sec) after this interval a keepalive will be triggered 
	private final static int KEEPALIVE_TIME = 5;
	// number of retries to reconnect to vcue server before connection lost
	private final static int RETRY_COUNTER = 10;
	// reconnection will after this time (ms), if connection to the vcue server lost 
	private final static int RETRY_DELAY = 5000;
	
	static {
		// Replaces the JVM-wide commons-httpclient registrations for http and https, so every
		// HttpClient uses these socket factories; the instanceof checks keep an already installed
		// factory, and the default ports are carried over.
		Protocol p = Protocol.getProtocol("http");
		if (!(p.getSocketFactory() instanceof AdobeDriveSocketFactory)) {
			Protocol.registerProtocol("http", new Protocol("http", new AdobeDriveSocketFactory(), p.getDefaultPort()));
		}
		Protocol sslp = Protocol.getProtocol("https");
		if (!(sslp.getSocketFactory() instanceof AdobeDriveSSLSocketFactory)) {
			Protocol.registerProtocol("https", new Protocol("https", new AdobeDriveSSLSocketFactory(), sslp.getDefaultPort()));
		}
	}

	/**
	 * @see ConnectionFactoryImpl
	 */
	public static synchronized ConnectionFactoryImpl getInstance() {
		// The constructor stores itself in instance, so the result of new is not needed; the class
		// lock keeps a second factory, with its own timers and shutdown hook, from being created.
		if(instance==null) {
			new ConnectionFactoryImpl();
		}
		return instance;
	}
	
	private Map<String, Multiplexer> multiplexerMapping;
	private Map<String, ConnectionPointDelegate> connectionPoints;
	private TimerTask aliveTrigger;
	private TimerTask monitorTask;
	private IPublisher publisher;
	private static ConnectionFactoryImpl instance;
	
	/**
	 * initiated the multiplex mapping and install the shutdown hook
	 */
	private ConnectionFactoryImpl() {
		instance=this;
		// Map of server UUID to multiplexer, read and written by callers and timer threads; each
		// overridden method locks on the map itself, and values() returns a copy so the timer
		// loops iterate without holding the lock.
		this.multiplexerMapping = new HashMap<String, Multiplexer>() {
			public synchronized Multiplexer get(Object key) {
				return super.get(key);
			}
			public synchronized Multiplexer put(String key, Multiplexer value) {
				return super.put(key, value);
			}
			public synchronized Multiplexer remove(Object key) {
				return super.remove(key);
			}
			public synchronized Collection<Multiplexer> values() {
				Collection<Multiplexer> values = null;
				do {
					try { // this is a workaround, because values() throw ConcurrentModificationException (there is a timing issue)
						values = new ArrayList<Multiplexer>(super.values());
					} catch (ConcurrentModificationException e) {
					}
				} while (values == null);
				return values;
			};
		};
		// Server UUID to delegate; an entry stays here while its multiplexer is removed during
		// reconnect attempts, which is how the retry task finds the credentials and URIs again.
		this.connectionPoints = Collections.synchronizedMap(new HashMap<String, ConnectionPointDelegate>());
		// to keep alive we need a periodically timer
        this.aliveTrigger = new TimerTask() {
			@Override
			public void run() {
				keepAliveTrigger();
			}
		};
		TriggerTimer tt = TriggerTimer.getTriggerTimer();
        // Keep-alive interval passed as 5 × 1000 = 5000.
        tt.addTimerTask(this.aliveTrigger, KEEPALIVE_TIME * 1000);
        // to monitor the multiplexer we also need a periodically timer
        this.monitorTask = new TimerTask() {
			@Override
			public void run() {
				monitor();
			}
			
			@Override
			public boolean cancel() {
				return super.cancel();
			};
		};
		tt.addTimerTask(this.monitorTask, MONITOR_TIME * 1000);
		// we install a shutdown thread
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				shutDown();
			}
		});
	}

	/**
	 * Retrieve a open Connection to the connectionPoint
	 * @param connectionPoint the connection point (vcue server)
	 * @param createConnectionParams some additional params for creating the connection
	 * @return return the channel/connection
	 * @throws ConnectionException
	 */
	public synchronized IConnection getConnection(IConnectionPoint connectionPoint, Map<String, String> createConnectionParams, ConnectionType connectionType) throws ConnectionException {
		// A missing publisher is only logged; the connection is still made, but no connection
		// events are sent.
		if (this.publisher == null) {
			LOGGER.fatal("There is no Publisher registered to handle Connection-Events");
		}
		String serverUUID = connectionPoint.getServerUUID();
		if (Trace.getDebugOption(DEBUG)) {
			LOGGER.trace("get connection (channel) " + serverUUID);
		}
		ConnectionPointDelegate cpd = connectionPoints.get(serverUUID);
		// A delegate that exists but is not connected means the server is offline and reconnects
		// may be running, so the caller gets error -4 instead of a second multiplexer being
		// opened.
		if (cpd != null && !cpd.isConnected()) {
			throw new ConnectionException(-4, "HTTP not connected : "
					+ connectionPoint.getServerUUID());
		}
		Multiplexer multiplexer = multiplexerMapping.get(serverUUID);
		if (multiplexer == null) {
			// The delegate is stored only after connectServer returns, so a failed connect leaves
			// no entry; connectServer itself puts the multiplexer into the mapping.
			cpd = new ConnectionPointDelegate(connectionPoint);
			multiplexer = connectServer(cpd, createConnectionParams, connectionType);
			connectionPoints.put(serverUUID, cpd);
			if (Trace.getDebugOption(DEBUG)) {
				LOGGER.trace("multiplexer is connected with "+serverUUID);
			}
			if (this.publisher != null) {
				this.publisher.notify(IConnectionEvents.CONNECTED, serverUUID);
			}
		}
		// Each call opens a new channel on the shared multiplexer; the UUID carried in the wrapper
		// is what releaseConnection uses to find that multiplexer again.
		return new MultiplexerConnection(multiplexer.createChannel(),serverUUID);
	}

	/**
	 * Request the connection level
	 * @param connectionPoint the vcue server
	 * @param createConnectionParams some additional params for channel creation
	 * @return the new multiplexer
	 * @throws ConnectionException
	 */
	private synchronized Multiplexer connectServer(ConnectionPointDelegate connectionPoint, Map<String, String> createConnectionParams, ConnectionType connectionType) throws ConnectionException {
		// NonSSL and SSL allow three HTTP retries; any other type first tries plain http with no
		// retries, drops whatever that attempt threw, and then tries https, whose exception
		// reaches the caller.
		if (connectionType == ConnectionType.NonSSL) {
			return connectServer(connectionPoint, createConnectionParams, false, 3);
		}
		if (connectionType == ConnectionType.SSL) {
			return connectServer(connectionPoint, createConnectionParams, true, 3);
		}
		try {
			return connectServer(connectionPoint, createConnectionParams, false, 0);
		} catch(Exception e) {}
		return connectServer(connectionPoint, createConnectionParams, true, 0);
	}
	
	
	// try to connect server with non or ssl protocol
	private synchronized Multiplexer connectServer(ConnectionPointDelegate connectionPoint, Map<String, String> createConnectionParams, boolean needHttps, int retryNum) throws ConnectionException {
		if (Trace.getDebugOption(DEBUG)) {
			LOGGER.debug("Try to connect server with uuid : "+ connectionPoint.getServerUUID());
		}
		String userName = connectionPoint.getUserName();
        String password = connectionPoint.getPassword();
        String serverUUID = connectionPoint.getServerUUID();
		URI[] serverURIs = connectionPoint.getServerURIs();
		// URIs are tried in order; the first one answering 200 wins, other statuses and I/O errors
		// are logged and the next URI is tried, while a ConnectionException ends the loop at once.
		for (int i = 0; i < serverURIs.length; i++) {
			URI serverURI = serverURIs[i];
			PersPostMethod method = null;
			boolean keepOpen = false;
			try {
				URL url = null;
				if (needHttps) {
					// Only host and port come from the URI; scheme and path are replaced, and a
					// URI without a port gives -1, which URL treats as the protocol's default
					// port.
					url = new URL("https", serverURI.getHost(),
							serverURI.getPort(), "/mux/1_00/");
				} else {
					url = new URL("http", serverURI.getHost(),
							serverURI.getPort(), "/mux/1_00/");
				}
				if (Trace.getDebugOption(DEBUG)) {
					LOGGER.debug((i + 1) + ". try to connect with url: "+url.toString());
				}
				method = new PersPostMethod(url.toString());
				// Each extra parameter is sent unchanged as a request header with the same name.
				if (createConnectionParams != null) {
					for (String headerName : createConnectionParams.keySet()) {
						method.addRequestHeader(headerName, createConnectionParams.get(headerName));
					}
				}
				String currentVersion = ConnectionSettings.getInstance().getCurrentVersion();
				method.addRequestHeader("version", currentVersion);
				if (serverUUID != null) {
					method.addRequestHeader("x_server_uuid", serverUUID);
				}
				// A new client per attempt with a 5 s connect timeout; the retry handler retries
				// up to retryNum times and does not resend a request that was already sent.
				HttpClient httpclient = new HttpClient();
                httpclient.getHttpConnectionManager().getParams().setConnectionTimeout(5 * 1000);
                HttpMethodRetryHandler retryhandler = new DefaultHttpMethodRetryHandler(retryNum, false); 
    			httpclient.getParams().setParameter(HttpMethodParams.RETRY_HANDLER, retryhandler);
    			httpclient.getParams().setParameter(HttpMethodParams.CREDENTIAL_CHARSET, "UTF-8");
				// Credentials are offered for any host and realm, encoded as UTF-8.
				if (userName != null) {
                    Credentials credentials = new UsernamePasswordCredentials(userName, password);
                    httpclient.getState().setCredentials(AuthScope.ANY, credentials);
                }
				int result = httpclient.executeMethod(method);
				
				// the redirect location is read but not used
				Header locationHeader = method.getResponseHeader("location");
				if (locationHeader != null) {
					locationHeader.getValue();
				}

				// 401 and 406 are turned into their own exceptions, the 406 one carrying the
				// server's response body.
				switch (result) {
				case HttpStatus.SC_UNAUTHORIZED:
					throw new UnauthorizedException(userName);
				case HttpStatus.SC_NOT_ACCEPTABLE:
					throw new InvalidVersionException(-9, method
							.getResponseBodyAsString());
				}

				switch (result) {
				case HttpStatus.SC_OK: // 200
					if (Trace.getDebugOption(DEBUG)) {
						LOGGER.debug("Connected with url: "+url.toString());
					}
					// The request body and response body of the same POST stay open as the two
					// directions of the multiplexer pipe; keepOpen stops the finally block from
					// releasing that HTTP connection.
					OutputStream outStream = method.getRequetBodyAsStream();
					InputStream inStream = method.getResponseBodyAsStream();

                    Multiplexer multiplexer = new MonitoredMultiplexer(new ConnectionHook(connectionPoint.getServerUUID()), serverUUID, inStream, outStream);
					multiplexer.connect();
                    multiplexerMapping.put(serverUUID, multiplexer);
					// Marking the delegate connected lets getConnection hand out channels again
					// and makes pending retry tasks skip their attempt.
					connectionPoint.setConnected(true);
					keepOpen = true;
					return multiplexer;

				default:
					// Logs, for example, "HTTP 500 Internal Server Error, response body: ..." and
					// falls through to the next URI.
					StringBuilder msg = new StringBuilder();
					msg.append("HTTP ").append(result).append(' ').append(
							method.getStatusText());
					msg
							.append(", response body: ").append(
									method.getResponseBodyAsString());
					LOGGER.info(msg.toString());
					break;
				}
			} catch (HttpException e) {
				LOGGER.info(e.toString());
			} catch (MalformedURLException e) {
				LOGGER.info(e.toString());
			} catch (ConnectionException e) {
				throw e;
			} catch (IOException e) {
				LOGGER.info(e.toString());
			} finally {
				// Every attempt that did not hand its streams to a multiplexer gives its HTTP
				// connection back.
				if (method != null && !keepOpen) {
					method.releaseConnection();
				}
			}
		}
		StringBuilder msg = new StringBuilder();
		msg.append("connectServer failed for ").append(connectionPoint.getServerUUID()).append(" at ");
		for (int i = 0; i < serverURIs.length; i++) {
			msg.append(serverURIs[i]);
			if ((i + 1) < serverURIs.length) {
				msg.append(", ");
			}
		}
		throw new ConnectionException(-4, msg.toString());
	}

	/**
	 * close Connection
	 * @param connection which closed
	 */
	public void releaseConnection(IConnection connection) {
		// Connections of any other type are ignored.
		if ( connection instanceof MultiplexerConnection) {
			if (Trace.getDebugOption(DEBUG)) {
				LOGGER.debug("release conneciton (channel) "+ ((MultiplexerConnection)connection).getServerUUID());
			}
			MultiplexerChannel channel = ((MultiplexerConnection) connection).getChannel();
			Multiplexer multiplexer = multiplexerMapping.get(((MultiplexerConnection)connection).getServerUUID());
			// The multiplexer is gone, after a disconnect or a lost server, so the channel is
			// closed directly and close errors are dropped.
			if (multiplexer == null) {
				try {
					channel.close();
				} catch (IOException e1) {
				}
				return;
			}
			try {
				// If the multiplexer cannot release the channel, closing the channel itself is the
				// fallback.
				multiplexer.releaseChannel(channel);
			} catch (ConnectionException e) {
				try {
					channel.close();
				} catch (IOException e1) {
				}
			}
		}
	}

	/**
	 * Close the multiplexed connection to the connection point
	 * @param connectionPoint
	 */
	public void disconnect(IConnectionPoint connectionPoint) {
		disconnect(connectionPoint.getServerUUID());
	}

	private void disconnect(String serverUUID) {
		if (Trace.getDebugOption(DEBUG)) {
			LOGGER.debug("disconnect form server "+serverUUID);
		}
		// The flag is cleared before the multiplexer is closed; removing the delegate afterwards
		// makes any scheduled retry task find no entry and do nothing.
		ConnectionPointDelegate cpd = this.connectionPoints.get(serverUUID);
        if (cpd != null) {
        	cpd.setConnected(false);
        }
		Multiplexer multiplexer=this.multiplexerMapping.get(serverUUID);
		if(multiplexer!=null) {
			multiplexer.disconnect();
		}
		this.multiplexerMapping.remove(serverUUID); 
		this.connectionPoints.remove(serverUUID);
		if (this.publisher != null) {
			this.publisher.notify(IConnectionEvents.DISCONNECTED, serverUUID);
		}
		if (Trace.getDebugOption(DEBUG)) {
			LOGGER.debug("server is disconnected : "+serverUUID);
		}
	}

	/**
	 * This method is called, if the multiplex socket is closed, the method start a retry task 
	 */
	protected void serverConnectionLost(String serverUUID) {
		// Unlike disconnect, the delegate is kept and only marked disconnected, so getConnection
		// refuses new channels while the retry chain may reconnect.
		if (this.publisher != null) {
			this.publisher.notify(IConnectionEvents.OFFLINE, serverUUID);
		}
		ConnectionPointDelegate cpd = this.connectionPoints.get(serverUUID);
        if (cpd != null) {
        	cpd.setConnected(false);
        }
        this.multiplexerMapping.remove(serverUUID); 
        startRetryTask(serverUUID, RETRY_COUNTER);
	}

	/**
	 * Trigger all multiplexer to send keepalive frames
	 */
	private void keepAliveTrigger() {
		if (Trace.getDebugOption(DEBUG)) {
			LOGGER.debug("trigger keepalive (heartbeat)");
		}
		// Works on a copy, so a multiplexer removed during the loop is still triggered in this
		// round.
		Collection<Multiplexer> values = this.multiplexerMapping.values();
		for (Multiplexer multiplexer : values) {
			multiplexer.triggerKeepAlive();
		}
	}

	/**
	 * Trigger all multiplexer monitor methods, and log informations (about the sended frames)
	 */
	private void monitor() {
		if (Trace.getDebugOption(DEBUG)) {
			LOGGER.debug("trigger multiplexer monitor");
		}
		Collection<Multiplexer> values = this.multiplexerMapping.values();
		long receivedFrames = 0;
		long sendFrames = 0;
		for (Multiplexer multiplexer : values) {
			if (multiplexer  instanceof MonitoredMultiplexer) {
				long rf = ((MonitoredMultiplexer)multiplexer).getReceiveFrameCount();
				long sf = ((MonitoredMultiplexer)multiplexer).getSendFrameCount();
				// A positive receive count is added to the totals; otherwise the multiplexer is
				// taken as dead, closed, and handled like a lost server.
				if (rf > 0) {
					receivedFrames += rf;
					sendFrames += sf;
				} else {
					// If the multiplexer does not receive frames any more, the connection is dead
					String serverUUID = multiplexer.getServerUUID();
					if (Trace.getDebugOption(DEBUG)) {
						LOGGER.trace("disconnect called from monitor : "+serverUUID);
					}
					multiplexer.disconnect();
					serverConnectionLost(serverUUID);
				}
			}
		}
		if (Trace.getDebugOption(DEBUG)) {
			LOGGER.trace("Frame operational capacity (interval " + MONITOR_TIME + "sec) : send " + sendFrames + " received " + receivedFrames);
		}
	}

	/**
	 * Start a retry task: if the numberOfRetry is reached, the server is assumed dead. The connection will disconnected
	 * @param serverUUID server name
	 * @param numberOfRetry, the retry process will every 5 sec (RETRY_DELAY)
	 */
	private void startRetryTask(final String serverUUID, final int numberOfRetry) {
		// Each failed attempt schedules the next one with the count lowered by one; starting at 10
		// the log shows 10 - 10 + 1 = 1 of 10, then 2 of 10, until the count reaches 0 and the
		// else branch gives up.
		if (numberOfRetry > 0) {
	        TriggerTimer tt = TriggerTimer.getTriggerTimer();
	        tt.addTimerTaskRunOnce(new TimerTask() {
	    		@Override
	    		public void run() {
	    			try {
	    				ConnectionPointDelegate cpd = connectionPoints.get(serverUUID);
	    				// Skipped when the delegate was removed by an explicit disconnect or the
	    				// server is already connected again.
	    				if (cpd!=null && !cpd.isConnected()) {
	    					if (Trace.getDebugOption(DEBUG)) {
		    					LOGGER.trace("Start reconnect ("+(RETRY_COUNTER-numberOfRetry+1) +"/"+RETRY_COUNTER+") : " + serverUUID);
	    					}
		    				// Reconnects with no extra header parameters and with the connection
		    				// type the connection point originally requested.
		    				Multiplexer multiplexer = connectServer(cpd, null, cpd.getRequestConnectionType());
	    					multiplexerMapping.put(serverUUID, multiplexer);
	    					if (publisher != null) {
	    						publisher.notify(IConnectionEvents.RECONNECTED, serverUUID);
	    					}
	    					if (Trace.getDebugOption(DEBUG)) {
		    					LOGGER.debug("multiplexer is reconnected : " + serverUUID);
	    					}
		    			}
					} catch (Throwable t) {
						// able to catch runtime exception 
						if (Trace.getDebugOption(DEBUG)) {
							LOGGER.debug("try to reconnect failed ("+serverUUID+"): "+t.getMessage());
						}
						// Any failure, including the -4 from an unreachable server, schedules the
						// next attempt after another RETRY_DELAY.
						startRetryTask(serverUUID, numberOfRetry - 1);
					}
	    		}
	        }, RETRY_DELAY);
		} else {
			if (Trace.getDebugOption(DEBUG)) {
				LOGGER.trace("Reconnect failed : " + serverUUID);
			}
			// With a publisher, CONNECTION_LOST is sent first and disconnect, which also sends
			// DISCONNECTED, runs only if the delegate still exists; without one, disconnect runs
			// unconditionally.
			if (this.publisher != null) {
				this.publisher.notify(IConnectionEvents.CONNECTION_LOST, serverUUID);
				ConnectionPointDelegate cpd = this.connectionPoints.get(serverUUID);
		        if (cpd != null) {
					disconnect(serverUUID);
		        }
			} else {
				disconnect(serverUUID);
			}
		}
	}

	private synchronized void shutDown() {
		// Timers are cancelled first so no keep-alive or monitor run acts on multiplexers while
		// they are being disconnected.
		this.aliveTrigger.cancel();
		this.monitorTask.cancel();
		// copy the keys, disconnect removes entries from the mapping
		Set<String> serverUUIDs;
		// keySet is not one of the overridden methods, so the map's own lock is taken for the
		// copy; disconnect removes entries while the loop runs.
		synchronized (this.multiplexerMapping) {
			serverUUIDs = new HashSet<String>(this.multiplexerMapping.keySet());
		}
		for (String serverUUID : serverUUIDs) {
			disconnect(serverUUID);
		}
	}

	/**
	 * Register for connection events, after disconnect this connection will be closed
	 */
	public class ConnectionHook implements IConnectionHook {
		/**
		 * Bound when the multiplexer is created, so the hook reports the server it was opened for.
		 */
		private final String serverUUID;

		/**
		 * @param serverUUID
		 */
		public ConnectionHook(String serverUUID) {
			this.serverUUID = serverUUID;
		}

		@Override
		public void connected(Multiplexer multiplexer) {
		}

		@Override
		public void disconnected(Multiplexer multiplexer) {
			// A disconnect reported by the multiplexer takes the same path as the monitor:
			// OFFLINE, delegate marked disconnected, retry chain started.
			serverConnectionLost(serverUUID);
		}
	}
	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		// Runs the same cleanup as the shutdown hook if the instance is finalized.
		shutDown();
	}
	
	/*
	 * Decorate ConnectionPoint with status
	 */
	private class ConnectionPointDelegate implements IConnectionPoint {

		private final IConnectionPoint connectionPoint;
		/**
		 * False until connectServer succeeds; set false on disconnect and on a lost server, and
		 * read by getConnection and the retry tasks.
		 */
		private boolean connected;

		/**
		 * @param connection
		 */
		public ConnectionPointDelegate(IConnectionPoint connection) {
			this.connectionPoint = connection;
			this.connected = false;
		}

		/**
		 * @param connected the connected to set
		 */
		public void setConnected(boolean connected) {
			this.connected = connected;
		}

		/**
		 * @return the connected
		 */
		public boolean isConnected() {
			return this.connected;
		}

		@Override
		public String getPassword() {
			return this.connectionPoint.getPassword();
		}

		@Override
		public URI[] getServerURIs() {
			return this.connectionPoint.getServerURIs();
		}

		@Override
		public String getServerUUID() {
			return this.connectionPoint.getServerUUID();
		}

		@Override
		public String getUserName() {
			return this.connectionPoint.getUserName();
		}

		@Override
		public ConnectionType getRequestConnectionType() {
			return this.connectionPoint.getRequestConnectionType();
		}

		@Override
		public ConnectionType getActualConnectionType() {
			return this.connectionPoint.getActualConnectionType();
		}

		@Override
		public void setActualConnectionType(ConnectionType connectionType) {
			this.connectionPoint.setActualConnectionType(connectionType);
		}
	}

	/**
	 * The method is called from the framework to register a publisher for connection events 
	 */
	public void setPublisher(IPublisher publisher) {
		// Only the first publisher is kept; later ones are ignored until the current one is unset.
		if(this.publisher==null) {
			this.publisher=publisher;
		}
	}

	/**
	 * The method is called from the framework to unregister a publisher for connection events 
	 */
	public void unsetPublisher(IPublisher publisher) {
		// Compared by identity, so only the registered publisher instance can unset itself.
		if(this.publisher==publisher) {
			this.publisher=null;
		}
	}
	
}
