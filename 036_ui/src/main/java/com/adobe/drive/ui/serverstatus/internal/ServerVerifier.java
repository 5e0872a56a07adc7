/*
 * Fetches and parses the details document of one server over HTTP. verify cuts the given address
 * down to the part after its scheme and sends a single GET to the serverdetails path, with a 5000
 * ms connect timeout and no retries. It maps any status other than 200 to a DriveException. A 200
 * response body goes through ServerDetailsParser, and the result is given a versioncue URI built
 * from the same address. Each failure leaves as a DriveException, and the connection is released
 * whether the call succeeds or fails.
 */
package com.adobe.drive.ui.serverstatus.internal;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.ui.serverstatus.ServerInfo;

import java.io.IOException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.UnknownHostException;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.params.HttpMethodParams;

/**
 * The server verifier performs a single verification.
 */
public class ServerVerifier {

    private static Logger logger = Logger.getLogger(ServerVerifier.class);

    public ServerInfo verify(String urlStr) throws DriveException {
        logger.trace("Verifying server " + urlStr);
        HttpClient httpClient = new HttpClient();
        // Zero retries, and requests already sent are not retried, so a failed request is
        // attempted once only.
        httpClient.getParams().setParameter(HttpMethodParams.RETRY_HANDLER,
                new DefaultHttpMethodRetryHandler(0, false));

        // This sets only the time allowed to open the connection; no read timeout is set here.
        httpClient.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT,
                new Integer(5000));// milliseconds

        GetMethod method = null;
        try {
            registerSocketFactory();

            // Create a method instance.
            method = new GetMethod("http://" + stripScheme(urlStr)
                    + "/serverdetails/1_00/");
            method.setDoAuthentication(true);

            // Execute the method.
            int statusCode = httpClient.executeMethod(method);

            // A 401 gives PROVIDER_UNAUTHORIZED. Every other status apart from 200, including
            // other 2xx codes, gives PROVIDER_IO_ERROR with the status in the message.
            if (statusCode != HttpStatus.SC_OK) {
                // 401: {unauthorized invalid-authentication}
                if (statusCode == HttpStatus.SC_UNAUTHORIZED) {
                    throw new DriveException(ErrorCodeEnum.PROVIDER_UNAUTHORIZED,
                            "credentials invalid");
                } else {
                    throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, "HTTP Error "
                            + statusCode);
                }

            }

            // The body read is capped at 4096 bytes.
            String serverXml = method.getResponseBodyAsString(4096);

            ServerDetailsParser parser = new ServerDetailsParser();
            ServerInfo serverInfo = parser.parseXml(serverXml);
            
            serverInfo.setURI(new URI("versioncue://" + stripScheme(urlStr)));
            
            return serverInfo;
        } catch (DriveException e) {
            // Rethrown unchanged so that the codes set above and by the parser are not rewrapped
            // by the Throwable catch below.
            throw e;
        } catch (MalformedURLException e) {
            // These catches come before IOException because both exception types are its
            // subclasses. They map to SERVER_NOT_FOUND rather than PROVIDER_IO_ERROR.
            throw new DriveException(ErrorCodeEnum.SERVER_NOT_FOUND, e.getLocalizedMessage());
        } catch (UnknownHostException e) {
            throw new DriveException(ErrorCodeEnum.SERVER_NOT_FOUND, e.getLocalizedMessage());
        } catch (ConnectException e) {
            throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, e.getLocalizedMessage());
        } catch (IOException e) {
            throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, e.getLocalizedMessage());
        } catch (Throwable t) {
            // This catches runtime exceptions too. A null urlStr fails in stripScheme and ends
            // here as PROVIDER_IO_ERROR.
            throw new DriveException(ErrorCodeEnum.PROVIDER_IO_ERROR, t.getLocalizedMessage());
        } finally {
            if (method != null) {
                method.releaseConnection();
            }
        }
    }

    private String stripScheme(String urlStr) {
        if (urlStr.indexOf("://") > -1) {
            return urlStr.substring(urlStr.indexOf("://") + 3);
        } else {
            return urlStr;
        }
    }

    private void registerSocketFactory() {
        // no custom socket factory is registered
    }

}
