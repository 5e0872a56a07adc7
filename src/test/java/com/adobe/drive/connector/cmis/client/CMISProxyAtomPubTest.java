/*
 * Serves AtomPub documents to a CMIS client from an in-process HTTP server and checks what the
 * client parses from them. Before each test, login starts the server on a free port, registers
 * four paths with serve, and logs a fresh proxy in against the service document. Each served
 * document has every BASE replaced by the server's own base URL at request time, so links in the
 * parsed model point back at this server. One test goes through the connector's connect and
 * get-children handlers instead of the proxy. Another swaps the server for an HTTPS one with a
 * self-signed key and expects login to fail.
 */
package com.adobe.drive.connector.cmis.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.adobe.csi.utils.Path;
import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.drive.connector.api.handler.IConnectHandler;
import com.adobe.drive.connector.api.handler.IGetChildrenHandler;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.connector.api.recipe.DeleteRecipe;
import com.adobe.drive.connector.api.recipe.IChangeRecipeVisitor;
import com.adobe.drive.connector.api.recipe.UpdateRecipe;
import com.adobe.drive.connector.api.request.ConnectRequest;
import com.adobe.drive.connector.api.request.GetChildrenRequest;
import com.adobe.drive.connector.api.response.ConnectResponse;
import com.adobe.drive.connector.api.response.GetChildrenResponse;
import com.adobe.drive.connector.cmis.HandlerFactory;
import com.adobe.drive.connector.cmis.client.exception.CMISException;
import com.adobe.drive.connector.cmis.client.model.Document;
import com.adobe.drive.connector.cmis.client.model.Fileable;
import com.adobe.drive.connector.cmis.client.model.Folder;
import com.adobe.drive.connector.cmis.client.model.ModelHelper;
import com.adobe.drive.connector.cmis.client.model.Rendition;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.model.collection.DataTypes;
import com.adobe.drive.model.type.AssetType;
import com.adobe.drive.model.type.DataType;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * The CMIS client against a repository serving the AtomPub documents of src/test/resources/cmis.
 */
public class CMISProxyAtomPubTest {

    private HttpServer server;
    /**
     * Read by the handlers on each request, not when they are registered, so reassigning it
     * changes the URLs written into later responses.
     */
    private String base;
    private CMISProxy proxy;

