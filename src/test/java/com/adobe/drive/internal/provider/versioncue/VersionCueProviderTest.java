/*
 * Checks that the data manager routes a project's sort-property request to the provider for its
 * server's scheme, and that the provider then calls that server. A loopback socket thread stands
 * in for the server: it records the head of the first request it gets and answers it with a 401.
 * The test builds a server, mount point and project model pointed at that socket's port, and calls
 * the manager. It then expects a PROVIDER_IO_ERROR and checks the recorded head for the mux path
 * and the server's guid header.
 */
package com.adobe.drive.internal.provider.versioncue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.adobe.drive.data.internal.model.MountPoint;
import com.adobe.drive.data.internal.model.Project;
import com.adobe.drive.data.internal.model.Server;
import com.adobe.drive.data.internal.model.VNode;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.provider.IContentProvider;
import com.adobe.drive.data.provider.IMetadataProvider;
import com.adobe.drive.data.provider.IProjectProvider;
import com.adobe.drive.data.provider.IProviderRegistry;
import com.adobe.drive.internal.data.manager.DataManager;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The data manager hands a project's sort properties to the metadata provider of the scheme of
 * the project's server; VersionCueProvider asks that server over the wire. The server here refuses
 * the connection, which the job answers as a provider I/O error.
 */
public class VersionCueProviderTest {

    @Test
    public void sortPropertiesAreAskedOfTheProjectsServerOverTheWire() throws Exception {
        final ServerSocket socket = new ServerSocket(0, 10, InetAddress.getByName("127.0.0.1"));
        // Hands the recorded head from the server thread to the test thread, which waits on it
        // with a timeout at the end.
        final BlockingQueue<String> heads = new LinkedBlockingQueue<String>();
        Thread end = new Thread("refusing wire end") {
            public void run() {
                // Accepts at most two connections; once the test closes the socket, accept throws
                // and the thread returns.
                for (int i = 0; i < 2; i++) {
                    try (Socket connection = socket.accept()) {
                        if (i > 0) {
                            continue; // the client tries HTTPS next: closed unread
                        }
                        StringBuilder head = new StringBuilder();
                        InputStream in = connection.getInputStream();
                        // Reads one byte at a time and stops at the blank line that ends the head,
                        // or at end of stream, so no request body is consumed.
                        for (int c; !head.toString().endsWith("\r\n\r\n") && (c = in.read()) >= 0;) {
                            head.append((char) c);
                        }
                        // The head is queued before the reply is written, so the test sees it
                        // whatever the client does with the 401.
                        heads.add(head.toString());
                        OutputStream out = connection.getOutputStream();
                        out.write("HTTP/1.1 401 Unauthorized\r\nContent-Length: 0\r\n\r\n".getBytes());
                    } catch (Exception e) {
                        return;
                    }
                }
            }
        };
        // Daemon, so a thread still blocked in accept never keeps the JVM alive.
        end.setDaemon(true);
        end.start();

        final Server server = new Server(1);
        server.setGuid("guid-1");
        // The versioncue scheme is the one key the registry below resolves, and the port ties the
        // provider to the thread above.
        server.setUrl(new URI("versioncue://127.0.0.1:" + socket.getLocalPort()));
        final MountPoint mountPoint = new MountPoint(2);
        mountPoint.setServer(server);
        mountPoint.setUsername("user");
        // The project reaches the server through its node's mount point.
        final Project project = new Project(3, new VNode(4, mountPoint));
        project.setName("books");
        final VersionCueProvider provider = new VersionCueProvider();
        final DataManager manager = new DataManager() {
            {
                setProviderRegistry(new IProviderRegistry() {
                    public IMetadataProvider getMetadataProvider(String scheme) {
                        // Every other scheme gets null, so only the server's own scheme resolves
                        // to the provider.
                        return "versioncue".equals(scheme) ? provider : null;
                    }

                    public IContentProvider getContentProvider(String scheme) {
                        return null;
                    }

                    public IProjectProvider getProjectProvider(String scheme) {
                        return null;
                    }
                });
            }
        };
        try {
            manager.getSortPropertyDefinitions(null, project, null);
            // Reached only if the call returned without throwing.
            fail("the server refused the connection");
        } catch (DriveException e) {
            assertEquals(ErrorCodeEnum.PROVIDER_IO_ERROR, e.getErrorCode());
        } finally {
            // Closed in finally so the accept loop ends even when an assertion fails.
            socket.close();
        }
        // Waits up to 10 seconds for the head the server thread recorded.
        String head = heads.poll(10, TimeUnit.SECONDS);
        // The head itself is the assertion message, so a failure shows what the client sent.
        assertTrue(head, head.startsWith("POST /mux/1_00/ "));
        assertTrue(head, head.contains("x_server_uuid: guid-1"));
    }
}
