package com.adobe.versioncue.webdav.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adobe.versioncue.controller.asset.api.IAssetController;
import com.adobe.versioncue.controller.asset.internal.AssetController;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.config.ConfigProperties;
import com.adobe.versioncue.core.config.IConfigPropertyKeys;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.launch.TestServer;
import com.adobe.versioncue.model.IFactoryManager;
import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IFile;
import com.adobe.versioncue.model.asset.IFileContainer;
import com.adobe.versioncue.model.asset.IMimeType;
import com.adobe.versioncue.model.server.IServerGlobals;
import com.adobe.versioncue.model.server.ServerGlobalsFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.Socket;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Scanner;

import org.eclipse.core.runtime.Platform;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * WebDAV requests on /webdav of the launched server reach the WebDAV bundle's request handler and
 * are answered by the method their HTTP method names. The asset controller, which needs the
 * database, is replaced by one that knows a project "Project" holding "file.txt" (and reads the
 * assets of a status as the real one does).
 */
public class WebDavServletTest
{
    private static int port;

    /** The arguments of the controller's last call of each name. */
    private static final Map<String, Object[]> calls = new HashMap<String, Object[]>();

    @BeforeClass
    public static void startServer() throws Exception
    {
        TestServer.start();
        // the WebDAV component, which lazy activation would start with the handler's class
        Platform.getBundle("com.adobe.versioncue.webdav").start();
        Platform.getBundle(ControllerCore.ID).start();
        port = ConfigProperties.getPropertyAsInt(IConfigPropertyKeys.SERVER_PORT);

        Map<String, Object> answers = new HashMap<String, Object>();
        answers.put("getName", "text/plain");
        answers.put("getMimeType", fake(IMimeType.class, answers));
        answers.put("getContent", new ByteArrayInputStream("hello".getBytes("UTF-8")));
        answers.put("getContentSize", Long.valueOf(5));
        answers.put("getVersionId", Integer.valueOf(7));
        answers.put("getVersionGeneration", Integer.valueOf(1));
        answers.put("getHead", fake(IAssetVersion.class, answers));
        final Map<String, Object> assets = new HashMap<String, Object>();
        assets.put("/Project/file.txt", fake(IFile.class, answers));
        assets.put("/Project", fake(IFileContainer.class, Collections.<String, Object>singletonMap("isContainer", Boolean.TRUE)));
        final AssetController real = new AssetController();
        Object controller = Proxy.newProxyInstance(IAssetController.class.getClassLoader(),
            new Class<?>[] { IAssetController.class }, (proxy, method, args) -> {
                calls.put(method.getName(), args);
                for (int i = 0; args != null && i < args.length; i++)
                    if (args[i] instanceof InputStream)
                        args[i] = read((InputStream) args[i]);
                if (method.getName().equals("getAssetsByURI"))
                {
                    Object asset = assets.get(((URI) args[2]).getPath().forcePathToFile().toString());
                    return asset != null ? new IAsset[] { (IAsset) asset } : new IAsset[0];
                }
                if (method.getName().equals("getAssetsFromStatus"))
                    return real.getAssetsFromStatus((IStatus) args[0]);
                return method.getName().equals("getContent") ? args[2] : null;
            });
        Field controllers = ControllerCore.class.getDeclaredField("controllerMap");
        controllers.setAccessible(true);
        ((Map) controllers.get(ControllerCore.getInstance())).put(IAssetController.class, controller);
    }

    @AfterClass
    public static void stopServer() throws Exception
    {
        TestServer.stop();
    }

    @Test
    public void optionsListsTheRegisteredMethods() throws IOException
    {
        String response = send("OPTIONS /webdav/", "", "");
        assertEquals("HTTP/1.1 200", response.substring(0, 12));
        assertTrue(response, response.contains("\r\nDAV: 1,2\r\n"));
        String allow = response.substring(response.indexOf("\r\nAllow: ") + 9);
        assertEquals(new HashSet<String>(Arrays.asList("OPTIONS", "HEAD", "GET", "PUT", "MKCOL", "PROPFIND",
            "PROPPATCH", "LOCK", "UNLOCK", "COPY", "MOVE", "DELETE")),
            new HashSet<String>(Arrays.asList(allow.substring(0, allow.indexOf("\r\n")).split(", "))));
    }

    @Test
    public void propfindDescribesTheRoot() throws IOException
    {
        String response = send("PROPFIND /webdav/", "Depth: 0\r\n", "");
        assertEquals("HTTP/1.1 207", response.substring(0, 12));
        assertTrue(response, response.contains("\r\nContent-Type: text/xml;charset=utf-8\r\n"));
        assertTrue(response, response.contains("<D:resourcetype><D:collection/></D:resourcetype>"));
        assertTrue(response, response.endsWith("</D:multistatus>"));
    }

