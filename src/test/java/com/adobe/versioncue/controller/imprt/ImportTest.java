/*
 * Before the server starts, writes an auto-import folder holding two project folders and a loose
 * file, then starts the test server once on a new data folder and logs in as system for the SOAP
 * calls. Each test drives the server through SOAP calls, raw WebDAV requests or the controllers
 * directly, and checks the outcome by reading files back with a WebDAV GET. All tests share one
 * server and database, so each test creates its projects under its own name. needsDatabase runs
 * before every test and skips it when the database binary is missing.
 */
package com.adobe.versioncue.controller.imprt;

import static com.adobe.versioncue.soap.SoapCalls.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import com.adobe.versioncue.controller.asset.api.AssetControllerComponent;
import com.adobe.versioncue.controller.backup.IBackupController;
import com.adobe.versioncue.controller.backup.internal.BackupControllerComponent;
import com.adobe.versioncue.controller.collection.CollectionControllerComponent;
import com.adobe.versioncue.controller.collection.ICollectionController;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.imprt.internal.ImportComponent;
import com.adobe.versioncue.controller.project.IProjectController;
import com.adobe.versioncue.controller.project.internal.ProjectComponent;
import com.adobe.versioncue.controller.userexport.UserExportComponent;
import com.adobe.versioncue.core.ContextFactory;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.config.ConfigProperties;
import com.adobe.versioncue.core.config.IConfigPropertyKeys;
import com.adobe.versioncue.launch.TestServer;
import com.adobe.versioncue.model.accesscontrol.UserFactory;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IFileContainer;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.ProjectFactory;
import com.adobe.versioncue.model.asset.collections.IModifiableCollection;
import com.adobe.versioncue.model.backup.IBackup;
import com.adobe.versioncue.model.backup.IBackupExecution;
import com.adobe.versioncue.refparser.RefParserComponent;
import com.adobe.versioncue.soap.SoapCalls;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The import, user export and collection jobs in the test server, on a data folder that does not
 * exist before the start and with the auto-import setting pointing at two project folders and a
 * loose file. Needs the test server's database (skipped without it).
 */
public class ImportTest
{
    /**
     * Namespace URI of the asset SOAP types; asset() and the copyAssets body bind it to the prefix
     * a.
     */
    private static final String ASSET = "http://ns.adobe.com/workgroup/asset/2.0/";

    /**
     * Set in startServer before the server starts; the backup test compares the temp directory
     * against it.
     */
    private static File dataPath;

    /**
     * Also the parent folder under which later tests write their source folders.
     */
    private static File autoImport;

    @BeforeClass
    public static void startServer() throws Exception
    {
        // Points the SOAP engine at the deployment descriptor below the working directory, and
        // does so before the server starts.
        System.setProperty("axis.ServerConfigFile",
            new File("plugins/com.adobe.versioncue.soapdime/server-config.wsdd").getAbsolutePath());
        // One nanoTime value gives both folders the same suffix and new names on each run, so the
        // data folder does not exist before the start.
        long now = System.nanoTime();
        dataPath = new File("fresh-" + now + "/data").getAbsoluteFile();
        autoImport = new File("autoimport-" + now).getAbsoluteFile();
        // AutoOne and AutoTwo are folders and should become projects; loose.txt lies directly in
        // the import folder, and the first test expects no project of that name.
        write(new File(autoImport, "AutoOne/one.txt"), "one");
        write(new File(autoImport, "AutoTwo/sub/two.txt"), "two");
        write(new File(autoImport, "loose.txt"), "loose");
        // The keys are the String[] constants of IConfigPropertyKeys; a HashMap matches arrays by
        // identity, so a lookup must use those same constants.
        Map<String[], Object> settings = new HashMap<String[], Object>();
        settings.put(IConfigPropertyKeys.DATA_PATH, dataPath.getPath());
        settings.put(IConfigPropertyKeys.PROJECTS_STARTUP_IMPORT_PATH, autoImport.getPath());
        // the components the jobs use, which lazy activation would start with their classes
        TestServer.start(settings, "com.adobe.versioncue.soapdime", "com.adobe.versioncue.webdav",
            "com.adobe.versioncue.soap.imexport", "com.adobe.versioncue.soap.project", "com.adobe.versioncue.soap.asset",
            AssetControllerComponent.ID, ProjectComponent.ID, "com.adobe.versioncue.controller.accesscontrol",
            RefParserComponent.ID, ImportComponent.ID, CollectionControllerComponent.ID, BackupControllerComponent.ID,
            UserExportComponent.ID, "com.adobe.versioncue.controller.review", "com.adobe.versioncue.utils");
        // the database creator's administrator, answering the server's digest challenge
        SoapCalls.logInAsSystem();
    }

