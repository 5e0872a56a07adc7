/*
 * Exercises the review web area of a running test server over plain HTTP, as a logged-in reviewer
 * would. Setup starts the server and its bundles and installs one shared cookie store, so the
 * session from the login carries over to every later request. Only when a database binary is found
 * does setup create a project, upload a small PDF by WebDAV, start a review on its head version
 * and log in. The tests share the server, the session and the static doc and invitation values,
 * and they run in name order: comments, listing, opening, editing, then the login check. The tests
 * that need the review skip themselves without a database.
 */
package com.adobe.versioncue.ui.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import com.adobe.versioncue.controller.asset.api.AssetControllerComponent;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.project.IProjectController;
import com.adobe.versioncue.controller.project.internal.ProjectComponent;
import com.adobe.versioncue.controller.review.IReviewController;
import com.adobe.versioncue.controller.review.ReviewControllerComponent;
import com.adobe.versioncue.core.ContextFactory;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.config.ConfigProperties;
import com.adobe.versioncue.core.config.IConfigPropertyKeys;
import com.adobe.versioncue.launch.TestServer;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.accesscontrol.UserFactory;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IVersionedAsset;
import com.adobe.versioncue.refparser.RefParserComponent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The review web application (/review) in the test server: a review started through the review
 * controller on a PDF put into a project is listed, found, opened and fetched by its reviewer
 * logged in to /review; its comments go through Annotate.fdf and are listed and deleted on the
 * pages; the review is edited.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ReviewWebApplicationTest
{
    /**
     * The fetch test compares the downloaded body with these bytes, and their length is the total
     * in the expected Content-Range.
     */
    private static final byte[] PDF = "%PDF-1.4\n1 0 obj << >> endobj\ntrailer << /Root 1 0 R >>\n%%EOF\n".getBytes();

    private static String server;

    /**
     * Set only when mysqld lies under the configured database path; without it setup stops early
     * and the review tests are skipped.
     */
    private static boolean database;

    /** The query naming the version under review: docId=<version id>&verNum=<version>. */
    private static String doc;

    /** The invitation link of the version under review: /review/inv/<asset id>/<version>. */
    private static String invitation;

    @BeforeClass
    public static void startReview() throws Exception
    {
        TestServer.start();
        for (String id : new String[] { "com.adobe.versioncue.ui", ReviewComponent.ID, "com.adobe.versioncue.webdav",
            ControllerCore.ID, AssetControllerComponent.ID, ProjectComponent.ID, "com.adobe.versioncue.controller.accesscontrol",
            RefParserComponent.ID, ReviewControllerComponent.ID })
            Platform.getBundle(id).start();
        // With a CookieManager that accepts all cookies as the default handler, HttpURLConnection
        // keeps the login session cookie, so later requests are made as the logged-in user.
        CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
        server = "http://127.0.0.1:" + ConfigProperties.getPropertyAsInt(IConfigPropertyKeys.SERVER_PORT);
        database = new File(ConfigProperties.getPropertyAsString(IConfigPropertyKeys.DATABASE_PATH), "bin/mysqld").exists();
        // Without a database there is no project, review or login; only the no-login test still
        // runs to the end.
        if (!database)
            return;
        IUser system = UserFactory.findByName(null, "system");
        IProcessContext context = ContextFactory.create(system, Locale.ENGLISH);
        IProjectController projects = (IProjectController) ControllerCore.getInstance().getController(IProjectController.class);
        projects.createProject(context, new NullProgressMonitor(), "Reviewed", null, false, null);
        // PUT over WebDAV with a Digest header naming system stores plan.pdf in the new project;
        // 201 Created is expected.
        HttpURLConnection put = (HttpURLConnection) new URL(server + "/webdav/Reviewed/documents/plan.pdf").openConnection();
        put.setRequestMethod("PUT");
        put.setRequestProperty("Authorization", "Digest username=\"system\", realm=\"x\"");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream())
        {
            out.write(PDF);
        }
        assertEquals(201, put.getResponseCode());
        IReviewController reviews = (IReviewController) ControllerCore.getInstance().getController(IReviewController.class);
        // The uploaded PDF must be the project's only reviewable asset, so assets[0] is it.
        IVersionedAsset[] assets = reviews.getReviewableAssets(context, new NullProgressMonitor(),
            projects.findProjectByName(context, new NullProgressMonitor(), "Reviewed"));
        assertEquals(1, assets.length);
        IAssetVersion version = assets[0].getHead();
        // Starts a review of the head version with the comment "Please look" and system as its
        // only reviewer.
        reviews.initiateReview(context, new NullProgressMonitor(), version, "Please look", null, new IUser[] { system }, false);
        // The query that Annotate.fdf and FetchPDF use to name this version; the open and
        // invitation redirects must carry exactly this query.
        doc = "docId=" + version.getVersionId() + "&verNum=" + version.getVersion();
        invitation = "/review/inv/" + assets[0].getId() + "/" + version.getVersion();

        // a wrong password stays on the login page, with the error
        String refused = request("/review/login/actionLogin.do", "username=system&password=wrong");
        // A refused login must show both the error text and the password field again.
        assertTrue(refused, refused.contains("The user name or the password is wrong.") && refused.contains("name=\"password\""));
        // This login's session cookie is what every later test relies on.
        String home = request("/review/login/actionLogin.do", "username=system&password=system");
        assertTrue(home, home.contains("plan.pdf"));
    }

    @AfterClass
    public static void stopServer() throws Exception
    {
        TestServer.stop();
    }

    @Test
    public void withoutLoginTheReviewAreaLeadsToItsLoginPage() throws IOException
    {
        // A fresh cookie store drops the session, so these requests go out anonymously.
        CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
        try
        {
            assertTrue(request("/review/", null).contains("name=\"password\""));
            assertTrue(request("/review/home/home.do", null).contains("name=\"password\""));
        }
        finally
        {
            // Restores a store and logs in again when there is a database, so any test that runs
            // after this one still has a session.
            CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
            if (database)
                request("/review/login/actionLogin.do", "username=system&password=system");
        }
    }

    @Test
    public void theReviewerListsAndSearchesTheDocuments() throws IOException
    {
        // assumeTrue skips the test rather than failing it when there was no database.
        assumeTrue(database);
        String list = request("/review/home/home.do", null);
        assertTrue(list, list.contains(">plan.pdf</a>") && !list.contains("class=\"error\""));
        // Search for "PLA" must find plan.pdf while "other" must not, with all projects and only
        // active reviews.
        assertTrue(request("/review/home/search.do", "action=search&projectName=%2F%2Fall%2F%2F&stateFilter=ACTIVE&itemsPerPage=10&searchDocument=PLA")
            .contains(">plan.pdf</a>"));
        assertFalse(request("/review/home/search.do", "action=search&projectName=%2F%2Fall%2F%2F&stateFilter=ACTIVE&itemsPerPage=10&searchDocument=other")
            .contains("plan.pdf"));
    }

    @Test
    public void theReviewerOpensTheDocumentAndFetchesItsPdf() throws IOException
    {
        assumeTrue(database);
        // An empty search over all projects and states makes plan.pdf the first result; the select
        // requests then keep their choice in the session, so they must come in this order before
        // documentIndex=0 and action=open mean this document.
        request("/review/home/search.do", "action=search&projectName=%2F%2Fall%2F%2F&stateFilter=%2F%2Fall%2F%2F&itemsPerPage=10&searchDocument=");
        String revisions = request("/review/home/document_list.do?action=select&documentIndex=0", null);
        assertTrue(revisions, revisions.contains("class=\"document\">plan.pdf<") && revisions.contains("Please look"));
        assertTrue(request("/review/home/document.do?action=select&documentIndex=0", null).contains("action=open"));
        // a reviewer opens the document at its comment endpoint
        HttpURLConnection open = connect("/review/home/document.do?action=open", null);
        // Redirects are turned off so the 302 and its Location can be read instead of followed.
        open.setInstanceFollowRedirects(false);
        assertEquals(302, open.getResponseCode());
        assertEquals(server + "/review/acrobat/Annotate.fdf?" + doc, open.getHeaderField("Location"));
        // so does the invitation link; another path leads to the review area
        HttpURLConnection invited = connect(invitation, null);
        invited.setInstanceFollowRedirects(false);
        assertEquals(server + "/review/acrobat/Annotate.fdf?" + doc, invited.getHeaderField("Location"));
        // An invitation path with no asset and version leads to the review area instead.
        HttpURLConnection other = connect("/review/inv/x", null);
        other.setInstanceFollowRedirects(false);
        assertEquals(server + "/review", other.getHeaderField("Location"));

        HttpURLConnection pdf = connect("/review/acrobat/misc/FetchPDF/plan.pdf?" + doc, null);
        assertEquals(200, pdf.getResponseCode());
        assertEquals("application/pdf", pdf.getContentType());
        assertEquals(new String(PDF), read(pdf));
        // "Range: bytes=1-3" asks for offsets 1 to 3 of "%PDF-1.4…", that is "PDF", answered as
        // 206 Partial Content with Content-Range "bytes 1-3/<length of PDF>".
        HttpURLConnection range = connect("/review/acrobat/misc/FetchPDF/plan.pdf?" + doc, null);
        range.setRequestProperty("Range", "bytes=1-3");
        assertEquals(206, range.getResponseCode());
        assertEquals("bytes 1-3/" + PDF.length, range.getHeaderField("Content-Range"));
        assertEquals("PDF", read(range));
    }

    @Test
    public void commentsPostedThroughAnnotateAreListedAndDeleted() throws IOException
    {
        assumeTrue(database);
        // Two text annotations by system on page 0, so that one can be deleted and the other
        // checked as kept.
        String xfdf = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><xfdf xmlns=\"http://ns.adobe.com/xfdf/\"><annots>"
            + "<text name=\"c1\" page=\"0\" rect=\"1,2,3,4\" title=\"system\"><contents>First remark</contents></text>"
            + "<text name=\"c2\" page=\"0\" rect=\"5,6,7,8\" title=\"system\"><contents>Second remark</contents></text>"
            + "</annots></xfdf>";
        // The body starts with "<", so connect sends it as XFDF; the reply must echo both stored
        // comments.
        String stored = request("/review/acrobat/Annotate.fdf?" + doc, xfdf);
        assertTrue(stored, stored.contains("First remark") && stored.contains("Second remark"));
        // a body that is no XFDF (broken, or of another root) is refused and leaves the stored comments readable
        assertEquals(400, connect("/review/acrobat/Annotate.fdf?" + doc, "<xfdf><annots>").getResponseCode());
        assertEquals(400, connect("/review/acrobat/Annotate.fdf?" + doc, "<notes/>").getResponseCode());
        String back = request("/review/acrobat/Annotate.fdf?" + doc, null);
        assertTrue(back, back.contains("First remark") && back.contains("Second remark"));

        // The same search and select steps as before, so selected=0 views plan.pdf's review.
        request("/review/home/search.do", "action=search&projectName=%2F%2Fall%2F%2F&stateFilter=%2F%2Fall%2F%2F&itemsPerPage=10&searchDocument=");
        request("/review/home/document_list.do?action=select&documentIndex=0", null);
        String comments = request("/review/home/document.do?action=view&selected=0", null);
        assertTrue(comments, comments.contains("First remark") && comments.contains("Second remark"));
        // Captures the name of the checkbox in the table row whose comment cell reads First
        // remark; that name is posted as the field to delete.
        Matcher box = Pattern.compile("name=\"([^\"]+)\"></td>\\s*<td>[^<]*</td><td class=\"comment\">First remark").matcher(comments);
        assertTrue(comments, box.find());
        // The first step only shows a confirmation listing the chosen comment; nothing is deleted
        // yet.
        String confirm = request("/review/home/comments.do", "action=delete&" + box.group(1) + "=on");
        assertTrue(confirm, confirm.contains("First remark") && !confirm.contains("Second remark"));
        // Confirming deletes it, and the page and Annotate.fdf both keep only the second comment.
        String left = request("/review/home/comments_delete.do", "action=delete");
        assertTrue(left, !left.contains("First remark") && left.contains("Second remark"));
        back = request("/review/acrobat/Annotate.fdf?" + doc, null);
        assertTrue(back, !back.contains("First remark") && back.contains("Second remark"));
    }

    @Test
    public void theReviewersReviewIsEdited() throws IOException
    {
        assumeTrue(database);
        request("/review/home/search.do", "action=search&projectName=%2F%2Fall%2F%2F&stateFilter=%2F%2Fall%2F%2F&itemsPerPage=10&searchDocument=");
        request("/review/home/document_list.do?action=select&documentIndex=0", null);
        // The edit page must come prefilled with the review's current comment from setup.
        String edit = request("/review/home/document.do?action=edit&selected=0", null);
        assertTrue(edit, edit.contains("value=\"Please look\""));
        // the owner, the only user, takes part without being listed
        String second = request("/review/home/review_edit.do", "page=1&action=next&comment=Look+again");
        assertTrue(second, second.contains("value=\"save\""));
        String revisions = request("/review/home/review_edit.do", "page=2&action=save");
        assertTrue(revisions, revisions.contains("class=\"comment\">Look again<") && revisions.contains("ACTIVE"));
    }

    /**
     * Only prepares the request: nothing is sent until a response method such as getResponseCode
     * is called.
     */
    private static HttpURLConnection connect(String path, String body) throws IOException
    {
        HttpURLConnection connection = (HttpURLConnection) new URL(server + path).openConnection();
        // A 60-second read timeout keeps a hung server from blocking the test run.
        connection.setReadTimeout(60000);
        if (body != null)
        {
            // A body turns the request into a POST; bodies beginning with "<" are sent as XFDF,
            // other bodies with the connection's default content type.
            connection.setDoOutput(true);
            if (body.startsWith("<"))
                connection.setRequestProperty("Content-Type", "application/vnd.adobe.xfdf");
            try (OutputStream out = connection.getOutputStream())
            {
                out.write(body.getBytes("UTF-8"));
            }
        }
        return connection;
    }

    /** GETs or POSTs (the given body) a page of the server and returns it. */
    private static String request(String path, String body) throws IOException
    {
        HttpURLConnection connection = connect(path, body);
        // On any non-200 answer the error body is read into the assertion message, so the
        // assertion always fails there and reports the path and the server's page.
        if (connection.getResponseCode() != 200)
            try (InputStream in = connection.getErrorStream(); Scanner scanner = new Scanner(in, "ISO-8859-1"))
            {
                assertEquals(path + ": " + scanner.useDelimiter("\\A").next(), 200, connection.getResponseCode());
            }
        return read(connection);
    }

    private static String read(HttpURLConnection connection) throws IOException
    {
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "ISO-8859-1"))
        {
            // The delimiter \A makes the whole stream one token; ISO-8859-1 maps each byte to one
            // char, so the ASCII PDF compares byte for byte, and an empty body makes next() throw.
            return scanner.useDelimiter("\\A").next();
        }
    }
}
