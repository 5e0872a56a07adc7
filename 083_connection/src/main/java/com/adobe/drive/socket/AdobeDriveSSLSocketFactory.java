package com.adobe.drive.socket;

import org.apache.commons.httpclient.protocol.SSLProtocolSocketFactory;

/**
 * The SSL socket factory the wire connection registers for "https"; it opens the sockets with
 * the JVM's default SSL context, as commons-httpclient does by default.
 */
public class AdobeDriveSSLSocketFactory extends SSLProtocolSocketFactory
{
}
