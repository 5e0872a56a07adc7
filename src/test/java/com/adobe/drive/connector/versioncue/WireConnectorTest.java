package com.adobe.drive.connector.versioncue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.adobe.csi.utils.Path;
import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.drive.connector.api.exception.RemoteAuthenticationFailureException;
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
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.identity.Identities;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.data.persistence.api.PersistenceCaller;
import com.adobe.drive.launch.TestClient;
import com.adobe.drive.model.context.Context;
import com.adobe.drive.model.context.IProcessInfo;
import com.adobe.versioncue.wire.standin.WireServer;

import java.io.File;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;

import org.apache.commons.io.FileUtils;
import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.junit.After;
import org.junit.Test;
import org.osgi.framework.BundleContext;

/**
 * The own-server connector, through the data manager of the client booted as the program boots it,
 * against the wire server stand-in serving a folder: mount, list, read, check in, versions, move,
 * delete, restore; a wrong password fails the mount.
 */
public class WireConnectorTest {

    private WireServer wire;

    @After
    public void stop() throws Exception {
        EclipseStarter.shutdown();
        wire.close();
    }

    @Test
    public void aUserMountsListsReadsChecksInMovesDeletesAndRestores() throws Exception {
        final File folder = new File("wire-folder");
        FileUtils.deleteDirectory(folder);
        FileUtils.deleteDirectory(new File("database"));
        FileUtils.deleteDirectory(new File("wire-cache"));
        FileUtils.writeStringToFile(new File("wire-preferences.properties"), "cache_location=wire-cache\ncache_size=2048\n", "UTF-8");
        System.setProperty("csi.preferences.file", "wire-preferences.properties");
        new File(folder, "proj").mkdirs();
        Files.write(new File(folder, "proj/a.txt").toPath(), "hello wire".getBytes("UTF-8"));
        Files.write(new File(folder, "proj/b.txt").toPath(), "bee".getBytes("UTF-8"));
        Properties users = new Properties();
        users.setProperty("ann", "secret");
        wire = new WireServer(folder, users, 0, null);
        new Thread(wire).start();

        BundleContext context = TestClient.start();
        final IProgressMonitor monitor = ProgressMonitorFactory.getNullProgressMonitor();
        IMountManager mounts = (IMountManager) TestClient.service(context, IMountManager.class);
        final IMetadataManager metadata = (IMetadataManager) mounts;
        IContentManager content = (IContentManager) mounts;
        final URI url = new URI("versioncue://127.0.0.1:" + wire.getPort());
        new PersistenceCaller<IServer>() {
            protected IServer work() throws Exception {
                return ServerFactory.createServer("wire", "wire", "1.0", url, url.toString(), wire.getUuid(),
                        false, false, ConnectionType.convert(ConnectionType.NonSSL));
            }
        }.run((IPersistenceRunner) TestClient.service(context, IPersistenceRunner.class), ErrorCodeEnum.SERVICE_INTERNAL_ERROR);

        try {
            mounts.mount(wire.getUuid(), null, Path.newInstance("/Volumes/wire"), "ann", "wrong", ConnectionType.NonSSL);
            fail("mounted with a wrong password");
        } catch (DriveException e) {
            assertEquals(ErrorCodeEnum.SERVER_MOUNT_FAILED, e.getErrorCode());
            assertEquals(RemoteAuthenticationFailureException.class, e.getCause().getClass());
        }
        IMountPoint mountPoint = mounts.mount(wire.getUuid(), null, Path.newInstance("/Volumes/wire"), "ann", "secret",
                ConnectionType.NonSSL);
        IAsset root = metadata.getAsset(monitor, mountPoint.getId(), Path.ROOT);
        IAsset[] top = listed(metadata.getChildren(monitor, Identities.createAssetIdentity(root), null));
        assertEquals("proj " + 1, top[0].getName() + " " + top.length);
        final IAsset proj = top[0];
        IAsset[] files = listed(metadata.getChildren(monitor, Identities.createAssetIdentity(proj), null));
        assertEquals("a.txt b.txt " + 2, files[0].getName() + " " + files[1].getName() + " " + files.length);
        IAsset a = files[0];
        assertEquals("hello wire", read(content, a));

        content.checkOut(monitor, Arrays.asList(a), new Properties(), null);
        a = metadata.getCachedAsset(monitor, a.getId());
        int fd = content.open(a.getWorkingCopy(), new OpenFlags(true));
        content.truncate(fd, 0);
        content.write(fd, 0, ByteBuffer.wrap("hello again".getBytes("UTF-8")));
        content.close(fd);
        a = metadata.getCachedAsset(monitor, a.getId());
        content.checkIn(monitor, new IAsset[] {a}, "again", false, null, null);
        metadata.getVersions(monitor, 0, a);
        a = metadata.getCachedAsset(monitor, a.getId());
        assertEquals(2, a.getVersions().length);
        assertEquals("hello again", new String(Files.readAllBytes(new File(folder, "proj/a.txt").toPath()), "UTF-8"));

        final IAsset file = a;
        // moved and deleted in the file browser, which needs no lock for them
        Context.run(new Callable<Object>() {
            public Object call() throws Exception {
                metadata.moveAsset(monitor, new MoveParameter(file, proj, "c.txt", false, null), null);
                metadata.deleteAssets(monitor, new DeleteParameter(new IAsset[] {file}, false, false, null), null);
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
        assertEquals("[b.txt]", Arrays.toString(new File(folder, "proj").list()));
        metadata.undelete(monitor, new AssetIdentity<?>[] {Identities.createAssetIdentity(file)}, null);
        assertEquals("hello again", new String(Files.readAllBytes(new File(folder, "proj/c.txt").toPath()), "UTF-8"));
    }

    /** The listed assets (as a file browser shows them). */
    private static IAsset[] listed(IAsset[] assets) {
        List<IAsset> listed = new ArrayList<IAsset>();
        for (IAsset asset : assets) {
            if (asset.isListed()) {
                listed.add(asset);
            }
        }
        return listed.toArray(new IAsset[0]);
    }

    private static String read(IContentManager content, IAsset asset) throws Exception {
        int fd = content.open(asset.getHeadVersion(), new OpenFlags(false));
        ByteBuffer data = content.read(fd, 0, 100);
        content.close(fd);
        return new String(data.array(), data.arrayOffset() + data.position(), data.remaining(), "UTF-8");
    }
}
