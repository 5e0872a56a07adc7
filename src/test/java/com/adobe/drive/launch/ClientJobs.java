package com.adobe.drive.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.adobe.csi.utils.Path;
import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.manager.IContentManager;
import com.adobe.drive.data.manager.IMetadataManager;
import com.adobe.drive.data.manager.IMountManager;
import com.adobe.drive.data.manager.OpenFlags;
import com.adobe.drive.data.manager.param.DeleteParameter;
import com.adobe.drive.data.manager.param.ICMIngestFilesParameter;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.data.manager.param.MoveParameter;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IVersion;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.identity.Identities;
import com.adobe.drive.model.context.Context;
import com.adobe.drive.model.context.IProcessInfo;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;

/**
 * A user's steps through the data manager of the client that {@link TestClient} boots, as the
 * connector tests take them: a refused mount, reading a version, the listed children, a check-in,
 * and a move and a delete in the file browser.
 */
public final class ClientJobs {

    private ClientJobs() {
    }

    /** Mounts the server with a wrong password: the mount is refused as unauthorized, whose exception is returned. */
    public static DriveException wrongPassword(IMountManager mounts, String server, String volume, String user) {
        try {
            mounts.mount(server, null, Path.newInstance(volume), user, "wrong", ConnectionType.NonSSL);
        } catch (DriveException e) {
            assertEquals(ErrorCodeEnum.PROVIDER_UNAUTHORIZED, e.getErrorCode());
            return e;
        }
        fail("mounted with a wrong password");
        return null;
    }

    /** The version's content (its first 100 bytes) as text. */
    public static String read(IContentManager content, IVersion version) throws Exception {
        int fd = content.open(version, new OpenFlags(false));
        ByteBuffer data = content.read(fd, 0, 100);
        content.close(fd);
        return new String(data.array(), data.arrayOffset() + data.position(), data.remaining(), "UTF-8");
    }

    /** The listed assets (as a file browser shows them). */
    public static IAsset[] listed(IAsset[] assets) {
        List<IAsset> listed = new ArrayList<IAsset>();
        for (IAsset asset : assets) {
            if (asset.isListed()) {
                listed.add(asset);
            }
        }
        return listed.toArray(new IAsset[0]);
    }

    /** The names of the listed assets. */
    public static String names(IAsset[] assets) {
        List<String> names = new ArrayList<String>();
        for (IAsset asset : listed(assets)) {
            names.add(asset.getName());
        }
        return names.toString();
    }

    /**
     * Checks out the document, writes the text and checks it in with the text as comment: it then
     * has two versions, the head one holding the text. Returns the asset as it is then.
     */
    public static IAsset checkIn(IMetadataManager metadata, IContentManager content, IAsset a, String text) throws Exception {
        IProgressMonitor monitor = ProgressMonitorFactory.getNullProgressMonitor();
        a = change(content, metadata, a, text);
        content.checkIn(monitor, new IAsset[] {a}, text, false, null, null);
        metadata.getVersions(monitor, 0, a);
        a = metadata.getCachedAsset(monitor, a.getId());
        assertEquals(2, a.getVersions().length);
        assertEquals(text, read(content, a.getHeadVersion()));
        return a;
    }

    /** Uploads the file into the folder under the given name, replacing a file there or not; returns the new file. */
    public static IAsset ingest(IContentManager content, final IAsset into, final File file, final String name,
            final String comment, final boolean replace) throws Exception {
        return content.ingestFiles(ProgressMonitorFactory.getNullProgressMonitor(), new ICMIngestFilesParameter() {
            public AssetIdentity<?> getDestinationContainer() {
                return Identities.createAssetIdentity(into);
            }

            public String getComment() {
                return comment;
            }

            public ICustomParameter getCustomParameter() {
                return null;
            }

            public Iterator<IParameter> getParameter() {
                return Arrays.<IParameter>asList(new IParameter() {
                    public Path getRelativeDestinationPath() {
                        return Path.newInstance(name);
                    }

                    public boolean isReplace() {
                        return replace;
                    }

                    public boolean isForce() {
                        return false;
                    }

                    public XMPParameter getXMPParameter() {
                        return null;
                    }

                    public String getMimeType() {
                        return "text/plain";
                    }

                    public File getFileToImport() {
                        return file;
                    }
                }).iterator();
            }
        }, null)[0];
    }

    /** Checks out the document and writes the text into its working copy; returns the asset as it is then. */
    public static IAsset change(IContentManager content, IMetadataManager metadata, IAsset a, String text) throws Exception {
        IProgressMonitor monitor = ProgressMonitorFactory.getNullProgressMonitor();
        content.checkOut(monitor, Arrays.asList(a), new Properties(), null);
        a = metadata.getCachedAsset(monitor, a.getId());
        int fd = content.open(a.getWorkingCopy(), new OpenFlags(true));
        content.truncate(fd, 0);
        content.write(fd, 0, ByteBuffer.wrap(text.getBytes("UTF-8")));
        content.close(fd);
        return metadata.getCachedAsset(monitor, a.getId());
    }

    /**
     * Moves an asset into a folder under the given name and deletes another (or the same one) in
     * the file browser, which needs no lock for them.
     */
    public static void moveAndDelete(final IMetadataManager metadata, final IAsset moved, final IAsset into, final String name,
            final IAsset deleted) throws Exception {
        final IProgressMonitor monitor = ProgressMonitorFactory.getNullProgressMonitor();
        Context.run(new Callable<Object>() {
            public Object call() throws Exception {
                metadata.moveAsset(monitor, new MoveParameter(moved, into, name, false, null), null);
                metadata.deleteAssets(monitor, new DeleteParameter(new IAsset[] {deleted}, false, false, null), null);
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
    }
}
