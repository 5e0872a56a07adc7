/*
 * Runs a user's jobs on the versioncue connector against a WireServer serving a local folder with
 * proj/a.txt and proj/b.txt for users ann and bob. The client is booted and the server registered
 * under the WireServer's uuid. After a refused wrong password, ann mounts, lists, reads, checks
 * in, moves, deletes and restores, and each step is checked on the client and in the folder on
 * disk. A second user's mount while ann is connected fails with SERVER_MOUNT_FAILED, and it
 * succeeds at another path after ann's mount is removed.
 */
package com.adobe.drive.connector.versioncue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.adobe.csi.utils.Path;
import com.adobe.drive.biz.versioncue.api.service.IVersionCueService;
import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.drive.connector.api.exception.RemoteAuthenticationFailureException;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.manager.IContentManager;
import com.adobe.drive.data.manager.IMetadataManager;
import com.adobe.drive.data.manager.IMountManager;
import com.adobe.drive.data.manager.resolvables.MountPointResolvable;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.identity.Identities;
import com.adobe.drive.internal.biz.versioncue.service.VersionCueService;
import com.adobe.drive.launch.ClientJobs;
import com.adobe.drive.launch.TestClient;
import com.adobe.versioncue.wire.standin.WireServer;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.junit.After;
import org.junit.Test;
import org.osgi.framework.BundleContext;

/**
 * The own-server connector, through the data manager of the client booted as the program boots it,
 * against the wire server stand-in serving a folder: mount, list, read, check in, versions, move,
 * delete, restore; a wrong password is refused; another user cannot mount the connected server, and
 * mounts at another path once the first user has unmounted.
 */
public class WireConnectorTest {

    /**
     * Set partway through the test; stop closes it after shutting down the booted client.
     */
    private WireServer wire;

    @After
    public void stop() throws Exception {
        EclipseStarter.shutdown();
        wire.close();
    }

    @Test
    public void aUserMountsListsReadsChecksInMovesDeletesAndRestores() throws Exception {
        final File folder = new File("wire-folder");
        // Deleted first so earlier runs leave no files in the listing.
        FileUtils.deleteDirectory(folder);
        // Creates the client user before TestClient.start boots the client.
        TestClient.newUser("wire");
        new File(folder, "proj").mkdirs();
        Files.write(new File(folder, "proj/a.txt").toPath(), "hello wire".getBytes("UTF-8"));
        Files.write(new File(folder, "proj/b.txt").toPath(), "bee".getBytes("UTF-8"));
        Properties users = new Properties();
        users.setProperty("ann", "secret");
        users.setProperty("bob", "bobby");
        // Port 0 lets the server take a free port, which getPort reports afterwards.
        wire = new WireServer(folder, users, 0, null);
        // The server runs on its own thread so the test can act as its client.
        new Thread(wire).start();

        BundleContext context = TestClient.start();
        final IProgressMonitor monitor = ProgressMonitorFactory.getNullProgressMonitor();
        IMountManager mounts = (IMountManager) TestClient.service(context, IMountManager.class);
        final IMetadataManager metadata = (IMetadataManager) mounts;
        IContentManager content = (IContentManager) mounts;
        // The server is registered under its own uuid, which the mount, the wrong-password attempt
        // and the umount all use as its id.
        TestClient.storeServer(context, "wire", "1.0", new URI("versioncue://127.0.0.1:" + wire.getPort()), wire.getUuid());

        // The job returns the exception it caught; its cause shows the refusal came from
        // authentication.
        assertEquals(RemoteAuthenticationFailureException.class,
                ClientJobs.wrongPassword(mounts, wire.getUuid(), "/Volumes/wire", "ann").getCause().getClass());
        IMountPoint mountPoint = mounts.mount(wire.getUuid(), null, Path.newInstance("/Volumes/wire"), "ann", "secret",
                ConnectionType.NonSSL);
        IAsset root = metadata.getAsset(monitor, mountPoint.getId(), Path.ROOT);
        // the versioncue service finds it by mount point and path, through the metadata manager
        VersionCueService service = (VersionCueService) TestClient.service(context, IVersionCueService.class);
        // The versioncue service resolves the root from the mount point and Path.ROOT to the same
        // asset id as the metadata manager.
        assertEquals(root.getId(), service.getAsset(monitor, mountPoint, null, Path.ROOT, null).getId());
        IAsset[] top = ClientJobs.listed(metadata.getChildren(monitor, Identities.createAssetIdentity(root), null));
        // Name and count are joined into one string, so a single assertion checks both.
        assertEquals("proj " + 1, top[0].getName() + " " + top.length);
        final IAsset proj = top[0];
        IAsset[] files = ClientJobs.listed(metadata.getChildren(monitor, Identities.createAssetIdentity(proj), null));
        assertEquals("a.txt b.txt " + 2, files[0].getName() + " " + files[1].getName() + " " + files.length);
        IAsset a = files[0];
        assertEquals("hello wire", ClientJobs.read(content, a.getHeadVersion()));
        final IAsset file = ClientJobs.checkIn(metadata, content, a, "hello again");
        assertEquals("hello again", file.getHeadVersion().getComment());
        // The check-in is written through to the served folder on disk.
        assertEquals("hello again", new String(Files.readAllBytes(new File(folder, "proj/a.txt").toPath()), "UTF-8"));
        // Renamed to c.txt within proj and then deleted, so only b.txt remains on disk.
        ClientJobs.moveAndDelete(metadata, file, proj, "c.txt", file);
        assertEquals("[b.txt]", Arrays.toString(new File(folder, "proj").list()));
        // The restore brings the file back on disk under its moved name c.txt with the checked-in
        // content.
        metadata.undelete(monitor, new AssetIdentity<?>[] {Identities.createAssetIdentity(file)}, null);
        assertEquals("hello again", new String(Files.readAllBytes(new File(folder, "proj/c.txt").toPath()), "UTF-8"));

        // another user's mount of the connected server fails as a failed mount; once the first user
        // has unmounted, the other mounts at another path
        try {
            mounts.mount(wire.getUuid(), null, Path.newInstance("/Volumes/bob"), "bob", "bobby", ConnectionType.NonSSL);
            fail("a second connection");
        } catch (DriveException e) {
            // The failure is reported with the mount-failed code, not as an authentication error.
            assertEquals(ErrorCodeEnum.SERVER_MOUNT_FAILED, e.getErrorCode());
        }
        // Only ann's mount point is active after bob's attempt.
        assertEquals(1, mounts.getActiveMountPoints().length);
        // Unmounts by server GUID, which removes ann's mount so bob can connect.
        mounts.umount(MountPointResolvable.fromServerGUID(wire.getUuid()));
        IMountPoint bob = mounts.mount(wire.getUuid(), null, Path.newInstance("/Volumes/wire-bob"), "bob", "bobby",
                ConnectionType.NonSSL);
        assertEquals("/Volumes/wire-bob", bob.getLocalPath().toString());
    }
}
