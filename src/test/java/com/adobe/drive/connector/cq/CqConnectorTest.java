/*
 * Runs the user jobs of the cq connector against a DAM host that runs as a separate java process
 * on a free loopback port. startHost deletes the host's repository directory, launches the host,
 * waits until its port accepts connections, creates the client user, and seeds /content/dam/docs
 * with a.txt and b.txt through its own CqDamService session. The tests then drive the client's
 * mount, metadata and content managers, and they check the host's side through a second DAM
 * session. startHost, storeServer, stop and server are package-visible so CqConnector54Test can
 * reuse them. One test skips the client and waits for the DAM event service to report an edit made
 * on the host.
 */
package com.adobe.drive.connector.cq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.adobe.csi.utils.Path;
import com.adobe.drive.connector.adep.cqdam.ConnectionInfo;
import com.adobe.drive.connector.adep.cqdam.CqDamService;
import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.drive.connector.api.event.IAssetEventObserver;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.manager.IContentManager;
import com.adobe.drive.data.manager.IMetadataManager;
import com.adobe.drive.data.manager.IMountManager;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.identity.Identities;
import com.adobe.drive.launch.ClientJobs;
import com.adobe.drive.launch.TestClient;
import com.adobe.drive.model.collection.ETags;
import com.adobe.drive.model.type.AssetType;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.jcr.Node;
import javax.jcr.Session;

import org.apache.commons.io.FileUtils;
import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.junit.After;
import org.junit.Test;
import org.osgi.framework.BundleContext;

/**
 * A new user's jobs on the JCR/DAM connector (scheme cq), through the data manager of the client
 * booted as the program boots it, against the host of stubs/src/host (the served repository and
 * its DavEx remoting with the DAM endpoints' stand-in, target/dam-host) started on 127.0.0.1 by the
 * java launcher, user admin/admin. The host reports product version 5.5 unless told otherwise
 * (CqConnector54Test).
 */
public class CqConnectorTest {

    /**
     * Stays null when a test fails before startHost, and stop skips it then.
     */
    private Process host;
    /**
     * A cq-scheme URI with this run's port, used both to register the server and to open DAM
     * sessions.
     */
    URI server;