    @Test
    public void getSendsTheContentOfTheHead() throws IOException
    {
        String response = send("GET /webdav/Project/file.txt", "", "");
        assertEquals("HTTP/1.1 200", response.substring(0, 12));
        String head = response.substring(0, response.indexOf("\r\n\r\n")).toLowerCase();
        assertTrue(head, head.contains("\r\ncontent-length: 5\r\n") && head.contains("\r\ncontent-type: text/plain"));
        assertTrue(head, head.contains("\r\netag: \"7-1-5\"\r\n"));
        assertTrue(response, response.endsWith("\r\n\r\nhello"));
    }

    @Test
    public void putAddsAFileAndChecksItIn() throws IOException
    {
        assertEquals("HTTP/1.1 201", send("PUT /webdav/Project/new%20file.txt", "", "new content").substring(0, 12));
        Object[] add = calls.get("addContent");
        // name, mime type and source (none: the name gives the type), content, length, comment, lock, check-in
        assertArrayEquals(new Object[] { "new file.txt", null, null, "new content", Long.valueOf(11),
            "Checked in over WebDAV", null, Boolean.TRUE }, Arrays.copyOfRange(add, 3, 11));
    }

    @Test
    public void putUnderALockKeepsTheFileCheckedOut() throws IOException
    {
        String response = send("PUT /webdav/Project/file.txt", "If: (<opaquelocktoken:abc>)\r\n", "v2");
        assertEquals("HTTP/1.1 204", response.substring(0, 12));
        // content, length, mime type, comment, lock, check-in, keep the lock
        Object[] save = calls.get("saveContent");
        assertArrayEquals(new Object[] { "v2", Long.valueOf(2), null, "Checked in over WebDAV", "abc", Boolean.FALSE,
            Boolean.TRUE }, Arrays.copyOfRange(save, 3, 10));
    }

    @Test
    public void mkcolCreatesAFolderInAnExistingOne() throws IOException
    {
        assertEquals("HTTP/1.1 201", send("MKCOL /webdav/Project/folder", "", "").substring(0, 12));
        assertEquals("folder", calls.get("createFileContainer")[3]);
        assertEquals("HTTP/1.1 405", send("MKCOL /webdav/Project/file.txt", "", "").substring(0, 12));
        String response = send("MKCOL /webdav/Missing/folder", "", "");
        assertEquals("HTTP/1.1 409", response.substring(0, 12));
        assertTrue(response, response.endsWith("\r\n\r\n<html>The folder of Missing/folder was not found.</html>"));
    }

    @Test
    public void methodThatNoWebDavMethodNamesIsNotHandled() throws IOException
    {
        assertEquals("HTTP/1.1 403", send("POST /webdav/", "", "").substring(0, 12));
    }

    @Test
    public void digestLoginOutsideAProjectGetsTheInvalidUrlPage() throws IOException
    {
        // the server globals let users be created on the fly
        Object globals = fake(ServerGlobalsFactory.IFactory.class, Collections.singletonMap("get",
            fake(IServerGlobals.class, Collections.<String, Object>emptyMap())));
        Model.setFactoryManager((IFactoryManager) fake(IFactoryManager.class,
            Collections.singletonMap("getServerGlobalsFactory", globals)));
        String response = send("PROPFIND /webdav/", "Authorization: Digest username=\"anna\", realm=\"x\"\r\n", "");
        assertEquals("HTTP/1.1 403", response.substring(0, 12));
        assertTrue(response, response.endsWith("<h1>This address does not name a project on this server.</h1></body></html>"));
    }

    private static Object fake(Class<?> type, Map<String, Object> answers)
    {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) ->
            answers.containsKey(method.getName()) ? answers.get(method.getName())
                : method.getReturnType() == boolean.class ? Boolean.FALSE : null);
    }

    private static String read(InputStream in)
    {
        Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
        return scanner.hasNext() ? scanner.next() : "";
    }

    private static String send(String requestLine, String headers, String body) throws IOException
    {
        try (Socket socket = new Socket("127.0.0.1", port))
        {
            socket.setSoTimeout(20000);
            OutputStream out = socket.getOutputStream();
            byte[] content = body.getBytes("UTF-8");
            out.write((requestLine + " HTTP/1.0\r\n" + headers + "Content-Length: " + content.length + "\r\n\r\n")
                .getBytes("US-ASCII"));
            out.write(content);
            out.flush();
            return read(socket.getInputStream());
        }
    }
}
