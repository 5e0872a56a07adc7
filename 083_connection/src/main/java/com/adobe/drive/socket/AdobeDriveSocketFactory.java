package com.adobe.drive.socket;

import org.apache.commons.httpclient.protocol.DefaultProtocolSocketFactory;

/**
 * The plain socket factory the wire connection registers for "http"; it opens the sockets
 * as commons-httpclient does by default, with the connect timeout of the connection parameters.
 */
public class AdobeDriveSocketFactory extends DefaultProtocolSocketFactory
{
}
