package com.adobe.drive.connector.adep.helper;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;

import com.adobe.drive.connector.adep.cqdam.ConnectionInfo;
import com.adobe.drive.connector.adep.cqdam.CqDamService;

/**
 * HTTP clients for the server of a connection: requests take paths relative to its host, and are
 * sent with the connection's credentials.
 */
public class HttpHelper {

	private final CqDamService cqDamService;

	public HttpHelper(CqDamService cqDamService) {
		this.cqDamService = cqDamService;
	}

	/**
	 * A client for one thread at a time.
	 */
	public HttpClient getHttpClient() {
		return configure(new HttpClient());
	}

	/**
	 * A client that several threads may use at once.
	 */
	public HttpClient getConcurrentHttpClient() {
		return configure(new HttpClient(new MultiThreadedHttpConnectionManager()));
	}

	private HttpClient configure(HttpClient client) {
		final ConnectionInfo info = cqDamService.getConnectionInfo();
		client.getHostConfiguration().setHost(info.getHost(), info.getPort(), info.getUseSSL() ? "https" : "http");
		client.getParams().setAuthenticationPreemptive(true);
		client.getState().setCredentials(new AuthScope(info.getHost(), info.getPort()),
				new UsernamePasswordCredentials(info.getUserName(), info.getPassword()));
		return client;
	}
}
