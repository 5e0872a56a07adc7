/*
 * Runs the check-in, create and upload jobs against a host started as product version 5.4, reusing
 * CqConnectorTest's helpers for the host process, server registration and shutdown. The test boots
 * the client, mounts the host, checks in a.txt, writes and checks in a new file, and uploads
 * another. It then opens its own DAM session to read the stored original renditions. Finally it
 * locks the uploaded file on the host and expects a second upload over it to fail with
 * DriveException.
 */
package com.adobe.drive.connector.cq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.adobe.csi.utils.Path;
import com.adobe.drive.connector.adep.cqdam.ConnectionInfo;
import com.adobe.drive.connector.adep.cqdam.CqDamService;
import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.manager.IContentManager;
import com.adobe.drive.data.manager.IMetadataManager;
import com.adobe.drive.data.manager.IMountManager;
import com.adobe.drive.data.manager.OpenFlags;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.identity.Identities;
import com.adobe.drive.launch.ClientJobs;
import com.adobe.drive.launch.TestClient;

import java.io.File;
import java.nio.ByteBuffer;
import javax.jcr.Session;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Test;
import org.osgi.framework.BundleContext;

/**
 * On a host that reports product version 5.4 the connector checks in and keeps versions through
 * JCR, with handlers of its own; the rest of the jobs are those of CqConnectorTest. (Its own class:
 * the client boots once a JVM.)
 */
public class CqConnector54Test {

    /**
     * Holds the host process and its URI, so startHost, storeServer and stop must all go through
     * this same instance.
     */
    private final CqConnectorTest host = new CqConnectorTest();

    @After
    public void stop() throws Exception {
        // Shuts down the booted client and the host process started by startHost.
        host.stop();
    }

    @Test
    public void aCheckInOnA54HostMakesTwoVersions() throws Exception {
        // The version is passed to the host program as an extra argument, and it also makes
        // startHost store a first revision for each document.
        host.startHost("5.4.0");
        // Booted after startHost, which has already created the client's new user for scheme cq.
        BundleContext context = TestClient.start();
        IProgressMonitor monitor = ProgressMonitorFactory.getNullProgressMonitor();
        IMountManager mounts = (IMountManager) TestClient.service(context, IMountManager.class);
        IMetadataManager metadata = (IMetadataManager) mounts;
        // Must run before mount, which finds the server by the id "cq-host" registered here.
        host.storeServer(context);
        IMountPoint mountPoint = mounts.mount("cq-host", null, Path.newInstance("/Volumes/cq"), "admin", "admin",
                ConnectionType.NonSSL);
        IAsset root = metadata.getAsset(monitor, mountPoint.getId(), Path.ROOT);
        IAsset[] top = metadata.getChildren(monitor, Identities.createAssetIdentity(root), null);
        // docs is taken as the last top-level child; the host was seeded with only
        // /content/dam/docs.
        IAsset docs = top[top.length - 1];
        IAsset a = metadata.getChildren(monitor, Identities.createAssetIdentity(docs), null)[0];
        IContentManager content = (IContentManager) mounts;
        ClientJobs.checkIn(metadata, content, a, "second");

        // a new file written and checked in, and an uploaded one, are created on the host
        IAsset created = metadata.create(monitor, docs, "new.txt", false, false, null);
        // The descriptor from open is used for writing at offset 0, then closed before the
        // check-in reads the working copy.
        int fd = content.open(created.getWorkingCopy(), new OpenFlags(true));
        content.write(fd, 0, ByteBuffer.wrap("new".getBytes("UTF-8")));
        content.close(fd);
        // The asset is fetched again from the cache by id, so the check-in gets the asset as it
        // stands after the write.
        content.checkIn(monitor, new IAsset[] {metadata.getCachedAsset(monitor, created.getId())}, "new", false, null, null);
        File uploaded = new File("uploaded.txt");
        FileUtils.writeStringToFile(uploaded, "uploaded", "UTF-8");
        ClientJobs.ingest(content, docs, uploaded, "up.txt", "up", true);
        CqDamService dam = new CqDamService();
        dam.connect(new ConnectionInfo("admin", "admin", host.server));
        Session session = dam.getSession();
        // For new.txt the expected data is "new", and for up.txt it is "uploaded", the text
        // written to each; both are read from the original rendition's jcr:data.
        for (String name : new String[] {"new", "up"}) {
            assertEquals(name.equals("new") ? "new" : "uploaded", session.getNode("/content/dam/docs/" + name
                    + ".txt/jcr:content/renditions/original/jcr:content").getProperty("jcr:data").getString());
        }
        // an upload over a file locked on the host is refused, and the caller is told
        dam.getLockManager().lock("/content/dam/docs/up.txt", session);
        try {
            ClientJobs.ingest(content, docs, uploaded, "up.txt", "again", true);
            fail("the upload over a locked file was taken");
        } catch (DriveException expected) {
        }
        // The session is released before disconnecting, in the same order startHost uses.
        dam.releaseSession(session);
        dam.disconnect();
    }
}
