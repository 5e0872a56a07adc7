package com.adobe.drive.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adobe.versioncue.nativecomm.msg.NCList;
import com.adobe.versioncue.nativecomm.msg.NCMap;
import com.adobe.versioncue.wire.standin.WireServer;

import java.io.File;
import java.io.StringReader;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * The own server (the wire server stand-in) added, read and unmounted through the client's UI and
 * request handlers, called by the native host stand-in as in NativeHostTest (a JVM starts the client once).
 */
public class NativeHostWireTest {

    private final NativeHostTest host = new NativeHostTest();
    private WireServer wire;

    @Test
    public void theOwnServerIsAddedAndReadByOneUserAtATimeAndListsItsOfflineWork() throws Exception {
        File folder = new File("host-wire-folder");
        FileUtils.deleteDirectory(folder);
        new File(folder, "proj").mkdirs();
        Files.write(new File(folder, "proj/a.txt").toPath(), "hello wire".getBytes("UTF-8"));
        Properties users = new Properties();
        users.setProperty("ann", "secret");
        users.setProperty("bob", "bobby");
        wire = new WireServer(folder, users, 0, null);
        new Thread(wire).start();
        TestClient.newUser("host-wire");
        Socket socket = host.connect();
        String url = "versioncue://127.0.0.1:" + wire.getPort();
        String server = "<params><param key='url' value='" + url + "'/><param key='userInputUrl' value='" + url
                + "'/><param key='username' value='%s'/><param key='password' value='%s'/><param key='connectionType' value='1'/></params>";
        String answer = "";
        for (int i = 0; !answer.contains("3004") && i < 100; i++) { // till the handlers' references are bound
            Thread.sleep(100);
            answer = host.ui("AddServer", String.format(server, "ann", "wrong"));
        }
        assertTrue(answer, answer.contains("3004")); // PROVIDER_UNAUTHORIZED
        answer = host.ui("AddServer", String.format(server, "ann", "secret"));
        assertTrue(answer, answer.contains("Okay"));
        int proj = readA("ann");
        answer = host.ui("AddServer", String.format(server, "bob", "bobby"));
        assertTrue(answer, answer.contains("8502")); // the server is mounted

        // two files made on the disk and not checked in are the server's offline work
        for (String name : new String[] {"b.txt", "c.txt"}) {
            host.call("adfs.create", "node_id", proj, "name", name, "type", 0);
        }
        String work = host.ui("GetOfflineWork", "<params><param key='guid' value='" + wire.getUuid() + "'/></params>");
        NodeList files = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(work))).getElementsByTagName("file");
        assertEquals(work, 2, files.getLength());
        assertEquals(work, "c.txt", ((Element) files.item(1)).getAttribute("name"));

        // once the first user has unmounted, the other mounts the server
        String id = host.ui("ExploreServers", "<params/>").replaceAll("(?s).*<server id=\"(\\d+)\".*", "$1");
        answer = host.ui("UnmountServer", "<params><param key='id' value='" + id + "'/></params>");
        assertTrue(answer, answer.contains("Okay"));
        answer = host.ui("AddServer", String.format(server, "bob", "bobby"));
        assertTrue(answer, answer.contains("Okay"));
        readA("bob");

        // the server lost: once the wire connection's retries have failed, the client unmounts it
        wire.close();
        String servers = "";
        for (int i = 0; !servers.contains("mounted=\"false\"") && i < 1500; i++) {
            Thread.sleep(100);
            servers = host.ui("ExploreServers", "<params/>");
        }
        assertTrue(servers, servers.contains("mounted=\"false\""));
        assertEquals(0, host.call("adfs.listmounts").getList("mounts").size());
        String mounted = host.call("vcqa.GetMountedServers").toString();
        assertTrue(mounted, !mounted.contains(wire.getUuid()));
        // back again, the same user adds it again
        wire = new WireServer(folder, users, wire.getPort(), wire.getUuid());
        new Thread(wire).start();
        answer = host.ui("AddServer", String.format(server, "bob", "bobby"));
        assertTrue(answer, answer.contains("Okay"));
        readA("bob");
        socket.close();
    }

    /** Reads proj/a.txt through the bridge in the user's mount, the only one; answers the node of proj. */
    private int readA(String user) throws Exception {
        NCList mounts = null;
        for (int i = 0; (mounts == null || !mounts.toString().contains("userName=" + user)) && i < 100; i++) {
            Thread.sleep(100);
            mounts = host.call("adfs.listmounts").getList("mounts");
        }
        assertEquals(mounts.toString(), 1, mounts.size());
        int proj = host.call("adfs.lookup", "node_id", mounts.getMap(0).getInt("rootNode"), "name", "proj").getInt("ino");
        int a = host.call("adfs.lookup", "node_id", proj, "name", "a.txt").getInt("ino");
        host.call("adfs.open", "node_id", a, "flags", 0);
        NCMap read = host.call("adfs.pread", "node_id", a, "offset", 0L, "nbytes", 100L);
        assertEquals("hello wire", new String(read.getBytes("buf").array(), "UTF-8"));
        host.call("adfs.close", "node_id", a);
        return proj;
    }

    @After
    public void shutdown() throws Exception {
        host.shutdown();
        wire.close();
    }
}
