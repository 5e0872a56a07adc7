package com.adobe.drive.connector.cmis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.adobe.csi.utils.Path;
import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.drive.connector.cmis.client.CMISProxy;
import com.adobe.drive.connector.cmis.client.model.Folder;
import com.adobe.drive.connector.cmis.client.model.ModelHelper;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.manager.IContentManager;
import com.adobe.drive.data.manager.IMetadataManager;
import com.adobe.drive.data.manager.IMountManager;
import com.adobe.drive.data.manager.OpenFlags;
import com.adobe.drive.data.manager.param.DeleteParameter;
import com.adobe.drive.data.manager.param.MoveParameter;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.IServer;
import com.adobe.drive.data.model.ServerFactory;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.identity.Identities;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.data.persistence.api.PersistenceCaller;
import com.adobe.drive.launch.TestClient;
import com.adobe.drive.model.context.Context;
import com.adobe.drive.model.context.IProcessInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.FileUtils;
import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.osgi.framework.BundleContext;

/**
 * A new user's jobs on the CMIS connector, through the data manager of the client booted as the
 * program boots it, against the CMIS host of src/test/resources/cmis-host (the in-memory
 * repository in jetty-runner) started on 127.0.0.1 by the java launcher.
 */
public class CmisConnectorTest {

    private Process host;
    private String url;

    @Before
    public void start() throws Exception {
        ServerSocket socket = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
        int port = socket.getLocalPort();
        socket.close();
        url = "http://127.0.0.1:" + port + "/atom";
        List<String> command = new ArrayList<String>(Arrays.asList(
                new File(System.getProperty("java.home"), "bin/java").getPath(),
                "--add-opens", "java.base/java.lang=ALL-UNNAMED", // the web services' JAXB
                "-Dcmis.war=" + jar("org.apache.chemistry.opencmis", "chemistry-opencmis-server-inmemory", "1.1.0", "war"),
                "-jar", jar("org.eclipse.jetty", "jetty-runner", "9.4.53.v20231009", "jar"),
                "--host", "127.0.0.1", "--port", String.valueOf(port), "--classes", "."));
        for (String api : new String[] {"jakarta.xml.ws:jakarta.xml.ws-api:2.3.3", "jakarta.xml.bind:jakarta.xml.bind-api:2.3.3",
                "jakarta.activation:jakarta.activation-api:1.2.2", "jakarta.xml.soap:jakarta.xml.soap-api:1.4.2",
                "jakarta.jws:jakarta.jws-api:2.1.0"}) {
            String[] coordinates = api.split(":");
            command.add("--jar");
            command.add(jar(coordinates[0], coordinates[1], coordinates[2], "jar"));
        }
        command.add("cmis.xml");
        host = new ProcessBuilder(command).directory(new File(getClass().getResource("/cmis-host/cmis.xml").toURI())
                .getParentFile()).redirectErrorStream(true).redirectOutput(new File("cmis-host.log")).start();
        for (int i = 0; answer(url, "ann:secret") != 200; i++) {
            assertTrue("the CMIS host did not start (target/test-run/cmis-host.log)", i < 600 && host.isAlive());
            Thread.sleep(100);
        }
        // the host's content: a folder with two documents
        CMISProxy proxy = new CMISProxy();
        proxy.login(url, "ann", "secret");
        Folder docs = proxy.createFolder(proxy.getRepository().getChildrenUrl(), "docs");
        for (String name : new String[] {"a.txt", "b.txt"}) {
            byte[] content = ("first " + name).getBytes("UTF-8");
            proxy.createDocument(docs, name, new ByteArrayInputStream(content), "text/plain", null, content.length);
        }
        // the client's local store and content cache, as a new user has them; the host's preferences
        FileUtils.deleteDirectory(new File("database"));
        FileUtils.deleteDirectory(new File("cmis-cache"));
        FileUtils.writeStringToFile(new File("cmis-preferences.properties"), "cache_location=cmis-cache\n", "UTF-8");
        System.setProperty("csi.preferences.file", "cmis-preferences.properties");
    }

    @After
    public void stop() throws Exception {
        EclipseStarter.shutdown();
        host.destroy();
    }

