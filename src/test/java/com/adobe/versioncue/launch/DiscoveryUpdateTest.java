package com.adobe.versioncue.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import com.adobe.versioncue.aum.IUpdateManager;
import com.adobe.versioncue.boot.component.ComponentManagerFactory;
import com.adobe.versioncue.core.Core;
import com.adobe.versioncue.core.config.ConfigProperties;
import com.adobe.versioncue.core.config.IConfigPropertyKeys;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.Scanner;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

import org.eclipse.core.runtime.Platform;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The test server with projects shared: it announces itself and the review feed over DNS-SD and
 * answers its id on /server-status/, its details carry the core's build number, and its update check asks the update
 * tool's stand-in, which offers a newer version of the application until its list is emptied.
 */
public class DiscoveryUpdateTest
{
    private static final File OFFERS = new File("config/UpdateOffers.txt");

    @BeforeClass
    public static void startServer() throws Exception
    {
        // the settings' application id is vcserver-2.0; the first check runs five seconds after the start
        OFFERS.getParentFile().mkdirs();
        Files.write(OFFERS.toPath(), "vcserver 2.1\n".getBytes("US-ASCII"));
        System.setProperty("axis.ServerConfigFile",
            new File("plugins/com.adobe.versioncue.soapdime/server-config.wsdd").getAbsolutePath());
        TestServer.startWith(IConfigPropertyKeys.SERVER_SHARE_PRJ, Boolean.TRUE);
    }

    @AfterClass
    public static void stopServer() throws Exception
    {
        TestServer.stop();
    }

    @Test
    public void sharedServerIsAnnouncedWithItsIdPortAndTxtRecord() throws Exception
    {
        assumeTrue(new File(ConfigProperties.getPropertyAsString(IConfigPropertyKeys.DATABASE_PATH), "bin/mysqld").exists());
        String id = ServerStartTest.get(server() + "/server-status/").split("\n")[0];
        assertFalse(id, id.equals("null") || id.isEmpty());

        ServiceInfo found = find("_adobe-vc._tcp.local.", id);
        assertEquals(ConfigProperties.getPropertyAsInt(IConfigPropertyKeys.SERVER_PORT), found.getPort());
        assertEquals("1", found.getPropertyString("txtvers"));
        assertEquals(Core.getVersion(), found.getPropertyString("version"));
        assertEquals(ConfigProperties.getPropertyAsString(IConfigPropertyKeys.SERVER_NAME), found.getPropertyString("name"));
        assertFalse(Core.getBuildNr().isEmpty());
        assertEquals(Core.getBuildNr(), found.getPropertyString("build"));
    }

    @Test
    public void reviewFeedIsAnnounced() throws Exception
    {
        assumeTrue(new File(ConfigProperties.getPropertyAsString(IConfigPropertyKeys.DATABASE_PATH), "bin/mysqld").exists());
        String host = InetAddress.getLocalHost().getCanonicalHostName().replace('.', ':');
        ServiceInfo found = find("_acrobatSRV._tcp.local.",
            ConfigProperties.getPropertyAsString(IConfigPropertyKeys.SERVER_NAME) + " on " + host);
        assertEquals(ConfigProperties.getPropertyAsInt(IConfigPropertyKeys.SERVER_PORT), found.getPort());
        assertEquals("review/acrobat/feeds/RSS", found.getPropertyString("path"));
        assertEquals("CONFIG", found.getPropertyString("type"));
        assertEquals("JS", found.getPropertyString("FeedType"));
    }

    @Test
    public void serverDetailsCarryTheBuildNumber() throws Exception
    {
        assumeTrue(new File(ConfigProperties.getPropertyAsString(IConfigPropertyKeys.DATABASE_PATH), "bin/mysqld").exists());
        for (String id : new String[] { "com.adobe.versioncue.soapdime", "com.adobe.versioncue.soap.service" })
            Platform.getBundle(id).start();
        String namespace = "http://ns.adobe.com/workgroup/service/2.0/";
        HttpURLConnection connection = (HttpURLConnection) new URL(server() + "/soap/").openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        connection.setRequestProperty("SOAPAction", "\"" + namespace + "#getServerDetails\"");
        // a client the server does not know may ask for its details
        connection.setRequestProperty("Authorization", "Digest username=\"stranger\", realm=\"x\"");
        try (OutputStream out = connection.getOutputStream())
        {
            out.write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope"
                + " xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body><m:getServerDetails xmlns:m=\""
                + namespace + "\" soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"/></soapenv:Body>"
                + "</soapenv:Envelope>").getBytes("UTF-8"));
        }
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8"))
        {
            String answer = scanner.useDelimiter("\\A").next();
            assertTrue(answer, answer.matches("(?s).*<buildversion[^>]*>" + Core.getBuildNr() + "</buildversion>.*"));
        }
    }

    @Test
    public void updateCheckReportsANewerOfferedVersion() throws Exception
    {
        IUpdateManager updates = (IUpdateManager) ComponentManagerFactory.getInstance().getExtension(IUpdateManager.class);
        for (int i = 0; i < 300 && !updates.updatesAvailable(); i++)
            Thread.sleep(100);
        assertTrue(updates.updatesAvailable());
        // a check asked while another one is under way (its tool reading a long list) leaves the last result
        Files.write(OFFERS.toPath(), new String(new char[200000]).replace("\0", "vcserver 2.1\n").getBytes("US-ASCII"));
        Thread running = new Thread((Runnable) updates);
        running.start();
        while (running.isAlive() && running.getState() != Thread.State.WAITING)
            Thread.sleep(1);
        ((Runnable) updates).run();
        assertTrue(updates.updatesAvailable());
        running.join();
        // the next check, with only an older version offered
        Files.write(OFFERS.toPath(), "vcserver 1.5\nother 9.0\n".getBytes("US-ASCII"));
        ((Runnable) updates).run();
        assertFalse(updates.updatesAvailable());
    }

    /** The service of that type and name, as a browser on this machine's loopback address finds it. */
    private static ServiceInfo find(String type, String name) throws Exception
    {
        JmDNS browser = JmDNS.create(InetAddress.getLoopbackAddress());
        try
        {
            for (int i = 0; i < 10; i++)
                for (ServiceInfo info : browser.list(type, 3000))
                    if (info.getName().equals(name))
                        return info;
            throw new AssertionError("no " + type + " service named " + name);
        }
        finally
        {
            browser.close();
        }
    }

    private static String server()
    {
        return "http://127.0.0.1:" + ConfigProperties.getPropertyAsInt(IConfigPropertyKeys.SERVER_PORT);
    }
}