    /** Starts the host (with the product version given, if any) holding a folder with two documents. */
    void startHost(String... version) throws Exception {
        // Binds port 0 on loopback to learn a free port, then closes it so the host process can
        // bind it.
        ServerSocket socket = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
        int port = socket.getLocalPort();
        socket.close();
        // The parent of the working directory; the host's classes and libraries are found under
        // its dam-host directory.
        File target = new File("..").getCanonicalFile();
        // Deleted before each start so every run begins with an empty repository.
        File repository = new File("dam-host-repository");
        FileUtils.deleteDirectory(repository);
        // The classpath holds the jetty-runner jar from the local Maven repository
        // (maven.repo.local, else ~/.m2/repository), the host's classes, and every jar in its lib
        // directory; the arguments are repository path, port and bind address.
        List<String> command = new ArrayList<String>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
                new File(System.getProperty("maven.repo.local", System.getProperty("user.home") + "/.m2/repository"),
                        "org/eclipse/jetty/jetty-runner/9.4.53.v20231009/jetty-runner-9.4.53.v20231009.jar")
                        + File.pathSeparator + new File(target, "dam-host/classes") + File.pathSeparator
                        + new File(target, "dam-host/lib/*"),
                "com.adobe.drive.connector.adep.standin.DamHost", repository.getPath(), String.valueOf(port), "127.0.0.1"));
        // The version is added as an extra argument only when one is given.
        command.addAll(Arrays.asList(version));
        // Standard error is merged into standard output, and both go to dam-host.log, which the
        // failure message below names.
        host = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(new File("dam-host.log")).start();
        // Polls every 100 ms; the assertion fails after 600 tries (about a minute) or as soon as
        // the process has exited.
        for (int i = 0; !listening(port); i++) {
            assertTrue("the DAM host did not start (target/test-run/dam-host.log)", i < 600 && host.isAlive());
            Thread.sleep(100);
        }
        server = new URI("cq://127.0.0.1:" + port);
        // Creates the user for scheme cq before any test boots the client.
        TestClient.newUser("cq");

        // the host's content: a folder with two documents, each as a check-in leaves it: on 5.4 with
        // its version, else versionable with no version stored yet
        CqDamService dam = new CqDamService();
        dam.connect(new ConnectionInfo("admin", "admin", server));
        Session session = dam.getSession();
        for (String name : new String[] {"a.txt", "b.txt"}) {
            dam.getAssetManager().createAsset("/content/dam/docs", name,
                    new ByteArrayInputStream(("first " + name).getBytes("UTF-8")), "text/plain", session, true);
            // With a version given, each document gets a first revision; otherwise it is only made
            // mix:versionable, and save persists the mixin.
            if (version.length > 0) {
                dam.getRevisionManager().createRevision("/content/dam/docs/" + name, null, "first", session);
            } else {
                session.getNode("/content/dam/docs/" + name).addMixin("mix:versionable");
                session.save();
            }
        }
        dam.releaseSession(session);
        dam.disconnect();
    }

    @After
    public void stop() throws Exception {
        // Stops the OSGi framework the test booted, then destroys the host and waits for it to
        // exit so its port and repository directory are released.
        EclipseStarter.shutdown();
        if (host != null) {
            host.destroy();
            host.waitFor();
        }
    }

    @Test
    public void aNewUserMountsListsReadsChecksInCreatesMovesAndDeletes() throws Exception {
        // No version is given, so the host reports 5.5 and the documents are only made
        // versionable.
        startHost();
        BundleContext context = TestClient.start();
        final IProgressMonitor monitor = ProgressMonitorFactory.getNullProgressMonitor();
        IMountManager mounts = (IMountManager) TestClient.service(context, IMountManager.class);
        final IMetadataManager metadata = (IMetadataManager) mounts;
        IContentManager content = (IContentManager) mounts;
        // Registers the server before the wrong-password attempt and the mount that use the id
        // "cq-host".
        storeServer(context);

        // The failed login is tried before the real mount, so the mount below also shows a refused
        // password leaves the client able to mount.
        ClientJobs.wrongPassword(mounts, "cq-host", "/Volumes/cq", "admin");
        IMountPoint mountPoint = mounts.mount("cq-host", null, Path.newInstance("/Volumes/cq"), "admin", "admin",
                ConnectionType.NonSSL);
        IAsset root = metadata.getAsset(monitor, mountPoint.getId(), Path.ROOT);
        IAsset[] top = metadata.getChildren(monitor, Identities.createAssetIdentity(root), null);
        assertEquals("[docs]", ClientJobs.names(top));
        IAsset docs = top[top.length - 1];
        IAsset[] files = metadata.getChildren(monitor, Identities.createAssetIdentity(docs), null);
        assertEquals("[a.txt, b.txt]", ClientJobs.names(files));

        IAsset a = files[0];
        // Before the check-in, the head version holds the seeded text.
        assertEquals("first a.txt", ClientJobs.read(content, a.getHeadVersion()));
        a = ClientJobs.checkIn(metadata, content, a, "second");
        // After the check-in, the first stored version still holds the seeded text.
        assertEquals("first a.txt", ClientJobs.read(content, a.getVersions()[0]));

        // b.txt replaced by an imported file: the new asset is versionable again
        final File imported = new File("imported.txt");
        FileUtils.writeStringToFile(imported, "imported", "UTF-8");
        final IAsset b = ClientJobs.ingest(content, docs, imported, "b.txt", "imported", true);

        // Creates the sub folder under docs; it receives the imported b.txt in the next step.
        IAsset folder = metadata.create(monitor, docs, "sub", true, true, null);
        // Judging by the checks that follow, b ends up in sub as b.txt and a is deleted.
        ClientJobs.moveAndDelete(metadata, b, folder, "b.txt", a);
        assertEquals("[b.txt]", ClientJobs.names(metadata.getChildren(monitor, Identities.createAssetIdentity(folder), null)));
        assertEquals("[sub]", ClientJobs.names(metadata.getChildren(monitor, Identities.createAssetIdentity(docs), null)));
        // the host holds what the user did
        CqDamService dam = new CqDamService();
        dam.connect(new ConnectionInfo("admin", "admin", server));
        Session session = dam.getSession();
        // The moved file is checked on the host for the versionable mixin, as the earlier comment
        // expects.
        assertTrue(session.getNode("/content/dam/docs/sub/b.txt").isNodeType("mix:versionable"));
        // Neither document is left directly under docs.
        assertTrue(!session.nodeExists("/content/dam/docs/a.txt") && !session.nodeExists("/content/dam/docs/b.txt"));
        // an import over a file locked on the host is refused, and the caller is told
        dam.getLockManager().lock("/content/dam/docs/sub/b.txt", session);
        try {
            ClientJobs.ingest(content, folder, imported, "b.txt", "again", true);
            fail("the import over a locked file was taken");
        } catch (DriveException expected) {
        }
        dam.releaseSession(session);
        dam.disconnect();
    }

    /** The content of a watched asset edited on the host, with no lock change, is reported to the observers at a later poll. */
    @Test
    public void anEditOnTheHostIsReportedToTheWatchers() throws Exception {
        // No client is booted here; the DAM service's event service is used directly.
        startHost();
        CqDamService dam = new CqDamService();
        dam.connect(new ConnectionInfo("admin", "admin", server));
        // A blocking queue lets the test wait for the report with a timeout.
        final BlockingQueue<String> changed = new LinkedBlockingQueue<String>();
        dam.getEventService().addObserver(new IAssetEventObserver() {
            public void assetChanged(String connectorId, Path basePath, ETags changes) {
                changed.add(basePath.toString());
            }

            public void assetDeleted(String connectorId, Path deletePath) {
            }
        });
        Session session = dam.getSession();
        Node a = session.getNode("/content/dam/docs/a.txt");
        // The watch entry pairs the node's JCR identifier with the client-side path, and that path
        // is what the observer receives.
        dam.getEventService().addToWatchlist(new RemoteAssetIdentity(a.getIdentifier(), Path.newInstance("/docs/a.txt"), AssetType.FILE, null));
        Thread.sleep(12000); // a poll takes the asset's state
        // The lastModified value is set an hour ahead so it differs from the state the earlier
        // poll recorded.
        Calendar edited = Calendar.getInstance();
        edited.add(Calendar.HOUR, 1);
        a.getNode("jcr:content").setProperty("jcr:lastModified", edited);
        session.save();
        dam.releaseSession(session);
        // poll returns null if nothing arrives within 25 seconds, and the assertion then fails.
        assertEquals("/docs/a.txt", changed.poll(25, TimeUnit.SECONDS));
        dam.disconnect();
    }

    /**
     * Always registers the server as id "cq-host" with version "5.5", whatever version the host
     * was started with.
     */
    void storeServer(BundleContext context) throws Exception {
        TestClient.storeServer(context, "host", "5.5", server, "cq-host");
    }

    /**
     * Counts the port as listening once a connection opens; any exception, such as a refused
     * connection, returns false.
     */
    private static boolean listening(int port) {
        try {
            new Socket(InetAddress.getLoopbackAddress(), port).close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
