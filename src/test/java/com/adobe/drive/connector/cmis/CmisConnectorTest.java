/*
 * An end-to-end test of the CMIS connector. Before each test a CMIS host process is started and
 * seeded over CMISProxy with /docs, which holds a.txt and b.txt. The test then boots the client,
 * stores the server row, and drives mounting, listing, reading, check-ins, folder creation,
 * moving, deleting and uploads through the mount, metadata and content managers. Each step is
 * checked both in the client's listings and directly on the host through a second CMISProxy. After
 * each test the OSGi framework is shut down and the host process destroyed.
 */
package com.adobe.drive.connector.cmis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.adobe.csi.utils.Path;
import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.drive.connector.cmis.client.CMISProxy;
import com.adobe.drive.connector.cmis.client.model.Document;
import com.adobe.drive.connector.cmis.client.model.Folder;
import com.adobe.drive.connector.cmis.client.model.ModelHelper;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.manager.IContentManager;
import com.adobe.drive.data.manager.IMetadataManager;
import com.adobe.drive.data.manager.IMountManager;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.identity.Identities;
import com.adobe.drive.launch.ClientJobs;
import com.adobe.drive.launch.TestClient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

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

    private CmisHost host;
    private String url;

    @Before
    public void start() throws Exception {
        // The constructor blocks until the host answers an authenticated request, so the seeding
        // below can log in at once.
        host = new CmisHost();
        url = host.url;
        // the host's content: a folder with two documents
        CMISProxy proxy = new CMISProxy();
        proxy.login(url, "ann", "secret");
        // The folder is created in the collection of the repository root's children, which gives
        // it the path /docs.
        Folder docs = proxy.createFolder(proxy.getRepository().getChildrenUrl(), "docs");
        for (String name : new String[] {"a.txt", "b.txt"}) {
            byte[] content = ("first " + name).getBytes("UTF-8");
            // The length passed is the UTF-8 byte count, which here equals the character count
            // because the names are ASCII.
            proxy.createDocument(docs, name, new ByteArrayInputStream(content), "text/plain", null, content.length);
        }
    }

    @After
    public void stop() throws Exception {
        // Shuts down the Eclipse OSGi framework that was started during the test, then kills the
        // host process.
        EclipseStarter.shutdown();
        host.stop();
    }

    @Test
    public void aNewUserMountsListsReadsChecksInCreatesMovesAndDeletes() throws Exception {
        BundleContext context = TestClient.start();
        final IProgressMonitor monitor = ProgressMonitorFactory.getNullProgressMonitor();
        IMountManager mounts = (IMountManager) TestClient.service(context, IMountManager.class);
        // One service object must implement all three manager interfaces, otherwise these casts
        // throw; the three variables therefore share one object.
        final IMetadataManager metadata = (IMetadataManager) mounts;
        IContentManager content = (IContentManager) mounts;
        // Stores the server row cmis-host, which the wrongPassword and mount calls below name.
        host.store(context);

        ClientJobs.wrongPassword(mounts, "cmis-host", "/Volumes/cmis", "ann");
        IMountPoint mountPoint = mounts.mount("cmis-host", null, Path.newInstance("/Volumes/cmis"), "ann", "secret",
                ConnectionType.NonSSL);
        // a folder opened by its path before the root is listed
        IAsset opened = metadata.getAsset(monitor, mountPoint.getId(), Path.newInstance("/docs"));
        assertEquals("[a.txt, b.txt]", ClientJobs.names(metadata.getChildren(monitor, Identities.createAssetIdentity(opened), null)));
        IAsset root = metadata.getAsset(monitor, mountPoint.getId(), Path.ROOT);
        IAsset[] top = metadata.getChildren(monitor, Identities.createAssetIdentity(root), null);
        assertEquals("[docs]", ClientJobs.names(top));
        // The last entry of the root listing is docs, the only child as the assertion above shows.
        IAsset docs = top[top.length - 1];
        IAsset[] files = metadata.getChildren(monitor, Identities.createAssetIdentity(docs), null);
        assertEquals("[a.txt, b.txt]", ClientJobs.names(files));

        // files[0] is a.txt, per the name list asserted just above.
        IAsset a = files[0];
        assertEquals("first a.txt", ClientJobs.read(content, a.getHeadVersion()));
        a = ClientJobs.checkIn(metadata, content, a, "second");
        // a check-in without a comment makes a version too; the host keeps the comment of the one before
        a = ClientJobs.change(content, metadata, a, "third");
        // A check-in with a null comment, after the content was changed to "third".
        content.checkIn(monitor, new IAsset[] {a}, null, false, null, null);
        // A fresh proxy reads the host directly, so the checks below see what reached the server
        // rather than the client's view.
        CMISProxy proxy = new CMISProxy();
        proxy.login(url, "ann", "secret");
        Document latest = ModelHelper.fileableToDocument(proxy.getObjectByPath(Path.newInstance("/docs/a.txt")));
        List<String> comments = new ArrayList<String>();
        for (Document version : proxy.getVersions(latest)) {
            comments.add(version.getCheckinComment());
        }
        // Three versions are expected: the seeded original, the one commented "second" and the
        // uncommented one. The list is the failure message, so a wrong count shows the actual
        // comments.
        assertEquals(comments.toString(), 3, comments.size());
        assertTrue(comments.toString(), comments.contains("second"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        proxy.getContent(latest, out);
        // The latest version on the host carries the content of the last change.
        assertEquals("third", out.toString("UTF-8"));

        IAsset folder = metadata.create(monitor, docs, "sub", true, true, null);
        ClientJobs.moveAndDelete(metadata, files[1], folder, "b.txt", a);
        // After the move, b.txt is the only child of sub, and docs lists only sub, so neither
        // a.txt nor b.txt is left there.
        assertEquals("[b.txt]", ClientJobs.names(metadata.getChildren(monitor, Identities.createAssetIdentity(folder), null)));
        assertEquals("[sub]", ClientJobs.names(metadata.getChildren(monitor, Identities.createAssetIdentity(docs), null)));
        // the host holds what the user did
        assertEquals(1, proxy.getChildren(ModelHelper.fileableToFolder(proxy.getObjectByPath(Path.newInstance("/docs/sub")))).size());

        // an uploaded file (without a comment: the host creates no checked-out documents) is on the host
        File uploaded = new File("uploaded.txt");
        FileUtils.writeStringToFile(uploaded, "uploaded", "UTF-8");
        ClientJobs.ingest(content, docs, uploaded, "up.txt", null, true);
        out.reset();
        proxy.getContent(ModelHelper.fileableToDocument(proxy.getObjectByPath(Path.newInstance("/docs/up.txt"))), out);
        assertEquals("uploaded", out.toString("UTF-8"));
        for (String name : new String[] {"sub/in.txt", "new/in.txt"}) { // into an existing and a new sub-folder
            ClientJobs.ingest(content, docs, uploaded, name, null, true);
            out.reset();
            proxy.getContent(ModelHelper.fileableToDocument(proxy.getObjectByPath(Path.newInstance("/docs/" + name))), out);
            // The name is the failure message, telling which of the two uploads did not arrive.
            assertEquals(name, "uploaded", out.toString("UTF-8"));
        }
        // an upload over up.txt is its new version
        FileUtils.writeStringToFile(uploaded, "uploaded again", "UTF-8");
        // Called with false where the first upload passed true; the host must then keep two
        // versions of up.txt rather than a second file.
        ClientJobs.ingest(content, docs, uploaded, "up.txt", null, false);
        Document up = ModelHelper.fileableToDocument(proxy.getObjectByPath(Path.newInstance("/docs/up.txt")));
        assertEquals(2, proxy.getVersions(up).size());
        out.reset();
        proxy.getContent(up, out);
        assertEquals("uploaded again", out.toString("UTF-8"));

        // the working copies of documents of the same name in two folders are both found among the checked-out ones
        List<Document> checkedOut = new ArrayList<Document>();
        for (String name : new String[] {"sub/in.txt", "new/in.txt"}) {
            checkedOut.add(ModelHelper.fileableToDocument(proxy.getObjectByPath(Path.newInstance("/docs/" + name))));
            // Each in.txt is checked out on the host; the two documents share a name but live in
            // different folders.
            proxy.checkout(checkedOut.get(checkedOut.size() - 1).getId());
        }
        for (Document document : checkedOut) {
            // Each document's version series id must lead to its own private working copy among
            // the checked-out documents.
            assertNotNull(document.getName(), proxy.getPwcInCheckedOutDocuments(document.getVersionSeriesId()));
        }
    }
}
