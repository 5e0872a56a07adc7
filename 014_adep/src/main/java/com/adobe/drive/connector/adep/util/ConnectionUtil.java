package com.adobe.drive.connector.adep.util;

import com.adobe.csi.core.logging.Level;
import com.adobe.csi.core.logging.Logger;

import java.io.IOException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.HeadMethod;
import org.apache.commons.httpclient.params.HttpConnectionManagerParams;

/**
 * Sends a HEAD request to a public CQ path to check that the server answers.
 */
public class ConnectionUtil {
  static final Logger log = Logger.getLogger(ConnectionUtil.class);

  private static final String PUBLIC_PATH = "/libs/cq/core/content/login.json";
  // Time in milliseconds to wait when getting connection
  private static final int CONNECTION_TIMEOUT = 5 * 1000;
  // Time in milliseconds
  private static final int SOCKET_TIMEOUT = 25 * 1000;

  public static final String HTTP_SCHEME = "http";
  public static final String HTTPS_SCHEME = "https";

  /**
   * Tests if the a basic request to CQ works.
   * 
   * @param httpClient httpClient used to pass requests to CQ
   * @param scheme      the scheme used. String value 
   * @param host        the host the connect. String value. Might be a host name or an IP.
   * @param port        the port to connect to. Int value
   * @return<ul>
   *            <li>true, if the connection has been successfully established</li>
   *            <li>false otherwise</li>
   *            </ul>
   */
  public static boolean testConnectivity(HttpClient httpClient, String scheme, String host, int port) {
    String url = scheme + "://" + host + ":" + port + PUBLIC_PATH;
    if (log.isLogging(Level.DEBUG)) {
      log.debug("testConnectivity url: " + url);
    }
    // Disable preemptive authentication
    httpClient.getParams().setAuthenticationPreemptive(false);
    // Configuring the connection/socket timeout
    HttpConnectionManagerParams pCnxManager = httpClient.getHttpConnectionManager().getParams();
    // These settings stay on the client's connection manager, so every later request through this
    // client also gets them: 5 s to connect, 25 s per read.
    pCnxManager.setConnectionTimeout(CONNECTION_TIMEOUT);
    pCnxManager.setSoTimeout(SOCKET_TIMEOUT);

    boolean ok = false;
    HeadMethod method = new HeadMethod(url);
    try {
      // Any response counts as success because the status code is not inspected. Only connection
      // or protocol failures yield false.
      httpClient.executeMethod(method);
      ok = true;
    } catch (HttpException e) {
      log.debug(e.getMessage());
    } catch (IOException e) {
      log.debug(e.getMessage());
    } finally {
      if (method != null) {
        // Returns the connection to the manager even when the request failed.
        method.releaseConnection();
      }
    }

    return ok;
  }
}
