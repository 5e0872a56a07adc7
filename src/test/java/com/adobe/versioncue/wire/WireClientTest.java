/*
 * Writes a small file under target/wire-client, starts a WireServer over that folder with one user
 * on its own thread, and builds the server URI from the port it reports. The tests reach it only
 * through the client factories: the file service opens, reads and closes the file, the asset
 * service adapter streams get results, and a connection point with another server name is refused.
 * The AfterClass method disconnects through a connection point built from the same arguments the
 * tests use.
 */
package com.adobe.versioncue.wire;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.asset.AssetServiceAdapter;
import com.adobe.versioncue.wire.asset.AssetServiceFactory;
import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.asset.dto.GetDTO;
import com.adobe.versioncue.wire.asset.dto.GetResultDTO;
import com.adobe.versioncue.wire.connection.ConnectionFactory;
import com.adobe.versioncue.wire.connection.shared.exception.ConnectionException;
import com.adobe.versioncue.wire.connection.shared.exception.UnauthorizedException;
import com.adobe.versioncue.wire.execution.ExecutionFactory;
import com.adobe.versioncue.wire.file.FileServiceFactory;
import com.adobe.versioncue.wire.file.IFileService;
import com.adobe.versioncue.wire.file.dto.CloseParameterDTO;
import com.adobe.versioncue.wire.file.dto.OpenParameterDTO;
import com.adobe.versioncue.wire.file.dto.OpenResultDTO;
import com.adobe.versioncue.wire.file.dto.ReadParameterDTO;
import com.adobe.versioncue.wire.standin.WireServer;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.Properties;
import java.nio.ByteBuffer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The client stack (connection factory, multiplexer, execution, service proxies) against the
 * wire server stand-in on 127.0.0.1.
 */
public class WireClientTest {
    /**
     * Sixteen bytes, "hello wire world"; the read test takes the four at offset 6.
     */
    private static final byte[] CONTENT = "hello wire world".getBytes();
    /**
     * One URI naming the server, set in startServerEnd before any test runs.
     */
    private static URI[] uris;

    @BeforeClass
    public static void startServerEnd() throws Exception {
        File folder = new File("target/wire-client");
        new File(folder, "p1").mkdirs();
        Files.write(new File(folder, "p1/a.txt").toPath(), CONTENT);
        Properties users = new Properties();
        users.setProperty("user", "pw");
        // The URI below takes its port from getPort, so no fixed port has to be free.
        WireServer server = new WireServer(folder, users, 0, "server-1");
        // The server runs on its own thread so that the client calls in the tests can reach it.
        new Thread(server).start();
        uris = new URI[] {new URI("versioncue://127.0.0.1:" + server.getPort())};
    }

    @AfterClass
    public static void disconnect() {
        ConnectionFactory.disconnect(ExecutionFactory.createConnectionPoint(uris, "server-1", "user", "pw",
                ConnectionType.NonSSL));
    }

    @Test
    public void fileIsOpenedReadAndClosed() throws Exception {
        IFileService files = FileServiceFactory.getFileService(uris, "server-1", "user", "pw", ConnectionType.NonSSL);
        // The file is named by a files: URI under the server folder; status 0 is expected, and the
        // content size must be all 16 bytes.
        OpenResultDTO open = files.open(null, new OpenParameterDTO(new AssetDTO(null, "files:///p1/a.txt", null), null, null));
        assertEquals(0, open.getStatusCode());
        assertEquals(CONTENT.length, open.getContentSize());

        // Reading 4 bytes from offset 6 skips "hello " and yields "wire"; remaining() is the
        // number of bytes left in the buffer from its position.
        ByteBuffer data = files.read(null, new ReadParameterDTO(open.getHandle(), 6, 4)).getData();
        byte[] bytes = new byte[data.remaining()];
        data.get(bytes);
        assertEquals("wire", new String(bytes));
        assertEquals(0, files.close(null, new CloseParameterDTO(open.getHandle())).getStatusCode());

        try {
            // Handle 99 was never opened, so the server answers with an error, which the client
            // turns into a ConnectionException carrying the server's text.
            files.read(null, new ReadParameterDTO(99, 0, 4));
            fail("the server's error frame must reach the caller");
        } catch (ConnectionException e) {
            assertEquals("unknown handle", e.getMessage());
        }
    }

    @Test
    public void assetGetReturnsErrorsBeforeAssets() throws Exception {
        AssetServiceAdapter assets = AssetServiceFactory.getAssetServiceAdapter(AssetServiceFactory.getAssetService(
                uris, "server-1", "user", "pw", ConnectionType.NonSSL));
        // The first request names the file by URI, and the second has no URI.
        IResultIterator<GetResultDTO> results = assets.get(null, new ParameterIterator<GetDTO>(new GetDTO[] {
                new GetDTO(new AssetDTO(null, "files:///p1/a.txt", null), 1), new GetDTO(new AssetDTO(404, null, null), 1)}));

        // Although the failing item was asked for second, it comes back first, so results are
        // ordered errors first, not by request order.
        GetResultDTO error = results.next();
        assertEquals(435, error.getStatusCode());
        assertNull(error.getAssetResultItemDTO());
        GetResultDTO asset = results.next();
        assertEquals(0, asset.getStatusCode());
        assertEquals("a.txt", asset.getAssetResultItemDTO().getName());
        // The parent URI comes back as bytes, compared with the bytes of the text in the default
        // charset.
        assertArrayEquals("files:///p1/".getBytes(), asset.getAssetResultItemDTO().getParentURI());
        // Two requests give exactly two results.
        assertFalse(results.hasNext());
    }

    @Test(expected = UnauthorizedException.class)
    public void refusedCredentialsFailTheConnection() throws Exception {
        // Same user and URI as the other tests, but the server name "denied" instead of
        // "server-1", so connecting fails with UnauthorizedException.
        ConnectionFactory.getConnection(ExecutionFactory.createConnectionPoint(uris, "denied", "user", "pw",
                ConnectionType.NonSSL), null, ConnectionType.NonSSL);
    }
}
