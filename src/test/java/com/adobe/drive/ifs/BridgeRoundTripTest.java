package com.adobe.drive.ifs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.adobe.csi.mount.ADConnect;
import com.adobe.csi.utils.Path;
import com.adobe.drive.connector.cmis.CmisHost;
import com.adobe.drive.connector.cmis.client.CMISProxy;
import com.adobe.drive.connector.cmis.client.model.ModelHelper;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.manager.IContentManager;
import com.adobe.drive.data.manager.IMetadataManager;
import com.adobe.drive.data.manager.IMountManager;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.launch.TestClient;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.osgi.framework.BundleContext;

/**
 * The file-system driver's round trip through the bridge's pipe of the booted client (part 025 with
 * the data manager and the CMIS connector) against the CMIS host: the disk is added for the stored
 * server, the root listed, a new file created, written, closed and read back; checked in, the host holds it.
 */
public class BridgeRoundTripTest {

    private CmisHost host;
    private SocketChannel pipe;
    private long id;

    @Before
    public void start() throws Exception {
        host = new CmisHost();
    }

    @After
    public void stop() throws Exception {
        EclipseStarter.shutdown();
        host.stop();
    }

    @Test
    public void theDriverAddsTheDiskListsCreatesWritesAndReadsAFile() throws Exception {
        CMISProxy proxy = new CMISProxy();
        proxy.login(host.url, "ann", "secret");
        proxy.createFolder(proxy.getRepository().getChildrenUrl(), "docs");
        BundleContext context = TestClient.start();
        host.store(context);
        addDisk();

        assertEquals("[., .., docs]", list("\\"));

        long file = create("\\docs\\new.txt", 2, 0x40); // FILE_CREATE, FILE_NON_DIRECTORY_FILE
        byte[] text = "written through the bridge".getBytes("UTF-8");
        ByteBuffer write = payload(24 + text.length);
        write.putLong(0, file).putLong(8, 0).putInt(16, text.length);
        ((ByteBuffer) write.position(24)).put(text);
        // the header's payload size names the 24-byte request; the data follows it
        ByteBuffer header = payload(20).putLong(++id).putInt(11).putInt(24).putInt(0);
        pipe.write(new ByteBuffer[] {(ByteBuffer) header.flip(), (ByteBuffer) write.rewind()});
        ByteBuffer head = payload(16);
        while (head.hasRemaining()) {
            pipe.read(head);
        }
        assertEquals(0, head.getInt(8));
        pipe.read(payload(head.getInt(12)));
        close(file);

        assertEquals("written through the bridge", read("\\docs\\new.txt"));
        assertEquals("[., .., new.txt]", list("\\docs"));
        // the disk removed and added again: the file, still local, keeps its bytes
        ADConnect.request(pipe, ++id, ADConnect.DELETE_DISK, payload(0));
        while (pipe.read(payload(1)) >= 0) { // the bridge ends the connection once it has unmounted
            continue;
        }
        pipe.close();
        pipe = null;
        addDisk();
        assertEquals("written through the bridge", read("\\docs\\new.txt"));
        // the new file is local until the user checks it in (without a comment: the CMIS host creates
        // no checked-out documents, which a check-in comment needs); then the host holds it
        IMountManager mounts = (IMountManager) TestClient.service(context, IMountManager.class);
        IProgressMonitor monitor = ProgressMonitorFactory.getNullProgressMonitor();
        IAsset asset = ((IMetadataManager) mounts).getAsset(monitor, mounts.getActiveMountPoints()[0].getId(),
                Path.newInstance("/docs/new.txt"));
        ((IContentManager) mounts).checkIn(monitor, new IAsset[] {asset}, null, false, null, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        proxy.getContent(ModelHelper.fileableToDocument(proxy.getObjectByPath(Path.newInstance("/docs/new.txt"))), out);
        assertEquals("written through the bridge", out.toString("UTF-8"));
    }

    /** Connects to the bridge's pipe and adds the disk of the stored server. */
    private void addDisk() throws Exception {
        for (int i = 0; pipe == null; i++) {
            try {
                pipe = ADConnect.connect("AdobeDrive4-" + System.getProperty("user.name"));
            } catch (Exception e) {
                if (i == 100) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
        ByteBuffer add = payload(778);
        add.putChar(0, 'X');
        string(add, 2, "cmis-host");
        string(add, 522, "ann");
        string(add, 650, "secret");
        assertEquals(0, send(12, add).getInt(8));
    }

    /** The file's first 100 bytes, as text. */
    private String read(String path) throws Exception {
        long file = create(path, 1, 0x40);
        ByteBuffer read = payload(24);
        read.putLong(0, file).putLong(8, 0).putInt(16, 100);
        ByteBuffer data = send(10, read);
        assertEquals(0, data.getInt(8));
        // the payload is the count read; the bytes follow it
        ByteBuffer back = payload(data.getInt(16));
        while (back.hasRemaining()) {
            pipe.read(back);
        }
        close(file);
        return new String(back.array(), "UTF-8");
    }

    /** The names in the folder, one QUERY_DIRECTORY each until STATUS_NO_MORE_FILES. */
    private String list(String folder) throws Exception {
        ByteBuffer query = payload(544);
        query.putLong(0, create(folder, 1, 0x1)); // FILE_OPEN, FILE_DIRECTORY_FILE
        List<String> names = new ArrayList<String>();
        ByteBuffer entry;
        while ((entry = send(7, query)).getInt(8) == 0) {
            StringBuilder name = new StringBuilder();
            for (int i = 16 + 60; entry.getChar(i) != 0; i += 2) {
                name.append(entry.getChar(i));
            }
            names.add(name.toString());
        }
        assertEquals(0x80000006, entry.getInt(8)); // STATUS_NO_MORE_FILES
        close(query.getLong(0));
        return names.toString();
    }

    private long create(String path, int disposition, int options) throws Exception {
        ByteBuffer create = payload(544);
        create.putChar(0, 'X');
        string(create, 2, path);
        create.putShort(524, (short) (path.equals("\\") ? 0x4 : 0)); // the root: SL_OPEN_TARGET_DIRECTORY
        create.putInt(528, options);
        create.putInt(532, disposition);
        create.putInt(536, 0xC0000000); // GENERIC_READ | GENERIC_WRITE
        create.putShort(540, (short) 7); // share read, write, delete
        ByteBuffer answer = send(1, create);
        assertEquals("CREATE " + path, 0, answer.getInt(8));
        return answer.getLong(16 + 8);
    }

    private void close(long handle) throws Exception {
        ByteBuffer close = payload(16);
        close.putLong(0, handle);
        assertEquals(0, send(2, close).getInt(8));
    }

    private ByteBuffer send(int command, ByteBuffer payload) throws Exception {
        ByteBuffer answer = ADConnect.request(pipe, ++id, command, payload);
        assertNotNull("the bridge closed the connection on command " + command, answer);
        return answer;
    }

    private static ByteBuffer payload(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.nativeOrder());
    }

    private static void string(ByteBuffer buffer, int offset, String value) {
        for (int i = 0; i < value.length(); i++) {
            buffer.putChar(offset + 2 * i, value.charAt(i));
        }
    }
}
