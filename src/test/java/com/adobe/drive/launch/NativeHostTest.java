package com.adobe.drive.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adobe.csi.core.preferences.IPreferences;
import com.adobe.csi.utils.Path;
import com.adobe.csi.core.preferences.PreferencesService;
import com.adobe.csi.ncomm.NCommHost;
import com.adobe.drive.connector.cmis.CmisHost;
import com.adobe.drive.connector.cmis.client.CMISProxy;
import com.adobe.drive.connector.cmis.client.model.Folder;
import com.adobe.drive.connector.cmis.client.model.ModelHelper;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.manager.IContentManager;
import com.adobe.drive.data.manager.IMetadataManager;
import com.adobe.drive.data.manager.IMountManager;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.versioncue.nativecomm.msg.NCList;
import com.adobe.versioncue.nativecomm.msg.NCMap;
import com.adobe.versioncue.nativecomm.msg.NCString;
import com.adobe.versioncue.nativecomm.msg.NCType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.file.Files;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.junit.After;
import org.junit.Test;
import org.osgi.framework.BundleContext;

/**
 * The client started as TestClient starts it; the native host stand-in calls the handlers that
 * the client registers, by the name each serves, over its pipe.
 */
public class NativeHostTest {

    private CmisHost host;
    /**
     * Set by connect; a reply is always read right after its request on this one connection.
     */
    private DataInputStream in;
    private DataOutputStream out;
    /**
     * Set by connect and used to look up the metadata manager later in the test.
     */
    private BundleContext context;

    @Test
    public void theNativeHostCallsRequestAndUIHandlersByNameAndReadsAndChecksInAnAddedServersFile() throws Exception {
        host = new CmisHost();
        CMISProxy proxy = new CMISProxy();
        // The same user and password that the successful AddServer uses below.
        proxy.login(host.url, "ann", "secret");
        Folder docs = proxy.createFolder(proxy.getRepository().getChildrenUrl(), "docs");
        byte[] text = "read through adfs".getBytes("UTF-8");
        proxy.createDocument(docs, "cmis:document", "a.txt", null, false, new ByteArrayInputStream(text), "text/plain", text.length);
        Socket socket = connect();
        NCMap save = new NCMap();
        save.put(NCommHost.EXTENSION_ID, "SavePreferences");
        save.put("request", "<params><param key='log_level' value='DEBUG'/><param key='cache_size' value='77'/></params>");
        NCMap unknown = new NCMap();
        unknown.put(NCommHost.CALL, "adfs.nosuchcall");
        String answer = "";
        // SavePreferences is resent every 100 ms, up to 100 times (about 10 seconds), until an
        // answer carries a response.
        for (int i = 0; !answer.contains("response") && i < 100; i++) { // till the handlers' references are bound
            Thread.sleep(100);
            NCommHost.send(out, save);
            answer = NCommHost.receive(in).toString();
        }
        assertTrue(answer, answer.contains("Okay"));
        // A fresh preferences read, so the values must have been stored by the handler; cache_size
        // comes back as the int 77.
        IPreferences preferences = new PreferencesService().getPreferences();
        assertEquals(77, preferences.getInt("cache_size"));
        assertEquals("DEBUG", preferences.getString("log_level"));
        // No mounts yet, before any AddServer.
        assertEquals(0, call("adfs.listmounts").getList("mounts").size());
        answer = ui("CheckNetworkConnectivity", "<params/>");
        assertTrue(answer, answer.contains("connected=\"true\""));
        String url = host.url.replace("http:", "cmis:");
        // The password is left as %s and filled by String.format, first with wrong and then with
        // secret.
        String server = "<params><param key='url' value='" + url + "'/><param key='userInputUrl' value='" + url
                + "'/><param key='username' value='ann'/><param key='password' value='%s'/></params>";
        answer = ui("AddServer", String.format(server, "wrong"));
        assertTrue(answer, answer.contains("3004")); // PROVIDER_UNAUTHORIZED
        answer = ui("AddServer", String.format(server, "secret"));
        NCMap mounts = null;
        // The mount can appear after AddServer answers, so listmounts is polled for up to about 10
        // seconds.
        for (int i = 0; (mounts == null || mounts.getList("mounts").size() == 0) && i < 100; i++) {
            Thread.sleep(100);
            mounts = call("adfs.listmounts");
        }
        assertEquals(answer, 1, mounts.getList("mounts").size());
        // The mount's root node id starts the lookups below.
        int node = mounts.getList("mounts").getMap(0).getInt("rootNode");
        for (String name : new String[] {"docs", "a.txt"}) { // the folder in the root, the file in it
            // The trailing comma in the match keeps a longer name that starts with the same text
            // from passing.
            NCList entries = call("adfs.getdirentries", "node_id", node, "offset", 0, "count", 100).getList("dir");
            assertTrue(entries.toString(), entries.toString().contains("name=" + name + ","));
            // node steps to the child's inode, so after the loop it is a.txt.
            node = call("adfs.lookup", "node_id", node, "name", name).getInt("ino"); // as the host does before open
        }
        call("adfs.open", "node_id", node, "flags", 0); // O_RDONLY
        // offset and nbytes are passed as Long so call stores them as longs; the 17-byte text is
        // under 100, so buf holds the whole file.
        NCMap read = call("adfs.pread", "node_id", node, "offset", 0L, "nbytes", 100L);
        assertEquals("read through adfs", new String(read.getBytes("buf").array(), "UTF-8"));
        call("adfs.close", "node_id", node);
        answer = ui("ExploreServers", "<params/>");
        assertTrue(answer, answer.contains(url));

        // a file found by its path under the mount, changed and checked in by its path
        String path = "/D:/docs/a.txt";
        // The file URI is the file's path as the host sees it under the mount; the reply is
        // matched on the asset's name.
        NCMap found = call("vcqa.GetAssetByFileURI", "file.uri", path);
        assertTrue(found.toString(), found.toString().contains("asset.name=a.txt"));
        IMetadataManager metadata = (IMetadataManager) TestClient.service(context, IMetadataManager.class);
        // The single active mount point is the one AddServer created, and the path is relative to
        // its root.
        IAsset a = metadata.getAsset(ProgressMonitorFactory.getNullProgressMonitor(),
                ((IMountManager) metadata).getActiveMountPoints()[0].getId(), Path.newInstance("/docs/a.txt"));
        // The metadata manager object also serves as the content manager here; change checks out
        // the file and writes its working copy.
        ClientJobs.change((IContentManager) metadata, metadata, a, "changed on the host's path");
        NCList paths = new NCList();
        paths.add(new NCString(path));
        NCMap properties = new NCMap();
        properties.put("version.comment", "by path");
        // Checks in by local path; the properties map carries the version comment.
        call("vcqa.CheckIn", "asset.local.path.list", paths, "properties", properties);
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        proxy.getContent(ModelHelper.fileableToDocument(proxy.getObjectByPath(Path.newInstance("/docs/a.txt"))), content);
        assertEquals("changed on the host's path", content.toString("UTF-8"));
        // Sent directly rather than through call, which would keep retrying until results came
        // back.
        NCommHost.send(out, unknown);
        assertTrue(((NCMap) NCommHost.receive(in)).getString("error").contains("adfs.nosuchcall"));
        socket.close();
    }

