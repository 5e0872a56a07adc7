/*
 * Starts the test server and bundles, then skips the whole class through assumeTrue unless the
 * database binary exists. Setup makes run-specific directories named with a nanoTime suffix and
 * starts a local FTP host. It writes a site folder with a.txt, sub/b.txt, index.html and a
 * settings file that names three publish servers: "local" (a file URL), "remote" (the FTP host)
 * and "dav" (a second project reached through the server's own WebDAV, which requires
 * authorization). The site is imported as project "Gl". Each test calls publish with a server id,
 * credentials and an optional options attachment, then reads the published files back and checks
 * the SOAP answer. transferred sums the server's publish reports for chosen URL prefixes. The
 * tests share the target folders and the server's report history.
 */
package com.adobe.versioncue.controller.publish;

import static com.adobe.versioncue.soap.SoapCalls.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import com.adobe.versioncue.controller.asset.api.AssetControllerComponent;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.project.internal.ProjectComponent;
import com.adobe.versioncue.controller.project.IProjectController;
import com.adobe.versioncue.core.ContextFactory;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.config.ConfigProperties;
import com.adobe.versioncue.core.config.IConfigPropertyKeys;
import com.adobe.versioncue.launch.FtpHost;
import com.adobe.versioncue.launch.TestServer;
import com.adobe.versioncue.model.accesscontrol.UserFactory;
import com.adobe.versioncue.model.publish.IPublishExecution;
import com.adobe.versioncue.refparser.RefParserComponent;
import com.adobe.versioncue.soap.SoapCalls;
import com.adobe.versioncue.utils.uuid.SimpleEncryption;

import java.io.File;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.nio.file.Files;
import java.util.Locale;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * GoLive publishing over SOAP in the test server: a project made from a folder with two files (one in
 * a folder) and the site's publish server settings is published to a file:// server and to an FTP
 * server (Apache FtpServer on 127.0.0.1), through the publish controller, the connection options and
 * IO handlers of the server's bundles and the GoLive content and structure processors.
 */
public class PublishTest
{
    /**
     * Folder behind the "local" server. The options test overwrites index.html in it.
     */
    private static File target;

    /**
     * Root folder of the FTP host; files published to "remote" land here.
     */
    private static File ftpHome;

    /**
     * Still null if setup stopped before it was created, which is why stopServer checks it.
     */
    private static FtpHost ftp;

    /**
     * Ends in "/documents/", so a published path appended to it gives a readable URL.
     */
    private static String dav;

    /**
     * A comment line, a paragraph with a double space, and indented lines. The options test
     * compares exact strings built from this value.
     */
    private static final String INDEX = "<html>\n<!-- a note -->\n<body>\n  <p>Hi  there</p>\n</body>\n</html>\n";