    @Before
    public void login() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // Set before any request arrives, because every served document has BASE replaced with
        // this value.
        base = "http://localhost:" + server.getAddress().getPort();
        // HttpServer picks the context with the longest matching path prefix, so any request path
        // under these four prefixes gets the same document, whatever its query.
        serve("/service", "service.xml", "application/atomsvc+xml");
        serve("/types", "types.xml", "application/atom+xml;type=feed");
        serve("/children/root", "children.xml", "application/atom+xml;type=feed");
        serve("/object", "object.xml", "application/atom+xml;type=entry");
        // Started only after all contexts exist, so login cannot reach an unregistered path.
        server.start();
        proxy = new CMISProxy();
        // Runs in every test's setup, so a login failure fails each test before its body runs.
        proxy.login(base + "/service", "user", "secret");
    }

    @After
    public void stop() {
        // A delay of 0 closes at once without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void repositoryInfo() {
        assertEquals("repo1", proxy.getRepository().getRepositoryId());
        assertEquals("root", proxy.getRepository().getRootFolderId());
        // The expected URL carries this run's port, which shows the BASE placeholder in the
        // service document was rewritten.
        assertEquals(base + "/children/root", proxy.getRepository().getChildrenUrl());
        assertTrue(proxy.getRepository().getCapabilities().canUpdateContentStream());
        assertFalse(proxy.getRepository().getCapabilities().canUpdateAllContentStream());
    }

    @Test
    public void childrenFeed() throws Exception {
        List<Fileable> children = proxy.getRootChildren();
        // the document without a content length is left out
        assertEquals(2, children.size());
        // The feed order is kept: the folder comes first and the document second.
        Folder folder = ModelHelper.fileableToFolder(children.get(0));
        assertEquals("/Images", folder.getPath());
        assertEquals(base + "/children/f1", folder.getChildrenUrl());
        assertFalse(folder.isDeleteAllowed());
        Document document = ModelHelper.fileableToDocument(children.get(1));
        assertEquals("logo.png", document.getName());
        assertEquals(1234L, document.getContentStreamLength());
        assertEquals("image/png", document.getContentStreamMimeType());
        assertEquals(2, ModelHelper.getMajorVersionNumber(document));
        assertTrue(document.isDeleteAllowed());
    }

    @Test
    public void objectEntry() throws Exception {
        // Any object request is answered by the /object context, so "d3" only has to match what
        // object.xml describes.
        Document document = proxy.getDocumentById("d3");
        assertEquals("vs3", document.getVersionSeriesId());
        assertTrue(document.getIsVersionSeriesCheckedOut());
        assertEquals("bob", document.getVersionSeriesCheckedOutBy());
        // Compared as epoch milliseconds, so the check does not depend on the JVM's time zone.
        assertEquals(1328090400000L, document.getLastModificationDate().getTime());
        assertFalse(ModelHelper.isDocumentVersioned(document));
        Rendition rendition = document.getRenditions().get(0);
        assertEquals(Rendition.RENDITION_FILTER_THUMBNAIL, rendition.getKind());
        assertEquals(64, rendition.getWidth());
        // The versions link is also rewritten from BASE, like every other URL in the entry.
        assertEquals(base + "/versions/d3", document.getVersionsUrl());
    }

    @Test
    public void rootChildrenThroughTheConnectorsHandlers() throws Exception {
        // The connect handler runs first on the same factory whose handlers are then asked for the
        // root's children; the uuid it reports is the repository id.
        HandlerFactory factory = new HandlerFactory();
        ConnectResponse connected = new ConnectResponse();
        factory.getRemoteHandler(IConnectHandler.class).execute(ProgressMonitorFactory.getNullProgressMonitor(),
                new ConnectRequest(new URI(base + "/service"), null, "user", "secret", ConnectionType.NonSSL, null), connected);
        assertEquals("repo1", connected.getUuid());
        GetChildrenResponse children = new GetChildrenResponse();
        // Asks for the root (id "root", Path.ROOT, a file container) with basic data only.
        factory.getRemoteHandler(IGetChildrenHandler.class).execute(ProgressMonitorFactory.getNullProgressMonitor(),
                new GetChildrenRequest(new RemoteAssetIdentity("root", Path.ROOT, AssetType.FILE_CONTAINER), new DataTypes(DataType.BASIC), null), children);
        // Filled in the order the response visits its recipes, and its toString gives the "[a, b]"
        // form compared below.
        final List<String> recipes = new ArrayList<String>();
        // Updates are written as "id uri" and deletes as "deleted id", so the expected string
        // shows both kind and order.
        children.accept(new IChangeRecipeVisitor() {
            public void processUpdateRecipe(UpdateRecipe recipe) {
                recipes.add(recipe.getIdentificationData().getAssetId() + " " + recipe.getIdentificationData().getAssetUri());
            }

            public void processDeleteRecipe(DeleteRecipe recipe) {
                recipes.add("deleted " + recipe.getIdentificationData().getAssetId());
            }
        });
        // the root's own recipe, then its folder; documents directly under the root are not listed
        assertEquals("[root /, f1 /Images]", recipes.toString());
        // Stops the session's event service here, because the @After only stops the HTTP server.
        factory.getSession().getEventService().stop();
    }

    @Test
    public void aServerWithAnUntrustedCertificateIsRefused() throws Exception {
        // Deleted first so keytool generates into a new store instead of meeting an existing alias
        // "host".
        File store = new File("untrusted.p12");
        store.delete();
        // Uses the keytool of the running JVM to make a self-signed RSA pair for CN=localhost;
        // inheritIO shows its output in the test log.
        Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(), "-genkeypair",
                "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", "secret", "-keyalg", "RSA", "-alias", "host",
                "-dname", "CN=localhost", "-validity", "2").inheritIO().start();
        // A non-zero exit means no key store was made, so the test stops here.
        assertEquals(0, keytool.waitFor());
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(new FileInputStream(store), "secret".toCharArray());
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "secret".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        // Only key managers are given; the server presents its self-signed certificate, and the
        // trust managers and random source are left at their defaults.
        context.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("localhost", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(context));
        // The setup's HTTP server is stopped and replaced; its contexts do not carry over, so only
        // /service and /types are registered again below.
        server.stop(0);
        server = https;
        // The scheme becomes https, so the rewritten documents point at the HTTPS server too.
        base = "https://localhost:" + server.getAddress().getPort();
        serve("/service", "service.xml", "application/atomsvc+xml");
        serve("/types", "types.xml", "application/atom+xml;type=feed");
        server.start();
        try {
            // A new proxy rather than the one from setup, so only this login against the HTTPS
            // server is tested.
            new CMISProxy().login(base + "/service", "user", "secret");
            fail("a server whose certificate no trusted issuer signed was taken");
        } catch (CMISException expected) {
        }
    }

    /**
     * Registers a handler that reads the classpath resource on every request and sends it with the
     * given content type.
     */
    private void serve(String path, final String resource, final String type) {
        server.createContext(path, new HttpHandler() {
            public void handle(HttpExchange exchange) throws java.io.IOException {
                // The leading slash makes the lookup absolute on the classpath, so the handler's
                // anonymous class does not change which file is found.
                InputStream in = getClass().getResourceAsStream("/cmis/" + resource);
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                // Copies the stream byte by byte until read returns -1 at end of stream.
                for (int b = in.read(); b != -1; b = in.read()) {
                    buffer.write(b);
                }
                // Decoded as UTF-8 so the placeholder can be replaced, then encoded again so the
                // length sent matches the bytes written.
                byte[] body = buffer.toString("UTF-8").replace("BASE", base).getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", type);
                // Sending the exact length gives a fixed-length response, and this call must come
                // before the body is written.
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                // Closing the body stream ends the exchange.
                out.close();
            }
        });
    }
}
