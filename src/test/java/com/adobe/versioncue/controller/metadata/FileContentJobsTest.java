/*
 * Starts the test server and reads whether the database binary exists under the configured
 * database path. Only when it does, setup starts the needed bundles, creates the project "Harbour"
 * and puts six files into it over WebDAV; each test begins with assumeTrue(database), so without
 * the binary every test is skipped instead of failing. The static flag and the system-user context
 * are set once in startServer and read by every test and helper. Work done in the background, such
 * as thumbnails and links, is awaited by polling every 100 ms up to 300 times (about 30 s) before
 * anything is asserted. Files are located with find, an exact filename search, and head turns a
 * result into the version the assertions read.
 */
package com.adobe.versioncue.controller.metadata;

import static com.adobe.versioncue.soap.SoapCalls.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import com.adobe.versioncue.controller.asset.api.AssetControllerComponent;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.link.ILinkController;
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
import com.adobe.versioncue.model.accesscontrol.UserFactory;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IThumbnail;
import com.adobe.versioncue.model.asset.IVersionedAsset;
import com.adobe.versioncue.model.link.ILink;
import com.adobe.versioncue.soap.SoapCalls;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Files put over WebDAV into a project in the test server get their XMP metadata (keyword search,
 * the packet), their thumbnails and their links, through the bundles that join the metadata, thumbnail
 * and reference parser components and the process pool that answers for the native helpers. The links
 * are asked for over SOAP, and so are a preview thumbnail and the packet, sent as attachments.
 */
public class FileContentJobsTest
{
    /**
     * An XMP packet whose dc:subject bag holds a single item, "lighthouse, harbour". The SOAP test
     * compares the returned attachment with this exact string, so an edit here changes both what
     * is stored and what is expected.
     */
    private static final String PACKET = "<?xpacket begin=\"\uFEFF\" id=\"W5M0MpCehiHzreSzNTczkc9d\"?>\n"
        + "<x:xmpmeta xmlns:x=\"adobe:ns:meta/\"><rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\">"
        + "<rdf:Description rdf:about=\"\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\">"
        + "<dc:subject><rdf:Bag><rdf:li>lighthouse, harbour</rdf:li></rdf:Bag></dc:subject>"
        + "</rdf:Description></rdf:RDF></x:xmpmeta>\n<?xpacket end=\"w\"?>";

    /**
     * Stays false when the binary is missing, and every test then stops at its assumeTrue.
     */
    private static boolean database;

    /**
     * Created only after the database check passes, so it stays null exactly when all tests are
     * skipped.
     */
    private static IProcessContext context;

    @BeforeClass
    public static void startServer() throws Exception
    {
        // Resolved against the working directory and set before TestServer.start, so the server is
        // started with this configuration already in place.
        System.setProperty("axis.ServerConfigFile",
            new File("plugins/com.adobe.versioncue.soapdime/server-config.wsdd").getAbsolutePath());
        TestServer.start();
        // The check is whether the file exists, nothing more; it does not show that the database
        // is running.
        database = new File(ConfigProperties.getPropertyAsString(IConfigPropertyKeys.DATABASE_PATH), "bin/mysqld").exists();
        if (!database)
            return;
        // Platform.getBundle returns null for an id that is not installed, so any missing bundle
        // in this list stops setup with a NullPointerException.
        for (String id : new String[] { "com.adobe.versioncue.webdav", ControllerCore.ID, AssetControllerComponent.ID,
            ProjectComponent.ID, "com.adobe.versioncue.controller.accesscontrol", "com.adobe.versioncue.bridge",
            "com.adobe.versioncue.metadata", MetadataControllerComponent.ID, "com.adobe.versioncue.rendition",
            "com.adobe.versioncue.rendition.thumbnail", "com.adobe.versioncue.rendition.asset",
            "com.adobe.versioncue.processqueue", "com.adobe.versioncue.refparser.nativeparser",
            "com.adobe.versioncue.refparser.golive", "com.adobe.versioncue.refparser.pdf", "com.adobe.versioncue.refparser", "com.adobe.versioncue.controller.link",
            SearchComponent.ID, "com.adobe.versioncue.soapdime", "com.adobe.versioncue.soap.asset",
            "com.adobe.versioncue.soap.linkmgnt", "com.adobe.versioncue.soap.metadata" })
            Platform.getBundle(id).start();
        // The system user's English context. The project created with it receives every put, since
        // put writes under Harbour/documents/.
        context = ContextFactory.create(UserFactory.findByName(null, "system"), Locale.ENGLISH);
        ((IProjectController) ControllerCore.getInstance().getController(IProjectController.class))
            .createProject(context, new NullProgressMonitor(), "Harbour", null, false, null);
        // The packet is wrapped in ordinary text before and after, so the metadata has to be found
        // inside other content, and the SOAP test can tell the packet alone from the whole file.
        put("notes.txt", ("Notes\n" + PACKET + "\n").getBytes("UTF-8"));
        // Both images are landscape (800x600 and 700x300), so their longer side is the width; the
        // thumbnail test measures the longer side either way.
        put("photo.jpg", image("jpeg", 800, 600));
        put("chart.png", image("png", 700, 300));
        // A single url() reference to photo.jpg, so this file must give exactly one outgoing link.
        put("style.css", "body { background: url(photo.jpg) }".getBytes("UTF-8"));
        // A PDF whose only link annotation points to notes.txt, which the links test expects as
        // the destination of its one link.
        put("report.pdf", pdfLinking("notes.txt"));
        // Two references: style.css exists in the project and missing.png does not, so this page
        // gives two outgoing links, and exactly one of them is broken.
        put("index.html", ("<html><head><link rel=\"stylesheet\" href=\"style.css\"></head>"
            + "<body><img src=\"missing.png\"></body></html>").getBytes("UTF-8"));
    }