    @BeforeClass
    public static void startServer() throws Exception
    {
        System.setProperty("axis.ServerConfigFile",
            new File("plugins/com.adobe.versioncue.soapdime/server-config.wsdd").getAbsolutePath());
        TestServer.start();
        for (String id : new String[] { "com.adobe.versioncue.soapdime", ControllerCore.ID, "com.adobe.versioncue.webdav",
            "com.adobe.versioncue.soap.asset", "com.adobe.versioncue.soap.project", "com.adobe.versioncue.soap.imexport",
            "com.adobe.versioncue.soap.golive", AssetControllerComponent.ID, ProjectComponent.ID,
            "com.adobe.versioncue.controller.accesscontrol", "com.adobe.versioncue.controller.imprt",
            "com.adobe.versioncue.refparser.nativeparser", "com.adobe.versioncue.refparser.golive", RefParserComponent.ID,
            "com.adobe.versioncue.controller.publish", "com.adobe.versioncue.controller.golive", "com.adobe.versioncue.utils" })
            Platform.getBundle(id).start();
        // Placed after the bundles start but before any folders are made, so a skipped run leaves
        // nothing on disk.
        assumeTrue(new File(ConfigProperties.getPropertyAsString(IConfigPropertyKeys.DATABASE_PATH), "bin/mysqld").exists());
        // One suffix for every folder and the WebDAV project, so repeated runs do not collide.
        long run = System.nanoTime();
        target = new File("published-" + run).getAbsoluteFile();
        target.mkdirs();
        ftpHome = new File("ftp-home-" + run).getAbsoluteFile();
        ftpHome.mkdirs();
        // The FTP host is created with the same user and password that the "remote" publishes
        // send.
        ftp = new FtpHost(ftpHome, "pub", "secret");
        File source = new File("site-" + run).getAbsoluteFile();
        FileUtils.writeStringToFile(new File(source, "a.txt"), "alpha", "UTF-8");
        FileUtils.writeStringToFile(new File(source, "sub/b.txt"), "beta", "UTF-8");
        FileUtils.writeStringToFile(new File(source, "index.html"), INDEX, "UTF-8");
        // the WebDAV publish server: the test server's own /webdav, into another project
        dav = "http://127.0.0.1:" + ConfigProperties.getPropertyAsInt(IConfigPropertyKeys.SERVER_PORT) + "/webdav/Dav" + run
            + "/documents/";
        // Each server's id is the value later sent as serverUrl, so "local", "remote" and "dav"
        // must match the ids written here.
        FileUtils.writeStringToFile(new File(source, "web-settings/siteServersettings.xml"), "<sitesettings><attributes><list>"
            + server("local", "file://" + target.getPath() + "/") + server("remote", "ftp://127.0.0.1:" + ftp.port + "/")
            + server("dav", dav) + "</list></attributes></sitesettings>", "UTF-8");
        // Logged in as system for the import calls that follow; publish uses the same SOAP
        // helpers.
        SoapCalls.logInAsSystem();
        // An empty folder gives the WebDAV target project without any files of its own.
        File empty = new File("dav-" + run).getAbsoluteFile();
        empty.mkdirs();
        assertTrue(call("imexport", "1.0", "createProjectAndImport", "<projectName xsi:type=\"xsd:string\">Dav" + run
            + "</projectName><srcURI xsi:type=\"xsd:string\">file://" + empty.getPath() + "</srcURI><srcPath xsi:type=\"xsd:string\">"
            + empty.getPath() + "</srcPath>").contains("createProjectAndImportResponse"));
        IProcessContext context = ContextFactory.create(UserFactory.findByName(null, "system"), Locale.ENGLISH);
        IProjectController projects = (IProjectController) ControllerCore.getInstance().getController(IProjectController.class);
        // Requiring authorization makes an unauthenticated or wrongly authenticated WebDAV publish
        // fail, which the wrong-password test expects.
        projects.saveProject(context, new NullProgressMonitor(), projects.findProjectByName(context, new NullProgressMonitor(),
            "Dav" + run), Collections.singletonMap(IProjectController.UpdateKey.AUTHORIZATION_REQUIRED, Boolean.TRUE));
        // The site's files are then addressed as files:/Gl/documents/<path> in every publish.
        String answer = call("imexport", "1.0", "createProjectAndImport", "<projectName xsi:type=\"xsd:string\">Gl</projectName>"
            + "<srcURI xsi:type=\"xsd:string\">file://" + source.getPath() + "</srcURI><srcPath xsi:type=\"xsd:string\">"
            + source.getPath() + "</srcPath>");
        assertTrue(answer, answer.contains("createProjectAndImportResponse"));
    }

    @AfterClass
    public static void stopServer() throws Exception
    {
        // Stops the FTP host before the server.
        if (ftp != null)
            ftp.stop();
        TestServer.stop();
    }

    @Test
    public void bothFilesArePublishedToAFileServerAndToAnFtpServer() throws Exception
    {
        // The file server gets an empty password.
        String answer = publish("local", "pub", "");
        assertTrue(answer, answer.contains("<errorcode xsi:type=\"xsd:int\">0</errorcode>"));
        assertEquals("alpha", new String(Files.readAllBytes(new File(target, "a.txt").toPath()), "UTF-8"));
        assertEquals("beta", new String(Files.readAllBytes(new File(target, "sub/b.txt").toPath()), "UTF-8"));
        answer = publish("remote", "pub", "secret");
        // Error code 0 in the answer means success, and each file must then hold its original
        // content.
        assertTrue(answer, answer.contains("<errorcode xsi:type=\"xsd:int\">0</errorcode>"));
        assertEquals("alpha", new String(Files.readAllBytes(new File(ftpHome, "a.txt").toPath()), "UTF-8"));
        assertEquals("beta", new String(Files.readAllBytes(new File(ftpHome, "sub/b.txt").toPath()), "UTF-8"));
        // each publishing is reported with the files it transferred
        assertEquals("[4, 0]", transferred("file:", "ftp:"));
    }

    @Test
    public void bothFilesArePublishedToAWebDAVServerThatRequiresALogin() throws Exception
    {
        // The WebDAV target checks the server's own system login.
        String answer = publish("dav", "system", "system");
        assertTrue(answer, answer.contains("<errorcode xsi:type=\"xsd:int\">0</errorcode>"));
        // Published files are read back over HTTP from the same WebDAV URL.
        assertEquals("alpha", IOUtils.toString(new URL(dav + "a.txt"), "UTF-8"));
        assertEquals("beta", IOUtils.toString(new URL(dav + "sub/b.txt"), "UTF-8"));
        assertEquals("[2, 0]", transferred("http:"));
    }

    @Test
    public void aWrongPasswordIsAnsweredWithTheCodesError() throws Exception
    {
        // to the WebDAV server a file that is not there yet (one published already is not sent again)
        String[] answers = { publish("remote", "pub", "wrong"), publish("dav", "system", "wrong", null, "index.html") };
        for (String answer : answers)
            assertTrue(answer, answer.contains("<category xsi:type=\"xsd:string\">error</category>") && !answer.contains("Fault"));
        // The WebDAV error names the target folder and host with the HTTP reason.
        assertTrue(answers[1], answers[1].contains("/documents/ on 127.0.0.1: Unauthorized"));
    }

