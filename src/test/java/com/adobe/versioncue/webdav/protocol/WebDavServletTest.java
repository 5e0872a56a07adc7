/*
 * Starts the test server once, starts the bundles the requests use, reads its port and, when the
 * database executable is found, creates the project Dav. Each test sends one raw HTTP/1.0 request
 * over a new socket and checks the status line, headers and body as text. Tests that need the
 * project are skipped through assumeTrue when there is no database; the last test instead installs
 * proxy-made model objects so the server can answer without one.
 */
package com.adobe.versioncue.webdav.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import com.adobe.versioncue.controller.asset.api.AssetControllerComponent;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.project.IProjectController;
import com.adobe.versioncue.controller.project.internal.ProjectComponent;
import com.adobe.versioncue.core.ContextFactory;
import com.adobe.versioncue.core.config.ConfigProperties;
import com.adobe.versioncue.core.config.IConfigPropertyKeys;
import com.adobe.versioncue.launch.TestServer;
import com.adobe.versioncue.model.IFactoryManager;
import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.accesscontrol.UserFactory;
import com.adobe.versioncue.model.server.IServerGlobals;
import com.adobe.versioncue.model.server.ServerGlobalsFactory;
import com.adobe.versioncue.refparser.RefParserComponent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.Socket;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * WebDAV requests on /webdav of the launched server reach the WebDAV bundle's request handler and
 * are answered by the method their HTTP method names. Where the test server has its database, a
 * client logged in by digest works in a project that the project controller created, through the
 * asset and lock controllers of their bundle.
 */
public class WebDavServletTest
{
    /**
     * HTTP port of the started server, read from the configuration in startServer; send connects
     * to it.
     */
    private static int port;

    /**
     * True when the database executable exists; tests that need the project Dav are skipped
     * otherwise.
     */
    private static boolean database;

    /** The database creator's administrator, whom the valve logs in from this host in a project open to all. */
    private static final String LOGIN = "Authorization: Digest username=\"system\", realm=\"x\"\r\n";

    @BeforeClass
    public static void startServer() throws Exception
    {
        TestServer.start();
        // the components the requests use, which lazy activation would start with their classes
        for (String id : new String[] { "com.adobe.versioncue.webdav", ControllerCore.ID, AssetControllerComponent.ID,
            ProjectComponent.ID, "com.adobe.versioncue.controller.accesscontrol", RefParserComponent.ID })
            Platform.getBundle(id).start();
        port = ConfigProperties.getPropertyAsInt(IConfigPropertyKeys.SERVER_PORT);
        // the test server lays out the database server where this machine has MariaDB
        database = new File(ConfigProperties.getPropertyAsString(IConfigPropertyKeys.DATABASE_PATH), "bin/mysqld").exists();
        // /webdav asks for a digest login, which a project that requires no authorization grants
        if (database)
            ((IProjectController) ControllerCore.getInstance().getController(IProjectController.class)).createProject(
                ContextFactory.create(UserFactory.findByName(null, "system"), Locale.ENGLISH), new NullProgressMonitor(),
                "Dav", null, false, null);
    }

    @AfterClass
    public static void stopServer() throws Exception
    {
        TestServer.stop();
    }

    @Test
    public void optionsListsTheRegisteredMethods() throws IOException
    {
        assumeTrue(database);
        String response = send("OPTIONS /webdav/Dav/", LOGIN, "");
        // substring(0, 12) is exactly "HTTP/1.1", a space and the three-digit status code, so the
        // reason phrase is not compared.
        assertEquals("HTTP/1.1 200", response.substring(0, 12));
        // DAV: 1,2 announces WebDAV compliance classes 1 and 2, class 2 being the one with
        // locking.
        assertTrue(response, response.contains("\r\nDAV: 1,2\r\n"));
        // Nine is the length of "\r\nAllow: ", so allow starts at the first method name.
        String allow = response.substring(response.indexOf("\r\nAllow: ") + 9);
        // Both sides become sets, so the order of the Allow list does not matter, but a missing or
        // extra method does.
        assertEquals(new HashSet<String>(Arrays.asList("OPTIONS", "HEAD", "GET", "PUT", "MKCOL", "PROPFIND",
            "PROPPATCH", "LOCK", "UNLOCK", "COPY", "MOVE", "DELETE")),
            new HashSet<String>(Arrays.asList(allow.substring(0, allow.indexOf("\r\n")).split(", "))));
    }

    @Test
    public void propfindDescribesTheProjectFolder() throws IOException
    {
        assumeTrue(database);
        // Depth: 0 asks for the properties of the folder itself, not of its members.
        String response = send("PROPFIND /webdav/Dav/", LOGIN + "Depth: 0\r\n", "");
        assertEquals("HTTP/1.1 207", response.substring(0, 12));
        assertTrue(response, response.contains("\r\nContent-Type: text/xml;charset=utf-8\r\n"));
        assertTrue(response, response.contains("<D:resourcetype><D:collection/></D:resourcetype>"));
        assertTrue(response, response.endsWith("</D:multistatus>"));
    }