    @AfterClass
    public static void stopServer() throws Exception
    {
        TestServer.stop();
    }

    @Test
    public void aFileWithAnXmpPacketIsFoundByItsKeywordsAndGivesItsPacket() throws Exception
    {
        assumeTrue(database);
        // Text search in the "metadata" domain over head assets only. "lighthouse" occurs only
        // inside the packet's subject item, so notes.txt must be the single hit.
        IAsset[] found = search().searchText(context, new NullProgressMonitor(), null, new String[] { "metadata" },
            "lighthouse", HEAD);
        assertEquals(1, found.length);
        assertEquals("notes.txt", found[0].getName());
        // The metadata controller returns the stored packet as bytes for the head version; the
        // keyword must survive the round trip.
        byte[] packet = ((IMetadataController) ControllerCore.getInstance().getController(IMetadataController.class))
            .getMetadata(context, new NullProgressMonitor(), head(found[0]));
        assertTrue(new String(packet, "UTF-8").contains("lighthouse, harbour"));
    }

    @Test
    public void imagesGetThumbnailsOfTheAskedSize() throws Exception
    {
        assumeTrue(database);
        for (String name : new String[] { "photo.jpg", "chart.png" })
        {
            // Starting from an empty array makes the loop check at least once.
            IThumbnail[] thumbs = new IThumbnail[0];
            // The sleep sits in the update clause, so each failed check waits 100 ms. After 300
            // tries the loop gives up, and the next assertion fails with the file name as its
            // message.
            for (int i = 0; i < 300 && thumbs.length < 2; i++, Thread.sleep(100))
                thumbs = head(find(name)).getThumbnails();
            assertEquals(name, 2, thumbs.length);
            Set<Integer> sizes = new HashSet<Integer>();
            for (IThumbnail thumb : thumbs)
            {
                // Each thumbnail's bytes must decode as an image, and its reported width must
                // equal the decoded width.
                BufferedImage image = ImageIO.read(new ByteArrayInputStream(thumb.getData()));
                assertNotNull(image);
                assertEquals(thumb.getWidth(), image.getWidth());
                // A set of longer sides: if the two settings are equal, the set holds one value
                // and both contains checks still pass.
                sizes.add(Integer.valueOf(Math.max(image.getWidth(), image.getHeight())));
            }
            // the preview and the small thumbnail, each as large as its setting on its longer side
            assertTrue(sizes.toString(), sizes.contains(Integer.valueOf(ConfigProperties.getPropertyAsInt(
                IConfigPropertyKeys.THUMBNAIL_SIZE))));
            // The preview size comes from its own setting and is checked the same way as the small
            // thumbnail.
            assertTrue(sizes.toString(), sizes.contains(Integer.valueOf(ConfigProperties.getPropertyAsInt(
                IConfigPropertyKeys.PREVIEW_SIZE))));
        }
    }

