/*
 * Runs a one-connection HTTP peer on a loopback port that answers any request with a fixed chunked
 * 200 response, then executes a PersPostMethod against it through HttpClient and checks the status
 * and the decoded body.
 */
package com.adobe.versioncue.wire.connection.multiplexer;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.apache.commons.httpclient.HttpClient;
import org.junit.Test;

/**
 * The chunked response to the multiplexer's POST is decoded.
 */
public class PersPostMethodTest {

    @Test
    public void chunkedResponseIsDecoded() throws Exception {
        // Port 0 takes any free port, read back below through getLocalPort; the backlog is 1 and
        // only loopback is bound.
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread peer = new Thread() {
            public void run() {
                try {
                    Socket s = server.accept();
                    InputStream in = s.getInputStream();
                    int state = 0; // reads the request head up to its empty line
                    while (state < 4) {
                        int c = in.read();
                        // Counts consecutive CR or LF bytes; four in a row is the "\r\n\r\n" that
                        // ends the head, and any request body is left unread.
                        state = (c == '\r' || c == '\n') ? state + 1 : 0;
                    }
                    OutputStream out = s.getOutputStream();
                    // Two chunks of 5 and 6 bytes ("hello", " world"), the second with an
                    // extension the decoder must skip, then the zero chunk that ends the body.
                    out.write(("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n"
                            + "5\r\nhello\r\n6;ext=1\r\n world\r\n0\r\n\r\n").getBytes("US-ASCII"));
                    out.flush();
                    s.close();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        };
        peer.start();
        PersPostMethod method = new PersPostMethod("http://" + InetAddress.getLoopbackAddress().getHostAddress()
                + ":" + server.getLocalPort() + "/wire");
        assertEquals(200, new HttpClient().executeMethod(method));
        assertEquals("hello world", method.getResponseBodyAsString());
        // Waits for the peer to close its socket before the server socket is closed.
        peer.join();
        server.close();
    }
}