    @AfterClass
    public static void stopServer() throws Exception
    {
        TestServer.stop();
    }

    @Before
    public void needsDatabase()
    {
        // Runs before each test; without the database binary, every test is skipped instead of
        // failing.
        assumeTrue(new File(ConfigProperties.getPropertyAsString(IConfigPropertyKeys.DATABASE_PATH), "bin/mysqld").exists());
    }

    @Test
    public void startupImportsTheProjectFoldersOfItsSetting() throws Exception
    {
        // The test expects each imported folder's content under its project's documents folder, so
        // one.txt is read at AutoOne/documents.
        assertEquals("one", get("AutoOne/documents/one.txt"));
        assertEquals("two", get("AutoTwo/documents/sub/two.txt"));
        assertFalse(ProjectFactory.exists(context(), "loose.txt"));
    }

    @Test
    public void createProjectAndImportCreatesTheProjectWithTheFolder() throws Exception
    {
        File source = new File(autoImport.getParentFile(), "source-" + System.nanoTime());
        write(new File(source, "a.txt"), "alpha");
        write(new File(source, "sub/b.txt"), "beta");
        // The source folder is given both as a file URI and as a plain path; the new project
        // Imported should receive both files, and the nested file keeps its sub folder.
        String answer = call("imexport", "1.0", "createProjectAndImport", "<projectName xsi:type=\"xsd:string\">Imported</projectName>"
            + "<srcURI xsi:type=\"xsd:string\">" + "file://" + source.getPath() + "</srcURI><srcPath xsi:type=\"xsd:string\">"
            + source.getPath() + "</srcPath>");
        assertTrue(answer, answer.contains("createProjectAndImportResponse"));
        assertEquals("alpha", get("Imported/documents/a.txt"));
        assertEquals("beta", get("Imported/documents/sub/b.txt"));
    }

    @Test
    public void importContentAddsFilesToAFolder() throws Exception
    {
        // The target folder is named in the request only by its URI, through asset().
        IFileContainer documents = documents(createProject("Target"));
        File source = new File(autoImport.getParentFile(), "content-" + System.nanoTime());
        write(new File(source, "c.txt"), "gamma");
        String answer = call("imexport", "2.0", "importContent", "<srcURI xsi:type=\"xsd:string\">" + "file://" + source.getPath()
            + "</srcURI><srcPath xsi:type=\"xsd:string\">" + source.getPath() + "</srcPath>" + asset("target", "filecontainer", documents));
        assertTrue(answer, answer.contains("importContentResponse"));
        assertEquals("gamma", get("Target/documents/c.txt"));
    }

    @Test
    public void deleteProjectAnswersOk() throws Exception
    {
        IProject project = createProject("Gone");
        // The project parameter carries only the project's URI, in the project namespace.
        String answer = call("project", "2.0", "deleteProject", "<project xsi:type=\"p:project\" xmlns:p=\""
            + "http://ns.adobe.com/workgroup/project/2.0/\"><uri xsi:type=\"xsd:string\">" + project.getURI() + "</uri></project>");
        assertTrue(answer, answer.contains("deleteProjectResponse"));
        assertFalse(ProjectFactory.exists(context(), "Gone"));
    }