    @Test
    public void aThumbnailAndAPacketArriveOverSoapAsAttachments() throws Exception
    {
        assumeTrue(database);
        IAsset chart = find("chart.png");
        // The same wait as in the thumbnail test, so the preview call runs after both thumbnails
        // exist or after about 30 s.
        for (int i = 0; i < 300 && head(chart).getThumbnails().length < 2; i++)
            Thread.sleep(100);
        SoapCalls.logInAsSystem();
        // callRaw returns the raw response and dime splits it into records: record 0 is the
        // envelope and record 1 the attachment. The call asks for a preview of 400 by 300.
        byte[][] records = SoapCalls.dime(SoapCalls.callRaw("asset", "2.0", "getPreviewThumbnail", "<asset xsi:type=\"a:file\">"
            + "<uri xsi:type=\"xsd:string\">" + chart.getURI() + "</uri></asset><width xsi:type=\"xsd:int\">400</width>"
            + "<height xsi:type=\"xsd:int\">300</height>", null));
        String envelope = new String(records[0], "UTF-8");
        // Exactly two records: the envelope and one image; the envelope text is the message when
        // this fails.
        assertEquals(envelope, 2, records.length);
        BufferedImage thumbnail = ImageIO.read(new ByteArrayInputStream(records[1]));
        assertNotNull(envelope, thumbnail);
        // The width and height in the envelope must match the decoded attachment, whatever size
        // the server returned.
        assertTrue(envelope, envelope.contains("<width xsi:type=\"xsd:int\">" + thumbnail.getWidth() + "</width>"));
        assertTrue(envelope, envelope.contains("<height xsi:type=\"xsd:int\">" + thumbnail.getHeight() + "</height>"));
        // Revision 1 of notes.txt, the only revision the put created.
        records = SoapCalls.dime(SoapCalls.callRaw("metadata", "2.0", "getXMPMetadata", "<sAsset1 xsi:type=\"a:file\">"
            + "<uri xsi:type=\"xsd:string\">" + find("notes.txt").getURI() + "</uri></sAsset1><revNo xsi:type=\"xsd:int\">1"
            + "</revNo>", null));
        assertEquals(new String(records[0], "UTF-8"), 2, records.length);
        // The attachment must equal PACKET exactly, so the answer holds only the packet and none
        // of the surrounding "Notes" text.
        assertEquals(PACKET, new String(records[1], "UTF-8"));
    }

    @Test
    public void aPageListsItsLinksAndTheBrokenOneOverSoap() throws Exception
    {
        assumeTrue(database);
        ILinkController links = (ILinkController) ControllerCore.getInstance().getController(ILinkController.class);
        IAsset page = find("index.html");
        // Waits until the link controller reports both links of index.html, or until about 30 s
        // pass.
        for (int i = 0; i < 300 && links.getOutgoingLinks(context, new NullProgressMonitor(), page).length < 2; i++)
            Thread.sleep(100);
        SoapCalls.logInAsSystem();
        // The asset element declares its own "a" prefix inline, because the type it names is in
        // that namespace.
        String asset = "<sAsset xmlns:a=\"http://ns.adobe.com/workgroup/asset/2.0/\" xsi:type=\"a:file\"><uri xsi:type=\"xsd:string\">"
            + page.getURI() + "</uri></sAsset>";
        // The filter is a one-element string array asking only for outgoing links.
        String answer = call("linkmgnt", "2.0", "getLinks", asset + "<filter xsi:type=\"soapenc:Array\" soapenc:arrayType="
            + "\"xsd:string[1]\"><item xsi:type=\"xsd:string\">outgoinglinks</item></filter>");
        assertTrue(answer, answer.contains("<name xsi:type=\"xsd:string\">style.css</name>"));
        assertTrue(answer, answer.contains("<name xsi:type=\"xsd:string\">missing.png</name>"));
        answer = call("linkmgnt", "2.0", "getBrokenLinks", asset);
        // Splitting on the marker yields one more piece than it has occurrences, because the
        // marker is never at the end of the answer. One broken link gives two pieces, which counts
        // as 1.
        assertEquals(answer, 1, answer.split("<isbroken xsi:type=\"xsd:boolean\">true<").length - 1);
        assertTrue(answer, answer.contains("<name xsi:type=\"xsd:string\">missing.png</name>"));
        // style.css gives exactly one link, its reference to photo.jpg.
        assertEquals(1, links.getOutgoingLinks(context, new NullProgressMonitor(), find("style.css")).length);
        ILink[] pdf = links.getOutgoingLinks(context, new NullProgressMonitor(), find("report.pdf"));
        assertEquals(1, pdf.length);
        // The PDF's one link must resolve to the uploaded notes.txt.
        assertEquals("notes.txt", pdf[0].getDestination().getName());
    }

