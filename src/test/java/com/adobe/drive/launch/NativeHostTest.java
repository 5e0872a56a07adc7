package com.adobe.drive.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adobe.csi.core.preferences.IPreferences;
import com.adobe.csi.core.preferences.PreferencesService;
import com.adobe.csi.ncomm.NCommHost;
import com.adobe.versioncue.nativecomm.msg.NCMap;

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

    @Test
    public void theNativeHostCallsRequestAndUIHandlersByName() throws Exception {
        BundleContext context = TestClient.start();
        new NCommHost(context).serve();
        File port = new File(System.getProperty("java.io.tmpdir"), NCommHost.PIPE.replaceAll("[^A-Za-z0-9.-]", "_") + ".port");
        Socket socket = new Socket(InetAddress.getLoopbackAddress(),
                Integer.parseInt(new String(Files.readAllBytes(port.toPath()), "US-ASCII")));
        DataInputStream in = new DataInputStream(socket.getInputStream());
        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        NCMap save = new NCMap();
        save.put(NCommHost.EXTENSION_ID, "SavePreferences");
        save.put("request", "<params><param key='log_level' value='DEBUG'/><param key='cache_size' value='77'/></params>");
        NCMap mounts = new NCMap();
        mounts.put(NCommHost.CALL, "adfs.listmounts");
        NCMap params = new NCMap();
        params.put("pid", 1);
        mounts.put("params", params);
        NCMap unknown = new NCMap();
        unknown.put(NCommHost.CALL, "adfs.nosuchcall");
        String answer = "";
        for (int i = 0; !answer.contains("response") && i < 100; i++) { // till the handlers' references are bound
            Thread.sleep(100);
            NCommHost.send(out, save);
            answer = NCommHost.receive(in).toString();
        }
        assertTrue(answer, answer.contains("Okay"));
        IPreferences preferences = new PreferencesService().getPreferences();
        assertEquals(77, preferences.getInt("cache_size"));
        assertEquals("DEBUG", preferences.getString("log_level"));
        NCMap results = null;
        for (int i = 0; results == null && i < 100; i++) {
            Thread.sleep(100);
            NCommHost.send(out, mounts);
            NCMap reply = (NCMap) NCommHost.receive(in);
            results = reply.containsKey("results") ? reply.getMap("results") : null;
        }
        assertEquals(0, results.getList("mounts").size());
        NCommHost.send(out, unknown);
        assertTrue(((NCMap) NCommHost.receive(in)).getString("error").contains("adfs.nosuchcall"));
        socket.close();
    }

    @After
    public void shutdown() throws Exception {
        EclipseStarter.shutdown();
    }
}