    @Test
    public void webDavAndSoapCopyAFile() throws Exception
    {
        IFileContainer documents = documents(createProject("Copies"));
        put("Copies/documents/orig.txt", "original");
        // A raw socket is used because HttpURLConnection does not accept COPY as a request method;
        // the request is HTTP/1.0, and read() consumes the answer up to the end of the stream.
        try (Socket socket = new Socket("127.0.0.1", ConfigProperties.getPropertyAsInt(IConfigPropertyKeys.SERVER_PORT)))
        {
            // The 60-second timeout keeps read() from waiting forever if the connection stays
            // open.
            socket.setSoTimeout(60000);
            socket.getOutputStream().write(("COPY /webdav/Copies/documents/orig.txt HTTP/1.0\r\nAuthorization: Digest "
                + "username=\"system\", realm=\"x\"\r\nDestination: " + url("Copies/documents/dav.txt") + "\r\n\r\n")
                .getBytes("US-ASCII"));
            String answer = read(socket.getInputStream());
            // Only the status line is checked; the answer is expected as HTTP/1.1 even though the
            // request was HTTP/1.0.
            assertTrue(answer, answer.startsWith("HTTP/1.1 201"));
        }
        assertEquals("original", get("Copies/documents/dav.txt"));

        // The file put over WebDAV is found here through the model, so both paths work on the same
        // server state.
        IAsset orig = documents.getChildByName("orig.txt");
        // copyAssets takes an array with one copy request (source asset, new name soap.txt, no
        // overwrite), the destination folder, and empty token and filter arrays.
        String answer = call("asset", "2.0", "copyAssets", "<sourceAssets xsi:type=\"soapenc:Array\" soapenc:arrayType="
            + "\"a:copymovereqparams[1]\" xmlns:a=\"" + ASSET + "\"><item xsi:type=\"a:copymovereqparams\">" + asset("asset", "file", orig)
            + "<newname xsi:type=\"xsd:string\">soap.txt</newname><overwrite xsi:type=\"xsd:boolean\">false</overwrite></item>"
            + "</sourceAssets>" + asset("destination", "filecontainer", documents)
            + "<destinationToken xsi:type=\"soapenc:Array\" soapenc:arrayType=\"xsd:string[0]\"/>"
            + "<filter xsi:type=\"soapenc:Array\" soapenc:arrayType=\"xsd:string[0]\"/>");
        assertTrue(answer, answer.contains("copyAssetsResponse"));
        assertEquals("original", get("Copies/documents/soap.txt"));
    }

    @Test
    public void removingAnItemOfATwoItemCollectionLeavesItsFormerItemWithoutAlternates() throws Exception
    {
        IFileContainer documents = documents(createProject("Pairs"));
        put("Pairs/documents/left.txt", "left");
        put("Pairs/documents/right.txt", "right");
        ICollectionController collections = (ICollectionController) ControllerCore.getInstance()
            .getController(ICollectionController.class);
        IAsset left = documents.getChildByName("left.txt");
        IAsset right = documents.getChildByName("right.txt");
        // Builds a collection of exactly two items, then removes one of them.
        IModifiableCollection pair = (IModifiableCollection) collections.makeCollection(context(), new NullProgressMonitor(),
            "pair", new IAsset[] { left, right });
        collections.removeCollectionItem(context(), new NullProgressMonitor(), pair, left);
        // With one item left, the remaining file should have no alternates at all: the result must
        // be null, not an empty array.
        assertNull(collections.getAlternates(context(), new NullProgressMonitor(), right));
    }