    @Test
    public void anUpperCaseExtensionGivesTheMimeTypeOfItsLowerCaseForm() throws Exception
    {
        assumeTrue(database);
        // Uses the same content as report.pdf under an upper-case name and extension, so only the
        // extension's case differs.
        put("SUMMARY.PDF", pdfLinking("notes.txt"));
        assertEquals("application/pdf", head(find("SUMMARY.PDF")).getMimeType().getName());
    }

    /**
     * All three options answer false, and find and the keyword search share them.
     */
    private static final ISearchOptions HEAD = new ISearchOptions()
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

    /**
     * The controller is looked up again on each call rather than cached.
     */
    private static ISearchController search() throws Exception
    {
        return (ISearchController) ControllerCore.getInstance().getController(ISearchController.class);
    }

    /**
     * An exact match on "filename" in the "versioncue" domain. Finding no file or several fails
     * here, with the name as the message.
     */
    private static IAsset find(String name) throws Exception
    {
        IAsset[] found = search().searchPropertyExpression(context, new NullProgressMonitor(), null,
            new String[] { "versioncue" }, "filename", ISearchController.OP_EQUAL, name, HEAD);
        assertEquals(name, 1, found.length);
        return found[0];
    }

    private static IAssetVersion head(IAsset asset) throws Exception
    {
        // A result that is already a version is returned as it is; any other result is cast to
        // IVersionedAsset and its head is returned.
        return asset instanceof IAssetVersion ? (IAssetVersion) asset : ((IVersionedAsset) asset).getHead();
    }

    /**
     * The left half is painted blue and the rest stays black, which is the zero value of
     * TYPE_INT_RGB, so the image is not of one colour.
     */
    private static byte[] image(String format, int width, int height) throws Exception
    {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.BLUE);
        g.fillRect(0, 0, width / 2, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // ImageIO.write returns false when no writer exists for the format, and the returned bytes
        // would then be empty.
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }

    private static byte[] pdfLinking(String target) throws Exception
    {
        // try-with-resources closes the document after its bytes are saved, and also when saving
        // fails.
        try (PDDocument doc = new PDDocument())
        {
            PDPage page = new PDPage();
            doc.addPage(page);
            PDActionURI action = new PDActionURI();
            // The URI is the bare file name, relative to the PDF's own folder.
            action.setURI(target);
            PDAnnotationLink link = new PDAnnotationLink();
            // A 100 by 20 rectangle with its corner at (10, 10); the link needs an area on the
            // page.
            link.setRectangle(new PDRectangle(10, 10, 100, 20));
            link.setAction(action);
            page.getAnnotations().add(link);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            doc.save(out);
            return out.toByteArray();
        }
    }

    private static void put(String name, byte[] content) throws Exception
    {
        // Loopback address at the configured server port, under the /webdav/ path.
        String webdav = "http://127.0.0.1:" + ConfigProperties.getPropertyAsInt(IConfigPropertyKeys.SERVER_PORT) + "/webdav/";
        HttpURLConnection put = (HttpURLConnection) new URL(webdav + "Harbour/documents/" + name).openConnection();
        put.setRequestMethod("PUT");
        // The Authorization header is sent as it is, with no challenge exchanged first.
        put.setRequestProperty("Authorization", "Digest username=\"system\", realm=\"x\"");
        put.setDoOutput(true);
        // The stream is closed before getResponseCode, so the whole body has been written when the
        // answer is read.
        try (OutputStream out = put.getOutputStream())
        {
            out.write(content);
        }
        // Only 201 Created passes; the file name is the message when another code comes back.
        assertEquals(name, 201, put.getResponseCode());
    }
}
