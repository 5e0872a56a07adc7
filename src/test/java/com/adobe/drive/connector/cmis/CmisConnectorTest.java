package com.adobe.drive.connector.cmis;

import static org.junit.Assert.assertEquals;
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
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.identity.Identities;
import com.adobe.drive.launch.TestClient;
import com.adobe.drive.model.context.Context;
import com.adobe.drive.model.context.IProcessInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;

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
        host = new CmisHost();
        url = host.url;
        // the host's content: a folder with two documents
        CMISProxy proxy = new CMISProxy();
        proxy.login(url, "ann", "secret");
        Folder docs = proxy.createFolder(proxy.getRepository().getChildrenUrl(), "docs");
        for (String name : new String[] {"a.txt", "b.txt"}) {
            byte[] content = ("first " + name).getBytes("UTF-8");
            proxy.createDocument(docs, name, new ByteArrayInputStream(content), "text/plain", null, content.length);
        }
    }

    @After
    public void stop() throws Exception {
        EclipseStarter.shutdown();
        host.stop();
    }

    @Test
    public void aNewUserMountsListsReadsChecksInCreatesMovesAndDeletes() throws Exception {
        BundleContext context = TestClient.start();
        final IProgressMonitor monitor = ProgressMonitorFactory.getNullProgressMonitor();
        IMountManager mounts = (IMountManager) TestClient.service(context, IMountManager.class);
        final IMetadataManager metadata = (IMetadataManager) mounts;
        IContentManager content = (IContentManager) mounts;
        host.store(context);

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
}