    @Test
    public void projectBackupWithItsUsersRunsOnAFreshDataFolder() throws Exception
    {
        IProject project = createProject("Saved");
        put("Saved/documents/kept.txt", "kept");
        IBackupController backups = (IBackupController) ControllerCore.getInstance().getController(IBackupController.class);
        Map<String, Object> options = new TreeMap<String, Object>();
        options.put("direct", Boolean.TRUE);
        options.put("includeMetadata", Boolean.TRUE);
        options.put("includeRevisions", Boolean.TRUE);
        options.put("includeUser", Boolean.TRUE);
        options.put("name", "saved");
        options.put("comment", "");
        IBackup backup = backups.createProjectBackup(context(), new NullProgressMonitor(), project, options);
        IBackupExecution execution = backups.backup(context(), new NullProgressMonitor(), backup, "saved");
        // The server is expected to have moved java.io.tmpdir into the temp subfolder of the new
        // data folder.
        assertEquals(new File(dataPath, "temp").getPath(), System.getProperty("java.io.tmpdir"));
        assertEquals(1, execution.getAssetsInBackup());
        // The archive is looked up in the project subfolder of the configured backup path, where
        // BackupPathTest expects direct project backups; a length above zero means the archive was
        // written.
        File archive = new File(ConfigProperties.getPropertyAsString(IConfigPropertyKeys.BACKUPPATHKEY), "project/"
            + execution.getBackupFileName());
        assertTrue(archive.getPath(), archive.length() > 0);
    }

    private static IProcessContext context() throws Exception
    {
        return ContextFactory.create(UserFactory.findByName(null, "system"), Locale.ENGLISH);
    }

    private static IProject createProject(String name) throws Exception
    {
        return ((IProjectController) ControllerCore.getInstance().getController(IProjectController.class))
            .createProject(context(), new NullProgressMonitor(), name, null, false, null);
    }

    private static IFileContainer documents(IProject project) throws Exception
    {
        // Reaches the documents folder under the project's "files" root container, which is where
        // WebDAV paths such as Name/documents/... land.
        return (IFileContainer) ((IFileContainer) project.getRootContainer("files")).getChildByName("documents");
    }

    /** An asset parameter of the asset namespace, given by its URI. */
    private static String asset(String name, String type, IAsset asset) throws Exception
    {
        // The asset is identified by its URI alone; name becomes the element and type its xsi:type
        // under prefix a. For example, asset("target", "filecontainer", documents) gives a target
        // element of type a:filecontainer that wraps one uri element.
        return "<" + name + " xsi:type=\"a:" + type + "\" xmlns:a=\"" + ASSET + "\"><uri xsi:type=\"xsd:string\">"
            + asset.getURI() + "</uri></" + name + ">";
    }

    private static void write(File file, String content) throws Exception
    {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes("UTF-8"));
    }

    private static URL url(String path) throws Exception
    {
        return new URL("http://127.0.0.1:" + ConfigProperties.getPropertyAsInt(IConfigPropertyKeys.SERVER_PORT) + "/webdav/" + path);
    }

    private static HttpURLConnection open(String path) throws Exception
    {
        // Every WebDAV request built here gets a 60-second read timeout.
        HttpURLConnection connection = (HttpURLConnection) url(path).openConnection();
        connection.setReadTimeout(60000);
        return connection;
    }

    private static void put(String path, String content) throws Exception
    {
        HttpURLConnection put = open(path);
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream())
        {
            out.write(content.getBytes("UTF-8"));
        }
        // getResponseCode completes the upload; only 201 Created passes.
        assertEquals(201, put.getResponseCode());
    }

    private static String get(String path) throws Exception
    {
        HttpURLConnection get = open(path);
        // The path is the assertion message, so a failure names the file that could not be read.
        assertEquals(path, 200, get.getResponseCode());
        return read(get.getInputStream());
    }

    private static String read(InputStream stream) throws Exception
    {
        try (InputStream in = stream; Scanner scanner = new Scanner(in, "UTF-8"))
        {
            // \A matches only at the start of the input, so next() returns the whole stream as one
            // token; an empty stream has no token and yields "".
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        }
    }
}
