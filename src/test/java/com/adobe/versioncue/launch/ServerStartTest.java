package com.adobe.versioncue.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.adobe.versioncue.core.config.ConfigProperties;
import com.adobe.versioncue.core.config.IConfigPropertyKeys;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.URL;
import java.util.Collections;
import java.util.Scanner;

import org.junit.Test;

/**
 * The server starts behind the registration check, answers over HTTP on 127.0.0.1 and stops
 * through TomcatApplication.main.
 */
public class ServerStartTest
{
    @Test
    public void serverAnswersOnLoopbackAndStopsOnShutdownMessage() throws Exception
    {
        TestServer.start();
        int port = ConfigProperties.getPropertyAsInt(IConfigPropertyKeys.SERVER_PORT);
        String server = "http://127.0.0.1:" + port;
        assertTrue(get(server + "/helloworld").contains("<h1>Hello World</h1>"));
        // the server's id, its TXT record and its IPv4 addresses, a line each
        assertTrue(get(server + "/server-status/").split("\n").length >= 3);
        // the setting server/address keeps every other address of this host closed
        for (NetworkInterface nic : Collections.list(NetworkInterface.getNetworkInterfaces()))
            for (InetAddress address : Collections.list(nic.getInetAddresses()))
                if (address instanceof Inet4Address && !address.isLoopbackAddress())
                    assertRefused("http://" + address.getHostAddress() + ":" + port + "/helloworld");

        // another command on the shutdown socket is logged, and the server goes on
        DataInputStream sock = new DataInputStream(new FileInputStream(".sock"));
        Socket command = new Socket("127.0.0.1", sock.readInt());
        sock.close();
        command.getOutputStream().write("RESTART".getBytes("US-ASCII"));
        command.close();
        Thread.sleep(500);
        assertTrue(new File(".sock").isFile());

        TestServer.stop();
        assertRefused(server + "/helloworld");
    }

    private static void assertRefused(String url) throws IOException
    {
        try
        {
            get(url);
            fail(url + " answers");
        }
        catch (ConnectException refused)
        {
            // nothing listens there
        }
    }

    static String get(String url) throws IOException
    {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setReadTimeout(20000);
        // a new connection each time, which the stopped server refuses
        connection.setRequestProperty("Connection", "close");
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8"))
        {
            return scanner.useDelimiter("\\A").next();
        }
    }
}