    /** The content processor strips what the publish options name, and nothing without options. */
    @Test
    public void thePublishOptionsStripCommentsOrLineFeeds() throws Exception
    {
        // The fields are zero-padded with the most significant first, so comparing strings orders
        // log lines by time. A line that compares lower than start was written before this test
        // and is not checked.
        String start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); // as the log's lines begin
        File index = new File(target, "index.html");
        // stripComments removes only the comment; the newline that followed it stays.
        assertTrue(publish("local", "pub", "", "stripComments", "index.html").contains("<errorcode xsi:type=\"xsd:int\">0</errorcode>"));
        assertEquals(INDEX.replace("<!-- a note -->", ""), FileUtils.readFileToString(index, "UTF-8"));
        publish("local", "pub", "", "stripLineFeeds", "index.html");
        // stripLineFeeds removes the line breaks and the indentation, but keeps the comment and
        // the double space inside the paragraph.
        assertEquals("<html><!-- a note --><body><p>Hi  there</p></body></html>", FileUtils.readFileToString(index, "UTF-8"));
        // With no options the file is published unchanged, which also undoes the earlier stripping
        // in the target folder.
        publish("local", "pub", "", null, "index.html");
        assertEquals(INDEX, FileUtils.readFileToString(index, "UTF-8"));
        // Read from logs/VersionCue.log relative to the working directory. Only lines at or after
        // start may report a failed content processor load.
        for (String line : FileUtils.readLines(new File("logs/VersionCue.log"), "UTF-8"))
            assertTrue(line, !line.contains("Error loading Content-Processor") || line.compareTo(start) < 0);
    }

    /** The files transferred and failed of the publishings to servers whose URL starts with one of the prefixes. */
    private static String transferred(String... prefixes) throws Exception
    {
        // Every report findPublishExecution returns is considered; the three null arguments are
        // passed as they are.
        IPublishExecution[] reports = ((IPublishController) ControllerCore.getInstance().getController(IPublishController.class))
            .findPublishExecution(ContextFactory.create(UserFactory.findByName(null, "system"), Locale.ENGLISH), null, null, null);
        // The sums cover all matching reports, so publishes from other tests to the same kind of
        // URL add to the total.
        int transferred = 0, failed = 0;
        for (IPublishExecution report : reports)
            for (String prefix : prefixes)
                if (report.getConnectionURL().startsWith(prefix))
                {
                    transferred += report.getFilesTransferred();
                    failed += report.getFilesTransferError();
                }
        return "[" + transferred + ", " + failed + "]";
    }

    private static String publish(String server, String user, String password) throws Exception
    {
        // The default file set is a.txt and sub/b.txt.
        return publish(server, user, password, null, "a.txt", "sub/b.txt");
    }

    /** Publishes the files, with the option set to true when one is named (the options XML a DIME attachment). */
    private static String publish(String server, String user, String password, String option, String... paths) throws Exception
    {
        // One item per path, in the order given.
        StringBuilder files = new StringBuilder();
        for (String path : paths)
            files.append(file(path));
        // The array type's length must equal the number of items, hence paths.length. The password
        // is passed through SimpleEncryption.encryptUTF8 with the user name as its second
        // argument.
        String params = "<prjInfo xsi:type=\"p:project\"><uri xsi:type=\"xsd:string\">project:/Gl</uri>"
            + "</prjInfo><asset xsi:type=\"soapenc:Array\" soapenc:arrayType=\"a:file[" + paths.length + "]\">" + files
            + "</asset><serverUrl xsi:type=\"xsd:string\">" + server + "</serverUrl><userName xsi:type=\"xsd:string\">" + user
            + "</userName><password xsi:type=\"xsd:string\">" + SimpleEncryption.encryptUTF8(password, user) + "</password>";
        // Without an option, index is sent as nil and no attachment goes with the call.
        if (option == null)
            return call("golive", "2.0", "publish", params + "<index xsi:nil=\"true\"/>");
        // With an option, index points to cid:options. The options XML sets that one attribute to
        // true and travels as the attachment named "options".
        return call("golive", "2.0", "publish", params + "<index xsi:type=\"sd:binary\" xmlns:sd=\"http://ns.adobe.com/workgroup/soapdime/\">"
            + "<datahandler href=\"cid:options\"/></index>", "options",
            ("<options><attribute name=\"" + option + "\" value=\"true\"/></options>").getBytes("UTF-8"));
    }

    private static String file(String path)
    {
        // Paths are relative to the documents folder of project Gl.
        return "<item xsi:type=\"a:file\"><uri xsi:type=\"xsd:string\">files:/Gl/documents/" + path + "</uri></item>";
    }

    private static String server(String id, String url)
    {
        // id and name both carry the id, and urlServerAbs is always true.
        return "<item><attribute name=\"id\" value=\"" + id + "\"/><attribute name=\"name\" value=\"" + id + "\"/>"
            + "<attribute name=\"url\" value=\"" + url + "\"/><attribute name=\"urlServerAbs\" value=\"true\"/></item>";
    }
}
