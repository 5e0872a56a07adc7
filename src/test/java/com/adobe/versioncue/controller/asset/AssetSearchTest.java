/*
 * Starts the test server once for the class and starts the bundles the search path needs. One test
 * creates a project, uploads a file through a WebDAV PUT, and expects both a text search and a
 * property-expression search to find that file. The other test runs the XMP path scanner and
 * namespace resolver on their own, without the server. The search test is skipped when the
 * configured database folder has no server binary.
 */
package com.adobe.versioncue.controller.asset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;

import com.adobe.versioncue.controller.asset.api.AssetControllerComponent;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.project.IProjectController;
import com.adobe.versioncue.controller.project.internal.ProjectComponent;
import com.adobe.versioncue.controller.search.ISearchController;
import com.adobe.versioncue.controller.search.ISearchOptions;
import com.adobe.versioncue.controller.search.SearchComponent;
import com.adobe.versioncue.core.ContextFactory;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.config.ConfigProperties;
import com.adobe.versioncue.core.config.IConfigPropertyKeys;
import com.adobe.versioncue.launch.TestServer;
import com.adobe.versioncue.metadata.internal.parser.XMPPathNSResolver;
import com.adobe.versioncue.metadata.internal.parser.XMPPathScanner;
import com.adobe.versioncue.model.accesscontrol.UserFactory;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.refparser.RefParserComponent;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The search controller finds a file that a WebDAV client put into a project, through the asset
 * controller's searchables registered for its categories (on the test server's database); the
 * XMP path of a property search resolves to the schemas' prefixes.
 */
public class AssetSearchTest
{
    @BeforeClass
    public static void startServer() throws Exception
    {
        TestServer.start();
        // Started explicitly so that their components are active before the test calls the
        // controllers; each id must name an installed bundle, or getBundle yields null and setup
        // fails.
        for (String id : new String[] { "com.adobe.versioncue.webdav", ControllerCore.ID, AssetControllerComponent.ID,
            ProjectComponent.ID, "com.adobe.versioncue.controller.accesscontrol", RefParserComponent.ID, SearchComponent.ID })
            Platform.getBundle(id).start();
    }

    @AfterClass
    public static void stopServer() throws Exception
    {
        TestServer.stop();
    }

    @Test
    public void searchesFindAFilePutIntoAProject() throws Exception
    {
        // assumeTrue marks the test as skipped, not failed, when the database binary is missing
        // under the configured path.
        assumeTrue(new File(ConfigProperties.getPropertyAsString(IConfigPropertyKeys.DATABASE_PATH), "bin/mysqld").exists());
        // This one system-user context serves the project creation and both searches.
        IProcessContext context = ContextFactory.create(UserFactory.findByName(null, "system"), Locale.ENGLISH);
        ((IProjectController) ControllerCore.getInstance().getController(IProjectController.class))
            .createProject(context, new NullProgressMonitor(), "Found", null, false, null);
        // The port comes from the configuration the server was started with, so the request
        // reaches this server.
        String webdav = "http://127.0.0.1:" + ConfigProperties.getPropertyAsInt(IConfigPropertyKeys.SERVER_PORT) + "/webdav/";
        HttpURLConnection put = (HttpURLConnection) new URL(webdav + "Found/documents/report.txt").openConnection();
        put.setRequestMethod("PUT");
        // The authorization header is sent with the first request, and the test expects 201
        // Created in answer.
        put.setRequestProperty("Authorization", "Digest username=\"system\", realm=\"x\"");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream())
        {
            out.write("hello".getBytes("UTF-8"));
        }
        // getResponseCode completes the request with the body written above and waits for the
        // status.
        assertEquals(201, put.getResponseCode());

        ISearchController search = (ISearchController) ControllerCore.getInstance().getController(ISearchController.class);
        // Searches only the current state: no older versions, no deleted assets, and no async run,
        // so the results come back in the returned array.
        ISearchOptions head = new ISearchOptions()
        {
            public boolean getIncludeVersions()
            {
                return false;
            }

            public boolean getIncludeDeleted()
            {
                return false;
            }

            public boolean getAsync()
            {
                return false;
            }
        };
        // Text search on the filename field for "port", which occurs inside "report.txt"; the test
        // expects exactly one hit, the uploaded file.
        IAsset[] found = search.searchText(context, new NullProgressMonitor(), null, new String[] { "filename" }, "port",
            head);
        assertEquals(1, found.length);
        assertEquals("report.txt", found[0].getName());
        // The property search with OP_EQUAL compares against the whole name "report.txt".
        found = search.searchPropertyExpression(context, new NullProgressMonitor(), null, new String[] { "versioncue" },
            "filename", ISearchController.OP_EQUAL, "report.txt", head);
        assertEquals(1, found.length);
        assertEquals("report.txt", found[0].getName());
    }

    /** The XMP path of a property search becomes prefixed segments; one of an unknown namespace stays as written. */
    @Test
    public void theSearchPathJoinsItsSegmentsByOneSeparator() throws Exception
    {
        XMPPathNSResolver resolver = new XMPPathNSResolver();
        // The input has two segments, each a namespace URI followed by ":" and a local name. The
        // known dc elements namespace becomes the dc prefix, while the example.com namespace stays
        // as written, with one "/" between the segments.
        XMPPathScanner.getInstance().scan(resolver, "http://example.com/unknown/:a/http://purl.org/dc/elements/1.1/:title");
        assertEquals("http://example.com/unknown/:a/dc:title", resolver.getXMPSearchPath());
    }
}
