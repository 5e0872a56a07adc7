package com.adobe.versioncue.webdav.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adobe.versioncue.core.config.ConfigProperties;
import com.adobe.versioncue.core.config.IConfigPropertyKeys;
import com.adobe.versioncue.launch.TestServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Scanner;

import org.eclipse.core.runtime.Platform;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * WebDAV requests on /webdav of the launched server reach the WebDAV bundle's request handler and
 * are answered by the method their HTTP method names.
 */
public class WebDavServletTest
{
    private static int port;

    @BeforeClass
    public static void startServer() throws Exception
    {
        TestServer.start();
        // the WebDAV component, which lazy activation would start with the handler's class
        Platform.getBundle("com.adobe.versioncue.webdav").start();
        port = ConfigProperties.getPropertyAsInt(IConfigPropertyKeys.SERVER_PORT);
    }

    @AfterClass
    public static void stopServer() throws Exception
    {
        TestServer.stop();
    }

    @Test
    public void optionsListsTheRegisteredMethods() throws IOException
    {
        String response = send("OPTIONS /webdav/");
        assertEquals("HTTP/1.1 200", response.substring(0, 12));
        assertTrue(response, response.contains("\r\nDAV: 1,2\r\n"));
        String allow = response.substring(response.indexOf("\r\nAllow: ") + 9);
        assertEquals(new HashSet<String>(Arrays.asList("OPTIONS", "HEAD", "GET", "PUT", "MKCOL", "PROPFIND",
            "PROPPATCH", "LOCK", "UNLOCK", "COPY", "MOVE", "DELETE")),
            new HashSet<String>(Arrays.asList(allow.substring(0, allow.indexOf("\r\n")).split(", "))));
    }

    @Test
    public void errorResponseOfAMethodIsSent() throws IOException
    {
        // a path that names no resource inside a project: the method's localized error page
        String response = send("MKCOL /webdav/Project%201");
        assertEquals("HTTP/1.1 409", response.substring(0, 12));
        assertTrue(response, response.endsWith("\r\n\r\n<html>The path Project 1 does not name a resource inside a project.</html>"));
    }

    @Test
    public void methodThatNoWebDavMethodNamesIsNotHandled() throws IOException
    {
        assertEquals("HTTP/1.1 403", send("POST /webdav/").substring(0, 12));
    }

    private static String send(String requestLine) throws IOException
    {
        try (Socket socket = new Socket("127.0.0.1", port))
        {
            socket.setSoTimeout(20000);
            OutputStream out = socket.getOutputStream();
            out.write((requestLine + " HTTP/1.0\r\nContent-Length: 0\r\n\r\n").getBytes("US-ASCII"));
            out.flush();
            try (Scanner scanner = new Scanner(socket.getInputStream(), "UTF-8"))
            {
                return scanner.useDelimiter("\\A").next();
            }
        }
    }
}