    @Test
    public void clientWorksInAProjectThroughTheAssetAndLockControllers() throws Exception
    {
        assumeTrue(database);
        String login = LOGIN;
        String folder = "/webdav/Dav/documents/folder";
        // The space in the file name is sent percent-encoded, as a request line cannot carry a raw
        // space.
        String file = folder + "/a%20file.txt";

        assertEquals("HTTP/1.1 201", send("MKCOL " + folder, login, "").substring(0, 12));
        // The order matters: the first MKCOL creates the folder with 201, the same MKCOL then gets
        // 405 because it exists, and a folder under a missing parent gets 409.
        assertEquals("HTTP/1.1 405", send("MKCOL " + folder, login, "").substring(0, 12));
        assertEquals("HTTP/1.1 409", send("MKCOL /webdav/Dav/documents/missing/folder", login, "").substring(0, 12));
        assertEquals("HTTP/1.1 201", send("PUT " + file, login, "hello").substring(0, 12));
        String response = send("GET " + file, login, "");
        // Only the header block before the first blank line is lowercased, so header names match
        // whatever case the server writes; the body is checked separately.
        String head = response.substring(0, response.indexOf("\r\n\r\n")).toLowerCase();
        assertTrue(head, head.startsWith("http/1.1 200") && head.contains("\r\ncontent-length: 5\r\n"));
        assertTrue(response, response.endsWith("\r\n\r\nhello"));
        // a second PUT saves a new version
        assertEquals("HTTP/1.1 204", send("PUT " + file, login, "v2").substring(0, 12));
        assertTrue(send("GET " + file, login, "").endsWith("\r\n\r\nv2"));

        // a lock, which a save without its token conflicts with
        response = send("LOCK " + file, login, "<?xml version=\"1.0\"?><D:lockinfo xmlns:D=\"DAV:\"><D:lockscope>"
            + "<D:exclusive/></D:lockscope><D:locktype><D:write/></D:locktype></D:lockinfo>");
        assertTrue(response, response.startsWith("HTTP/1.1 200") && response.contains("\r\nlock-token: <opaquelocktoken:"));
        // The token runs from "<opaquelocktoken:" up to the first ">" followed by CRLF, angle
        // brackets included, which is the form the If and Lock-Token headers below take.
        String token = response.substring(response.indexOf("<opaquelocktoken:"), response.indexOf(">\r\n") + 1);
        // 423 Locked: a PUT without the token is refused while the lock is held.
        assertEquals("HTTP/1.1 423", send("PUT " + file, login, "v3").substring(0, 12));
        // The If header with the token in parentheses proves the lock, so the same PUT now
        // succeeds.
        assertEquals("HTTP/1.1 204", send("PUT " + file, login + "If: (" + token + ")\r\n", "v3").substring(0, 12));
        assertEquals("HTTP/1.1 204", send("UNLOCK " + file, login + "Lock-Token: " + token + "\r\n", "").substring(0, 12));
        assertTrue(send("GET " + file, login, "").endsWith("\r\n\r\nv3"));
    }

    @Test
    public void methodThatNoWebDavMethodNamesIsNotHandled() throws IOException
    {
        assumeTrue(database);
        assertEquals("HTTP/1.1 403", send("POST /webdav/Dav/", LOGIN, "").substring(0, 12));
    }

    @Test
    public void digestLoginOutsideAProjectGetsTheInvalidUrlPage() throws IOException
    {
        // without the database, server globals that let users be created on the fly
        Object globals = fake(ServerGlobalsFactory.IFactory.class, Collections.singletonMap("get",
            fake(IServerGlobals.class, Collections.<String, Object>emptyMap())));
        if (!database)
            Model.setFactoryManager((IFactoryManager) fake(IFactoryManager.class,
                Collections.singletonMap("getServerGlobalsFactory", globals)));
        // /webdav/ alone names no project, so even a request carrying a login gets the error page.
        String response = send("PROPFIND /webdav/", "Authorization: Digest username=\"system\", realm=\"x\"\r\n", "");
        assertTrue(response, response.startsWith("HTTP/1.1 403"));
        assertTrue(response, response.endsWith("<h1>This address does not name a project on this server.</h1></body></html>"));
    }

    /**
     * Makes a proxy of one interface that answers each call by method name from answers; other
     * methods return false when their return type is boolean, since a null could not unbox to a
     * primitive, and null otherwise.
     */
    private static Object fake(Class<?> type, Map<String, Object> answers)
    {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) ->
            answers.containsKey(method.getName()) ? answers.get(method.getName())
                : method.getReturnType() == boolean.class ? Boolean.FALSE : null);
    }

    private static String read(InputStream in)
    {
        // The \A delimiter matches only at the start of input, so the one token is the whole
        // stream up to its end; an empty stream gives "".
        Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
        return scanner.hasNext() ? scanner.next() : "";
    }

    /**
     * Each request gets its own connection; with HTTP/1.0 the server closes it after answering,
     * which is what lets read reach the end of the stream.
     */
    private static String send(String requestLine, String headers, String body) throws IOException
    {
        try (Socket socket = new Socket("127.0.0.1", port))
        {
            // Twenty seconds without data makes a read throw SocketTimeoutException, so a server
            // that never answers fails the test instead of hanging it.
            socket.setSoTimeout(20000);
            OutputStream out = socket.getOutputStream();
            byte[] content = body.getBytes("UTF-8");
            // Each line in headers must end with CRLF; Content-Length is always sent, 0 for an
            // empty body, and the blank line ends the header block. Header text goes out as
            // US-ASCII, the body as UTF-8.
            out.write((requestLine + " HTTP/1.0\r\n" + headers + "Content-Length: " + content.length + "\r\n\r\n")
                .getBytes("US-ASCII"));
            out.write(content);
            out.flush();
            return read(socket.getInputStream());
        }
    }
}