    /** Starts the client as TestClient does and connects to the native host stand-in's pipe. */
    Socket connect() throws Exception {
        context = TestClient.start();
        // Starts serving the pipe, whose port is published in a file.
        new NCommHost(context).serve();
        // Every character other than letters, digits, dot and hyphen becomes an underscore, so for
        // example a\b:c gives a_b_c.
        File port = new File(System.getProperty("java.io.tmpdir"), NCommHost.PIPE.replaceAll("[^A-Za-z0-9.-]", "_") + ".port");
        // The port file holds the port as decimal ASCII text.
        Socket socket = new Socket(InetAddress.getLoopbackAddress(),
                Integer.parseInt(new String(Files.readAllBytes(port.toPath()), "US-ASCII")));
        in = new DataInputStream(socket.getInputStream());
        out = new DataOutputStream(socket.getOutputStream());
        return socket;
    }

    /** A UI handler's answer to the request. */
    String ui(String extensionId, String request) throws Exception {
        NCMap message = new NCMap();
        message.put(NCommHost.EXTENSION_ID, extensionId);
        message.put("request", request);
        NCommHost.send(out, message);
        NCMap answer = (NCMap) NCommHost.receive(in);
        // Without a response key the whole map is returned, so error replies still show up in
        // assertion messages.
        return answer.containsKey("response") ? answer.getString("response") : answer.toString();
    }

    /** A request handler's call; its results, or null while no handler serves it yet. */
    NCMap call(String name, Object... values) throws Exception {
        NCMap params = new NCMap();
        // Every call carries pid 1.
        params.put("pid", 1);
        // values are name-value pairs; each value must be an NCType, String, Long or Integer.
        for (int i = 0; i < values.length; i += 2) {
            if (values[i + 1] instanceof NCType) {
                params.put((String) values[i], (NCType) values[i + 1]);
            } else if (values[i + 1] instanceof String) {
                params.put((String) values[i], (String) values[i + 1]);
            } else if (values[i + 1] instanceof Long) {
                params.put((String) values[i], (Long) values[i + 1]);
            } else {
                params.put((String) values[i], (Integer) values[i + 1]);
            }
        }
        NCMap message = new NCMap();
        message.put(NCommHost.CALL, name);
        message.put("params", params);
        NCMap reply = null;
        // The first try goes out without delay, then one every 100 ms, up to 100 tries, until the
        // reply has results.
        for (int i = 0; (reply == null || !reply.containsKey("results")) && i < 100; i++) { // till bound
            Thread.sleep(reply == null ? 0 : 100);
            NCommHost.send(out, message);
            reply = (NCMap) NCommHost.receive(in);
        }
        // Fails with the call's name and the last reply if no results ever came.
        assertTrue(name + ": " + reply, reply.containsKey("results"));
        return reply.getMap("results");
    }

    @After
    public void shutdown() throws Exception {
        EclipseStarter.shutdown();
        if (host != null) {
            host.stop();
        }
    }
}