    @Test
    public void aNewUserMountsListsReadsChecksInCreatesMovesAndDeletes() throws Exception {
        BundleContext context = TestClient.start();
        final IProgressMonitor monitor = ProgressMonitorFactory.getNullProgressMonitor();
        IMountManager mounts = (IMountManager) TestClient.service(context, IMountManager.class);
        final IMetadataManager metadata = (IMetadataManager) mounts;
        IContentManager content = (IContentManager) mounts;
        final URI server = new URI(url.replace("http:", "cmis:"));
        new PersistenceCaller<IServer>() {
            protected IServer work() throws Exception {
                return ServerFactory.createServer("host", "host", "1.1", server, server.toString(), "cmis-host",
                        false, false, ConnectionType.convert(ConnectionType.NonSSL));
            }
        }.run((IPersistenceRunner) TestClient.service(context, IPersistenceRunner.class), ErrorCodeEnum.SERVICE_INTERNAL_ERROR);

        try {
            mounts.mount("cmis-host", null, Path.newInstance("/Volumes/cmis"), "ann", "wrong", ConnectionType.NonSSL);
            fail("mounted with a wrong password");
        } catch (DriveException e) {
            assertEquals(ErrorCodeEnum.SERVER_MOUNT_FAILED, e.getErrorCode());
        }
        IMountPoint mountPoint = mounts.mount("cmis-host", null, Path.newInstance("/Volumes/cmis"), "ann", "secret",
                ConnectionType.NonSSL);
        IAsset root = metadata.getAsset(monitor, mountPoint.getId(), Path.ROOT);
        IAsset[] top = metadata.getChildren(monitor, Identities.createAssetIdentity(root), null);
        assertEquals("[docs]", names(top));
        IAsset docs = top[top.length - 1];
        IAsset[] files = metadata.getChildren(monitor, Identities.createAssetIdentity(docs), null);
        assertEquals("[a.txt, b.txt]", names(files));

        IAsset a = files[0];
        assertEquals("first a.txt", read(content, a));

        content.checkOut(monitor, Arrays.asList(a), new Properties(), null);
        a = metadata.getCachedAsset(monitor, a.getId());
        int fd = content.open(a.getWorkingCopy(), new OpenFlags(true));
        content.truncate(fd, 0);
        content.write(fd, 0, ByteBuffer.wrap("second".getBytes("UTF-8")));
        content.close(fd);
        a = metadata.getCachedAsset(monitor, a.getId());
        content.checkIn(monitor, new IAsset[] {a}, "second", false, null, null);
        metadata.getVersions(monitor, 0, a);
        a = metadata.getCachedAsset(monitor, a.getId());
        assertEquals(2, a.getVersions().length);
        assertEquals("second", read(content, a));

        final IAsset folder = metadata.create(monitor, docs, "sub", true, true, null);
        final IAsset b = files[1];
        final IAsset first = a;
        // moved and deleted in the file browser, which needs no lock for them
        Context.run(new Callable<Object>() {
            public Object call() throws Exception {
                metadata.moveAsset(monitor, new MoveParameter(b, folder, "b.txt", false, null), null);
                metadata.deleteAssets(monitor, new DeleteParameter(new IAsset[] {first}, false, false, null), null);
                return null;
            }
        }, new IProcessInfo() {
            public int getPid() {
                return 1;
            }

            public File getExecutablePath() {
                return new File("explorer.exe");
            }

            public String getBundleId() {
                return null;
            }
        });
        assertEquals("[b.txt]", names(metadata.getChildren(monitor, Identities.createAssetIdentity(folder), null)));
        assertEquals("[sub]", names(metadata.getChildren(monitor, Identities.createAssetIdentity(docs), null)));
        // the host holds what the user did
        CMISProxy proxy = new CMISProxy();
        proxy.login(url, "ann", "secret");
        assertEquals(1, proxy.getChildren(ModelHelper.fileableToFolder(proxy.getObjectByPath(Path.newInstance("/docs/sub")))).size());
    }

    private static String read(IContentManager content, IAsset asset) throws Exception {
        int fd = content.open(asset.getHeadVersion(), new OpenFlags(false));
        ByteBuffer data = content.read(fd, 0, 100);
        content.close(fd);
        return new String(data.array(), data.arrayOffset() + data.position(), data.remaining(), "UTF-8");
    }

    /** The names of the listed assets (as a file browser shows them). */
    private static String names(IAsset[] assets) {
        List<String> names = new ArrayList<String>();
        for (IAsset asset : assets) {
            if (asset.isListed()) {
                names.add(asset.getName());
            }
        }
        return names.toString();
    }

    private static int answer(String url, String credentials) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestProperty("Authorization", "Basic " + Base64.encodeBase64String(credentials.getBytes("UTF-8")));
            return connection.getResponseCode();
        } catch (Exception e) {
            return -1;
        }
    }

    /** An artifact of the local Maven repository. */
    private static String jar(String group, String artifact, String version, String type) {
        return new File(System.getProperty("maven.repo.local", System.getProperty("user.home") + "/.m2/repository"),
                group.replace('.', '/') + "/" + artifact + "/" + version + "/" + artifact + "-" + version + "." + type).getPath();
    }
}
